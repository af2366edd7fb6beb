package com.belrario.mobile.share;

import android.content.Context;

/**
 * App ids of the share platforms.
 */
public class ShareConfig {

    private final String weixinAppId;

    private ShareConfig(Builder builder) {
        this.weixinAppId = builder.weixinAppId;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public static class Builder {
        private final Context context;
        private String appId;
        private String weiboAppKey;
        private String weixinAppId;
        private String weiboRedirectURL;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * The QQ app id.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setWeiboAppKey(String weiboAppKey) {
            this.weiboAppKey = weiboAppKey;
            return this;
        }

        public Builder setWeixinAppId(String weixinAppId) {
            this.weixinAppId = weixinAppId;
            return this;
        }

        public Builder setWeiboRedirectURL(String weiboRedirectURL) {
            this.weiboRedirectURL = weiboRedirectURL;
            return this;
        }

        public ShareConfig build() {
            return new ShareConfig(this);
        }
    }
}
