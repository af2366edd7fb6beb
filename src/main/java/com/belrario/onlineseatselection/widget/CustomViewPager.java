/*
 * A ViewPager whose paging can be frozen. setViewTouchMode(true) starts a fake drag, and while the
 * mode is on, interception and arrow-key scrolling are refused, so touches reach the child views.
 * Passing false ends the fake drag. Touch handling is passed to ViewPager, but exceptions it
 * throws are swallowed and the event is reported as not handled.
 */
package com.belrario.onlineseatselection.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {
    private boolean mViewTouchMode = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A fake drag is begun or ended only when its current state differs from the request, so
     * repeated calls with the same value do nothing to the drag, and endFakeDrag is only reached
     * while a fake drag is running.
     */
    public void setViewTouchMode(boolean b) {
        if (b && !this.isFakeDragging()) {
            beginFakeDrag();
        } else if (!b && isFakeDragging()) {
            endFakeDrag();
        }
        mViewTouchMode = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mViewTouchMode) {
            return false;
        }
        // Both caught exception types are printed and fall through to the final return false, so
        // the event is treated as not intercepted.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean arrowScroll(int direction) {
        if (mViewTouchMode) {
            return false;
        }
        // Only left and right focus directions may turn pages; up, down and any other direction
        // are refused outright.
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            return false;
        } else {
            return super.arrowScroll(direction);
        }
    }
}
