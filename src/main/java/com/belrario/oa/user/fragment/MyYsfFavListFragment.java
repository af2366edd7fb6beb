/*
 * Shows the user's favorite projects, 10 rows per page. onStart and pull-to-refresh reload page 1,
 * and scrolling to the last row fetches the next page. loadData stamps each request with loadSeq,
 * and its callback sets totalPage from the response, feeds the adapter and switches between the
 * empty or error view and the list. isLoad keeps the scroll listener from requesting while a load
 * is marked in flight. A tap on a row opens XfHouseDetailsActivity with that project's fields as
 * extras. A long press opens a menu whose first item removes the favorite and reloads page 1.
 */
package com.belrario.oa.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.belrario.base.activity.BaseListFragment;
import com.belrario.entity.HttpRes;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.adapter.XfHouseListAdapter;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘收藏列表
 */
public class MyYsfFavListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener {
    private XfHouseListAdapter adapter;

    /**
     * 1-based page for the next request. onStart, onRefresh and a successful removal reset it to
     * 1, and onMyScrolled raises it by one.
     */
    private int pageNum = 1;
    //总共多少页
    private int totalPage = 1;
    /**
     * Set by loadData and cleared by its callbacks. onMyScrolled only loads while it is false.
     */
    private boolean isLoad = false;
    // Counts list requests; only the answer to the latest one is applied.
    private int loadSeq = 0;
    /**
     * Both listeners are created in onActivityCreated and handed to the adapter, which calls them
     * with the row position.
     */
    private OnItemClickListener mListItemClickListener;
    private XfHouseListAdapter.OnLongClickListener onLongClickListener;

    public static MyYsfFavListFragment newInstance() {
        return new MyYsfFavListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new XfHouseListAdapter(getActivity());
        mListItemClickListener = new ListItemClickListener();
        // The tap and long-press hooks are set on the adapter before it is attached to the list.
        adapter.setItemClickListener(mListItemClickListener);
        onLongClickListener = new MyOnLongClickListener();
        adapter.setItemLongClickListener(onLongClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refetches page 1 instead of continuing the earlier paging.
        pageNum = 1;
        loadData();
    }

    private void getData(boolean isRefresh) {
        Map<String, String> mapParams = new HashMap<String, String>();

    }

    /**
     * projectId is an int in this list. removeFavorite treats 0 as missing.
     */
    private void showLongClickMenu(final int pos, final int projectId) {
        CustomAlertDialog menu = new CustomAlertDialog(getActivity());
        menu.setTitle("");
        menu.addItem("取消收藏", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                removeFavorite(pos, projectId);
            }
        });
        // This item's listener is empty, and only the first item does any work.
        menu.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
            }
        });
        menu.show();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        isLoad = true;
        // The number is taken before sending, so answers to earlier requests can be told apart and
        // ignored.
        final int seq = ++loadSeq;
        Map<String, String> params = new HashMap<>();
        // Page number and the fixed size of 10 are sent as strings. Paging stops by the server's
        // totalPage.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        String url = JJSUrl.getBaseUrl("/jjrplus/favorite/selectXfFavorite");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String e) {
                isLoad = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With no rows yet, the failure fills the view. With rows shown, they stay and a
                // toast reports the failure.
                if (adapter == null || adapter.getDateCount() == 0) {
                    showNoDataView("加载失败");
                } else {
                    dismissNoDataView();
                    ToastUtil.showSingletonToast("加载失败");
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // A stale answer stops here without touching isLoad, the spinner or the adapter,
                // because the newer request will set them.
                if (seq != loadSeq) {
                    return;
                }
                isLoad = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Log.d("response", response.toString());
                if (response.isSuccess()) {
                    List<XfHouse> datasArr = RequestUtil.dateArrayJson(response.getDatas(), XfHouse.class);
                    // For example, if the server reports 2 pages, the answer for page 2 marks the
                    // adapter's end and onMyScrolled stops, because 2 < 2 fails.
                    totalPage = response.getTotalPage();
                    if (pageNum == totalPage) {
                        adapter.setIsEndPage(true);
                    }
                    // The two flags tell the adapter whether this is the first page and whether it
                    // is the last.
                    adapter.addItems(datasArr, pageNum == 1, pageNum == totalPage);
                    // Only an empty first page shows the empty view. An empty later page keeps
                    // earlier rows.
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
        // For example, with 10 rows loaded, a last visible position of 9 meets 9 >= 10 - 1, so
        // page 2 is requested if totalPage is above 1 and isLoad is false.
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
     * 项目列表点击
     */
    class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // position indexes the adapter's item list directly, and getProjectInfo() must not be
            // null for any of the reads below.
            XfHouse h = adapter.getItems().get(position);
            Intent intent = new Intent(getActivity(), XfHouseDetailsActivity.class);
            intent.putExtra("projectId", h.getProjectInfo().getId());
            // The price is turned into a String by concatenation, so the detail screen gets a
            // String extra under this key.
            intent.putExtra("junjia", h.getProjectInfo().getJunjia() + "");//均价
            intent.putExtra("lpName", h.getProjectInfo().getComName());// 楼盘名称
            // getFxSetting() is passed under the key daike_regular and is also written to the log
            // below.
            intent.putExtra("daike_regular", h.getFxSetting());
            intent.putExtra("features", h.getProjectInfo().getFeatures());//楼盘特点
            Log.e("onItemClick", ("daike_regular==>" + h.getFxSetting()));
            startActivity(intent);
        }
    }

    class MyOnLongClickListener implements XfHouseListAdapter.OnLongClickListener {
        @Override
        public void onLongClick(View view, int position, int projectId) {
            showLongClickMenu(position, projectId);
        }
    }

    private void removeFavorite(final int pos, int projectId) {
        // A projectId of 0 means the row has no id, so nothing is sent and no loading dialog
        // appears.
        if (projectId == 0) {
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("projectId", projectId + "");
        // This list sends type 1. MyEsfFavListFragment sends type 2 to the same endpoint.
        params.put("type", "1");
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
                    // The row at pos is removed at once, then page 1 is reloaded with a new
                    // loadSeq, so any page answer still in flight is ignored. Unlike the failure
                    // case, success shows no toast here.
                    adapter.reomveView(pos);
                    pageNum = 1;
                    loadData();// 刷新数据
                } else {
                    ToastUtil.showSingletonToast("取消收藏失败");
                }
            }
        });
    }
}
