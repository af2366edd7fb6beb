/*
 * Callback contract through which the player views hand user actions to their host.
 * MediaController calls the seek, play, page and resolution methods, and MediaOperationViewL calls
 * the screenshot, screen capture, playback and screen video methods.
 */
package com.taldaza.vedioinspect.impl;

import com.taldaza.vedioinspect.model.PlayStateEnum;

/**
 * 点击事件的开发接口
 */
public interface MediaOperationImpl {

    /**
     * MediaController sends START and STOP with progress 0, and sends DOING with the position the
     * user dragged to.
     */
    void onProgressTurn(PlayStateEnum.ProgressState state, int progress);

    void onPlayTurn();

    void onPageClick();

    void onBackClick();

    void onRateChange(float rate, String str);

    void onResolutionChange(int index, String resolution);

    /**
     * 截图
     */
    void onScreenShotClick();

    /**
     * 录屏
     */
    void onScreenCapClick();

    /**
     * 录像
     */
    void onScreenVideoClick();

    void onResolutionClick();

    /**
     * 停止录屏
     */
    void onCancelScreenCapClick();

    /**
     * 视频倍速
     */
    void onSpeedClick();

    /**
     * 上一天
     */
    void onLastDayClick(String day);

    /**
     * 下一天
     */
    void onNextDayClick(String day);

    /**
     * 更多设置
     */
    void onMoreSettingClick();

    /**
     * 视频回放点击事件
     */
    void onPlaybackClick();

    /**
     * 选择日期
     */
    void onDayClick();

    /**
     * 显示或隐藏提示视图
     */
    void onTipsViewShow(boolean isShow);

    /**
     * 反馈点击事件
     */
    void onFeedBackClick();

    /**
     * 重新加载
     */
    void onReLoadClick();

    /**
     * 继续播放
     */
    void onContinueClick();

    void alwaysShowController();

    void onViewTouch();

    void onFocusClick(boolean showToolbar);
}
