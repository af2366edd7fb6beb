package com.belrario.buildingcircle.widget.CircleIndicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager mViewPager;
    private int mDotSize;
    private int mDotMargin;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        mDotSize = (int) (6 * density + 0.5f);
        mDotMargin = (int) (4 * density + 0.5f);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        createDots();
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        select(mViewPager.getCurrentItem());
    }

    private void createDots() {
        removeAllViews();
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
            lp.leftMargin = mDotMargin;
            lp.rightMargin = mDotMargin;
            addView(dot, lp);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (mViewPager.getAdapter() != null && getChildCount() != mViewPager.getAdapter().getCount()) {
                createDots();
            }
            select(position);
        }
    };
}
