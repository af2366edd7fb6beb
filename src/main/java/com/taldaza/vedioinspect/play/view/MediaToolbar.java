/*
 * Portrait toolbar with back, more and focus buttons plus a title, forwarding button taps to an
 * optional MediaOperationImpl. initView hides the more and focus buttons right after inflating,
 * but their listeners are still attached. Each tap is logged to DSAgent and filtered by
 * VideoCommonUtils.isDoubleClick before the id is matched.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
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
 * 竖屏模式下控制工具条
 */
public class MediaToolbar extends FrameLayout implements View.OnClickListener {

    private ImageView mTitleFocus;
    private TextView mTitle;
    private ImageView mMoreBtn;
    private ImageView mBackBtn;
    private MediaOperationImpl mMediaToolbarImpl;
    private boolean mIsFocus;

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v); // 埋点
        if (VideoCommonUtils.isDoubleClick()){
            return;
        }
        // Every branch checks mMediaToolbarImpl, so taps made before setMediaControl are logged
        // and then ignored.
        if (v.getId() == R.id.title_focus) {
            if (mMediaToolbarImpl != null) {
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

    public MediaToolbar(Context context) {
        super(context);
        initView(context);
    }

    public MediaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_toolbar, this);
        mTitleFocus = (ImageView) findViewById(R.id.title_focus);
        mMoreBtn = (ImageView) findViewById(R.id.title_more);
        mBackBtn = (ImageView) findViewById(R.id.back_pl);
        mTitle = (TextView) findViewById(R.id.title);
        // The layout is shared with MediaToolbarL, which leaves these two buttons visible. Hiding
        // them here is what makes the portrait bar show only back and the title.
        mMoreBtn.setVisibility(GONE);
        mTitleFocus.setVisibility(GONE);
        mTitleFocus.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        initData();
    }

    /**
     * Skips the update when the layout has no title view.
     */
    public void udpateTitle(String content) {
        if (mTitle != null) {
            mTitle.setText(content);
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {

    }
}
