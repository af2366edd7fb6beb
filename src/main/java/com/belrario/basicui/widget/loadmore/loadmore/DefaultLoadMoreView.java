package com.belrario.basicui.widget.loadmore.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 默认的加载更多底部视图：进度圈加一行文字
 */
public class DefaultLoadMoreView extends LinearLayout implements ILoadMoreView {

    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    private String mNoMoreText = "没有更多了";

    public DefaultLoadMoreView(Context context) {
        this(context, null);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp2px(12);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams lp = new LayoutParams(dp2px(16), dp2px(16));
        lp.rightMargin = dp2px(8);
        addView(mProgressBar, lp);

        mTvMessage = new TextView(context);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvMessage.setTextColor(Color.parseColor("#999999"));
        addView(mTvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showNormal();
    }

    @Override
    public void showNormal() {
        mProgressBar.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("点击加载更多");
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("加载中...");
    }

    @Override
    public void showNoMore() {
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText(mNoMoreText);
        mTvMessage.setVisibility(mNoMoreText == null || mNoMoreText.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void showFail() {
        mProgressBar.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("加载失败，点击重试");
    }

    @Override
    public void setNoMoreText(String text) {
        mNoMoreText = text;
    }

    @Override
    public View getFooterView() {
        return this;
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }
}
