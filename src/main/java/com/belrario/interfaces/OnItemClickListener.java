/*
 * Callback for a tapped item, passing its view and list index.
 */
package com.belrario.interfaces;

import android.view.View;

/**
 * 点击item的监听器，如果浮动窗是点击了item，该接口的回调值为item的索引值
 */
public interface OnItemClickListener {
	void onItemClick(View v, int index);
}
