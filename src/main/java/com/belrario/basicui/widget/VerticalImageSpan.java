/*
 * Draws an ImageSpan centered vertically in its line. getSize reports font metrics built around
 * the drawable's height, and draw shifts the canvas so the image sits midway between the line's
 * top and bottom.
 */
package com.belrario.basicui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // With a 40-pixel drawable and a 20-pixel font, top is -(20+5) = -25 and bottom is
            // 20-5 = 15. That gives a 40-pixel band, raised by a quarter of the font height.
            int top = -(drHeight/2 + fontHeight/4);
            int bottom = drHeight/2 - fontHeight/4;
            fm.ascent = top;
            fm.top = top;
            fm.bottom = bottom;
            fm.descent = bottom;
        }
        // The width comes from the drawable's bounds, so its bounds must be set before the span is
        // measured.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // 图片在行内垂直居中
        int transY = (bottom-top-b.getBounds().bottom)/2+top;
        canvas.translate(x,transY);
        b.draw(canvas);
        canvas.restore();
    }
}
