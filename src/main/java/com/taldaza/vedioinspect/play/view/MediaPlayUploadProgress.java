/*
 * Shows a progress bar inflated from its own layout and lets callers set its value; it keeps no
 * state beyond the context and the bar reference.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.taldaza.videoinspect.R;

public class MediaPlayUploadProgress extends FrameLayout {
    private Context mContext;
    private ProgressBar mProgressBar;

    public MediaPlayUploadProgress(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public MediaPlayUploadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    public MediaPlayUploadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_upload_progress, this);
        mProgressBar = findViewById(R.id.progressBar);
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to the bar's range, so
     * out-of-range values show as empty or full.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

}
