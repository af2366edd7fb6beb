/*
 * Draws a rounded stroke border just inside its bounds beneath the normal TextView drawing. Stroke
 * width and color come from the TextViewBorder attributes, and the color can be changed later in
 * code.
 */
package com.belrario.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrario.common.R;

/**
 * 设置边框TextView
 */
public class BorderTextView extends TextView {

    private int borderCol; // 边框颜色
    private int srokeWidth;
    private Paint borderPaint;

    public BorderTextView(Context context) {
        this(context, null, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewBorder);
        // Width is read as a plain integer in pixels, default 1.
        srokeWidth = array.getInt(R.styleable.TextViewBorder_srokeWidth, 1);
        // The default color is fully transparent, so no border shows unless a color is given.
        borderCol = array.getInteger(R.styleable.TextViewBorder_borderColor, 0x00000000);
        array.recycle();

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(srokeWidth); // 画笔宽度
        borderPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With empty text, the border is not drawn; super.onDraw still draws the hint and
        // drawables.
        if (getText().toString().length() == 0) {
            super.onDraw(canvas);
            return;
        }
        // The color is set on every draw so a change made through setBorderColor shows on the next
        // frame.
        borderPaint.setColor(borderCol);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Inset by 2 pixels on each side, so a 100 by 40 view gets a rectangle from (2,2) to
        // (98,38), with corner radius 2.
        RectF rectF = new RectF(2f, 2f, width - 2, height - 2);
        canvas.drawRoundRect(rectF, 2, 2, borderPaint); // 根据控件大小设置边框
        super.onDraw(canvas);
    }

    public int getBordderColor() {
        return borderCol;
    }

    /**
     * invalidate triggers the redraw in the new color.
     */
    public void setBorderColor(int col) {
        borderCol = col;
        this.invalidate();
        this.requestLayout();
    }
}
