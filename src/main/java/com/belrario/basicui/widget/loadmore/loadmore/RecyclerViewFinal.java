package com.belrario.basicui.widget.loadmore.loadmore;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持头部、底部视图和滑到底部加载更多的 RecyclerView。
 * 设置的 Adapter 会被包一层，头部视图排在最前，底部视图和加载更多视图排在最后。
 */
public class RecyclerViewFinal extends RecyclerView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private ILoadMoreView mLoadMoreView;
    /**
     * 是否还有更多数据
     */
    private boolean mHasLoadMore;
    /**
     * 正在加载，加载完成（onLoadMoreComplete / setHasLoadMore）前不再触发
     */
    private boolean mLoading;
    private boolean mFailed;
    /**
     * 没有更多数据时隐藏加载更多视图
     */
    private boolean mNoLoadMoreHideView;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private WrapAdapter mWrapAdapter;
    /**
     * 每次更换加载更多视图时递增，使其使用新的 view type
     */
    private int mLoadMoreViewGeneration;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLoadMoreView(new DefaultLoadMoreView(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setLoadMoreView(ILoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        View footer = loadMoreView.getFooterView();
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHasLoadMore && !mLoading) {
                    startLoadMore();
                }
            }
        });
        refreshLoadMoreView();
        if (mWrapAdapter != null) {
            mLoadMoreViewGeneration++;
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 设置是否还有更多数据，同时结束正在进行的加载
     */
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

    /**
     * 加载完成
     */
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

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemInserted(mHeaderViews.size() + mWrapAdapter.getInnerCount() + mFooterViews.size() - 1);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        installSpanSizeLookup();
    }

    /**
     * 网格布局下头部、底部和加载更多视图占满一行
     */
    private void installSpanSizeLookup() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
        final GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
        if (lookup instanceof FullSpanSizeLookup) {
            return;
        }
        gridLayoutManager.setSpanSizeLookup(new FullSpanSizeLookup(gridLayoutManager, lookup));
    }

    private class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mLayoutManager;
        private final GridLayoutManager.SpanSizeLookup mLookup;

        FullSpanSizeLookup(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup lookup) {
            mLayoutManager = layoutManager;
            mLookup = lookup;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapAdapter != null && !mWrapAdapter.isInner(position)) {
                return mLayoutManager.getSpanCount();
            }
            int innerPosition = position - mHeaderViews.size();
            return mLookup == null ? 1 : mLookup.getSpanSize(innerPosition);
        }
    }

    private boolean isLoadMoreShown() {
        return mHasLoadMore || !mNoLoadMoreHideView;
    }

    private void refreshLoadMoreView() {
        if (mLoadMoreView == null) {
            return;
        }
        if (mLoading) {
            mLoadMoreView.showLoading();
        } else if (mFailed) {
            mLoadMoreView.showFail();
        } else if (mHasLoadMore) {
            mLoadMoreView.showNormal();
        } else {
            mLoadMoreView.showNoMore();
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.updateLoadMoreItem();
        }
    }

    private void checkLoadMore() {
        if (!mHasLoadMore || mLoading || mFailed || mOnLoadMoreListener == null || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (lastVisible >= mWrapAdapter.getItemCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * 由外层滚动容器在滑到底部时调用（列表自身不滚动时）
     */
    public void performLoadMore() {
        if (mHasLoadMore && !mLoading && !mFailed) {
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

    private class WrapAdapter extends Adapter<ViewHolder> {

        private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
        private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 10000;
        private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 20000;

        private final Adapter mInner;
        private boolean mLoadMoreItemShown;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            mInner = inner;
            mLoadMoreItemShown = isLoadMoreShown();
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        int getInnerCount() {
            return mInner.getItemCount();
        }

        void updateLoadMoreItem() {
            boolean shown = isLoadMoreShown();
            if (shown == mLoadMoreItemShown) {
                return;
            }
            mLoadMoreItemShown = shown;
            int position = mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size();
            if (shown) {
                notifyItemInserted(position);
            } else {
                notifyItemRemoved(position);
            }
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount() + mFooterViews.size() + (mLoadMoreItemShown ? 1 : 0);
        }

        private boolean isInner(int position) {
            return position >= mHeaderViews.size() && position < mHeaderViews.size() + mInner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            int headerCount = mHeaderViews.size();
            if (position < headerCount) {
                return TYPE_HEADER_BASE + position;
            }
            int innerCount = mInner.getItemCount();
            if (position < headerCount + innerCount) {
                return mInner.getItemViewType(position - headerCount);
            }
            int footerIndex = position - headerCount - innerCount;
            if (footerIndex < mFooterViews.size()) {
                return TYPE_FOOTER_BASE + footerIndex;
            }
            return TYPE_LOAD_MORE + mLoadMoreViewGeneration;
        }

        @Override
        public long getItemId(int position) {
            if (isInner(position)) {
                return mInner.getItemId(position - mHeaderViews.size());
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_LOAD_MORE + mLoadMoreViewGeneration) {
                fixed = mLoadMoreView.getFooterView();
            } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                fixed = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
            } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooterViews.size()) {
                fixed = mFooterViews.get(viewType - TYPE_FOOTER_BASE);
            }
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                ViewGroup.LayoutParams lp = fixed.getLayoutParams();
                int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
                RecyclerView.LayoutParams params;
                if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams slp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    slp.setFullSpan(true);
                    params = slp;
                } else {
                    params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }
                fixed.setLayoutParams(params);
                return new FixedViewHolder(fixed);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isInner(position)) {
                mInner.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isInner(position)) {
                mInner.onBindViewHolder(holder, position - mHeaderViews.size(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
            installSpanSizeLookup();
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
