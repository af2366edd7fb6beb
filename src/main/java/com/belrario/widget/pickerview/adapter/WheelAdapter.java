package com.belrario.widget.pickerview.adapter;

/**
 * Data of one wheel.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
