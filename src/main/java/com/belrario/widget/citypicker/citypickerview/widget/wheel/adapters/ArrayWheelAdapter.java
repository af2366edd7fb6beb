/*
 * Adapts an array of any element type to a text wheel, using each element's display text and the
 * array length as the item count.
 */
package com.belrario.widget.citypicker.citypickerview.widget.wheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);

        this.items = items;
    }

    /**
     * Out-of-range indexes and null elements give null, and CharSequence elements pass through
     * unchanged.
     */
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    public int getItemsCount() {
        return items.length;
    }
}
