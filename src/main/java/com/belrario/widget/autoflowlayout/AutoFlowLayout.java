package com.belrario.widget.autoflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wrapping row layout filled from a FlowAdapter. Items keep horizontalSpace and verticalSpace
 * pixels apart. With maxLines set, items past the last row are not shown; after each layout
 * DataNotityListerner gets the position of the last item shown.
 */
public class AutoFlowLayout extends ViewGroup {

    private int horizontalSpace;
    private int verticalSpace;
    private int maxLines = Integer.MAX_VALUE;
    private int lastVisiblePosition = -1;
    private int notifiedPosition = Integer.MIN_VALUE;
    private OnItemClickListener onItemClickListener;
    private OnLongItemClickListener onLongItemClickListener;
    private DataNotityListerner dataNotityListerner;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnLongItemClickListener {
        void onLongItemClick(int position, View view);
    }

    public interface DataNotityListerner {
        void callBack(int lastVisiblePosition);
    }

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(FlowAdapter<?> adapter) {
        removeAllViews();
        notifiedPosition = Integer.MIN_VALUE;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongItemClickListener != null) {
                        onLongItemClickListener.onLongItemClick(position, v);
                        return true;
                    }
                    return false;
                }
            });
            addView(view);
        }
    }

    public void clearViews() {
        removeAllViews();
        notifiedPosition = Integer.MIN_VALUE;
    }

    /**
     * @param maxLines rows shown at most; 0 or less shows all rows
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        notifiedPosition = Integer.MIN_VALUE;
        requestLayout();
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    public void setDataNotityListerner(DataNotityListerner dataNotityListerner) {
        this.dataNotityListerner = dataNotityListerner;
        notifiedPosition = Integer.MIN_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 0;
        int height = 0;
        int maxWidth = 0;
        lastVisiblePosition = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lines == 0 || lineWidth + horizontalSpace + w > available) {
                if (lines == maxLines) {
                    break;
                }
                height += lines == 0 ? 0 : lineHeight + verticalSpace;
                maxWidth = Math.max(maxWidth, lineWidth);
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += horizontalSpace + w;
                lineHeight = Math.max(lineHeight, h);
            }
            lastVisiblePosition = i;
        }
        height += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > lastVisiblePosition) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lines == 0 || x - getPaddingLeft() + horizontalSpace + w > available) {
                if (lines > 0) {
                    y += lineHeight + verticalSpace;
                }
                lines++;
                x = getPaddingLeft();
                lineHeight = 0;
            } else {
                x += horizontalSpace;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        if (dataNotityListerner != null && notifiedPosition != lastVisiblePosition && getChildCount() > 0) {
            notifiedPosition = lastVisiblePosition;
            final int position = lastVisiblePosition;
            post(new Runnable() {
                @Override
                public void run() {
                    if (dataNotityListerner != null) {
                        dataNotityListerner.callBack(position);
                    }
                }
            });
        }
    }
}
