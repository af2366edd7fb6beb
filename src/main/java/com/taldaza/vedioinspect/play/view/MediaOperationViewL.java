/*
 * Side menu for screenshot, screen capture and video recording that forwards taps to the
 * MediaOperationImpl set via setMediaControl. Every tap first passes a double-click guard from
 * VideoCommonUtils. Screenshot and screen capture also need isActive, which setMenuStatus sets
 * together with their visibility. Screen capture needs Android 5 or later: initView hides it on
 * older systems, and setMenuStatus never shows it again there.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.utils.DeviceUtils;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

/**
 * 对视频播放的截图、录屏、录像进行操作
 */
public class MediaOperationViewL extends FrameLayout implements OnClickListener {
    private TextView mScreenshot;
    private TextView mScreenCap;
    private TextView mScreenvideo;

    private MediaOperationImpl mMediaControl;
    /**
     * Starts true, so the screenshot and capture buttons work before setMenuStatus is called.
     */
    private boolean isActive = true;

    public MediaOperationViewL(Context context) {
        super(context);
        initView(context);
    }

    public MediaOperationViewL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaOperationViewL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setMediaControl(MediaOperationImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // When isActive is false, a screenshot tap falls through the remaining branches, none of
        // which match its id, so it does nothing beyond the DSAgent report.
        if (view.getId() == R.id.screenshot && isActive) {
            // A true result drops the tap, so a fast second tap does not fire the action twice.
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            mMediaControl.onScreenShotClick();
        } else if (view.getId() == R.id.screen_cap && isActive) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }

            // On older systems the user gets a toast instead of the callback.
            if (!DeviceUtils.isAndroid5()) {
                ToastUtil.showSingletonToast("您的手机系统版本太低");
                return;
            }
            mMediaControl.onScreenCapClick();
        } else if (view.getId() == R.id.playback) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            mMediaControl.onPlaybackClick();
        } else if (view.getId() == R.id.screenvideo) {
            if (VideoCommonUtils.isDoubleClick()) {
                return;
            }
            mMediaControl.onScreenVideoClick();
        }
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.biz_video_media_operation, this);
        mScreenshot = (TextView) findViewById(R.id.screenshot);
        mScreenCap = (TextView) findViewById(R.id.screen_cap);
        mScreenvideo = (TextView) findViewById(R.id.screenvideo);

        mScreenshot.setOnClickListener(this);
        mScreenCap.setOnClickListener(this);
        mScreenvideo.setOnClickListener(this);

        if (!DeviceUtils.isAndroid5()) {
            mScreenCap.setVisibility(GONE);
        }
    }
    //============================状态变更区===========================

    public void setScreenshotClickAble(boolean videoMode) {
        // Only toggles clickability; isActive and visibility stay as they are, and the tap path
        // still checks isActive.
        mScreenshot.setClickable(videoMode);

    }

    //设置截图和录屏按钮的可用状态
    public void setMenuStatus(boolean status) {
        this.isActive = status;

        if (status) {
            mScreenshot.setVisibility(VISIBLE);
            // Re-enabling keeps initView's rule that screen capture stays hidden below Android 5.
            if (DeviceUtils.isAndroid5()) {
                mScreenCap.setVisibility(VISIBLE);
            }

        } else {
            mScreenshot.setVisibility(GONE);
            mScreenCap.setVisibility(GONE);

        }
    }

    //设置录屏的状态
    public void setRecorderStatus(boolean b) {
    }

    //设置回播的状态
    public void setPlayBackStatus(boolean b) {

    }
}
