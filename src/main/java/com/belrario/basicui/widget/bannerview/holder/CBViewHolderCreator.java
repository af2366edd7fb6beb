package com.belrario.basicui.widget.bannerview.holder;

import android.view.View;

/**
 * 创建轮播图每页的布局和视图持有者
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
