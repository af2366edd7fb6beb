/*
 * Draws a fixed vertical column of hourly labels from 00:00 to 24:00 and highlights a chosen start
 * and end time in a second colour. init reads colours and dp text sizes from XML attributes and
 * builds both paints before any measure or draw. onMeasure and onDraw share textHeight and
 * minScale, so every hour takes 60 / minScale rows of one text height each. setSelTime stores the
 * two "HH:MM" strings and schedules a redraw; getTextHeight and getTextWidth expose the sizes
 * computed during the last measure or draw.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belrario.assistant.R;

import java.util.Arrays;

public class CalendarAddScheduleTimeView extends View {
    Paint normalPaint;
    Paint selPaint;
    /**
     * Defaults apply when the attribute is absent: grey for normal labels, red for selected ones.
     */
    private int normalColor;
    private int selColor;
    private float normalTextSize;
    private float selTextSize;
    private int textWidth;
    private int textHeight;
    private final String[] fixScheduleTime = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00", "24:00"};
    private String selStarTime;
    private String selEndTime;
    private Context context;

    public CalendarAddScheduleTimeView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public CalendarAddScheduleTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public CalendarAddScheduleTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarAddScheduleTimeView);
        normalColor = a.getColor(R.styleable.CalendarAddScheduleTimeView_normal_text_color, Color.parseColor("#999999"));
        selColor = a.getColor(R.styleable.CalendarAddScheduleTimeView_sel_text_color, Color.parseColor("#E03236"));
        // Sizes are read as plain floats and treated as dp by dipToPx in initPaint, so 10 gives 20
        // px at density 2.
        normalTextSize = a.getFloat(R.styleable.CalendarAddScheduleTimeView_normal_text_size, 10);
        selTextSize = a.getFloat(R.styleable.CalendarAddScheduleTimeView_sel_text_size, 10);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        //左对齐
        normalPaint.setTextAlign(Paint.Align.LEFT);
        //画笔颜色
        normalPaint.setColor(normalColor);
        //设置为粗体
        normalPaint.setFakeBoldText(true);
        //设置字体大小
        normalPaint.setTextSize(dipToPx(context, normalTextSize));

        selPaint = new Paint();
        selPaint.setAntiAlias(true);
        //左对齐
        selPaint.setTextAlign(Paint.Align.LEFT);
        //画笔颜色
        selPaint.setColor(selColor);
        //设置为粗体
        selPaint.setFakeBoldText(true);
        //设置字体大小
        selPaint.setTextSize(dipToPx(context, selTextSize));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both times must be non-empty before any highlighting happens; otherwise both indices
        // stay -1 and every label uses normalPaint.
        boolean hasSelStTime = false, hasSelEdTime = false;
        int stTimeIndex = -1, edTimeIndex = -1;
        if (!TextUtils.isEmpty(selStarTime) && !TextUtils.isEmpty(selEndTime)) {
            hasSelStTime = Arrays.asList(fixScheduleTime).contains(selStarTime);
            hasSelEdTime = Arrays.asList(fixScheduleTime).contains(selEndTime);
            // Replacing the last two characters with "00" gives the enclosing hour, so "09:30"
            // maps to "09:00" at index 9.
            stTimeIndex = Arrays.asList(fixScheduleTime).indexOf(selStarTime.substring(0, selStarTime.length() - 2) + "00");
            edTimeIndex = Arrays.asList(fixScheduleTime).indexOf(selEndTime.substring(0, selEndTime.length() - 2) + "00");
        }
        textHeight = getTextHeight(normalPaint);
        for (int i = 0; i < fixScheduleTime.length; i++) {
            String schTime = fixScheduleTime[i];
            // With minScale 15 each hour spans 4 text heights; index 2 gives y = h + h*2*4 = 9h,
            // where y is the text baseline.
            float startY = textHeight + textHeight * i * (60 / minScale);
            Paint paint;
            // Here & binds tighter than ||, so an hour label is highlighted only when it is the
            // start or end hour and that time sits exactly on the hour.
            if (stTimeIndex == i & hasSelStTime || edTimeIndex == i & hasSelEdTime) {
                paint = selPaint;
            } else {
                paint = normalPaint;
            }
            canvas.drawText(schTime, 0, startY, paint);
        }
        int minPosition;
        // A time between hours gets its own highlighted label; "09:30" uses minPosition 30/15 = 2,
        // giving y = h + h*9*4 + 2h = 39h.
        if (!hasSelStTime && stTimeIndex != -1) {
            minPosition = Integer.parseInt(selStarTime.substring(selStarTime.length() - 2)) / minScale;
            canvas.drawText(selStarTime, 0, textHeight + textHeight * stTimeIndex * (60 / minScale) + minPosition * textHeight, selPaint);
        }
        if (!hasSelEdTime && edTimeIndex != -1) {
            minPosition = Integer.parseInt(selEndTime.substring(selEndTime.length() - 2)) / minScale;
            canvas.drawText(selEndTime, 0, textHeight + textHeight * edTimeIndex * (60 / minScale) + minPosition * textHeight, selPaint);
        }
    }

    /**
     * Set before any constructor body runs, so it is already 15 when init and the first measure
     * use it.
     */
    private int minScale = 15;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String schTime = "00:00";
        textHeight = getTextHeight(normalPaint);
        textWidth = getTextWidth(normalPaint, schTime);
        setMeasuredDimension(textWidth, textHeight + textHeight * 24 * (60 / minScale));
    }

    static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10.3 dp at density 2
        // gives 21.1, so 21.
        return (int) (dip * density + 0.5f);
    }

    /**
     * @param paint
     * @return int  返回指定笔的文字高度
     * @Title: getTextHeight
     */
    private int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this difference is the full line height, truncated to an int.
        return (int) (fm.descent - fm.ascent);
    }

    /**
     * @param paint
     * @param str
     * @return int  返回指定笔和指定字符串的长度
     * @Title: getTextWidth
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Each glyph width is rounded up separately, so the total can be a few pixels
                // wider than the string's exact width; null or empty input gives 0.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public void setSelTime(String selStarTime, String selEndTime) {
        this.selStarTime = selStarTime;
        this.selEndTime = selEndTime;
        // postInvalidate queues the redraw, so this setter works from a non-UI thread too.
        postInvalidate();
    }

    /**
     * Holds the value from the last measure or draw, and is 0 before the first measure.
     */
    public int getTextHeight() {
        return textHeight;
    }

    public int getTextWidth() {
        return textWidth;
    }
}
