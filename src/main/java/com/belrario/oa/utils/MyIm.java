/*
 * An ImageSpan from a resource drawable, centred vertically in its line. getSize sets the line
 * metrics around the drawable, and draw moves it to the middle of the line.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyIm extends ImageSpan {

    public MyIm(Context context, int resourceId) {

        super(context, resourceId);

    }

    @Override

    public int getSize(Paint paint, CharSequence text, int start, int end,

                       Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();

        Rect rect = d.getBounds();

        if (fm != null) {

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            int fontHeight = fmPaint.bottom - fmPaint.top;

            int drHeight = rect.bottom - rect.top;

            // The metrics straddle the drawable's middle by a quarter of the font height. A 40 px
            // drawable with a 20 px font gives ascent -25 and descent 15, so the line is as tall
            // as the drawable.
            int top = drHeight / 2 - fontHeight / 4;

            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;

            fm.top = -bottom;

            fm.bottom = top;

            fm.descent = top;

        }

        return rect.right;

    }



    @Override

    public void draw(Canvas canvas, CharSequence text, int start, int end,

                     float x, int top, int y, int bottom, Paint paint) {

        Drawable d = getDrawable();
        // 图片在行内垂直居中
        canvas.save();
        // With line top 0, bottom 50 and a 40 px drawable, transY is 5.
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);

        d.draw(canvas);

        canvas.restore();

    }

}
