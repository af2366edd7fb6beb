/*
 * Shows one worker's customer assessments as a header (total count, star score, good-look rate)
 * above a paged list. Lazy load and pull-to-refresh both go through onRefresh, which sets page to
 * 1 and sets isfresh. Scrolling to the last item calls loadMore, which clears isfresh and sets
 * isLoadingMore. Both paths end in loadData, which reads isfresh when the request is sent so its
 * callback knows whether to replace or append the rows, and which drops a load-more reply that
 * comes back after a refresh has started. page only moves on when a reply brings rows.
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
import com.belrario.oa.adapter.CustomerAssessAdapter;
import com.belrario.oa.entity.CooperationCustomerAssessEntity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAssessFragment extends LazyLoadBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public View rootView;

    private RecyclerView recyclerView;
    private CustomerAssessAdapter assessAdapter;
    /**
     * The list handed to the adapter; loadData clears and adds to this same instance, then
     * notifies the adapter.
     */
    private List<CooperationCustomerAssessEntity.DataBean> assessDatas;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private SearchResultEntity resultEntity;
    private TextView tv_customer_sum;
    private RatingBar ratingBar_customer;
    private TextView tv_customer_rate;
    private LinearLayout ll_main_layout;
    private LinearLayout ll_nodata_layout;
    private LinearLayout ll_customer_assess;

    private Activity mActivity;

    /**
     * Next page to request. onRefresh sets it to 1 and each reply that brings rows raises it by
     * one, so after a refresh that got rows it is 2.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * True when the latest request was started by onRefresh and false when it was started by
     * loadMore; loadData reads it once, when sending.
     */
    private boolean isfresh = false;

    /**
     * Stores the search result in the arguments under "resultCall"; initView reads it back, and
     * loadData needs its worker id.
     */
    public static CustomerAssessFragment newInstance(SearchResultEntity mResult) {
        CustomerAssessFragment fm = new CustomerAssessFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultCall", mResult);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // initData needs the activity stored just above and the views found in initView.
        initData();

    }

    private void initData() {
        assessDatas = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        assessAdapter = new CustomerAssessAdapter(mActivity, assessDatas);
        recyclerView.setAdapter(assessAdapter);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // This listener starts load-more; it also gets the refresh widget, which its base class
        // takes.
        recyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
    }

    @Override
    public void onRefresh() {
        // Shows the spinner here as well, because onLazyLoad reaches this method without a user
        // pull.
        mSwipeRefreshWidget.setRefreshing(true);
        isfresh = true;
        page = 1;
        Log.i("tttt", "下拉刷新");
        loadData();
    }

    @Override
    public void onLazyLoad() {
        // The first lazy load is handled as a refresh of page 1.
        onRefresh();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_customer_assess, container, false);
        if (getArguments() != null) {
            // Without arguments resultEntity stays null, and loadData reads its worker id.
            resultEntity = (SearchResultEntity) getArguments().getSerializable("resultCall");
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        tv_customer_sum = (TextView) rootView.findViewById(R.id.tv_customer_sum);
        ratingBar_customer = (RatingBar) rootView.findViewById(R.id.ratingBar_customer);
        tv_customer_rate = (TextView) rootView.findViewById(R.id.tv_customer_rate);
        ll_main_layout = (LinearLayout) rootView.findViewById(R.id.ll_main_layout);
        ll_nodata_layout = (LinearLayout) rootView.findViewById(R.id.ll_nodata_layout);
        ll_customer_assess = (LinearLayout) rootView.findViewById(R.id.ll_customer_assess);
        return rootView;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Starts load-more when scrolling stops with the last adapter item visible; onScrolled keeps
     * lastVisibleItem current.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Position and count differ by one: if the adapter reports 21 items, the last one is
            // at position 20, and 20 + 1 == 21.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == assessAdapter.getItemCount()) {
                // A refresh in flight has reset page to 1, so a load-more now would compete with
                // the page-1 replacement; an earlier load-more would be sent again.
                if (mSwipeRefreshWidget.isRefreshing() || isLoadingMore) {
                    return;
                }
                Log.i("tttt", "上拉加载");
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Stored for onScrollStateChanged; the cast depends on the LinearLayoutManager set in
            // initData.
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }

    }

    int lastVisibleItem;

    /**
     * Set by loadMore and cleared when the current reply or error arrives, so at most one
     * load-more is sent at a time.
     */
    private boolean isLoadingMore = false;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        // The footer shows its loading state before the request; stopLoadingMore or the reply
        // handling changes it afterwards.
        assessAdapter.setLoadStatus(CustomerAssessAdapter.LoadStatus.LOADING_MORE);
        assessAdapter.notifyDataSetChanged();
        isfresh = false;
        isLoadingMore = true;
        loadData();
    }

    /**
     * Puts the footer back into its tap-to-load state after a failed load-more or one whose body
     * could not be read; the refresh path never calls it.
     */
    private void stopLoadingMore() {
        assessAdapter.setLoadStatus(CustomerAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
        assessAdapter.notifyDataSetChanged();
    }

    public void loadData() {
        // Kept so the callback knows which kind of request it belongs to, even if isfresh changes
        // before the reply arrives.
        final boolean refresh = isfresh;
        Map<String, String> params = new HashMap<>();
        params.put("workerId", resultEntity.getWorkerId());
        params.put("pageNo", page + "");
        params.put("pageSize", pageSize + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/searchKanFangPjList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
                // A load-more reply can only find isfresh true if a refresh was started after it.
                // Such a reply is dropped, and the reply to that refresh resets the spinner and
                // flags.
                if (!refresh && isfresh) {
                    return;
                }
                mSwipeRefreshWidget.setRefreshing(false);
                isLoadingMore = false;
                // A failed load-more resets the footer; a failed refresh leaves the footer as it
                // is.
                if (!refresh) {
                    stopLoadingMore();
                }
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                Log.i("zzzz", "客户评价数据：" + res.getData());
                if (!refresh && isfresh) {
                    return;
                }
                // Stopped on every current response, whether it succeeded or not.
                mSwipeRefreshWidget.setRefreshing(false);
                isLoadingMore = false;
                if (res.isSuccess()) {
                    CooperationCustomerAssessEntity assessEntity = RequestUtil.dataJson(res.getData(), CooperationCustomerAssessEntity.class);
                    if (assessEntity != null) {
                        tv_customer_sum.setText("综合评价(" + assessEntity.getTotal() + "条)");
                    }
                    if (assessEntity == null) {
                        if (!refresh) {
                            stopLoadingMore();
                        }
                        return;
                    }
                    // Scores 1 to 5 set whole stars; any other score leaves the bar as it was.
                    switch (assessEntity.getSumScore()) {
                        case 1:
                            ratingBar_customer.setRating(1.0f);
                            break;
                        case 2:
                            ratingBar_customer.setRating(2.0f);
                            break;
                        case 3:
                            ratingBar_customer.setRating(3.0f);
                            break;
                        case 4:
                            ratingBar_customer.setRating(4.0f);
                            break;
                        case 5:
                            ratingBar_customer.setRating(5.0f);
                            break;
                    }
                    if (!TextUtils.isEmpty(String.valueOf(assessEntity.getLookGoodRate()))) {
                        // For example, 85.0 splits into "85" and "0" and shows as 85%, while 87.5
                        // keeps its decimal and shows as 87.5%.
                        String[] split = String.valueOf(assessEntity.getLookGoodRate()).split("\\.");
                        if (split.length < 2) {
                            tv_customer_rate.setText(assessEntity.getLookGoodRate() + "%");
                        } else if (split[1].equals("0")) {
                            tv_customer_rate.setText((int)Math.floor(assessEntity.getLookGoodRate()) + "%");
                        } else {
                            tv_customer_rate.setText(assessEntity.getLookGoodRate() + "%");
                        }
                        // A zero rate, whether 0 or 0.0, replaces the text above with a bare 0
                        // that has no percent sign.
                        if (String.valueOf(assessEntity.getLookGoodRate()).equals("0") || String.valueOf(assessEntity.getLookGoodRate()).equals("0.0")) {
                            tv_customer_rate.setText("0");
                        }
                    } else {
                        tv_customer_rate.setText("/");
                    }

                    List<CooperationCustomerAssessEntity.DataBean> assessResp = assessEntity.getData();
                    // A refresh that brings rows replaces the list and shows the main layout. A
                    // refresh with no rows clears the list, marks loading as over and shows the
                    // no-data layout.
                    if (refresh) {
                        if (assessResp != null && assessResp.size() > 0) {
                            page++;
                            assessDatas.clear();
                            assessDatas.addAll(assessResp);
                            ll_main_layout.setVisibility(View.VISIBLE);
                            ll_nodata_layout.setVisibility(View.GONE);
                            ll_customer_assess.setBackgroundColor(Color.parseColor("#F3F3F5"));
                            assessAdapter.setLoadStatus(CustomerAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                            assessAdapter.notifyDataSetChanged();
                        } else {
                            assessDatas.clear();
                            assessAdapter.setLoadStatus(CustomerAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                            ll_main_layout.setVisibility(View.GONE);
                            ll_nodata_layout.setVisibility(View.VISIBLE);
                            ll_customer_assess.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        // A load-more that brings rows appends them. An empty page marks the list
                        // as fully loaded, so the footer stops offering more.
                        if (assessResp != null && assessResp.size() > 0) {
                            page++;
                            assessDatas.addAll(assessResp);
                            assessAdapter.notifyDataSetChanged();
                            assessAdapter.setLoadStatus(CustomerAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        } else {
                            assessAdapter.setLoadStatus(CustomerAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // When the server rejects a load-more, the footer goes back to its tap-to-load
                    // state.
                    if (!refresh) {
                        stopLoadingMore();
                    }
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }
}
