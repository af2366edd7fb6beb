package com.belrario.onlineseatselection.interfaces;

import android.view.View;

/**
 * 列表的点击事件监听
 */
public interface OnItemClickListener {
    /**
     * child item点击事件
     *
     *  @param view 点击的视图
     *  @param position item 序号
     */
    public void onItemClick(View view, int position);

    /**
     * item 点击事件
     *
     *  @param view 点击的视图
     *  @param group 序号
     */
    public void onClickListener(View view, int group);
}
