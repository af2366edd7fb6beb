/*
 * Wraps a progress indicator, inflated from a layout, in this frame; every constructor runs the
 * same inflation, so the view works when built in code or from XML.
 */
package com.belrario.basicui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belrario.basicui.R;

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

    /**
     * Inflating with this view as parent attaches the layout's contents directly; the progress bar
     * is then looked up and held in a field.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.video_media_loading, this);
        mLoadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
    }
}
