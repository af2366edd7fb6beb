/*
 * Callback contract for a tapped row, given its view and position, and for a check-box toggle.
 */
package com.belrario.chat.forward.util;

import android.view.View;

/**
 * item点击事件
 *
 */
public interface ForwardMoreOnItemViewClickListener<T> {
	public void onItemClick(View view, int position);
	public void onChebox(boolean isChecked);
}
