/*
 * Shows a recording duration as a time string on two labels, the first for orientation 0 and the
 * second for other orientations. setRecorderTime writes the same text to both labels and showTime
 * only picks which one is visible, so the two can be called in either order.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.videoinspect.R;

public class MediaRecorderView extends FrameLayout implements View.OnClickListener {
    private TextView mRecorderTimeV;
    private TextView mRecorderTimeL;

    public MediaRecorderView(Context context) {
        super(context);
        initView(context);
    }

    public MediaRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_recorder, this);
        mRecorderTimeV = findViewById(R.id.recorder_time_v);
        mRecorderTimeL = findViewById(R.id.recorder_time_l);
    }

    /**
     * time is in seconds. The text always starts with "00 : ", then h holds the minutes within the
     * hour and m the seconds, each padded to two digits, so whole hours are dropped. For 3725, h =
     * (3725 % 3600) / 60 = 2 and m = 5, giving 00 : 02 : 05.
     */
    public void setRecorderTime(int time) {
        StringBuffer showTime = new StringBuffer("00 : ");
        int h = (time % (60 * 60)) / 60;
        int m = (time % 60);
        if (h < 10) {
            showTime.append("0" + h);
            showTime.append(" : ");
        } else {
            showTime.append(h);
            showTime.append(" : ");
        }
        if (m < 10) {
            showTime.append("0" + m);
        } else {
            showTime.append(m);
        }
        mRecorderTimeV.setText(showTime.toString());
        mRecorderTimeL.setText(showTime.toString());
    }

    public void showTime(int orientation) {
        // 0 shows the first label; any other value shows the second.
        if (orientation == 0) {
            mRecorderTimeV.setVisibility(VISIBLE);
            mRecorderTimeL.setVisibility(GONE);
        } else {
            mRecorderTimeV.setVisibility(GONE);
            mRecorderTimeL.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
    }

}
