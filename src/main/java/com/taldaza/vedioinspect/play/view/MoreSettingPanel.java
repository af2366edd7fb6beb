/*
 * Playback settings panel that shows either three speed choices or three resolution choices,
 * highlights the current one, and forwards the user's pick to a MediaOperationImpl. setPlayType
 * picks which group is visible. setSpeedSelected and setResolutionSelected recolour the buttons
 * from outside state, and onClick recolours them the same way before calling onRateChange or
 * onResolutionChange with a number and a display label. A tap on the surrounding layout_more area
 * calls onViewTouch instead. Clicks here skip the double-click filter used by the other player
 * views, so each repeated tap reaches the listener.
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
import com.taldaza.videoinspect.R;

/**
 * 更多设置面板（倍速、分辨率）
 */
public class MoreSettingPanel extends FrameLayout implements View.OnClickListener {

    private Button mBtnSpeed1;
    private Button mBtnSpeed15;
    private Button mBtnSpeed2;
    private Button mBtnResolution1;
    private Button mBtnResolution2;
    private Button mBtnResolution3;
    private RelativeLayout mLayoutMore;
    private MediaOperationImpl mImp;
    /**
     * Holds the construction context; it is used only for resource lookups when colouring buttons.
     */
    private Context mContext;
    private LinearLayout mSpeedLayout;
    private LinearLayout mResolutionLayout;

    public MoreSettingPanel(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public MoreSettingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public MoreSettingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    /**
     * All six buttons and the outer layout_more area share this listener, so onClick tells them
     * apart by view id.
     */
    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_more_setting_panel, this);


        // setPlayType toggles only these two groups; layout_more is never hidden here and stays
        // clickable.
        mSpeedLayout = (LinearLayout) findViewById(R.id.speed_layout);
        mResolutionLayout = (LinearLayout) findViewById(R.id.resolution_layout);
        mLayoutMore = (RelativeLayout) findViewById(R.id.layout_more);

        mBtnSpeed1 = (Button) findViewById(R.id.btn_speed1);
        mBtnSpeed15 = (Button) findViewById(R.id.btn_speed15);
        mBtnSpeed2 = (Button) findViewById(R.id.btn_speed2);

        mBtnResolution1 = (Button) findViewById(R.id.btn_Resolution1);
        mBtnResolution2 = (Button) findViewById(R.id.btn_Resolution2);
        mBtnResolution3 = (Button) findViewById(R.id.btn_Resolution3);

        mBtnSpeed1.setOnClickListener(this);
        mBtnSpeed15.setOnClickListener(this);
        mBtnSpeed2.setOnClickListener(this);
        mBtnResolution1.setOnClickListener(this);
        mBtnResolution2.setOnClickListener(this);
        mBtnResolution3.setOnClickListener(this);
        mLayoutMore.setOnClickListener(this);
    }

    /**
     * 点击菜单的类型，是倍速还是分辨率
     *
     * @param speedType true--显示倍速选项, false--显示分辨率选项
     * @param itemExists true--不显示分辨率选项, false--显示分辨率选项
     */
    public void setPlayType(boolean speedType, boolean itemExists)
    {
        // Worked cases: (true, any) shows speed only; (false, false) shows resolution only;
        // (false, true) hides both groups, so the panel offers no options.
        if (!speedType) {
            mSpeedLayout.setVisibility(GONE);
            if (!itemExists) {
                mResolutionLayout.setVisibility(VISIBLE);
            } else {
                mResolutionLayout.setVisibility(GONE);
            }
        } else {
            mSpeedLayout.setVisibility(VISIBLE);
            mResolutionLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置选中的倍速
     *
     * @param tag
     */
    public void setSpeedSelected(float tag) {
        // Compares exact float values, so only 1.0, 1.5 and 2 (the int promoted to 2.0f) highlight
        // a button. Any other rate, such as 1.25, leaves all colours unchanged.
        if (tag == 1.0f) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (tag == 1.5f) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (tag == 2) {
            // In the 2x case the two unselected buttons use video_ui_more_setting_nor, while the
            // 1.0 and 1.5 cases use white.
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
        }
    }

    /**
     * Resolution levels are 1, 2 and 3, the same values onClick passes to onResolutionChange; any
     * other value changes nothing.
     */
    public void setResolutionSelected(int tag)
    {
        if (tag == 1) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
        } else if (tag == 2) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
        } else if (tag == 3) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v); // 埋点
        // The outer area only reports a touch and changes no selection.
        if (v.getId() == R.id.layout_more) {
            if (mImp != null) {
                mImp.onViewTouch();
            }
        } else if (v.getId() == R.id.btn_speed1) {
            // Colours change before the listener is told and whether or not a listener is set, so
            // the highlight moves even with no listener attached.
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
            if (mImp != null) {
                // Passes the rate as a float plus its display label; setSpeedSelected recognises
                // the same three float values.
                mImp.onRateChange(1.0f, "1.0X");
            }
        } else if (v.getId() == R.id.btn_speed15) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.white));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.white));
            if (mImp != null) {
                mImp.onRateChange(1.5f, "1.5X");
            }
        } else if (v.getId() == R.id.btn_speed2) {
            mBtnSpeed1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed15.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnSpeed2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            if (mImp != null) {
                mImp.onRateChange(2.0f, "2.0X");
            }
        } else if (v.getId() == R.id.btn_Resolution1) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            if (mImp != null) {
                // The levels 1, 2 and 3 belong to btn_Resolution1, btn_Resolution2 and
                // btn_Resolution3 in order, each sent with its own label.
                mImp.onResolutionChange(1, "流畅");
            }

        } else if (v.getId() == R.id.btn_Resolution2) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            if (mImp != null) {
                mImp.onResolutionChange(2, "标清");
            }
        } else if (v.getId() == R.id.btn_Resolution3) {
            mBtnResolution1.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution2.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_nor));
            mBtnResolution3.setTextColor(mContext.getResources().getColor(R.color.video_ui_more_setting_selected));
            if (mImp != null) {
                mImp.onResolutionChange(3, "高清");
            }
        }
    }

    public void setMediaControl(MediaOperationImpl impl) {
        mImp = impl;
    }
}
