/*
 * A LinearLayoutManager whose scrolling, in either direction, can be switched off and back on at
 * runtime through a single flag.
 */
package com.belrario.finance.signpdf;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class XsLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts as true, so the manager scrolls like a plain LinearLayoutManager until
     * setCanScroll(false) is called.
     */
    private boolean canScroll = true;

    public XsLinearLayoutManager(Context context) {
        super(context);
    }

    public XsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public XsLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Returns false while the flag is off; otherwise the parent's orientation check decides,
        // so a horizontal list still cannot scroll vertically.
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }

    /**
     * 设置RecyclerView是否允许滚动（默认为true：允许滚动）
     *
     * @param canScroll the can scroll
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
