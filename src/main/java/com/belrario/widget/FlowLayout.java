package com.belrario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places children left to right and wraps to a new row when the width runs out. Each child gets a
 * marginLeft gap (default 10dp) on its left and a verticalPadding gap (default 5dp) above it. With
 * a maximum number of rows, children past the last row are not shown, and HasMoreDataListerner is
 * told whether any were left out.
 */
public class FlowLayout extends ViewGroup {

    private int marginLeft;
    private int verticalPadding;
    private int maxLines = -1;
    private Boolean lastHasMore;
    private HasMoreDataListerner hasMoreDataListerner;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void OnTagClickListener(View view);
    }

    public interface HasMoreDataListerner {
        void callBack(boolean flowLayhas);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        marginLeft = dp(10);
        verticalPadding = dp(5);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param maxLines rows shown at most; 0 or less shows all rows
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        lastHasMore = null;
        requestLayout();
    }

    /**
     * @param verticalPadding gap above each row, in dp
     */
    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = dp(verticalPadding);
        requestLayout();
    }

    /**
     * @param marginLeft gap left of each child, in dp
     */
    public void setMarginLeft(int marginLeft) {
        this.marginLeft = dp(marginLeft);
        requestLayout();
    }

    public void setHasMoreDataListerner(HasMoreDataListerner hasMoreDataListerner) {
        this.hasMoreDataListerner = hasMoreDataListerner;
        lastHasMore = null;
        requestLayout();
    }

    /**
     * Every child, present and later added, reports its clicks to the listener.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        for (int i = 0; i < getChildCount(); i++) {
            bindTagClick(getChildAt(i));
        }
    }

    private void bindTagClick(final View child) {
        if (onTagClickListener != null) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.OnTagClickListener(v);
                    }
                }
            });
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        bindTagClick(child);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 0;
        int height = 0;
        int maxWidth = 0;
        boolean hasMore = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + marginLeft;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + verticalPadding;
            if (lines == 0 || lineWidth + childWidth > available && lineWidth > 0) {
                if (maxLines > 0 && lines == maxLines) {
                    hasMore = true;
                    break;
                }
                height += lineHeight;
                maxWidth = Math.max(maxWidth, lineWidth);
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        height += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(widthSize, maxWidth + getPaddingLeft() + getPaddingRight());
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = maxWidth + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (hasMoreDataListerner != null && (lastHasMore == null || lastHasMore != hasMore)) {
            lastHasMore = hasMore;
            hasMoreDataListerner.callBack(hasMore);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + marginLeft;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + verticalPadding;
            if (!hidden && (lines == 0 || x + childWidth > available && x > 0)) {
                if (maxLines > 0 && lines == maxLines) {
                    hidden = true;
                } else {
                    y += lineHeight;
                    lines++;
                    x = 0;
                    lineHeight = 0;
                }
            }
            if (hidden) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + x + marginLeft + lp.leftMargin;
            int top = y + verticalPadding + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
