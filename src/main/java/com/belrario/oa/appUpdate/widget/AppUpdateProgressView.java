/*
 * Draws a horizontal progress bar: a rounded background across the whole view and a rounded filled
 * part whose width is curProgress percent of the view width. When the view is inflated from XML,
 * the colors and starting progress come from the AppUpdateProgressView styled attributes;
 * otherwise the field defaults apply. setCurProgress stores a new value and schedules a redraw.
 */
package com.belrario.oa.appUpdate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrario.oa.R;

/**
 * package: com.belrario.oa.appUpdate.widget
 * describe 自定义进度条View
 */

public class AppUpdateProgressView extends View {

    /**
     * The 50 applies only when the view is built in code without attributes; with attributes the
     * fallback read in init is 0.
     */
    private float curProgress = 50;
    private Paint bgPaint;
    private Paint progressPaint;
    private int bgColor = Color.parseColor("#E7E7E7");
    private int progressColor = Color.parseColor("#E03236");

    public AppUpdateProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public AppUpdateProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppUpdateProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppUpdateProgressView);
            if (typedArray != null) {
                // 属性下标: 0 背景色, 1 当前进度, 2 进度颜色
                bgColor = typedArray.getColor(0, Color.parseColor("#E7E7E7"));
                progressColor = typedArray.getColor(2, Color.parseColor("#E03236"));
                curProgress = typedArray.getFloat(1, 0);
                // Recycled before the paints are created; the paints take the colors read above,
                // so later changes to bgColor or progressColor would not reach them.
                typedArray.recycle();
            }
        }

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        // A radius of h / 2 (integer division) rounds the ends into half circles; for h = 31 the
        // radius is 15.
        canvas.drawRoundRect(rectF, h / 2, h / 2, bgPaint);

        // No clamping: with w = 400 and curProgress 25, pW = 100, while values above 100 make the
        // filled part wider than the view.
        float pW = w * curProgress / 100;
        RectF progressF = new RectF(0, 0, pW, h);
        canvas.drawRoundRect(progressF, h / 2, h / 2, progressPaint);

    }

    /**
     * 设置当前进度
     */
    public void setCurProgress(float progress) {
        curProgress = progress;
        // postInvalidate rather than invalidate, so the call also works from a thread other than
        // the UI thread, for example while handling download progress events.
        this.postInvalidate();
    }
}
