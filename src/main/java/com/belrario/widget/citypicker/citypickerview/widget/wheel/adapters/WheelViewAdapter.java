package com.belrario.widget.citypicker.citypickerview.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies whole item views rather than strings. A convertView from an earlier call may be reused.
 * Observers registered here are the way item changes get announced.
 */
public interface WheelViewAdapter {
    /**
     * 获取一个条目视图
     *
     * @param index       可以重用视图对象时传递的项索引
     * @param convertView 要么null，要么一个之前创建的视图
     * @param parent      包含项目视图的父级/Wheelview
     * @return 项的视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取条目数
     *
     * @return 条目数
     */
    int getItemsCount();

    /**
     * 调用getItem(int，android.view.View，android.view.ViewGroup)
     * 对于这个参数为空的项目
     *
     * @return 项目视图可以显示文本标签
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个观察者，当出现数据时接收通知
     * 源已更改
     *
     * @param observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销之前注册的观察者
     *
     * @param observer 之前注册的观察员
     * @see #registerDataSetObserver(DataSetObserver)
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
