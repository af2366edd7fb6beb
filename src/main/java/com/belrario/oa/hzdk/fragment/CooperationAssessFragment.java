/*
 * Shows a worker's cooperation assessments as a paged list with pull-to-refresh and scroll-to-end
 * loading, plus a header with the total count, star rating and good rate. The worker comes from
 * the SearchResultEntity that newInstance stores and initView reads back; initData then wires the
 * RecyclerView, adapter and listeners. onLazyLoad and onRefresh reset page to 1 and request the
 * first page, while ListScrollListener calls loadMore when scrolling stops on the last row. Both
 * paths go through loadData, whose callbacks use the shared flags isfresh and isLoadingMore to
 * decide whether a reply replaces the list, appends to it or is dropped as stale.
 */
package com.belrario.oa.hzdk.fragment;

import android.app.Activity;
import android.graphics.Color;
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

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CooperationAssessAdapter;
import com.belrario.oa.entity.CooperationAssessEntity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CooperationAssessFragment extends LazyLoadBaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    public View rootView;
    private Activity mActivity;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private CooperationAssessAdapter assessAdapter;
    private LinearLayout ll_main_layout,ll_nodata_layout,ll_cooperation_assess;
    private TextView tv_total_num,tv_good_rate;
    private RatingBar ratingBar_top;
    /**
     * Adapter position of the last row on screen, updated by ListScrollListener.onScrolled on each
     * scroll and read when scrolling settles to decide whether the end of the list was reached.
     */
    int lastVisibleItem;

    /**
     * Next page number to request; onRefresh sets it back to 1 and loadData increments it only
     * after a page with rows arrives, so a refresh that loads page 1 leaves it at 2 for the first
     * load-more.
     */
    private int page = 1;
    private int pageSize = 20;
    private List<CooperationAssessEntity.DataBean> assessDatas;
    private SearchResultEntity resultEntity;
    /**
     * True while the newest request is a refresh, false once loadMore starts one; loadData's
     * callbacks compare it with the value captured at send time to spot load-more replies that a
     * later refresh has superseded.
     */
    private boolean isfresh = false;
    /**
     * Set by loadMore and cleared by any reply that is not dropped, so a second load-more cannot
     * start while one is in flight.
     */
    private boolean isLoadingMore = false;

    /**
     * Puts the search result into the arguments under "resultCall", where initView reads it back;
     * loadData takes the worker id from it.
     */
    public static CooperationAssessFragment newInstance(SearchResultEntity resultEntity) {
        CooperationAssessFragment fragment = new CooperationAssessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultCall", resultEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // initData uses recyclerView and mSwipeRefreshWidget, so it depends on initView having
        // already assigned them.
        initData();
    }

    private void initData() {
        // assessDatas is the list handed to the adapter; loadData clears it or appends to it and
        // then notifies the adapter.
        assessDatas = new ArrayList<CooperationAssessEntity.DataBean>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        assessAdapter = new CooperationAssessAdapter(mActivity,assessDatas);
        recyclerView.setAdapter(assessAdapter);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
    }



    @Override
    public void onRefresh() {
        // The spinner is turned on here as well, so the lazy first load shows it and
        // ListScrollListener refuses to start a load-more until a reply turns it off.
        mSwipeRefreshWidget.setRefreshing(true);
        isfresh = true;
        page = 1;
        Log.i("tttt","下拉刷新");
        loadData();
    }

    @Override
    public void onLazyLoad() {
        // The first lazy load is simply a refresh of page 1.
        onRefresh();
    }


    @Nullable
    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup root) {
        rootView = inflater.inflate(R.layout.fragment_cooperation_assess, root,false);
        if (getArguments() != null){
            resultEntity = (SearchResultEntity) getArguments().getSerializable("resultCall");
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        ll_main_layout = (LinearLayout)rootView.findViewById(R.id.ll_main_layout);
        ll_nodata_layout = (LinearLayout)rootView.findViewById(R.id.ll_nodata_layout);
        tv_total_num = (TextView) rootView.findViewById(R.id.tv_total_num);
        ratingBar_top = (RatingBar) rootView.findViewById(R.id.ratingBar_top);
        tv_good_rate = (TextView) rootView.findViewById(R.id.tv_good_rate);
        ll_cooperation_assess = (LinearLayout)rootView.findViewById(R.id.ll_cooperation_assess);
        return rootView;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Adds end-of-list detection to the shared toggle listener: onScrolled tracks the last visible
     * position and onScrollStateChanged acts on it when scrolling stops.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }
        @Override
        @RequiresApi(api = 16)
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling has stopped on the final adapter item, e.g. with 21 items
            // a lastVisibleItem of 20 matches.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == assessAdapter.getItemCount()) {
                // A pull-to-refresh or an earlier load-more is already fetching, so a load-more
                // here would overlap it.
                if (mSwipeRefreshWidget.isRefreshing() || isLoadingMore) {
                    return;
                }
                Log.i("tttt","上拉加载");
                loadMore();
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The cast relies on initData having installed a LinearLayoutManager.
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        // The footer switches to its loading state before the request goes out; stopLoadingMore or
        // a reply handled in loadData sets it back.
        assessAdapter.setLoadStatus(CooperationAssessAdapter.LoadStatus.LOADING_MORE);
        assessAdapter.notifyDataSetChanged();
        // isfresh goes false so loadData appends this page, and isLoadingMore blocks further
        // load-mores until a reply comes back.
        isfresh = false;
        isLoadingMore = true;
        loadData();
    }


    /**
     * Returns the footer to its tap-to-load state after a load-more that failed or could not be
     * parsed, so the user can try again.
     */
    private void stopLoadingMore() {
        assessAdapter.setLoadStatus(CooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
        assessAdapter.notifyDataSetChanged();
    }

    public void loadData() {
        // Captured now because isfresh can change before the reply arrives; the callbacks use this
        // copy to choose between replace and append and to detect stale replies.
        final boolean refresh = isfresh;
        Map<String,String> map = new HashMap<>();
        map.put("workerId",resultEntity.getWorkerId());
        // pageNo is the current page, so a refresh always asks for page 1.
        map.put("pageNo",page+"");
        map.put("pageSize",pageSize+"");
        final String url = HostManage.getBaseUrl(getActivity()) +"/jjrplus/cooperate/searchCooperatePjList";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes response) {
                Log.i("zzzz", "合作评价数据：" + response.getData());
                // A load-more reply that arrives after a refresh has begun is ignored, leaving the
                // spinner and flags for the refresh reply to reset.
                if (!refresh && isfresh) {
                    return;
                }
                // Stops the refresh spinner on every current response, whether it succeeded or not.
                mSwipeRefreshWidget.setRefreshing(false);
                isLoadingMore = false;
                if (response.isSuccess()){
                    CooperationAssessEntity assessEntity = RequestUtil.dataJson(response.getData(),CooperationAssessEntity.class);//解析成bean
                    if (assessEntity != null){
                        tv_total_num.setText("综合评价(" + assessEntity.getTotal() + "条)");
                    }
                    // A response that does not parse leaves the list and page untouched; a
                    // load-more footer goes back to its load-more state.
                    if (assessEntity == null){
                        if (!refresh) {
                            stopLoadingMore();
                        }
                        return;
                    }
                    // Only scores 1 to 5 set the stars; any other value leaves the bar at its
                    // previous rating.
                    switch (assessEntity.getSumScore()){
                        case 1:
                            ratingBar_top.setRating(1);
                            break;
                        case 2:
                            ratingBar_top.setRating(2);
                            break;
                        case 3:
                            ratingBar_top.setRating(3);
                            break;
                        case 4:
                            ratingBar_top.setRating(4);
                            break;
                        case 5:
                            ratingBar_top.setRating(5);
                            break;

                    }
                    if (!TextUtils.isEmpty(String.valueOf(assessEntity.getCooperateGoodRate()))){
                        String goodRate = String.valueOf(assessEntity.getCooperateGoodRate());
                        // Splits the printed rate on the decimal point: 95.0 gives "95" and "0"
                        // and is shown as 95%, 95.5 keeps its fraction as 95.5%, and text without
                        // a point is shown as printed.
                        String[] rate = goodRate.split("\\.");
                        if (rate.length < 2){
                            tv_good_rate.setText(assessEntity.getCooperateGoodRate()+"%");
                        } else {
                            if (rate[1].equals("0")){
                                int good_rate =(int)Math.floor(assessEntity.getCooperateGoodRate());
                                tv_good_rate.setText(good_rate+"%");
                            } else {
                                tv_good_rate.setText(assessEntity.getCooperateGoodRate()+"%");
                            }
                        }


                        // A zero rate overrides the text set above with a bare 0 and no percent
                        // sign.
                        if (String.valueOf(assessEntity.getCooperateGoodRate()).equals("0") || String.valueOf(assessEntity.getCooperateGoodRate()).equals("0.0")){
                            tv_good_rate.setText("0");
                        }
                    } else {
                        tv_good_rate.setText("/");
                    }

                    List<CooperationAssessEntity.DataBean> data = assessEntity.getData();
                    // isfresh as it was when the request was sent decides whether this page replaces
                    // the list or is appended to it.
                    if (refresh){
                        if (data != null && data.size() > 0){
                            // page advances only when rows came back, so after an empty page the
                            // same page number is requested again next time.
                            page++;
                            assessDatas.clear();
                            assessDatas.addAll(data);
                            ll_main_layout.setVisibility(View.VISIBLE);
                            ll_nodata_layout.setVisibility(View.GONE);
                            // A refresh with rows shows the list on a grey background; an empty
                            // refresh clears the old rows, marks the footer finished and shows the
                            // no-data layout on white.
                            ll_cooperation_assess.setBackgroundColor(Color.parseColor("#F3F3F5"));
                            assessAdapter.setLoadStatus(CooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                            assessAdapter.notifyDataSetChanged();
                        } else {
                            assessDatas.clear();
                            assessAdapter.setLoadStatus(CooperationAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                            ll_main_layout.setVisibility(View.GONE);
                            ll_nodata_layout.setVisibility(View.VISIBLE);
                            ll_cooperation_assess.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        // Load-more appends the new rows, or marks the footer finished when the
                        // server returns none.
                        if (data != null && data.size() > 0){
                            page++;
                            assessDatas.addAll(data);
                            assessAdapter.notifyDataSetChanged();
                            assessAdapter.setLoadStatus(CooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        } else {
                            assessAdapter.setLoadStatus(CooperationAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();

                        }
                    }
                } else {
                    // Server-reported failures restore the load-more footer and show the server's
                    // message; after a failed refresh the existing rows stay on screen.
                    if (!refresh) {
                        stopLoadingMore();
                    }
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                // Same staleness rule as onResponse: a failed load-more is ignored once a refresh
                // has started.
                if (!refresh && isfresh) {
                    return;
                }
                mSwipeRefreshWidget.setRefreshing(false);
                isLoadingMore = false;
                if (!refresh) {
                    stopLoadingMore();
                }
                ToastUtil.showSingletonToast(error);
            }
        });
    }
}
