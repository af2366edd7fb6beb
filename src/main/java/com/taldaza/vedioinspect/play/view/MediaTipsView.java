/*
 * Error overlay that shows one of four prompts at a time (loading error, network, offline, no
 * video) and reports both visibility changes and button taps to a MediaOperationImpl. setShowView
 * makes the layout matching the given type visible and hides the other three, while setViewDismiss
 * hides all four. Both then call onTipsViewShow with true or false. Every call on mImp is guarded,
 * so the view can be shown and hidden before setMediaControl is called; it simply reports nothing.
 * Taps on feedback, reload and continue pass through the same DSAgent logging and double-click
 * filter as the other player views.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.impl.MediaOperationImpl;
import com.taldaza.vedioinspect.model.PlayStateEnum;
import com.taldaza.vedioinspect.utils.VideoCommonUtils;
import com.taldaza.videoinspect.R;

/**
 * 视频异常提示控件:
 * 包含加载失败、网络提示、离线提示、无视频提示几种视图
 */
public class MediaTipsView extends FrameLayout implements View.OnClickListener {

    private TextView mTvReload;//点击重新加载
    private TextView mTvContinue;//用户点击继续
    private LinearLayout mLayoutLoadingError;
    private TextView mTvFeedback;//点击反馈
    private LinearLayout mLayoutNetTip;//网络提示布局
    private LinearLayout mLayoutOffLineTip;//离线提示布局
    private LinearLayout mLayoutNoVideoTip;//无视频布局

    private MediaOperationImpl mImp;

    public MediaTipsView(Context context) {
        super(context);
        initView(context);
    }

    public MediaTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only the three text buttons get click listeners; the four layouts are switched solely by
     * setShowView and setViewDismiss.
     */
    private void initView(Context context) {
        inflate(context, R.layout.biz_video_media_tips, this);
        mLayoutLoadingError = (LinearLayout) findViewById(R.id.layout_loading_error);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
        mTvReload = (TextView) findViewById(R.id.tv_reload);

        mLayoutNetTip = (LinearLayout) findViewById(R.id.layout_net_tip);
        mTvContinue = (TextView) findViewById(R.id.tv_continue);

        mLayoutOffLineTip = (LinearLayout) findViewById(R.id.layout_off_line_tip);
        mLayoutNoVideoTip = (LinearLayout) findViewById(R.id.layout_no_video_tip);

        mTvFeedback.setOnClickListener(this);
        mTvReload.setOnClickListener(this);
        mTvContinue.setOnClickListener(this);
    }

    public void setMediaControl(MediaOperationImpl imp) {
        mImp = imp;
    }

    /**
     * 设置视图显示
     *
     * @param tipType
     */
    public void setShowView(PlayStateEnum.TipViewType tipType) {
        // A tipType other than these four, including null, leaves every layout as it was, yet
        // onTipsViewShow(true) below is still called.
        if (tipType == PlayStateEnum.TipViewType.LOADING_ERROR) {
            mLayoutLoadingError.setVisibility(VISIBLE);
            mLayoutNetTip.setVisibility(GONE);
            mLayoutOffLineTip.setVisibility(GONE);
            mLayoutNoVideoTip.setVisibility(GONE);
        } else if (tipType == PlayStateEnum.TipViewType.OFFLINE_TIP) {
            mLayoutLoadingError.setVisibility(GONE);
            mLayoutNetTip.setVisibility(GONE);
            mLayoutOffLineTip.setVisibility(VISIBLE);
            mLayoutNoVideoTip.setVisibility(GONE);
        } else if (tipType == PlayStateEnum.TipViewType.NET_TIP) {
            mLayoutLoadingError.setVisibility(GONE);
            mLayoutNetTip.setVisibility(VISIBLE);
            mLayoutOffLineTip.setVisibility(GONE);
            mLayoutNoVideoTip.setVisibility(GONE);
        } else if (tipType == PlayStateEnum.TipViewType.NO_VIDEO_TIP) {
            mLayoutLoadingError.setVisibility(GONE);
            mLayoutNetTip.setVisibility(GONE);
            mLayoutOffLineTip.setVisibility(GONE);
            mLayoutNoVideoTip.setVisibility(VISIBLE);
        }
        // The listener is notified after the visibility change, so the new layout state is already
        // applied when it hears a tip is showing.
        if (mImp != null) {
            mImp.onTipsViewShow(true);
        }
    }

    /**
     * 隐藏
     */
    public void setViewDismiss() {
        mLayoutLoadingError.setVisibility(GONE);
        mLayoutNetTip.setVisibility(GONE);
        mLayoutOffLineTip.setVisibility(GONE);
        mLayoutNoVideoTip.setVisibility(GONE);
        if (mImp != null) {
            mImp.onTipsViewShow(false);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v); // 埋点
        // The tap has already been sent to DSAgent, so a rejected repeat tap still appears in
        // analytics.
        if (VideoCommonUtils.isDoubleClick()){
            return;
        }
        // Ids other than these three fall through with no action; with no listener set, a tap is
        // only logged.
        if (v.getId() == R.id.tv_feedback) {
            if (mImp != null) {
                mImp.onFeedBackClick(); //反馈
            }
        } else if (v.getId() == R.id.tv_reload) {
            if (mImp != null) {
                mImp.onReLoadClick();//重新加载视频信息
            }
        } else if (v.getId() == R.id.tv_continue) {
            if (mImp != null) {
                mImp.onContinueClick(); //点击继续播放
            }
        }
    }
}
