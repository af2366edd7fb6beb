/*
 * Week-row version of the calendar card renderer. Hooks from WeekView draw the selection circle,
 * the scheme dot, and the day number or 休 for each cell. They receive only x, so every drawing
 * uses the row's own height for y.
 */
package com.belrario.assistant.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.belrario.assistant.calendarview.Calendar;
import com.belrario.assistant.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    private int mRadius;
    private Paint mSchemeBasicPaint = new Paint();

    public SimpleWeekView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(Color.parseColor("#E03236"));
        mSchemeBasicPaint.setFakeBoldText(false);
    }

    @Override
    protected void onPreviewHook() {
        mRadius = dipToPx(getContext(), 13);
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The circle is centred at mItemHeight / 2 with no y offset, because the whole row is a
        // single line of cells.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baseLine = mTextBaseLine;
        // Unlike the card view, neither the centre nor the baseline is moved by half a dp.
        int cx = x + mItemWidth / 2;
        if (hasScheme) {
            int radius = dipToPx(getContext(), 2f);
            canvas.drawCircle(cx, mItemHeight - radius, radius, mSchemeBasicPaint);
        }
        // Same rest-day rule as the card view: status 2, or a weekend whose status isn't 1.
        boolean isRestDay = calendar.getStatus() == 2 || (calendar.isWeekend() && calendar.getStatus() != 1);
        // Non-rest days use mCurDayTextPaint for today and mCurMonthTextPaint for every other day;
        // there is no other-month paint here.
        canvas.drawText(isRestDay ? "休" : String.valueOf(calendar.getDay()),
                cx,
                baseLine,
                isRestDay ? mOtherMonthTextPaint : (calendar.isCurrentDay() ? mCurDayTextPaint :
                        mCurMonthTextPaint));
        if (isSelected) {
            // A selected day redraws the same text in mCurMonthTextPaint, whichever day it is.
            canvas.drawText(isRestDay ? "休" : String.valueOf(calendar.getDay()),
                    cx,
                    baseLine, mCurMonthTextPaint);
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }

    /**
     * dp转成px
     *
     * @param context context
     * @param dpValue dpValue
     * @return int
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
