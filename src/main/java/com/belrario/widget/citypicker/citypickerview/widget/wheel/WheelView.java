package com.belrario.widget.citypicker.citypickerview.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.belrario.widget.citypicker.citypickerview.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel whose rows are the views of a WheelViewAdapter. The middle row is the current
 * item; scrolling settles on a whole row and then tells the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic;
    private int currentItem;
    private int scrollOffset;
    private int itemHeight;
    private boolean touching;

    private final LinearLayout itemsParent;
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemViews.clear();
            itemHeight = 0;
            int count = getCount();
            currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFE0E0E0);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollOffset = clamp(scrollOffset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, minOffset(), maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemViews.clear();
        itemHeight = 0;
        scrollOffset = 0;
        scroller.forceFinished(true);
        int count = getCount();
        currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    private int getCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int minOffset() {
        return isCyclic ? Integer.MIN_VALUE / 4 : -currentItem * itemHeight;
    }

    private int maxOffset() {
        return isCyclic ? Integer.MAX_VALUE / 4 : Math.max(0, getCount() - 1 - currentItem) * itemHeight;
    }

    private int clamp(int offset) {
        return Math.max(minOffset(), Math.min(maxOffset(), offset));
    }

    private View getItemView(int index, int width) {
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, itemsParent);
            if (view == null) {
                return null;
            }
            itemViews.put(index, view);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view;
    }

    private int getItemHeight(int width) {
        if (itemHeight == 0) {
            View first = getCount() > 0 ? getItemView(0, Math.max(width, 1)) : null;
            itemHeight = first != null && first.getMeasuredHeight() > 0 ? first.getMeasuredHeight()
                    : (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getItemHeight(width) * visibleItems + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int width = getWidth();
        int h = getItemHeight(width);
        float centerY = getHeight() / 2f;
        if (count > 0) {
            int rows = Math.round(scrollOffset / (float) h);
            float offset = scrollOffset - rows * h;
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + rows + i;
                if (isCyclic) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                View view = getItemView(index, width);
                if (view == null) {
                    continue;
                }
                view.layout(0, 0, width, h);
                float top = centerY - h / 2f + i * h - offset;
                canvas.save();
                canvas.translate(0, top);
                float distance = Math.abs(top + h / 2f - centerY) / (h * (half + 1));
                view.setAlpha(Math.max(0.3f, 1f - distance));
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerY - h / 2f, width, centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, width, centerY + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = clamp(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!touching && scrollOffset != 0) {
            settle();
        }
    }

    private void settle() {
        int h = itemHeight;
        if (h == 0) {
            return;
        }
        int aligned = Math.round(scrollOffset / (float) h) * h;
        if (aligned != scrollOffset) {
            scroller.startScroll(0, scrollOffset, 0, aligned - scrollOffset, 200);
            postInvalidateOnAnimation();
            return;
        }
        int rows = scrollOffset / h;
        scrollOffset = 0;
        if (rows != 0) {
            int count = getCount();
            int index = currentItem + rows;
            index = isCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
            int old = currentItem;
            currentItem = index;
            if (old != currentItem) {
                notifyChangingListeners(old, currentItem);
            }
        }
        invalidate();
    }
}
