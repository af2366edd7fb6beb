/*
 * Loading indicator view that inflates the loading layout into itself and keeps a reference to its
 * ProgressBar. All three constructors route through initView, so it works whether built from code
 * or from XML.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taldaza.videoinspect.R;

public class MediaLoading extends FrameLayout {
    private ProgressBar mLoadingProgress;

    public MediaLoading(Context context) {
        super(context);
        initView(context);
    }

    public MediaLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.biz_video_media_loading, this);
        mLoadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
    }
}
