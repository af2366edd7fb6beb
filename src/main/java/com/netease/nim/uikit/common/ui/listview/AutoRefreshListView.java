package com.netease.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚到顶部或底部时自动加载更多的列表
 */
public class AutoRefreshListView extends ListView {

    public enum Mode {
        /**
         * 滚到顶部时加载
         */
        START,
        /**
         * 滚到底部时加载
         */
        END,
        /**
         * 两头都加载
         */
        BOTH
    }

    public interface OnRefreshListener {
        void onRefreshFromStart();

        void onRefreshFromEnd();
    }

    private Mode mode = Mode.START;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean hasMoreAtStart = true;
    private boolean hasMoreAtEnd = true;
    private Mode refreshingFrom;

    public AutoRefreshListView(Context context) {
        super(context);
        init();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (refreshing || refreshListener == null || totalItemCount == 0) {
                    return;
                }
                if (firstVisibleItem == 0 && mode != Mode.END && hasMoreAtStart) {
                    refreshing = true;
                    refreshingFrom = Mode.START;
                    refreshListener.onRefreshFromStart();
                } else if (firstVisibleItem + visibleItemCount >= totalItemCount && mode != Mode.START && hasMoreAtEnd) {
                    refreshing = true;
                    refreshingFrom = Mode.END;
                    refreshListener.onRefreshFromEnd();
                }
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 一次加载结束
     *
     * @param count        本次加载到的条数
     * @param requestCount 本次请求的条数，加载到的更少时这一头不再加载
     * @param needReset    是否允许两头重新加载
     */
    public void onRefreshComplete(int count, int requestCount, boolean needReset) {
        if (needReset) {
            hasMoreAtStart = true;
            hasMoreAtEnd = true;
        }
        if (count < requestCount) {
            if (refreshingFrom == Mode.END) {
                hasMoreAtEnd = false;
            } else {
                hasMoreAtStart = false;
            }
        }
        refreshing = false;
        refreshingFrom = null;
    }
}
