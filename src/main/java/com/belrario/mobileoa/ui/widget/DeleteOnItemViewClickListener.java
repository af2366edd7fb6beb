/*
 * Callback for a click on a view at a given position, and for a boolean checkbox state change.
 */
package com.belrario.mobileoa.ui.widget;

import android.view.View;

public interface DeleteOnItemViewClickListener<T> {
	void	onItemClick(View view, int position);
	void	onChebox(boolean flag);
}
