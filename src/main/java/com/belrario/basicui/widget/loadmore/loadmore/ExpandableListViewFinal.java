package com.belrario.basicui.widget.loadmore.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 滑到底部加载更多的 ExpandableListView，加载更多视图作为最后一个 footer
 */
public class ExpandableListViewFinal extends ExpandableListView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private ILoadMoreView mLoadMoreView;
    private boolean mHasLoadMore;
    private boolean mLoading;
    private boolean mFailed;
    private boolean mNoLoadMoreHideView;
    private boolean mFooterAdded;
    private OnScrollListener mUserScrollListener;

    public ExpandableListViewFinal(Context context) {
        this(context, null);
    }

    public ExpandableListViewFinal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public ExpandableListViewFinal(Context context, AttributeSet attrs, int defStyleAttr) {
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
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mUserScrollListener != null) {
                    mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount < totalItemCount) {
                    checkLoadMore();
                }
            }
        });
        refreshLoadMoreView();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mUserScrollListener = l;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        updateFooter();
        super.setAdapter(adapter);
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
        if (mLoading) {
            mLoadMoreView.showLoading();
        } else if (mFailed) {
            mLoadMoreView.showFail();
        } else if (mHasLoadMore) {
            mLoadMoreView.showNormal();
        } else {
            mLoadMoreView.showNoMore();
        }
        updateFooter();
    }

    private void updateFooter() {
        boolean show = mHasLoadMore || !mNoLoadMoreHideView;
        if (show && !mFooterAdded) {
            addFooterView(mLoadMoreView.getFooterView(), null, false);
            mFooterAdded = true;
        } else if (!show && mFooterAdded) {
            removeFooterView(mLoadMoreView.getFooterView());
            mFooterAdded = false;
        }
    }

    private void checkLoadMore() {
        if (mHasLoadMore && !mLoading && !mFailed && mOnLoadMoreListener != null) {
            startLoadMore();
        }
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
