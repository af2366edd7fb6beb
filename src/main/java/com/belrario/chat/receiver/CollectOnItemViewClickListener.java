package com.belrario.chat.receiver;

import android.view.View;

/**
 * Taps on the rows of the collect lists.
 */
public interface CollectOnItemViewClickListener<T> {
    /**
     * A tap on the row of position, with its item.
     */
    void onItemClick(View view, int position, T t);

    /**
     * A long press on the row of position, with its item.
     */
    void onItemLongClick(View view, int position, T t);

    /**
     * A tap on a part of the row; index tells which part.
     */
    void onClick(View view, int position, int index, T t);

    /**
     * A row was checked or unchecked in edit mode.
     */
    void onChebox();
}
