package com.belrario.interfaces;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚到顶部时才允许下拉刷新
 */
public class SwipeRefreshToggleScrollListener extends RecyclerView.OnScrollListener {

    private final SwipeRefreshLayout mSwipeRefreshLayout;

    public SwipeRefreshToggleScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
        }
    }
}
