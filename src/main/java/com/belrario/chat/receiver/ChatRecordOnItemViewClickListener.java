package com.belrario.chat.receiver;

import android.view.View;

/**
 * Taps on the rows of the chat record search results.
 */
public interface ChatRecordOnItemViewClickListener<T> {
    /**
     * A tap on the row of position, with its item.
     */
    void onItemClick(View view, int position, T t);

    void onClick(View view, int position, int action, T t);
}
