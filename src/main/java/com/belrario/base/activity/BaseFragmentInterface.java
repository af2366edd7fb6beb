package com.belrario.base.activity;

import android.view.View;

/**
 * 功能：Fragment基类接口
 */
public interface BaseFragmentInterface {
    /**
     * 初始化View
     */
    public void initViews(View view);

    /**
     * 加载数据
     */
    public void initData();
}
