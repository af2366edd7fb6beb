package com.belrario.assistant.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A one-row page of CalendarView, shown while the calendar is shrunk to a week. The hooks take
 * only the cell's x; the row starts at y 0.
 */
public abstract class WeekView extends BaseCalendarCardView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected final void onLoopStart(int x, int y) {
    }

    @Override
    protected final void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        onDrawSelected(canvas, calendar, x, hasScheme);
    }

    @Override
    protected final void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        onDrawScheme(canvas, calendar, x);
    }

    @Override
    protected final void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        onDrawText(canvas, calendar, x, hasScheme, isSelected);
    }
}
