package com.belrario.buildingcircle.ui.adapter.interfaces;

import android.view.View;

/**
 * Item callbacks of the estate-circle lists; a listener overrides the ones it needs.
 */
public interface OnItemClickListener {

    default void onItemClick(View view, int position) {
    }

    default void onItemLongClick(View view, int position) {
    }

    default void onClick(View view, int position) {
    }
}
