/*
 * Click callback that passes the clicked object, its position and an int type code whose meaning
 * the implementer defines.
 */
package com.belrario.oa.adapter;

public interface OnItemClickListener {
    void onItemClick(Object o, final int position, int type);
}
