/*
 * Landscape screenshot menu: it inflates a layout with four buttons and routes each tap to the
 * MediaOperationImpl given through setMediaControl. Only the screenshot button is gated, by a flag
 * that setMenuStatus sets. Every tap is first reported to DSAgent, then dropped if
 * VideoCommonUtils reports a double click, and only then matched by view id.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.vedioinspect.utils.VideoToastUtil;
import com.taldaza.videoinspect.R;

/**
 * 横屏模式下截图操作视图
 */
public class MediaScreenCapViewL extends FrameLayout implements View.OnClickListener {

    private TextView mCancelScreenshot;
    private TextView mSaveScreenCap;
    private TextView mScreenshot;
    private TextView mScreenvideo;

    private MediaOperationImpl mMediaControl;
    /**
     * Starts true, so screenshots are allowed until setMenuStatus(false) is called; only the
     * screenshot branch reads it.
     */
    private boolean isActive = true;

    public MediaScreenCapViewL(Context context) {
        super(context);
        initView(context);
    }

    public MediaScreenCapViewL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaScreenCapViewL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor. The layout must contain all four ids, because each cast view is
     * used right away with no null check.
     */
    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_screen_cap_l, this);
        mCancelScreenshot = (TextView) findViewById(R.id.cancel_screenshot);
        mSaveScreenCap = (TextView) findViewById(R.id.save_screen_cap);
        mScreenshot = (TextView) findViewById(R.id.screenshot);
        mScreenvideo = (TextView) findViewById(R.id.screenvideo);
        mScreenshot.setOnClickListener(this);
        mCancelScreenshot.setOnClickListener(this);
        mSaveScreenCap.setOnClickListener(this);
        mScreenvideo.setOnClickListener(this);
    }

    public void setMediaControl(MediaOperationImpl mediaControl) {
        mMediaControl = mediaControl;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v); // 埋点
        // DSAgent has already logged the tap, so a suppressed second tap is still counted.
        if (VideoCommonUtils.isDoubleClick()){
            return;
        }
        // All four branches call mMediaControl without a null check, so setMediaControl must be
        // called before any button can be tapped.
        if (v.getId() == R.id.screenshot) {
            if (isActive){
                mMediaControl.onScreenShotClick();
            }else {
                VideoToastUtil.showToast("视频未正常播放状态禁止截图");
            }

        } else if (v.getId() == R.id.cancel_screenshot) {
            mMediaControl.onCancelScreenCapClick();
        } else if (v.getId() == R.id.save_screen_cap) {
            mMediaControl.onScreenCapClick();
        } else if (v.getId() == R.id.screenvideo) {
            mMediaControl.onScreenVideoClick();
        }
    }

    public void setMenuStatus(boolean isActive){
        this.isActive = isActive;
    }
}
