package com.common.ui.library.widget.galleryfinal;

import android.content.Context;

import com.common.ui.library.widget.galleryfinal.listener.UILPauseOnScrollListener;

/**
 * Application-wide gallery setup: image loader, theme, the default function config and whether
 * the gallery screens open without transition animations. The scroll listener serves image grids,
 * which these screens do not have.
 */
public class CoreConfig {

    private Context context;
    private UILImageLoader imageLoader;
    private ThemeConfig themeConfig;
    private FunctionConfig functionConfig;
    private boolean noAnimcation;

    private CoreConfig(Builder builder) {
        this.context = builder.context;
        this.imageLoader = builder.imageLoader;
        this.themeConfig = builder.themeConfig;
        this.functionConfig = builder.functionConfig;
        this.noAnimcation = builder.noAnimcation;
    }

    public Context getContext() {
        return context;
    }

    public UILImageLoader getImageLoader() {
        return imageLoader;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public boolean isNoAnimcation() {
        return noAnimcation;
    }

    public static class Builder {
        private Context context;
        private UILImageLoader imageLoader;
        private ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private UILPauseOnScrollListener pauseOnScrollListener;
        private boolean noAnimcation;

        public Builder(Context context, UILImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context.getApplicationContext();
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(UILPauseOnScrollListener pauseOnScrollListener) {
            this.pauseOnScrollListener = pauseOnScrollListener;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            this.noAnimcation = noAnimcation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
