/*
 * Shows a vertical panel of text buttons for screenshot, recording, cancelling a recording, follow
 * and screen video, and forwards each click to the MediaOperationImpl given through
 * setMediaControl. onClick drops repeat taps through VideoCommonUtils.isDoubleClick, and it skips
 * the call while no controller is set. The results come back through the setters.
 * setRecorderStatus swaps the record button's look and shows the cancel button, setFocusedStatus
 * updates the follow button and the flag that onFocusClick later receives, and setMenuStatus
 * decides whether the screenshot and record buttons act.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.utils.DeviceUtils;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

/**
 * 图像操作controller, 比如截屏、录屏等
 */

public class MediaOperationViewV extends FrameLayout implements View.OnClickListener {

    /**
     * Bound once in initView from the inflated layout, and every setter dereferences them, so they
     * are non-null as soon as any constructor returns.
     */
    private TextView mScreenshot, mScreenCap,
            mCancelCap, mFocused, mScreenvideo;
    /**
     * Last follow state passed to setFocusedStatus; onClick hands it to the controller without
     * flipping it, so the button changes only when setFocusedStatus is called again.
     */
    private boolean mIsFocus; //是否已关注
    private MediaOperationImpl mMediaControl;
    /**
     * Gates only the screenshot and record clicks; it starts true so both buttons act before
     * setMenuStatus is ever called.
     */
    private boolean isActive = true;

    public MediaOperationViewV(Context context) {
        super(context);
        initView(context);
    }

    public MediaOperationViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaOperationViewV(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.screenshot) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            if (mMediaControl != null && isActive) {
                mMediaControl.onScreenShotClick();
            }
        } else if (v.getId() == R.id.screen_cap) {
            // Unlike the screenshot branch, this one checks isActive before the double-click
            // check, and when DeviceUtils.isAndroid5() is false it shows a toast instead of
            // calling the controller.
            if (isActive) {
                if (VideoCommonUtils.isDoubleClick()) {
                    return;
                }
                if (DeviceUtils.isAndroid5()) {
                    if (mMediaControl != null) {
                        mMediaControl.onScreenCapClick();
                    }
                } else {
                    ToastUtil.showSingletonToast("您的手机系统版本太低");
                }
            }
        } else if (v.getId() == R.id.playback) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            if (mMediaControl != null) {
                mMediaControl.onPlaybackClick();
            }
        } else if (v.getId() == R.id.focused) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            if (mMediaControl != null) {
                // Passes the state from before the tap, for example false while the button reads
                // 关注, and leaves it to the controller to report the new state back through
                // setFocusedStatus.
                mMediaControl.onFocusClick(mIsFocus);
            }
        } else if (v.getId() == R.id.cancel_cap) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            if (mMediaControl != null) {
                mMediaControl.onCancelScreenCapClick();
            }
        } else if (v.getId() == R.id.screenvideo) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            if (mMediaControl != null) {
                mMediaControl.onScreenVideoClick();
            }
        }
    }

    public void setMediaControl(MediaOperationImpl control) {
        this.mMediaControl = control;
    }

    private void initView(Context context) {
        // Attaches the layout as children of this FrameLayout, so the findViewById calls below
        // search those children.
        inflate(context, R.layout.biz_video_media_operation_v, this);
        mScreenshot = (TextView) findViewById(R.id.screenshot);
        mScreenCap = (TextView) findViewById(R.id.screen_cap);
        mFocused = (TextView) findViewById(R.id.focused);
        mCancelCap = (TextView) findViewById(R.id.cancel_cap);
        mScreenvideo = (TextView) findViewById(R.id.screenvideo);
        mScreenshot.setOnClickListener(this);
        mScreenCap.setOnClickListener(this);
        mFocused.setOnClickListener(this);
        mCancelCap.setOnClickListener(this);
        mScreenvideo.setOnClickListener(this);
        // The record button starts half-transparent when isAndroid5 is false, which matches
        // onClick showing only a toast for it.
        if (!DeviceUtils.isAndroid5()) {
            mScreenCap.setAlpha(0.5f);
        }
    }


    /**
     * With false the screenshot view stops handling taps, so onClick is never reached for it; this
     * is separate from the isActive gate, which still lets the click through but skips the
     * controller.
     */
    public void setScreenshotClickAble(boolean clickAble) {
        mScreenshot.setClickable(clickAble);
    }

    /**
     * On reactivation the record button returns to full opacity only if isAndroid5 is true, so the
     * dimming applied in initView stays in place otherwise.
     */
    public void setMenuStatus(boolean isActive) {
        this.isActive = isActive;
        if (!isActive) {
            mScreenshot.setAlpha(0.5f);
            mScreenCap.setAlpha(0.5f);
        } else {
            mScreenshot.setAlpha(1.0f);
            if (DeviceUtils.isAndroid5()) {
                mScreenCap.setAlpha(1.0f);
            }
        }
    }

    /**
     * true shows the save label, the selected icon and colour, and reveals the cancel button;
     * false restores the idle label, icon and colour and hides cancel with GONE so it takes no
     * layout space.
     */
    public void setRecorderStatus(boolean recording) {
        if (recording) {
            mScreenCap.setText("保存录像");
            Drawable drawable = getResources().getDrawable(R.drawable.screen_cap_v_selected_new);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Places the icon above the text and clears the other three sides.
            mScreenCap.setCompoundDrawables(null, drawable, null, null);
            mScreenCap.setTextColor(getResources().getColor(R.color.video_ui_v_operation_text_color_selectde));
            mCancelCap.setVisibility(View.VISIBLE);
        } else {
            mScreenCap.setText("录像");
            Drawable drawable = getResources().getDrawable(R.drawable.screen_cap_v_nor_new);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mScreenCap.setCompoundDrawables(null, drawable, null, null);
            mScreenCap.setTextColor(getResources().getColor(R.color.video_ui_v_operation_text_color_nor));
            mCancelCap.setVisibility(View.GONE);
        }
    }

    public void setPlayBackStatus(boolean onOff) {
        if (onOff) {
            Drawable drawable = getResources().getDrawable(R.drawable.playback_v_selected_new);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.playback_v_nor_new);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
    }

    /**
     * Stores the state first so the next follow click reports it, then sets the matching label,
     * top icon and text colour.
     */
    public void setFocusedStatus(boolean focused) {
        mIsFocus = focused;
        if (focused) {
            mFocused.setText("已关注");
            Drawable drawable = getResources().getDrawable(R.drawable.focused_v_selected_new);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mFocused.setCompoundDrawables(null, drawable, null, null);
            mFocused.setTextColor(getResources().getColor(R.color.video_ui_v_operation_text_color_selectde));

        } else {
            mFocused.setText("关注");
            Drawable drawable = getResources().getDrawable(R.drawable.focused_v_nor_new);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mFocused.setCompoundDrawables(null, drawable, null, null);
            mFocused.setTextColor(getResources().getColor(R.color.video_ui_v_operation_text_color_nor));
        }
    }

}
