package com.belrario.assistant.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that moves a second pager along with it. While the user drags this pager (and while it
 * settles afterwards) the linked pager scrolls by the same number of pages and ends on the same
 * page. Two pagers are usually linked both ways.
 */
public class LinkageViewPager extends ViewPager {

    private ViewPager mLinkedPager;
    /**
     * True from the user's touch on this pager until it comes to rest; only then does it move the
     * linked pager.
     */
    private boolean mDriving;

    public LinkageViewPager(Context context) {
        super(context);
        init();
    }

    public LinkageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                followPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    followPage(getCurrentItem());
                    mDriving = false;
                }
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        this.mLinkedPager = viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDriving = true;
            if (mLinkedPager instanceof LinkageViewPager) {
                ((LinkageViewPager) mLinkedPager).mDriving = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!mDriving || mLinkedPager == null || mLinkedPager.getAdapter() == null || getAdapter() == null) {
            return;
        }
        float page = l / pageWidth(this);
        int linkedX = Math.round(page * pageWidth(mLinkedPager));
        if (linkedX != mLinkedPager.getScrollX()) {
            mLinkedPager.scrollTo(linkedX, mLinkedPager.getScrollY());
        }
    }

    private void followPage(int position) {
        if (mDriving && mLinkedPager != null && mLinkedPager.getAdapter() != null
                && position < mLinkedPager.getAdapter().getCount() && mLinkedPager.getCurrentItem() != position) {
            mLinkedPager.setCurrentItem(position, false);
        }
    }

    /**
     * Pixels from one page to the next.
     */
    private static float pageWidth(ViewPager pager) {
        float width = pager.getWidth() * pager.getAdapter().getPageWidth(pager.getCurrentItem()) + pager.getPageMargin();
        return width > 0 ? width : 1;
    }
}
