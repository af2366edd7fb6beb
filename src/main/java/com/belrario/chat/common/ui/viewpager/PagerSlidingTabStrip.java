package com.belrario.chat.common.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.demo.R;

/**
 * A row of tabs over a ViewPager with a line under the current one. Each tab is inflated from the
 * layout the OnCustomTabListener names and shows the page title in its R.id.tab_title_label text
 * (or in the tab itself when it is a TextView). The owner forwards the pager's page change events.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;

    private int tabCount;

    private int currentPosition = 0;

    private float currentPositionOffset = 0f;

    private final int indicatorHeight;

    private final int selectedColor = Color.parseColor("#0084ED");

    private final int normalColor = Color.parseColor("#666666");

    private OnCustomTabListener onCustomTabListener;

    private OnTabClickListener onTabClickListener;

    private OnTabDoubleTapListener onTabDoubleTapListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(selectedColor);
    }

    public void setOnCustomTabListener(OnCustomTabListener onCustomTabListener) {
        this.onCustomTabListener = onCustomTabListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener onTabDoubleTapListener) {
        this.onTabDoubleTapListener = onTabDoubleTapListener;
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.pager = pager;
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        View tab;
        if (onCustomTabListener != null && onCustomTabListener.getTabLayoutResId(position) != 0) {
            tab = LayoutInflater.from(getContext()).inflate(onCustomTabListener.getTabLayoutResId(position), tabsContainer, false);
        } else {
            tab = new TextView(getContext());
            ((TextView) tab).setGravity(android.view.Gravity.CENTER);
        }
        TextView titleView = titleView(tab);
        if (titleView != null) {
            titleView.setText(title);
        }
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (pager.getCurrentItem() != position) {
                    pager.setCurrentItem(position);
                }
                if (onTabClickListener != null) {
                    onTabClickListener.onCurrentTapEvent(position);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onTabDoubleTapListener != null) {
                    onTabDoubleTapListener.onDoubleTapEvent(position);
                }
                return true;
            }
        });
        tab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        LinearLayout.LayoutParams params;
        if (onCustomTabListener == null || onCustomTabListener.screenAdaptation()) {
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        tabsContainer.addView(tab, position, params);
    }

    private TextView titleView(View tab) {
        View label = tab.findViewById(R.id.tab_title_label);
        if (label instanceof TextView) {
            return (TextView) label;
        }
        return tab instanceof TextView ? (TextView) tab : null;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == currentPosition);
            TextView titleView = titleView(tab);
            if (titleView != null) {
                titleView.setTextColor(i == currentPosition ? selectedColor : normalColor);
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        int height = getHeight();
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }

    public interface OnCustomTabListener {
        int getTabLayoutResId(int position);

        boolean screenAdaptation();
    }

    public interface OnTabClickListener {
        void onCurrentTapEvent(int position);
    }

    public interface OnTabDoubleTapListener {
        void onDoubleTapEvent(int position);
    }
}
