package com.belrario.basicui.widget.bannerview.listener;

/**
 * 轮播图点击监听
 */
public interface OnItemClickListener {
    /**
     * @param position 数据下标
     */
    void onItemClick(int position);
}
