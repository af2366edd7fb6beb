/*
 * Caches child views per row view. A SparseArray kept in the view's tag maps ids to findViewById
 * results, so repeat lookups skip the search.
 */
package com.belrario.oa.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用的ViewHolder
 *
 */
public class ViewHolder {

	public static <T extends View> T get(View view, int id) {

		// Assumes the tag holds only this cache. Any other tag object makes the cast fail.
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
