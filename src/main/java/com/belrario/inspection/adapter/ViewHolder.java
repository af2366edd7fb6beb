/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so findViewById runs once per
 * id per row.
 */
package com.belrario.inspection.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用的缓存Holder,防止listview卡顿
 * 
 */
public class ViewHolder {

	public static <T extends View> T get(View view, int id) {
		// The row's tag must be unset or a SparseArray, or this cast fails.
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
