package com.common.ui.library.widget.SwipeToLoadLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Footer shown below the target of SwipeToLoadLayout while loading more. The layout calls, in
 * order: onPrepare when the pull starts, onMove with the (negative) offset while it moves,
 * onRelease when let go, onLoadMore while loading, onComplete when loading ends and onReset once
 * the footer is hidden again.
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout {

    protected Context mContext;

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void onPrepare() {
    }

    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    public void onRelease() {
    }

    public void onLoadMore() {
    }

    public void onComplete() {
    }

    public void onReset() {
    }
}
