/*
 * Single-line TextView that, after each draw, shrinks its text size in 1px steps until the text
 * fits the width left after padding and compound drawables.
 */
package com.belrario.deal.library.mydeal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行显示的textview，超出长度会自动缩放
 */

public class SingleLineZoomTextView extends TextView {
    /**
     * Copy of the view's paint, rebuilt on each refit, so measuring at trial sizes never changes
     * the paint used for drawing.
     */
    private Paint mPaint;
    private float mTextSize;

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Skipped while width is 0 before layout. Example: width 300, padding 10 + 10, drawable
     * padding 8 and one 24px drawable leave 248px.
     */
    private void refitText(String text, int textWidth) {
        if (textWidth > 0) {
            // Starts from the current size, so the text only ever shrinks; shorter text later does
            // not grow it back.
            mTextSize = this.getTextSize();
            mPaint = new Paint();
            mPaint.set(this.getPaint());
            Drawable[] drawables = this.getCompoundDrawables();
            int drawablew = 0;
            for(int i = 0; i < drawables.length;i++){
                if(drawables[i] != null){
                    drawablew += drawables[i].getBounds().width();
                }

            }
            int availableTextWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight() - this.getCompoundDrawablePadding() - drawablew;

            float textLength = getTextLength(mTextSize, text);
            // Shrinks 1px per step until the measured text fits the available width or the size
            // cannot shrink further.
            while (textLength > availableTextWidth && mTextSize > 1) {
                mPaint.setTextSize(mTextSize -= 1);
                textLength = getTextLength(mTextSize, text);
            }
            // Applied after super.onDraw has run, so the frame just drawn still used the old size.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    /**
     * Relies on mPaint created in refitText; it sets the trial size on that copy and returns the
     * text's measured width.
     */
    private float getTextLength(float textSize, String text) {
        mPaint.setTextSize(textSize);
        return mPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refitText(getText().toString(), this.getWidth());
    }
}
