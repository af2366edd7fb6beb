package com.belrario.cus.listener;

import android.view.View;

import com.belrario.cus.bean.DongTaiBean;

/**
 * Callbacks for the dynamic feed. Play and stop take the list position plus voiceItemPos, so both
 * can address the same recording inside one item.
 */
public interface DongTaiListener {

    /**
     * 顶部全部类型点击事件
     *
     * @param view
     */
    void onDynamicTypeListener(View view);

    /**
     * 最新动态时间顺序倒序正序
     *
     * @param view
     */
    void onDynamicTimeListener(View view);

    /**
     * im按钮点击事件
     */
    void onDynamicIMListener(View view, DongTaiBean dongTaiBean);

    /**
     * 置顶
     */
    void onDynamicZhiDingListener(View view, int position, DongTaiBean dongTaiBean, int type);

    /**
     * 播放录音
     *
     * @param dongTaiBean
     * @param position
     */
    void onDynamicPalyVoiceListener(View view, DongTaiBean dongTaiBean, int position, int voiceItemPos);

    /**
     * 停止录音
     *
     * @param dongTaiBean
     * @param position
     */
    void onDynamicStopVoiceListener(View view, DongTaiBean dongTaiBean, int position, int voiceItemPos);


}
