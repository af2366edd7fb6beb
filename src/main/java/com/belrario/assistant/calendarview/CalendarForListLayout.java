package com.belrario.assistant.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a CalendarView above a list. Dragging up on the calendar shrinks it to the
 * selected week, dragging down opens the whole month again.
 */
public class CalendarForListLayout extends LinearLayout {

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mFromCalendar;
    private boolean mHandled;

    public CalendarForListLayout(Context context) {
        this(context, null);
    }

    public CalendarForListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows the whole month instead of the week.
     */
    public void hideWeek() {
        CalendarView calendarView = findCalendarView();
        if (calendarView != null) {
            calendarView.showMonthView();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHandled = false;
                CalendarView calendarView = findCalendarView();
                mFromCalendar = false;
                if (calendarView != null) {
                    int[] location = new int[2];
                    calendarView.getLocationOnScreen(location);
                    Rect rect = new Rect(location[0], location[1], location[0] + calendarView.getWidth(),
                            location[1] + calendarView.getHeight());
                    mFromCalendar = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (mFromCalendar && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mHandled) {
            CalendarView calendarView = findCalendarView();
            float dy = event.getY() - mDownY;
            if (calendarView != null && Math.abs(dy) > mTouchSlop) {
                if (dy < 0) {
                    calendarView.showWeekView();
                } else {
                    calendarView.showMonthView();
                }
                mHandled = true;
            }
        }
        return true;
    }

    private CalendarView findCalendarView() {
        return findCalendarView(this);
    }

    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
