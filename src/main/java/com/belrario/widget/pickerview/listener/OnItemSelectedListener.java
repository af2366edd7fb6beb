package com.belrario.widget.pickerview.listener;

/**
 * Called once a wheel has settled on an item.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
