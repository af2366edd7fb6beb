/*
 * Shows one of two playback labels, the first for orientation 0 and the second for any other
 * orientation, or hides both. The onClick handler only reports the tapped view to DSAgent.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.videoinspect.R;

public class MediaPlayBackView extends FrameLayout implements View.OnClickListener {
    private TextView mPlayBackV;
    private TextView mPlayBackL;

    public MediaPlayBackView(Context context) {
        super(context);
        initView(context);
    }

    public MediaPlayBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaPlayBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_play_back_view, this);
        mPlayBackV = findViewById(R.id.play_back_v);
        mPlayBackL = findViewById(R.id.play_back_l);
    }

    /**
     * When visible is false, both labels are hidden whatever the orientation. Otherwise
     * orientation 0 shows the first label, and any other value, for example 1, shows the second,
     * so exactly one label is shown.
     */
    public void showView(int orientation, boolean visible) {
        if (!visible) {
            mPlayBackV.setVisibility(GONE);
            mPlayBackL.setVisibility(GONE);
        } else {
            if (orientation == 0) {
                mPlayBackV.setVisibility(VISIBLE);
                mPlayBackL.setVisibility(GONE);
            } else {
                mPlayBackV.setVisibility(GONE);
                mPlayBackL.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Only reports the tapped view to DSAgent and calls no listener.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
    }
}
