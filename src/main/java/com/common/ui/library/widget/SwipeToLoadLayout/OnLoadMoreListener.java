package com.common.ui.library.widget.SwipeToLoadLayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
