/*
 * Caches a row's child views in a SparseArray kept as the row view's tag, so only the first lookup
 * of each id calls findViewById.
 */
package com.belrario.oa.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	// 以view的tag缓存子view，按id查找
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// If the tag already holds another kind of object, this cast throws, so views passed here
		// must not use setTag for anything else.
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
