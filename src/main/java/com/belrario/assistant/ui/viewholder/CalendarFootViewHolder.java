/*
 * Holds a RecyclerView footer row; it adds no fields or binding of its own.
 */
package com.belrario.assistant.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CalendarFootViewHolder extends RecyclerView.ViewHolder {
    public CalendarFootViewHolder(View view) {
        super(view);
    }
}
