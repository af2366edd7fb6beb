/*
 * Image view that, once it holds a drawable, measures itself as a square whose side is the width
 * from the parent's spec.
 */
package com.belrario.deal.library.base.widget;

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

        // The spec size is used whatever its mode, so a 300 px width gives 300 x 300. With no
        // drawable, the standard ImageView measurement applies.
        if(d!=null) {

            // square: height follows the measured width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width);

        } else {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }
}
