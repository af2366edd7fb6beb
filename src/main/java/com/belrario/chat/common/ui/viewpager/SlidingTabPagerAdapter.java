package com.belrario.chat.common.ui.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * A pager adapter over a fixed array of fragments that a PagerSlidingTabStrip drives: a tab click
 * shows its page.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements
        PagerSlidingTabStrip.OnTabClickListener, PagerSlidingTabStrip.OnTabDoubleTapListener {

    protected final Fragment[] fragments;

    protected final Context context;

    private final ViewPager pager;

    private int currentPosition = 0;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new Fragment[count];
        this.context = context;
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /**
     * How many pages the pager keeps alive on each side.
     */
    public abstract int getCacheCount();

    public boolean isCurrent(int position) {
        return currentPosition == position;
    }

    /**
     * Called once the pager has settled on a page.
     */
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    /**
     * Called on every scroll frame; the current page changes only when the pager settles.
     */
    public void onPageScrolled(int position) {
    }

    @Override
    public void onCurrentTapEvent(int position) {
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onDoubleTapEvent(int position) {
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }
}
