/*
 * Row callbacks: a plain item click, and one carrying a type code and the row's data.
 */
package com.belrario.basicui.listener;

import android.view.View;

/**
 * 描述：item点击事件
 */
public interface BasicOnItemViewClickListener<T> {

    void onItemClick (View view, int pos);

    void onClick(View view, int pos, int type, T data);
}
