/*
 * Caches child views of a row in a SparseArray kept as that row's tag, so repeated lookups of the
 * same id skip findViewById.
 */
package com.belrario.deal.library.base.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 按 id 缓存子 View 的工具类，缓存存放在父 View 的 tag 中
 */
public class ViewHolder {
	/**
	 * The view's tag must be unset or a SparseArray set here; a null lookup result is searched
	 * again on the next call.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

}
