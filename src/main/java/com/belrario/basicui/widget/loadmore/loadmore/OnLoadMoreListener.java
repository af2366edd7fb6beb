package com.belrario.basicui.widget.loadmore.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
