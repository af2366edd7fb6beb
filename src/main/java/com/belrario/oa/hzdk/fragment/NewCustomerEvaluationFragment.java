/*
 * Shows a worker's customer-evaluation summary (total count, star score and good-rate) above a
 * paged list of evaluations, with pull-to-refresh and scroll-to-bottom load-more. initView reads
 * the workerId argument and binds views, onActivityCreated builds the adapter and listeners, and
 * onLazyLoad starts with a refresh. loadData records at send time whether the request is a
 * refresh. A load-more reply that arrives after a refresh has started is dropped. Every callback
 * path, including dropped ones, posts the string event "cusmore_detail_gundong" on the default
 * EventBus.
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

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.NewCustomerAssessAdapter;
import com.belrario.oa.entity.CooperationCustomerAssessEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCustomerEvaluationFragment extends LazyLoadBaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    public View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private List<CooperationCustomerAssessEntity.DataBean> assessDatas;
    private NewCustomerAssessAdapter assessAdapter;
    private TextView tv_customer_sum, tv_customer_rate;
    private RatingBar ratingBar_customer;
    private LinearLayout ll_main_layout, ll_nodata_layout, ll_customer_assess;
    private int page = 1;
    private int pageSize = 20;
    /**
     * Starts false, but onLazyLoad goes through onRefresh, so the first request is still a
     * refresh.
     */
    private boolean isfresh = false;
    /**
     * True from loadMore until its callback runs; it keeps the scroll listener from sending a
     * second load-more.
     */
    private boolean isLoadingMore = false;
    /**
     * Stays empty if no arguments were given; it is sent as the workerId parameter unchanged.
     */
    private String workerId = "";
    private Activity mActivity;
    int lastVisibleItem;

    public static NewCustomerEvaluationFragment newInstance(String workerId) {
        NewCustomerEvaluationFragment fragment = new NewCustomerEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("workerId", workerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        initData();
    }

    private void initData() {
        // The list is created here rather than in initView and is shared with the adapter, so
        // later code mutates it instead of replacing it.
        assessDatas = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        assessAdapter = new NewCustomerAssessAdapter(mActivity, assessDatas);
        recyclerView.setAdapter(assessAdapter);


        mSwipeRefreshWidget.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
    }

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
        // Reuses onRefresh so the first load shows the spinner and requests page 1 in replace
        // mode.
        onRefresh();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_customer_assess_new, container, false);
        if (getArguments() != null) {
            workerId = getArguments().getString("workerId");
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

    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout srl) {
            super(srl);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires when scrolling stops with the last adapter item visible, e.g. with 21 items,
            // once position 20 is visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == assessAdapter.getItemCount()) {
                // Skipped while a refresh is running or a load-more is still pending, so only one
                // page request is in flight from scrolling.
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
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        }
    }

    //加载更多
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        assessAdapter.setLoadStatus(NewCustomerAssessAdapter.LoadStatus.LOADING_MORE);
        assessAdapter.notifyDataSetChanged();
        isfresh = false;
        // Set before loadData so that a scroll event during the request is ignored.
        isLoadingMore = true;
        loadData();
    }

    /**
     * Puts the footer back to the tap-to-load state after a failed load-more so the same page can
     * be retried.
     */
    private void stopLoadingMore() {
        assessAdapter.setLoadStatus(NewCustomerAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
        assessAdapter.notifyDataSetChanged();
    }

    public void loadData() {
        // Snapshot of the mode at send time; the callback compares it with the live isfresh field
        // to detect a refresh started in between.
        final boolean refresh = isfresh;

        Map<String, String> map = new HashMap<>();
        map.put("workerId",workerId );
        map.put("pageNo", page + "");
        map.put("pageSize", pageSize + "");


        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/searchKanFangPjList";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String errorMsg) {
                // A load-more whose mode has since flipped to refresh is stale: it only posts the
                // event, and isLoadingMore is left for the refresh's callback to clear.
                if (!refresh && isfresh) {
                    EventBus.getDefault().post("cusmore_detail_gundong");
                    return;
                }
                mSwipeRefreshWidget.setRefreshing(false);
                isLoadingMore = false;
                // A failed refresh leaves the footer alone; only a failed load-more resets it.
                if (!refresh) {
                    stopLoadingMore();
                }
                ToastUtil.showSingletonToast(errorMsg);
                //报错也发信息给他
                EventBus.getDefault().post("cusmore_detail_gundong");

            }

            @Override
            public void onResponse(HttpRes res) {
                Log.i("zzzz", "客户评价数据：" + res.getData());
                // Same staleness check as in _onError: a load-more reply arriving after a refresh
                // started is dropped without touching the list.
                if (!refresh && isfresh) {
                    EventBus.getDefault().post("cusmore_detail_gundong");
                    return;
                }
                mSwipeRefreshWidget.setRefreshing(false);
                isLoadingMore = false;
                if (res.isSuccess()) {
                    CooperationCustomerAssessEntity assessEntity = RequestUtil.dataJson(res.getData(), CooperationCustomerAssessEntity.class);

                    // An undecodable body is treated like an empty reply: the footer is reset for
                    // load-more and the event is still posted before returning.
                    if (null == assessEntity) {
                        if (!refresh) {
                            stopLoadingMore();
                        }
                        EventBus.getDefault().post("cusmore_detail_gundong");
                        return;
                    }
                    //上面布局设置
                    if (assessEntity != null && assessAdapter != null) {
                        assessAdapter.setTopData(assessEntity);
                    }
                    tv_customer_sum.setText("综合评价(" + assessEntity.getTotal() + "条)");

                    // Only scores 1 to 5 set the stars; any other value leaves the previous rating
                    // shown.
                    switch (assessEntity.getSumScore()) {
                        case 1:
                            ratingBar_customer.setRating(1);
                            break;
                        case 2:
                            ratingBar_customer.setRating(2);
                            break;
                        case 3:
                            ratingBar_customer.setRating(3);
                            break;
                        case 4:
                            ratingBar_customer.setRating(4);
                            break;
                        case 5:
                            ratingBar_customer.setRating(5);
                            break;
                    }
                    if (!TextUtils.isEmpty(String.valueOf(assessEntity.getLookGoodRate()))) {
                        // Splitting the text form at the decimal point trims a whole-number rate,
                        // e.g. 85.0 gives "85" and "0", so it shows "85%", while 85.5 shows
                        // "85.5%".
                        String[] strarray = String.valueOf(assessEntity.getLookGoodRate()).split("\\.");
                        if (strarray.length < 2) {
                            tv_customer_rate.setText(assessEntity.getLookGoodRate() + "%");
                        } else if (strarray[1].equals("0")) {
                            tv_customer_rate.setText((int) Math.floor(assessEntity.getLookGoodRate()) + "%");
                        } else {
                            tv_customer_rate.setText(assessEntity.getLookGoodRate() + "%");
                        }

                        // A zero rate is shown as "0" without the percent sign, overriding the
                        // text set above.
                        if (String.valueOf(assessEntity.getLookGoodRate()).equals("0") || String.valueOf(assessEntity.getLookGoodRate()).equals("0.0")) {
                            tv_customer_rate.setText("0");
                        }

                    } else {
                        tv_customer_rate.setText("/");
                    }


                    //列表布局设置
                    List<CooperationCustomerAssessEntity.DataBean> infos = assessEntity.getData();
                    // In refresh mode, rows replace the list and page advances to 2; an empty
                    // result clears the list and swaps the main layout for the no-data layout.
                    if (refresh) {
                        if (infos != null && infos.size() > 0) {
                            page++;
                            assessDatas.clear();
                            assessDatas.addAll(infos);
                            ll_main_layout.setVisibility(View.VISIBLE);
                            ll_nodata_layout.setVisibility(View.GONE);
                            assessAdapter.setLoadStatus(NewCustomerAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                            assessAdapter.notifyDataSetChanged();
                        } else {
                            assessDatas.clear();
                            assessAdapter.setLoadStatus(NewCustomerAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                            ll_main_layout.setVisibility(View.GONE);
                            ll_nodata_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Load-more appends and advances page only when rows arrived; an empty
                        // page sets LOADING_OVER and leaves page unchanged.
                        if (infos != null && infos.size() > 0) {
                            page++;
                            assessDatas.addAll(infos);
                            assessAdapter.notifyDataSetChanged();
                            assessAdapter.setLoadStatus(NewCustomerAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        } else {
                            assessAdapter.setLoadStatus(NewCustomerAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A server-reported failure resets the footer only for load-more, then shows
                    // the server message.
                    if (!refresh) {
                        stopLoadingMore();
                    }
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }

                    //最后发一条滚动给他
                    EventBus.getDefault().post("cusmore_detail_gundong");


            }
        });
    }


    /**
     * Public entry point for callers outside the fragment. It does nothing until the fragment is
     * attached to an activity. Unlike onRefresh it does not turn on the spinner, but it still
     * reloads page 1 in replace mode.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        isfresh = true;
        page = 1;
        loadData();
    }

}
