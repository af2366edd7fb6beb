package com.common.ui.library.widget.SwipeToLoadLayout;

public interface OnRefreshListener {
    void onRefresh();
}
