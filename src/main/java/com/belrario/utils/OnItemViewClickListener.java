/*
 * Click callbacks: one for detailed clicks with view type and entity, one for positional clicks.
 */
package com.belrario.utils;

import android.view.View;

public interface OnItemViewClickListener<T> {
    void onClick(View view, int position, int viewType, T entity);
    void onItemClick(View view, int position);
}
