/*
 * Landscape toolbar that inflates the same layout as the portrait toolbar but keeps the focus and
 * more buttons visible, drawing the focus icon from a stored state. setFocusedStatus records that
 * state in mIsFocus and swaps the icon. onFocusClick later receives the same value, so the
 * listener learns the state the user saw when tapping. Taps go through DSAgent logging and the
 * double-click filter, and each callback is skipped while no MediaOperationImpl is set.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

/**
 * 横屏模式下视频控制工具条
 */
public class MediaToolbarL extends FrameLayout implements View.OnClickListener {

    private ImageView mTitleFocus;
    private TextView mTitle;
    private ImageView mMoreBtn;
    private ImageView mBackBtn;
    private MediaOperationImpl mMediaToolbarImpl;
    /**
     * Defaults to false until setFocusedStatus is called; it is read by the focus-button click.
     */
    private boolean mIsFocus;

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v); // 埋点
        if (VideoCommonUtils.isDoubleClick()){
            return;
        }
        if (v.getId() == R.id.title_focus) {
            if (mMediaToolbarImpl != null) {
                // Sends mIsFocus as last set by setFocusedStatus. The tap itself does not flip it,
                // so the icon changes only when setFocusedStatus is called again.
                mMediaToolbarImpl.onFocusClick(mIsFocus);
            }
        } else if (v.getId() == R.id.title_more) {
            if (mMediaToolbarImpl != null) {
                mMediaToolbarImpl.onMoreSettingClick();
            }
        } else if (v.getId() == R.id.back_pl) {
            if (mMediaToolbarImpl != null) {
                mMediaToolbarImpl.onBackClick();
            }
        }
    }

    public void setMediaControl(MediaOperationImpl impl) {
        mMediaToolbarImpl = impl;
    }

    public MediaToolbarL(Context context) {
        super(context);
        initView(context);
    }

    public MediaToolbarL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaToolbarL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // This is the same layout as the portrait MediaToolbar, but nothing is hidden after
        // inflating.
        inflate(context, R.layout.biz_video_media_toolbar, this);
        mTitleFocus = (ImageView) findViewById(R.id.title_focus);
        mMoreBtn = (ImageView) findViewById(R.id.title_more);
        mBackBtn = (ImageView) findViewById(R.id.back_pl);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleFocus.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    public void udpateTitle(String content) {
        if (mTitle != null) {
            mTitle.setText(content);
        }
    }

    /**
     * Decodes a bitmap from resources on each call, one image for focused and another for
     * unfocused, and replaces the focus icon with it.
     */
    public void setFocusedStatus(boolean isFocused) {
        mIsFocus = isFocused;
        if (mIsFocus) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.focused_red_toolbar);
            mTitleFocus.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.focused_white_shade);
            mTitleFocus.setImageBitmap(bitmap);
        }
    }

}
