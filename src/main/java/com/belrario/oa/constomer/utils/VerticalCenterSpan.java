/*
 * Draws a span of text as a label on a rounded rectangle in a given background colour, keeping the
 * text vertically centred on its line. getSize measures the text and stores its width and a 4dp
 * padding in fields that draw later reads, so draw depends on getSize having run for the same text
 * first.
 */
package com.belrario.oa.constomer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class VerticalCenterSpan extends ReplacementSpan {

    private int padding;

    private int mWidth;

    private int mBackgroundColor;

    private Context mContext;

    public VerticalCenterSpan(Context mContext, int backgroundColor) {
        mBackgroundColor = backgroundColor;
        this.mContext = mContext;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        CharSequence charSubText = text.subSequence(start, end);
        final TextPaint textPaint = getCustomTextPaint(paint);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
        mWidth = (int) textPaint.measureText(charSubText.toString());
        return mWidth + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSubText = text.subSequence(start, end);

        int textColor = paint.getColor();

        // The copy keeps the caller's text colour, so setting the background colour on paint below
        // does not change the drawn text.
        final TextPaint textPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // 画圆角矩形
        paint.setAntiAlias(true);
        paint.setColor(mBackgroundColor);
        paint.setAntiAlias(true);

        // 可在此自定义文字的垂直位置
        int transY = y + y + fm.descent + fm.ascent;
        // Moves the baseline so the text's middle sits at the line's middle: with y=40,
        // ascent=-30, descent=8, top=0 and bottom=50, transY is 58 and textLen is 40-(29-25)=36,
        // whose text middle 36+(-30+8)/2=25 equals (0+50)/2.
        int textLen = y - (transY / 2 - (bottom + top) / 2);
        float left = x + 4;
        float roundLength = mWidth + padding * 2;
        float right = x + roundLength;
        float top1 = fm.ascent + textLen;
        float bottom1 = fm.descent + textLen;
        float rx = 4;
        float ry = 4;
        RectF rectF = new RectF(left, top1, right, bottom1);
        canvas.drawRoundRect(rectF, rx, ry, paint);
        // Restores the shared paint's colour for whatever draws after this span.
        paint.setColor(textColor);
        canvas.drawText(charSubText.toString(), left + padding, textLen, textPaint);
    }


    private TextPaint getCustomTextPaint(Paint srcPaint) {
        return new TextPaint(srcPaint);

    }
}
