package com.belrario.basicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;

/**
 * 包住不自行滚动的列表的 ScrollView，滑到底部时让列表加载更多
 */
public class ScrollInterceptScrollView extends ScrollView {

    private RecyclerViewFinal mRecyclerView;

    public ScrollInterceptScrollView(Context context) {
        super(context);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecyclerView(RecyclerViewFinal recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mRecyclerView != null && t > oldt && getChildCount() > 0
                && getChildAt(0).getBottom() <= getHeight() + getScrollY()) {
            mRecyclerView.performLoadMore();
        }
    }
}
