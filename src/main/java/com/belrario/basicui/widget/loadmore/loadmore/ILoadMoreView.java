package com.belrario.basicui.widget.loadmore.loadmore;

import android.view.View;

/**
 * 加载更多底部视图
 */
public interface ILoadMoreView {

    void showNormal();

    void showLoading();

    void showNoMore();

    void showFail();

    void setNoMoreText(String text);

    View getFooterView();
}
