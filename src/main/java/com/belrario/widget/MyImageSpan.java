/*
 * ImageSpan that draws its drawable centred vertically on the text instead of on the baseline.
 */
package com.belrario.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        Drawable b = getDrawable();
        // The mean of baseline plus ascent and baseline plus descent is the text's middle, and
        // half the drawable height is taken off. For example y=100, ascent=-40, descent=10 gives
        // 85, and a 20px-high drawable is drawn from 75.
        y = (((y + y + fmPaint.descent + fmPaint.ascent) / 2) - b.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, y);
        b.draw(canvas);
        canvas.restore();
    }

}
