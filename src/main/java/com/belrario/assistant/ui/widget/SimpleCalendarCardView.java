/*
 * Draws each day cell of a month calendar card through hooks that BaseCalendarCardView calls.
 * onPreviewHook sets the selection circle radius and turns the inherited scheme paint into a
 * stroke. onDrawSelected fills a circle behind the selected day. onDrawText adds a small red dot
 * under days that have a scheme and writes either the day number or 休. The loop-start and scheme
 * hooks draw nothing.
 */
package com.belrario.assistant.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.assistant.calendarview.BaseCalendarCardView;
import com.belrario.assistant.calendarview.Calendar;

public class SimpleCalendarCardView extends BaseCalendarCardView {

    private int mRadius;
    /**
     * Fill paint for the scheme dot, set up once in the constructor and kept apart from the
     * inherited mSchemePaint.
     */
    private Paint mSchemeBasicPaint = new Paint();

    public SimpleCalendarCardView(Context context) {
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
    protected void onLoopStart(int x, int y) {

    }


    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The baseline and centre x are each moved back by half a dp, shifting the text slightly
        // up and to the left.
        float baseLineY = mTextBaseLine + y - DimensionUtil.dipToPx(0.5f);
        int cx = x + mItemWidth / 2 - DimensionUtil.dipToPx(0.5f);
        if (hasScheme) {
            int radius = dipToPx(getContext(), 2f);
            // The dot's centre sits one radius above the cell bottom, so the 2 dp dot touches the
            // bottom edge.
            canvas.drawCircle(cx, y + mItemHeight - radius, radius, mSchemeBasicPaint);
        }
        // Status 2 always makes a rest day, and a weekend counts as one unless its status is 1;
        // for example, a Saturday with status 1 shows its number.
        boolean isRestDay = calendar.getStatus() == 2 || (calendar.isWeekend() && calendar.getStatus() != 1);
        canvas.drawText(isRestDay ? "休" : String.valueOf(calendar.getDay()),
                cx,
                baseLineY,
                isRestDay ? mOtherMonthTextPaint : (calendar.isCurrentDay() ? mCurDayTextPaint :
                        (calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint)));
        // A selected day's text is drawn a second time at the same spot, using mCurMonthTextPaint
        // for current-month days and mOtherMonthTextPaint otherwise.
        if (isSelected) {
            canvas.drawText(isRestDay ? "休" : String.valueOf(calendar.getDay()),
                    cx,
                    baseLineY,
                    calendar.isCurrentDay() ? mCurMonthTextPaint :
                            (calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint));
        }
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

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
        // Adding 0.5 before the int cast rounds to the nearest pixel: 13 dp at density 2.75 gives
        // 35.75 + 0.5 = 36.25, so 36 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
