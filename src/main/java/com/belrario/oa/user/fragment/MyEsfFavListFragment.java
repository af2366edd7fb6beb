/*
 * Shows the user's favorite house list, 10 rows per page. onStart and pull-to-refresh reload page
 * 1, and scrolling to the last row fetches the next page. loadData is the only path to the server:
 * it stamps each request with loadSeq, and its callback updates totalPage, the adapter and the
 * empty or error view. pageNum, totalPage and isLoad are shared by the scroll listener and the
 * callbacks, so the next page is requested only while no load is marked in flight. A long press on
 * a row opens a menu whose first item removes that favorite and reloads page 1.
 */
package com.belrario.oa.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belrario.base.activity.BaseListFragment;
import com.belrario.entity.HttpRes;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.user.adapter.MyEsfFavListAdapter;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房收藏列表
 */

public class MyEsfFavListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener {
    private MyEsfFavListAdapter adapter;
    private MyEsfFavListAdapter.OnLongClickListener onLongClickListener;

    /**
     * 1-based page that the next loadData asks for. onStart, onRefresh and a successful removal
     * reset it to 1, and onMyScrolled raises it by one.
     */
    private int pageNum = 1;
    //总共多少页
    private int totalPage = 1;
    /**
     * Set at the start of loadData and cleared by its callbacks. onMyScrolled checks it so that
     * the many scroll events near the bottom do not request the same next page again.
     */
    private boolean isLoad = false;
    // Counts list requests; only the answer to the latest one is applied.
    private int loadSeq = 0;

    public static MyEsfFavListFragment newInstance() {
        return new MyEsfFavListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // swipeRefreshLayout, recyclerView and mLayoutManager are fields of BaseListFragment that
        // this fragment only wires up.
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new MyEsfFavListAdapter(getActivity());
        onLongClickListener = new MyOnLongClickListener();
        adapter.setItemLongClickListener(onLongClickListener);
        recyclerView.setAdapter(adapter);
        // The listener passes scroll events to its SwipeRefreshLayoutToggleScrollListener base and
        // also drives paging through onMyScrolled.
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));

    }

    private void getData(boolean isRefresh) {
        Map<String, String> mapParams = new HashMap<String, String>();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refetches the first page instead of continuing the earlier paging.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        isLoad = true;
        // The number is taken before sending. A refresh or removal started while a page is loading
        // therefore makes the older answer stale, and onResponse drops it.
        final int seq = ++loadSeq;
        Map<String, String> params = new HashMap<>();
        // Page numbers go out as strings. pageSize is fixed at 10, and paging stops by the
        // server's totalPage, not by this size.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        String url = JJSUrl.getBaseUrl("/jjrplus/index/queryFavoriteHouseList");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String e) {
                isLoad = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // If nothing is on screen yet, the failure fills the view. If rows are already
                // shown, they stay and only a toast reports the failure.
                if (adapter == null || adapter.getDateCount() == 0) {
                    showNoDataView("加载失败");
                } else {
                    dismissNoDataView();
                    ToastUtil.showSingletonToast("加载失败");
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // A stale answer returns here before it clears isLoad or the spinner, because the
                // newer request will clear them.
                if (seq != loadSeq) {
                    return;
                }
                isLoad = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Log.d("response", response.toString());
                if (response.isSuccess()) {
                    List<EsfEntity> datasArr = RequestUtil.dateArrayJson(response.getDatas(), EsfEntity.class);
                    // totalPage is taken from the server. For example, with 3 pages, the answer
                    // for pageNum 3 marks the adapter's end, and onMyScrolled then stops because 3
                    // < 3 fails.
                    totalPage = response.getTotalPage();
                    if (pageNum == totalPage) {
                        adapter.setIsEndPage(true);
                    }
                    // The two flags tell the adapter whether this answer is the first page and
                    // whether it is the last.
                    adapter.addItems(datasArr, pageNum == 1, pageNum == totalPage);
                    // The empty view is only for an empty first page. An empty later page leaves
                    // the earlier rows visible.
                    if (pageNum == 1 && (datasArr == null || datasArr.size() == 0)) {
                        showNoDataView("暂无数据");
                    } else {
                        dismissNoDataView();
                    }
                } else {
                    if (adapter == null || adapter.getDateCount() == 0) {
                        showNoDataView("加载失败");
                    } else {
                        dismissNoDataView();
                        ToastUtil.showSingletonToast("加载失败");
                    }
                }
            }
        });
    }

    /**
     * 列表滑动监听
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout refreshLayout) {
            super(refreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);
            oMyScrollStateChanged(recyclerView, scrollState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * 滑动方法
     *
     * @param recyclerView
     * @param dx
     * @param dy
     */
    private void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // Runs on every scroll callback. For example, with 10 rows loaded, a last visible position
        // of 9 meets 9 >= 10 - 1, so page 2 is requested if totalPage is above 1 and isLoad is
        // false.
        if (lastVisibleItemPosition >= totalItemCount - 1) {
            if (pageNum < totalPage && !isLoad) {
                pageNum++;
                loadData();
            }
        }
    }

    /**
     * 滑动状态改变
     *
     * @param recyclerView
     * @param newState
     */
    private void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Adapter long-press hook that forwards the row position and its projectId to the menu.
     */
    class MyOnLongClickListener implements MyEsfFavListAdapter.OnLongClickListener {
        @Override
        public void onLongClick(View view, int position, String projectId) {
            showLongClickMenu(position, projectId);
        }
    }

    private void showLongClickMenu(final int pos, final String projectId) {
        // The title is empty. Only the first item has work in its listener, and the second item's
        // listener is empty.
        CustomAlertDialog menu = new CustomAlertDialog(getActivity());
        menu.setTitle("");
        menu.addItem("取消收藏", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                removeFavorite(pos, projectId);
            }
        });
        menu.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
            }
        });
        menu.show();
    }

    private void removeFavorite(final int pos, String projectId) {
        // A row without a projectId cannot be removed, so nothing is sent and no loading dialog
        // appears.
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        // Both callbacks below close this dialog.
        showLoadingDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("projectId", projectId + "");
        // This list sends type 2. MyYsfFavListFragment sends type 1 to the same removeFavorite
        // endpoint.
        params.put("type", "2");
        String url = JJSUrl.getBaseUrl("/jjrplus/favorite/removeFavorite");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast("取消收藏失败");
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // The row at pos is dropped at once, then page 1 is reloaded. That loadData
                    // takes a new loadSeq, so any page answer still in flight is ignored.
                    adapter.reomveView(pos);
                    ToastUtil.showSingletonToast("取消收藏成功");
                    pageNum = 1;
                    loadData();// 刷新数据
                } else {
                    ToastUtil.showSingletonToast("取消收藏失败");
                }
            }
        });
    }
}
