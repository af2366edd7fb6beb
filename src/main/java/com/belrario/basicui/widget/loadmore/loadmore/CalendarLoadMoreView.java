package com.belrario.basicui.widget.loadmore.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 日程列表的加载更多视图：只有一行文字，没有更多时不占位置
 */
public class CalendarLoadMoreView extends TextView implements ILoadMoreView {

    private String mNoMoreText = "";

    public CalendarLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.parseColor("#999999"));
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()) + 0.5f);
        setPadding(0, padding, 0, padding);
        showNormal();
    }

    @Override
    public void showNormal() {
        setVisibility(VISIBLE);
        setText("上拉加载更多");
    }

    @Override
    public void showLoading() {
        setVisibility(VISIBLE);
        setText("加载中...");
    }

    @Override
    public void showNoMore() {
        setText(mNoMoreText);
        setVisibility(mNoMoreText == null || mNoMoreText.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void showFail() {
        setVisibility(VISIBLE);
        setText("加载失败，点击重试");
    }

    @Override
    public void setNoMoreText(String text) {
        mNoMoreText = text;
    }

    @Override
    public View getFooterView() {
        return this;
    }
}
