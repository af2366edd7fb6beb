/*
 * Caches child views in a SparseArray stored as the row view's tag, so a found child is looked up
 * only once per row view.
 */
package com.belrario.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 以 View 的 tag 缓存子 View，避免重复 findViewById
 */

public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or hold this cache, since it is cast here.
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
