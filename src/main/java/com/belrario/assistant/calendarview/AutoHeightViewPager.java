/*
 * A ViewPager whose height follows one child instead of the space offered. After the normal
 * measure pass it re-measures the child whose index equals the current item with the pager's own
 * specs and takes that child's height, within the limits of the height spec.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义高度随控件自适应的viewpager
 */

public class AutoHeightViewPager extends ViewPager {


    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(getCurrentItem());
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = measureHeight(heightMeasureSpec, child);
        setMeasuredDimension(getMeasuredWidth(), height);
    }


    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the given size. AT_MOST caps the child height: a 300px child under an
        // 800px limit gives 300, a 1000px child gives 800. UNSPECIFIED takes the child height as
        // is, and 0 with no child.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }


    /**
     * Measures v with no size limits, so its measured width and height follow its content.
     */
    public void measeureView(View v) {
        int widthSize = 0;
        int heightSize = 0;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        v.getMeasuredWidth();
        v.getMeasuredHeight();
    }

}
