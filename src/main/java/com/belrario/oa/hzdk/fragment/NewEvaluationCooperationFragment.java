/*
 * Shows one worker's cooperation assessments as a paged list, with a summary header holding the
 * total count, a star rating and a good-rate figure. Lazy loading and pull-down both go through
 * onRefresh, which sets page to 1 and replace mode and then calls loadData. Scrolling to the last
 * item calls loadMore, which sets append mode for the next page. loadData sends workerId, pageNo
 * and pageSize, and its callback uses the shared fields page, isfresh, isLoadingMore and
 * requestSeq to decide whether to replace, append or ignore the reply. initData uses the views
 * found in initView, so initView must run first.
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
import com.belrario.oa.adapter.NewCooperationAssessAdapter;
import com.belrario.oa.entity.CooperationAssessEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewEvaluationCooperationFragment extends LazyLoadBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public View rootView;
    private Activity mActivity;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private NewCooperationAssessAdapter assessAdapter;
    private List<CooperationAssessEntity.DataBean> assessDatas;

    private LinearLayout ll_main_layout;
    private LinearLayout ll_nodata_layout;
    private LinearLayout ll_cooperation_assess;

    private TextView tv_total_num;
    private RatingBar ratingBar_top;
    private TextView tv_good_rate;
    /**
     * Set in onScrolled and read in onScrollStateChanged to tell whether the list has reached its
     * last adapter position.
     */
    int lastVisibleItem;
    /**
     * Next page to request: reset to 1 on refresh and advanced only when a reply carries a
     * non-empty page, e.g. a first page of 20 rows moves it to 2, so the next loadMore asks for
     * pageNo 2.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * True means the next reply replaces the list, false means it appends; loadData copies it into
     * a final local when it sends the request.
     */
    private boolean isfresh = false;
    /**
     * Blocks a second loadMore while one is pending; only the callback of the current request
     * clears it.
     */
    private boolean isLoadingMore = false;
    /**
     * Incremented for each request so a callback can tell whether a newer request has been sent
     * since, e.g. a refresh sent as 1 and a load-more sent as 2: a late reply to 1 sees 1 != 2 and
     * changes nothing.
     */
    private int requestSeq = 0;
    /**
     * Stays empty unless the arguments carry a workerId, and is sent as-is in the request.
     */
    private String workerId = "";

    public static NewEvaluationCooperationFragment newInstance(String workerId) {
        NewEvaluationCooperationFragment newEvaluationCooperationFragment = new NewEvaluationCooperationFragment();
        Bundle args = new Bundle();
        // The id is kept in the arguments bundle and read back in initView.
        args.putString("workerId", workerId);
        newEvaluationCooperationFragment.setArguments(args);
        return newEvaluationCooperationFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initData because the layout manager and the adapter are built with this
        // activity.
        mActivity = getActivity();
        initData();
    }

    /**
     * 初始化列表与刷新监听
     */
    private void initData() {
        // The adapter gets this same list; replies change it in place with clear and addAll and
        // then notify the adapter.
        assessDatas = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        assessAdapter = new NewCooperationAssessAdapter(mActivity, assessDatas);
        recyclerView.setAdapter(assessAdapter);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // The scroll listener is what triggers paging; without it only page 1 is ever loaded.
        recyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));

    }

    @Override
    public void onRefresh() {
        mSwipeRefreshWidget.setRefreshing(true);
        // Set before loadData, which reads isfresh and page when it builds the request.
        isfresh = true;
        page = 1;
        Log.i("tttt", "下拉刷新");
        loadData();
    }

    @Override
    public void onLazyLoad() {
        // The first lazy load takes the same path as a pull-down, so the first page replaces
        // whatever the list holds.
        onRefresh();
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_cooperation_assess_new, container, false);
        // Without arguments, e.g. when the fragment is not built by newInstance, workerId keeps
        // its empty default.
        if (getArguments() != null) {
            workerId = getArguments().getString("workerId");
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        ll_main_layout = (LinearLayout) rootView.findViewById(R.id.ll_main_layout);
        ll_nodata_layout = (LinearLayout) rootView.findViewById(R.id.ll_nodata_layout);
        tv_total_num = (TextView) rootView.findViewById(R.id.tv_total_num);//综合评价条数
        ratingBar_top = (RatingBar) rootView.findViewById(R.id.ratingBar_top);//星星评级
        tv_good_rate = (TextView) rootView.findViewById(R.id.tv_good_rate);//好评率字段
        ll_cooperation_assess = (LinearLayout) rootView.findViewById(R.id.ll_cooperation_assess);//外层布局
        return rootView;
    }

    /**
     * 列表滑动监听
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout swipeRefreshWidget) {
            super(swipeRefreshWidget);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only once scrolling stops on the final position, e.g. with 21 adapter items
            // lastVisibleItem must be 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == assessAdapter.getItemCount()) {
                // No append starts while a refresh is shown as running.
                if (mSwipeRefreshWidget.isRefreshing()) {
                    return;
                }
                Log.i("tttt", "上拉加载");
                NewEvaluationCooperationFragment.this.loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The cast relies on the LinearLayoutManager installed in initData.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }

    }

    /**
     * 加载更多
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        // The footer shows loading, and isfresh is set to false so the reply appends instead of
        // replacing.
        assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.LOADING_MORE);
        assessAdapter.notifyDataSetChanged();
        isfresh = false;
        loadData();
    }

    /**
     * 请求数据
     */
    public void loadData() {
        // Pre-increment, so the first request is 1 and each request gets a new number.
        final int seq = ++requestSeq;
        // A later refresh or loadMore may change isfresh before this reply arrives, so the value
        // at send time is the one used.
        final boolean fresh = isfresh;
        Map<String, String> params = new HashMap<>();
        params.put("workerId", workerId);
        params.put("pageNo", page + "");
        params.put("pageSize", pageSize + "");

        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/searchCooperatePjList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                // A stale reply still posts the event but leaves the loading flags and the list to
                // the newer request.
                if (seq != requestSeq) {
                    EventBus.getDefault().post("cusmore_detail_gundong");
                    return;
                }
                isLoadingMore = false;
                mSwipeRefreshWidget.setRefreshing(false);
                // A failed load-more puts the footer back to click-to-load-more; page is
                // unchanged, so a retry asks for the same page again.
                if (!fresh) {
                    assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                    assessAdapter.notifyDataSetChanged();
                }
                ToastUtil.showSingletonToast(errorMsg);
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes entity) {
                Log.i("zzzz", "合作评价数据：" + entity.getData());
                if (seq != requestSeq) {
                    EventBus.getDefault().post("cusmore_detail_gundong");
                    return;
                }
                isLoadingMore = false;
                mSwipeRefreshWidget.setRefreshing(false);
                if (entity.isSuccess()) {
                    CooperationAssessEntity cooperationAssessEntity = RequestUtil.dataJson(entity.getData(), CooperationAssessEntity.class);
                    // The header data is handed to the adapter before the null check on the parsed
                    // result.
                    if (cooperationAssessEntity != null && assessAdapter != null) {
                        assessAdapter.setTopData(cooperationAssessEntity);
                    }
                    // If parsing gives nothing, the list and page stay as they were and only a
                    // load-more footer is reset.
                    if (cooperationAssessEntity == null) {
                        if (!fresh) {
                            assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                            assessAdapter.notifyDataSetChanged();
                        }
                        EventBus.getDefault().post("cusmore_detail_gundong");
                        return;
                    }
                    tv_total_num.setText("综合评价(" + cooperationAssessEntity.getTotal() + "条)");
                    // Only scores 1 to 5 change the rating; any other value, e.g. 0, leaves the
                    // stars as they were.
                    switch (cooperationAssessEntity.getSumScore()) {
                        case 1:
                            ratingBar_top.setRating(1.0f);
                            break;
                        case 2:
                            ratingBar_top.setRating(2.0f);
                            break;
                        case 3:
                            ratingBar_top.setRating(3.0f);
                            break;
                        case 4:
                            ratingBar_top.setRating(4.0f);
                            break;
                        case 5:
                            ratingBar_top.setRating(5.0f);
                            break;
                        default:
                            break;

                    }

                    //好评率的处理
                    if (!TextUtils.isEmpty(String.valueOf(cooperationAssessEntity.getCooperateGoodRate()))) {
                        // The rate's text is split at the decimal point: 95.0 gives "95" and "0",
                        // so it shows "95%"; 87.5 shows "87.5%"; text with no point, e.g. 100,
                        // shows "100%".
                        String[] split = String.valueOf(cooperationAssessEntity.getCooperateGoodRate()).split("\\.");
                        if (split.length < 2) {
                            tv_good_rate.setText(cooperationAssessEntity.getCooperateGoodRate() + "%");
                        } else {
                            if (split[1].equals("0")) {//末尾是0的时候
                                tv_good_rate.setText((int) Math.floor(cooperationAssessEntity.getCooperateGoodRate()) + "%");//向下取整
                            } else {//末尾不为0的时候
                                tv_good_rate.setText(cooperationAssessEntity.getCooperateGoodRate() + "%");
                            }
                        }

                        // A zero rate overrides the text above with "0", with no percent sign.
                        if (String.valueOf(cooperationAssessEntity.getCooperateGoodRate()).equals("0") || String.valueOf(cooperationAssessEntity.getCooperateGoodRate()).equals("0.0")) {
                            tv_good_rate.setText("0");
                        }

                    } else {
                        tv_good_rate.setText("/");
                    }

                    List<CooperationAssessEntity.DataBean> data = cooperationAssessEntity.getData();

                    // A refresh with rows replaces the list, shows the main layout and moves page
                    // on by one.
                    if (fresh) {
                        if (data != null && data.size() > 0) {
                            page += 1;
                            assessDatas.clear();
                            assessDatas.addAll(data);
                            ll_main_layout.setVisibility(View.VISIBLE);
                            ll_nodata_layout.setVisibility(View.GONE);

                            assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                            assessAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page clears the list, marks loading as over and shows
                            // the no-data layout in its place.
                            assessDatas.clear();
                            assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();
                            ll_main_layout.setVisibility(View.GONE);
                            ll_nodata_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //加载更多
                        if (data != null && data.size() > 0) {
                            page += 1;
                            assessDatas.addAll(data);
                            assessAdapter.notifyDataSetChanged();
                            assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        } else {
                            assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.LOADING_OVER);
                            assessAdapter.notifyDataSetChanged();

                        }
                    }
                } else {
                    // A reply the server marks as failed is handled like a network error: the
                    // load-more footer is reset and the server's message is shown.
                    if (!fresh) {
                        assessAdapter.setLoadStatus(NewCooperationAssessAdapter.LoadStatus.CLICK_LOAD_MORE);
                        assessAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showSingletonToast(entity.getErrorMsg());
                }
                // The event is posted after every reply that reaches the end, whatever the
                // outcome.
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }


    public void refreshData() {
        // loadData builds its URL and callback from the activity, so nothing is sent while the
        // fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // Both page and isfresh are reset here, so the first page replaces the list.
        isfresh = true;
        page = 1;
        loadData();
    }

    /**
     * 初始化点击事件
     **/
    @Override
    public void initEvent() {


    }


}
