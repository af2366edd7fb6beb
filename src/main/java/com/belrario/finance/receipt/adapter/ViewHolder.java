/*
 * Finds a child view by id and caches it in a SparseArray kept as the parent's tag, so repeated
 * lookups skip findViewById.
 */
package com.belrario.finance.receipt.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View v, int id) {
        // Assumes the tag is unset or already holds this cache.
        SparseArray<View> viewHolder = (SparseArray<View>) v.getTag();

        if (viewHolder == null) {

            viewHolder = new SparseArray<>();
            v.setTag(viewHolder);
        }

        View child = viewHolder.get(id);
        if (child == null) {

            child = v.findViewById(id);
            viewHolder.put(id, child);
        }

        return (T) child;

    }

}
