/*
 * Shows a worker's paged list of order comments in a RecyclerView, with pull-to-refresh, loading
 * more at the list end, and a tag filter chosen inside the adapter. initView inflates the layout
 * and reads the worker id. initData, run from onActivityCreated, builds the adapter and listeners,
 * and onLazyLoad starts the first load through onRefresh. Every load goes through loadData, which
 * reads the shared page, isfresh and quickTag fields; its callback replaces or appends items in
 * assessDatas, advances page and sets the adapter's footer status. Each response, error or dropped
 * result ends by posting the same string event on EventBus.
 */
package com.belrario.oa.hzdk.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.R;
import com.belrario.oa.adapter.NewCooperationHeZuoAssessAdapter;
import com.belrario.oa.entity.DaiKanPingJiaBean;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiKanHezuoPingjiaFragment extends LazyLoadBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private NewCooperationHeZuoAssessAdapter assessAdapter;
    /**
     * Backing list shared with the adapter; items are changed in place and then announced with
     * notifyDataSetChanged, so it must not be swapped for another list after initData.
     */
    private List<DaiKanPingJiaBean> assessDatas;
    private int page = 1;//页码，从1开始
    private int pageSize = 20;
    /**
     * True while the latest started load is a refresh from page 1; only loadMore sets it back to
     * false, and the callbacks compare it with the value captured at send time to spot outdated
     * load-more results.
     */
    private boolean isfresh = false;
    private Activity mActivity;
    private String workerId = "";

    private LinearLayout ll_main_layout,ll_nodata_layout;
    private TextView tv_total_num;
    private RatingBar ratingBar_top;
    private TextView tv_good_rate;
    private LinearLayout ll_cooperation_assess;
    /**
     * Header values kept here so initData can pass them to the adapter when initWorkerCommentScore
     * is called before the adapter exists.
     */
    private int workerCommentScore;
    private int workerCommentTotal;
    /**
     * Tag filter sent with each request: empty for the adapter's first tag, otherwise the tag
     * position as text.
     */
    private String quickTag = "";
    /**
     * Blocks a second load-more request while one is pending; cleared by every current response or
     * error.
     */
    private boolean isLoadingMore = false;
    /**
     * Set when a page comes back empty; it stops scroll-triggered loads until a refresh returns
     * items again.
     */
    private boolean isLoadOver = false;

    /**
     * The id travels in the arguments bundle so initView can read it back, including after the
     * fragment is recreated.
     */
    public static DaiKanHezuoPingjiaFragment newInstance(String workerid) {

        Bundle bundle = new Bundle();
        bundle.putString("workerId", workerid);

        DaiKanHezuoPingjiaFragment fragment = new DaiKanHezuoPingjiaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * the last visible item
     */
    int lastVisibleItem;

    /**
     * initData uses recyclerView and mSwipeRefreshWidget, so initView must have assigned them
     * before this runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        initData();
    }

    private void initData() {
        assessDatas = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        assessAdapter = new NewCooperationHeZuoAssessAdapter(mActivity, assessDatas);
        assessAdapter.setWorkerId(workerId);
        assessAdapter.setTopData(this.workerCommentScore, this.workerCommentTotal);
        // Picking a tag restarts the list: pos 3 sets quickTag to "3", page to 1 and isfresh to
        // true, so the response replaces the items.
        assessAdapter.setMyItemPingjiaFenleiListener(new NewCooperationHeZuoAssessAdapter.MyItemPingjiaFenleiListener() {
            @Override
            public void selectPingJiaListener(int pos) {
                if (pos == 0)
                    quickTag = "";
                else
                    quickTag = "" + pos;
                page = 1;
                isfresh = true;
                loadData();
            }
        });
        recyclerView.setAdapter(assessAdapter);

        mSwipeRefreshWidget.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
    }

    /**
     * the list view scroll listener
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout srl) {
            super(srl);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling stops with the last adapter position visible; with 21
            // adapter items, lastVisibleItem 20 gives 20 + 1 == 21.
            if (RecyclerView.SCROLL_STATE_IDLE == newState && lastVisibleItem + 1 == assessAdapter.getItemCount()) {
                // Skips while the refresh spinner runs, a load-more is pending or the data is
                // exhausted, so one page is not requested twice.
                if (mSwipeRefreshWidget.isRefreshing() || isLoadingMore || isLoadOver) {
                    return;
                }
                Log.i("tttt", "上拉加载");
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Cached on each scroll so onScrollStateChanged can compare it with the item count
            // when scrolling stops.
            lastVisibleItem = linearLayoutManager
                    .findLastVisibleItemPosition();
        }
    }

    /**
     * Also the path of the first load via onLazyLoad; page goes back to 1 and isfresh marks the
     * response as a replacement.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshWidget.setRefreshing(true);
        isfresh = true;
        page = 1;
        Log.i("tttt", "下拉刷新");
        loadData();
    }

    @Override
    public void onLazyLoad() {
        onRefresh();
    }

    @Override
    public void initEvent() {

    }

    public View rootView;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_dk_hezuo_assess, container, false);
        // Without arguments workerId stays empty, and requests carry an empty evaluateWorkerId.
        if (getArguments() != null) {
            workerId = getArguments().getString("workerId");
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        ll_main_layout = (LinearLayout) rootView.findViewById(R.id.ll_main_layout);
        ll_nodata_layout = (LinearLayout) rootView.findViewById(R.id.ll_nodata_layout);
        tv_total_num = (TextView) rootView.findViewById(R.id.tv_total_num);
        ratingBar_top = (RatingBar) rootView.findViewById(R.id.ratingBar_top);
        tv_good_rate = (TextView) rootView.findViewById(R.id.tv_good_rate);
        ll_cooperation_assess = (LinearLayout) rootView.findViewById(R.id.ll_cooperation_assess);

        return rootView;
    }

    /**
     * May run before or after initData; the stored fields cover the earlier case, the adapter call
     * the later one.
     */
    public void initWorkerCommentScore(int workerCommentScore, int workerCommentTotal) {
        this.workerCommentScore = workerCommentScore;
        this.workerCommentTotal = workerCommentTotal;
        if (assessAdapter != null) {
            assessAdapter.setTopData(workerCommentScore, workerCommentTotal);
        }
    }


    /**
     * start to load more
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        // Shows the loading footer at once, before the request returns.
        assessAdapter.setLoadStatus(NewCooperationHeZuoAssessAdapter.LoadStatus.LOADING_MORE);
        assessAdapter.notifyDataSetChanged();
        isfresh = false;
        isLoadingMore = true;
        loadData();
    }

    /**
     * Joins the ids of the items already shown with commas, e.g. ids 11, 12 and 15 give
     * "11,12,15"; for page 1 or an empty list it returns an empty string, so a fresh load excludes
     * nothing.
     */
    private String getExcludeId() {
        if (page == 1 || assessDatas == null || assessDatas.size() == 0) return "";
        String exclude = "";
        for (DaiKanPingJiaBean bean : assessDatas) {
            if (TextUtils.isEmpty(exclude)) exclude = bean.getId();
            else
                exclude += "," + bean.getId();
        }
        return exclude;
    }

    public void loadData() {
        // Captured at send time so the callbacks know what kind of request this was, even if
        // isfresh has changed since.
        final boolean refresh = isfresh;
        Map<String, String> params = new HashMap<>();
        params.put("evaluateWorkerId", "" + workerId);
        // Load-more requests send both the next page number and the ids already loaded.
        params.put("excludeId", "" + getExcludeId());
        params.put("pageNum", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("quickTag", "" + quickTag);
        String reqUrl = HostManage.getBaseUrl(getActivity()) +
                "/kyapi/reserveOrder/queryOrderWorkerCommentList";
        NetworkTask.getInstance().OkHttpNoteApi(reqUrl, params, new FastJsonCallback(getActivity(), reqUrl, params) {
            @Override
            public void _onError(String result) {
                // A load-more result that arrives after a refresh or tag change has started is
                // dropped, so it cannot touch the new list; the refresh's own response then resets
                // isLoadingMore.
                if (!refresh && isfresh) {
                    EventBus.getDefault().post("cusmore_detail_gundong");
                    return;
                }
                isLoadingMore = false;
                mSwipeRefreshWidget.setRefreshing(false);
                // Only a failed load-more gets its footer reset so the user can retry; a failed
                // refresh leaves the current items in place.
                if (!refresh) {
                    assessAdapter.setLoadStatus(NewCooperationHeZuoAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                    assessAdapter.notifyDataSetChanged();
                }
                ToastUtil.showSingletonToast(result);
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes response) {
                List<DaiKanPingJiaBean> dataList;
                Log.i("zzzz", "合作评价数据：" + response.getData());
                if (!refresh && isfresh) {
                    EventBus.getDefault().post("cusmore_detail_gundong");
                    return;
                }
                // The spinner stops on every current response, successful or not.
                mSwipeRefreshWidget.setRefreshing(false);
                isLoadingMore = false;
                if (response.isSuccess()) {
                    // Parses the response's data string as a JSON array of beans.
                    dataList = JSON.parseArray(response.getData(), DaiKanPingJiaBean.class);

                    if (refresh) {// 是下拉刷新
                        // A null or empty first page becomes an empty list, so the steps below can
                        // clear the items and show the no-data layout.
                        if (dataList == null || dataList.size() == 0) {
                            assessAdapter.setLoadStatus(NewCooperationHeZuoAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                            dataList = new ArrayList<>();
                        }
                        // After a successful refresh page goes from 1 to 2, the number the next
                        // load-more sends.
                        page++;// 加载成功后页码增长
                        assessDatas.clear();
                        assessDatas.addAll(dataList);
                        // An empty first page means nothing more to load: the no-data layout shows
                        // and the footer reads LOADING_OVER; otherwise the footer offers more.
                        isLoadOver = dataList.size() == 0;
                        ll_main_layout.setVisibility(View.VISIBLE);
                        ll_nodata_layout.setVisibility(isLoadOver ? View.VISIBLE : View.GONE);

                        assessAdapter.setLoadStatus(isLoadOver ? NewCooperationHeZuoAssessAdapter.LoadStatus.LOADING_OVER : NewCooperationHeZuoAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        assessAdapter.notifyDataSetChanged();
                    } else {
                        // 上拉加载更多
                        if (dataList != null && dataList.size() > 0) {
                            // Page advances only when the load-more brought items; an empty result
                            // keeps page and sets isLoadOver, which stops further scroll loads.
                            page++;
                            assessDatas.addAll(dataList);
                            assessAdapter.notifyDataSetChanged();
                            assessAdapter.setLoadStatus(NewCooperationHeZuoAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        } else {
                            // 提示已加载完毕
                            isLoadOver = true;
                            assessAdapter.setLoadStatus(NewCooperationHeZuoAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A failure reported by the server keeps the current items; only a load-more
                    // gets its footer reset.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    if (!refresh) {
                        assessAdapter.setLoadStatus(NewCooperationHeZuoAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        assessAdapter.notifyDataSetChanged();
                    }
                }
                // Posted after every current response, success or failure.
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }


    /**
     * Returns early when detached, because loadData needs getActivity for the base URL. The
     * response replaces the current items.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }

        page = 1;
        isfresh = true;
        loadData();
    }
}
