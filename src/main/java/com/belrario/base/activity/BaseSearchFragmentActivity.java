/*
 * Adds to the location base a public search field and a text-change listener that setOnKeyListener
 * stores for subclasses to use.
 */
package com.belrario.base.activity;

import android.widget.EditText;

import com.belrario.interfaces.OnTextChangeListener;

/**
 * 功能：带搜索框的Activity基类，需要搜索框则继承此类
 */
public abstract class BaseSearchFragmentActivity extends BaseLocationFragmentActivity {

    /**
     * 搜索框
     */
    public EditText keywordView;

    /**
     * 设置搜索框监听事件
     */
    public void setOnKeyListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public OnTextChangeListener onTextChangeListener;

}
