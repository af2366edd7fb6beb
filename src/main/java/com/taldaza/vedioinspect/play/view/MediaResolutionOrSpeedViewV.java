/*
 * Shows a panel with one row of playback-speed buttons and one row of resolution buttons; showType
 * picks which row is visible. A tap on a button recolors its row to mark the choice and then sends
 * the value and its display text to the MediaOperationImpl. A tap on the outer container sends
 * onViewTouch instead. setSpeedSelected and setResolutionSelected apply the same coloring without
 * calling back, so callers can show the current state without starting a change.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

public class MediaResolutionOrSpeedViewV extends FrameLayout implements View.OnClickListener {
    private Button mBtnSpeed1;
    private Button mBtnSpeed15;
    private Button mBtnSpeed2;
    private Button mBtnResolution1;
    private Button mBtnResolution2;
    private Button mBtnResolution3;
    /**
     * Outer container; tapping it sends onViewTouch instead of a setting.
     */
    private RelativeLayout mLayoutRs;
    private LinearLayout mSpeedLayout;
    private LinearLayout mResolutionLayout;

    /**
     * Receives the chosen rate or resolution and container taps; while null, taps still recolor
     * the buttons but nothing is notified.
     */
    private MediaOperationImpl mImp;

    public void setMediaControl(MediaOperationImpl imp) {
        this.mImp = imp;
    }

    private Context mContext;

    public MediaResolutionOrSpeedViewV(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public MediaResolutionOrSpeedViewV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    public MediaResolutionOrSpeedViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_resolution_speed_v, this);
        mLayoutRs = findViewById(R.id.layout_rs);
        mSpeedLayout = findViewById(R.id.speed_layout);
        mBtnSpeed1 = findViewById(R.id.btn_speed1);
        mBtnSpeed15 = findViewById(R.id.btn_speed15);
        mBtnSpeed2 = findViewById(R.id.btn_speed2);

        mResolutionLayout = findViewById(R.id.resolution_layout);
        mBtnResolution1 = findViewById(R.id.btn_Resolution1);
        mBtnResolution2 = findViewById(R.id.btn_Resolution2);
        mBtnResolution3 = findViewById(R.id.btn_Resolution3);

        mBtnSpeed1.setOnClickListener(this);
        mBtnSpeed15.setOnClickListener(this);
        mBtnSpeed2.setOnClickListener(this);
        mBtnResolution1.setOnClickListener(this);
        mBtnResolution2.setOnClickListener(this);
        mBtnResolution3.setOnClickListener(this);
        mLayoutRs.setOnClickListener(this);
    }

    /**
     * Last type passed to showType; null until the first call.
     */
    ShowType type;

    public void showType(ShowType type) {
        this.type = type;
        // A null type is stored but leaves both rows' visibility unchanged; each enum value shows
        // its own row and hides the other.
        if (type == ShowType.RESOLUTION) {
            mSpeedLayout.setVisibility(GONE);
            mResolutionLayout.setVisibility(VISIBLE);
        } else if (type == ShowType.SPEED) {
            mSpeedLayout.setVisibility(VISIBLE);
            mResolutionLayout.setVisibility(GONE);
        }

    }

    public ShowType getShowType() {
        return type;
    }

    public void setSpeedSelected(float speed) {
        // This is an exact float comparison, so only 1.0f, 1.5f and 2.0f match, and any other
        // speed leaves the colors unchanged. Buttons that are not selected turn white for 1.0 and
        // 1.5 but take video_ui_more_setting_nor for 2.0, the same colors onClick uses.
        if (speed == 1.0f) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (speed == 1.5f) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (speed == 2.0f) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
        }
    }

    // Resolution values match those passed to onResolutionChange: 1, 2, 3
    public void setResolutionSelected(int resolution) {
        // Any other value leaves all three colors unchanged; like setSpeedSelected, this only
        // recolors and never calls mImp.
        if (resolution == 1) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
        } else if (resolution == 2) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
        } else if (resolution == 3) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
        }
    }

    /**
     * Selects which button row showType makes visible.
     */
    public enum ShowType {
        RESOLUTION, SPEED
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // One isDoubleClick check covers every id, the container included, and runs after the
        // DSAgent report.
        if (VideoCommonUtils.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.layout_rs) {
            if (mImp != null) {
                mImp.onViewTouch();
            }
        } else if (id == R.id.btn_speed1) {
            // Buttons are recolored before the callback, so the highlight changes even while mImp
            // is null; the colors match setSpeedSelected(1.0f).
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
            if (mImp != null) {
                // The label sent with each rate uses the same form as the 1.0X text that the
                // controller's setTvSpeed falls back to on null.
                mImp.onRateChange(1.0f, "1.0X");
            }
        } else if (id == R.id.btn_speed15) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
            if (mImp != null) {
                mImp.onRateChange(1.5f, "1.5X");
            }
        } else if (id == R.id.btn_speed2) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            if (mImp != null) {
                mImp.onRateChange(2.0f, "2.0X");
            }
        } else if (id == R.id.btn_Resolution1) {
            // Recolors the same way as setResolutionSelected(1), then sends level 1 with its
            // display text.
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            if (mImp != null) {
                mImp.onResolutionChange(1, "流畅");
            }
        } else if (id == R.id.btn_Resolution2) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            if (mImp != null) {
                mImp.onResolutionChange(2, "标清");
            }
        } else if (id == R.id.btn_Resolution3) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            if (mImp != null) {
                mImp.onResolutionChange(3, "高清");
            }
        }
    }
}
