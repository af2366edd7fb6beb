/*
 * Click callbacks for nested lists, identified by parent position and child position.
 */
package com.belrario.utils;

import android.view.View;

public interface OnListItemClickListener {
    void onClick(View view, int parentPosition, int position);
    void onItemClick(View view, int parentPosition);
}
