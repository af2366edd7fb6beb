/*
 * Shows the favorite community list, 10 rows per page. onStart and pull-to-refresh reload page 1,
 * and scrolling to the last row fetches the next page. This endpoint returns a total row count
 * with the rows, so the page count is worked out here by getTotalPage instead of being read from
 * the response. loadData stamps each request with loadSeq, and its callback updates totalPage, the
 * adapter and the empty or error view. isLoad keeps the scroll listener from starting a second
 * load while one is marked in flight. No click or long-press handler is set on the rows.
 */
package com.belrario.oa.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.belrario.base.activity.BaseListFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.user.adapter.MyXqzfFavListAdapter;
import com.belrario.oa.user.entity.XqzfEntity;
import com.belrario.oa.user.entity.XqzfEntitys;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区收藏列表
 */
public class MyXqzfFavListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener {
    private MyXqzfFavListAdapter adapter;

    /**
     * 1-based page for the next request. onStart and onRefresh reset it to 1, and onMyScrolled
     * raises it by one.
     */
    private int pageNum = 1;
    //总共多少页
    private int totalPage = 1;
    /**
     * True from the start of loadData until a callback clears it. While it is true, onMyScrolled
     * requests no further page.
     */
    private boolean isLoad = false;
    // Counts list requests; only the answer to the latest one is applied.
    private int loadSeq = 0;
    public static MyXqzfFavListFragment newInstance(){
        return new MyXqzfFavListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new MyXqzfFavListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MyXqzfFavListFragment.ListScrollListener(swipeRefreshLayout));

    }

    private void getData(boolean isRefresh) {
        Map<String,String> mapParams = new HashMap<String,String>();

    }
    @Override
    public void onStart() {
        super.onStart();
        // Each start refetches page 1 instead of continuing the earlier paging.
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
        // Numbered before sending, so an answer to an earlier request can be recognised as stale.
        final int seq = ++loadSeq;
        Map<String,String> params = new HashMap<>();
        // The paging parameter for this endpoint is named pageNo, and isCollected is sent as 1.
        params.put("pageNo", pageNum+"");
        params.put("pageSize", "10");
        params.put("isCollected", "1");
        // The base URL comes from HostManage with the activity, not from JJSUrl as in the other
        // two lists.
        String url = HostManage.getBaseUrl(getActivity())+"/jjrplus/community/queryDicList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url,params) {
            @Override
            public void _onError(String e) {
                isLoad = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (adapter==null || adapter.getDateCount()==0) {
                    showNoDataView("加载失败");
                } else {
                    dismissNoDataView();
                    ToastUtil.showSingletonToast("加载失败");
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // Stale answers stop here and leave isLoad and the spinner to the newer request.
                if (seq != loadSeq) {
                    return;
                }
                isLoad = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                Log.d("response", response.toString());
                if (response.isSuccess()) {
                    // The data is parsed as one XqzfEntitys object that carries both the rows and
                    // the total count.
                    XqzfEntitys datasArr = RequestUtil.dataJson(response.getData(), XqzfEntitys.class);
                    List<XqzfEntity> list = datasArr.getData();
                    // The 10 must match the pageSize sent above, or the page count no longer lines
                    // up with the server's pages.
                    totalPage = getTotalPage(datasArr.getTotal(),10);
                    // When total is 0, totalPage is 0 and page 1 never equals it. The end flag is
                    // not set, and onMyScrolled asks for nothing more because 1 < 0 fails.
                    if (pageNum == totalPage) {
                        adapter.setIsEndPage(true);
                    }
                    adapter.addItems(list, pageNum == 1,pageNum==totalPage);
                    // The empty view appears only for an empty first page.
                    if (pageNum==1 && (list==null || list.size()==0)) {
                        showNoDataView("暂无数据");
                    } else {
                        dismissNoDataView();
                    }
                } else {
                    if (adapter==null || adapter.getDateCount()==0) {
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
     * Ceiling division of total by size. 25 rows of 10 gives 25 % 10 = 5, so 2 + 1 = 3 pages. 20
     * rows gives exactly 2, and 0 rows gives 0. size must not be 0.
     */
    private int getTotalPage(int total, int size) {
        if (total == 0) {
            return 0;
        }
        if (total % size == 0) {
            return total / size;
        } else {
            return total / size + 1;
        }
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
            super.onScrollStateChanged(recyclerView,scrollState);
            oMyScrollStateChanged(recyclerView,scrollState);
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }
    }
    /**
     * 滑动方法
     * @param recyclerView
     * @param dx
     * @param dy
     */
    private void onMyScrolled(RecyclerView recyclerView, int dx, int dy){
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // For example, with 20 rows loaded, a last visible position of 19 meets 19 >= 20 - 1, so
        // page 3 is requested when pageNum is 2, totalPage is 3 and no load is in flight.
        if (lastVisibleItemPosition >= totalItemCount - 1) {
            if (pageNum < totalPage && !isLoad) {
                pageNum++;
                loadData();
            }
        }
    }
    /**
     * 滑动状态改变
     * @param recyclerView
     * @param newState
     */
    private void oMyScrollStateChanged(RecyclerView recyclerView, int newState){

    }

}
