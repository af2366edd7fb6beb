/*
 * Custom view that draws a level meter as a row of white blocks over a background fill, one block
 * per progress unit, and repaints whenever setProgress is called. onMeasure caches the measured
 * size that onDraw uses.
 */
package com.taldaza.vedioinspect.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taldaza.videoinspect.R;

public class DisplayProgressBar extends View {
    private int progress;
    private int total;
    private int width;
    private int height;

    public DisplayProgressBar(Context context) {
        super(context);
    }

    public DisplayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.content_background));
        canvas.drawRect(0, 0, width, height, paint);

        paint.setColor(getResources().getColor(R.color.white));
        // Each step is width/16 wide and each block is 15/16 of a step, which leaves a gap. For
        // example, width 256 gives 15-pixel blocks every 16 pixels, so progress 16 fills the bar.
        float segment = (float) width / 256 * 15;
        float up = (float) width / 16;
        for (int i = 0; i < progress; i++) {
            canvas.drawRect(i * up, 0, i * up + segment, height, paint);
        }
    }

    public void setMax(int max) {
        this.total = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches fall through to the views underneath.
        return false;
    }
}
