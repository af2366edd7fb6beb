package com.belrario.basicui.widget.loadmore.loadmore;

import android.content.Context;
import android.view.View;

/**
 * 不显示任何内容的加载更多视图
 */
public class EmptyLoadMoreView extends View implements ILoadMoreView {

    public EmptyLoadMoreView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNoMore() {
    }

    @Override
    public void showFail() {
    }

    @Override
    public void setNoMoreText(String text) {
    }

    @Override
    public View getFooterView() {
        return this;
    }
}
