package com.belrario.base.activity;

/**
 * 功能：Activity基类接口
 */
public interface BaseViewInterface {
    /**
     * 初始化View
     */
    public void initView();

    /**
     * 加载数据
     */
    public void initData();
}
