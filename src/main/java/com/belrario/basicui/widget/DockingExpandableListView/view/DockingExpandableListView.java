package com.belrario.basicui.widget.DockingExpandableListView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.belrario.basicui.widget.DockingExpandableListView.controller.IDockingHeaderUpdateListener;

/**
 * 滚动时当前分组的头部吸在顶部的 ExpandableListView，点击吸顶头部展开或收起该分组
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View mDockingHeader;
    private IDockingHeaderUpdateListener mListener;
    private boolean mDockingHeaderVisible;
    private int mDockingHeaderGroup = -1;
    private boolean mDockingHeaderExpanded;
    private int mDockingHeaderOffset;
    private boolean mTouchOnHeader;
    private OnScrollListener mUserScrollListener;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    /**
     * @param header   吸顶显示的分组头视图
     * @param listener 吸顶分组变化时绑定数据
     */
    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        mDockingHeader = header;
        mListener = listener;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /**
     * 数据变化后重新绑定吸顶头部
     */
    public void invalidateDockingHeader() {
        mDockingHeaderGroup = -1;
        updateDockingHeader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDockingHeader != null) {
            measureHeader();
        }
    }

    private void measureHeader() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = mDockingHeader.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mDockingHeader.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateDockingHeader();
    }

    private void updateDockingHeader() {
        if (mDockingHeader == null || getExpandableListAdapter() == null || getChildCount() == 0) {
            mDockingHeaderVisible = false;
            return;
        }
        int firstPosition = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstPosition);
        int group = getPackedPositionGroup(packed);
        if (group < 0 || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            mDockingHeaderVisible = false;
            invalidate();
            return;
        }
        boolean expanded = isGroupExpanded(group);
        if (group != mDockingHeaderGroup || expanded != mDockingHeaderExpanded) {
            mDockingHeaderGroup = group;
            mDockingHeaderExpanded = expanded;
            if (mListener != null) {
                mListener.onUpdate(mDockingHeader, group, expanded);
            }
        }
        measureHeader();
        int headerHeight = mDockingHeader.getMeasuredHeight();
        mDockingHeader.layout(0, 0, mDockingHeader.getMeasuredWidth(), headerHeight);
        mDockingHeaderOffset = 0;
        // 下一个分组头顶上来时把吸顶头部往上推
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int nextIndex = nextGroupFlat - firstPosition;
        if (nextGroupFlat >= 0 && nextIndex >= 0 && nextIndex < getChildCount()) {
            int nextTop = getChildAt(nextIndex).getTop() - getPaddingTop();
            if (nextTop < headerHeight) {
                mDockingHeaderOffset = nextTop - headerHeight;
            }
        }
        mDockingHeaderVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDockingHeaderVisible && mDockingHeader != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mDockingHeaderOffset);
            canvas.clipRect(0, 0, mDockingHeader.getWidth(), mDockingHeader.getHeight());
            mDockingHeader.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isOnHeader(MotionEvent ev) {
        return mDockingHeaderVisible && mDockingHeader != null
                && ev.getY() >= getPaddingTop() + mDockingHeaderOffset
                && ev.getY() <= getPaddingTop() + mDockingHeaderOffset + mDockingHeader.getHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchOnHeader = isOnHeader(ev);
                if (mTouchOnHeader) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchOnHeader) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchOnHeader) {
                    mTouchOnHeader = false;
                    if (isOnHeader(ev)) {
                        onHeaderClick(ev.getX() - getPaddingLeft(), ev.getY() - getPaddingTop() - mDockingHeaderOffset);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchOnHeader) {
                    mTouchOnHeader = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点到头部里有点击事件的子视图时交给它，否则展开或收起该分组
     */
    private void onHeaderClick(float x, float y) {
        View target = findClickableChild(mDockingHeader, x, y);
        if (target != null && target != mDockingHeader) {
            target.performClick();
            return;
        }
        int group = mDockingHeaderGroup;
        if (group < 0) {
            return;
        }
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            setSelectedGroup(group);
        } else {
            expandGroup(group);
        }
        mDockingHeaderGroup = -1;
        updateDockingHeader();
    }

    private View findClickableChild(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                Rect rect = new Rect();
                child.getHitRect(rect);
                if (rect.contains((int) x, (int) y)) {
                    View found = findClickableChild(child, x - child.getLeft(), y - child.getTop());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.hasOnClickListeners() ? view : null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mUserScrollListener != null) {
            mUserScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mUserScrollListener != null) {
            mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        updateDockingHeader();
    }
}
