package com.belrario.assistant.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager inside the month pager. While a finger is on it the parent pager does not take the
 * gesture, so a swipe here changes the day and not the month.
 */
public class MyChildViewPager extends ViewPager {

    public MyChildViewPager(Context context) {
        super(context);
    }

    public MyChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            boolean down = ev.getActionMasked() != MotionEvent.ACTION_UP
                    && ev.getActionMasked() != MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(down);
        }
        return super.dispatchTouchEvent(ev);
    }
}
