package com.belrario.basicui.widget.bannerview.holder;

import android.view.View;

/**
 * 轮播图一页的视图持有者
 */
public abstract class Holder<T> {

    protected final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
