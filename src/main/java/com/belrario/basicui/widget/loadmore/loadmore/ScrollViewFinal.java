package com.belrario.basicui.widget.loadmore.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 滑到底部加载更多的 ScrollView。加载更多视图加在唯一子布局（ViewGroup）的最后。
 */
public class ScrollViewFinal extends ScrollView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private ILoadMoreView mLoadMoreView;
    private boolean mHasLoadMore;
    private boolean mLoading;
    private boolean mFailed;
    private boolean mNoLoadMoreHideView;

    public ScrollViewFinal(Context context) {
        this(context, null);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public ScrollViewFinal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadMoreView = new DefaultLoadMoreView(context);
        mLoadMoreView.getFooterView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHasLoadMore && !mLoading) {
                    startLoadMore();
                }
            }
        });
        refreshLoadMoreView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachFooter();
    }

    private void attachFooter() {
        View footer = mLoadMoreView.getFooterView();
        if (footer.getParent() != null || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) getChildAt(0)).addView(footer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt && getChildCount() > 0 && getChildAt(0).getBottom() <= getHeight() + getScrollY()) {
            if (mHasLoadMore && !mLoading && !mFailed && mOnLoadMoreListener != null) {
                startLoadMore();
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
        mLoading = false;
        mFailed = false;
        refreshLoadMoreView();
    }

    public void setNoLoadMoreHideView(boolean noLoadMoreHideView) {
        mNoLoadMoreHideView = noLoadMoreHideView;
        refreshLoadMoreView();
    }

    public void setNoMoreText(String text) {
        mLoadMoreView.setNoMoreText(text);
        refreshLoadMoreView();
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        mFailed = false;
        refreshLoadMoreView();
    }

    public void showFailUI() {
        mLoading = false;
        mFailed = true;
        refreshLoadMoreView();
    }

    private void refreshLoadMoreView() {
        attachFooter();
        if (mLoading) {
            mLoadMoreView.showLoading();
        } else if (mFailed) {
            mLoadMoreView.showFail();
        } else if (mHasLoadMore) {
            mLoadMoreView.showNormal();
        } else {
            mLoadMoreView.showNoMore();
        }
        boolean show = mHasLoadMore || !mNoLoadMoreHideView;
        mLoadMoreView.getFooterView().setVisibility(show ? VISIBLE : GONE);
    }

    private void startLoadMore() {
        if (mOnLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        mFailed = false;
        refreshLoadMoreView();
        mOnLoadMoreListener.loadMore();
    }
}
