/*
 * Measures the ImageView as a square whenever it holds a drawable, setting the height equal to the
 * width taken from the parent's measure spec. With no drawable, measuring falls back to the normal
 * ImageView logic.
 */
package com.belrario.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {


    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // square: height follows the measured width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
