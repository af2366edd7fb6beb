package com.belrario.assistant.calendarview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that another pager moves: a page set from outside is shown at once, without scrolling
 * through the pages in between.
 */
public class OtherChangeViewPager extends ViewPager {

    public OtherChangeViewPager(Context context) {
        super(context);
    }

    public OtherChangeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
