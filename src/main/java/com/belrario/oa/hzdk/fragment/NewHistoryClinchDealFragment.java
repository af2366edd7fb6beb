/*
 * Shows a worker's historical deals as a paged, pull-to-refresh list with scroll-to-bottom loading
 * and three mutually exclusive type filters. initView inflates the layout, reads workerId and
 * creates mData. onActivityCreated then wires the adapter and listeners, relying on the views
 * initView found. onLazyLoad requests the deal count and the first page. loadData is the one list
 * request; its callback reads the shared page, isfresh and isShowNoImage fields to decide whether
 * to replace or append rows and what footer state to show. Refresh, filter taps and load-more only
 * set that state before calling it.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.NewHistoryCommitAdapter;
import com.belrario.oa.entity.HistoryCommitEntity;
import com.belrario.oa.hzdk.entity.CjDataEntity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHistoryClinchDealFragment extends LazyLoadBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NewHistoryCommitAdapter.ClickInterface {

    private Activity mActivity;
    public View rootView;
    private RecyclerView recycle_process;
    private NewHistoryCommitAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * One-based number of the next page to request. It advances only after a non-empty response,
     * so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Written by onScrolled and read by onScrollStateChanged to detect that the list reached its
     * end.
     */
    int lastVisibleItem;
    /**
     * True makes the next loadData response replace the list; false makes it append. Refresh,
     * filter taps and refreshData set it true; loadMore sets it false.
     */
    private boolean isfresh = true;
    /**
     * 0 means no filter and the parameter is left out of the request; callBackResult sets 2, 3 or
     * 1 for its cases 1, 2 and 3.
     */
    private int searchType = 0;
    private String workerId = "";
    private List<HistoryCommitEntity> mData;
    /**
     * Set when a refresh returned no rows and the list holds only a placeholder entry; while true,
     * loadMore does nothing.
     */
    private boolean isShowNoImage = false;

    /**
     * Filter toggle flags. callBackResult keeps at most one of them true at a time.
     */
    private boolean isOneHand;
    private boolean isTwoHand;
    private boolean isZuFang;

    /**
     * 页面滑动监听
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout srl) {
            super(srl);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires once scrolling stops with the last adapter position visible, e.g. an adapter
            // count of 21 and lastVisibleItem 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                // A pull-to-refresh is in flight, so loading more here would set isfresh to false
                // and make the refresh result append instead of replace.
                if (mSwipeRefreshWidget.isRefreshing()) return;
                Log.i("tttt", "上拉加载");
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast holds because initData installs a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * workerId travels in the arguments bundle and is read back in initView.
     */
    public static NewHistoryClinchDealFragment newInstance(String workerId) {
        NewHistoryClinchDealFragment fragment = new NewHistoryClinchDealFragment();
        Bundle args = new Bundle();
        args.putString("workerId", workerId);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData uses recycle_process and mSwipeRefreshWidget, so initView must already have
        // assigned them.
        mActivity = getActivity();
        initData();
    }

    private void initData() {
        LinearLayoutManager mLinearlayoutManage = new LinearLayoutManager(mActivity);
        mLinearlayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_process.setLayoutManager(mLinearlayoutManage);
        adapter = new NewHistoryCommitAdapter(getActivity(), mData, searchType);
        recycle_process.setAdapter(adapter);
        adapter.setClickInterface(this);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        recycle_process.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_histrory_commit, container, false);
        if (getArguments() != null) {
            workerId = getArguments().getString("workerId");
        }

        recycle_process = (RecyclerView) rootView.findViewById(R.id.recycle_process);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);

        // Created here so that initData can hand the same list to the adapter.
        mData = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // The two requests run independently, and their responses may arrive in either order.
        loadCJData();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 in replace mode so the response overwrites the current rows.
        mSwipeRefreshWidget.setRefreshing(true);
        isfresh = true;
        page = 1;
        Log.i("tttt", "下拉刷新");
        loadData();
    }

    @Override
    public void callBackResult(int crateType) {
        // Each case toggles one filter. Tapping an inactive filter selects it, clears the other
        // two and logs an analytics event; tapping the active one resets searchType to 0. For
        // example, case 1 once gives searchType 2, and again gives 0. Every case restarts at page
        // 1 in replace mode, while any other value changes nothing but still reloads.
        switch (crateType) {
            case 1:
                if (!isOneHand) {
                    isOneHand = true;
                    searchType = 2;
                    isTwoHand = false;
                    isZuFang = false;
                    DSAgent.onEvent("jjr_ky0022", JSON.toJSONString(
                            new DsaAgentEntity("", "历史成交标签筛选", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                    workerId, "", "", "一手买卖"))));
                } else {
                    isOneHand = false;
                    searchType = 0;
                }
                page = 1;
                mSwipeRefreshWidget.setRefreshing(true);
                isfresh = true;
                break;
            case 2:
                if (!isTwoHand) {
                    isTwoHand = true;
                    searchType = 3;
                    isOneHand = false;
                    isZuFang = false;
                    DSAgent.onEvent("jjr_ky0023", JSON.toJSONString(
                            new DsaAgentEntity("", "历史成交标签筛选", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                    workerId, "", "", "二手买卖"))));
                } else {
                    isTwoHand = false;
                    searchType = 0;
                }
                page = 1;
                mSwipeRefreshWidget.setRefreshing(true);
                isfresh = true;
                break;
            case 3:
                if (!isZuFang) {
                    isZuFang = true;
                    searchType = 1;
                    isOneHand = false;
                    isTwoHand = false;
                    DSAgent.onEvent("jjr_ky0024", JSON.toJSONString(
                            new DsaAgentEntity("", "历史成交标签筛选", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                    workerId, "", "", "租赁"))));
                } else {
                    isZuFang = false;
                    searchType = 0;
                }
                page = 1;
                mSwipeRefreshWidget.setRefreshing(true);
                isfresh = true;
                break;
        }
        loadData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        // While the empty placeholder is shown there is nothing to page through. Otherwise the
        // footer switches to loading and the response is appended.
        if (!isShowNoImage) {
            adapter.setLoadStatus(NewHistoryCommitAdapter.LoadStatus.LOADING_MORE);
            adapter.notifyDataSetChanged();
            isfresh = false;
            loadData();
        }
    }

    public void loadCJData() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", workerId);
        String baseUrl = HostManage.getBaseUrl(getActivity());
        final String url = baseUrl + "/kyapi/cooperate/numberOfHistoricalTransactions";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String message) {
                // The load dialog is closed on both the error and the response path.
                NewHistoryClinchDealFragment.this.closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes response) {
                NewHistoryClinchDealFragment.this.closeLoadDialog();
                // A null response is ignored without a message; an unsuccessful one shows its
                // error text.
                if (response != null) {
                    if (response.isSuccess()) {
                        CjDataEntity cjDataEntity = JSON.parseObject(response.getData(), CjDataEntity.class);
                        // Counts are applied only if they parsed and the adapter has been created.
                        if (cjDataEntity != null && adapter != null) {
                            adapter.setHasCjData(cjDataEntity);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }


    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", workerId);
        // The unfiltered list is requested by leaving searchType out entirely.
        if (searchType != 0)
            params.put("searchType", searchType + "");
        params.put("pageNum", page + "");
        params.put("PageSize", pageSize + "");
        Log.i("zzzz", "历史成交参数：" + params.toString());
        String baseUrl = HostManage.getBaseUrl(getActivity());
        final String url = baseUrl + "/jjrplus/cooperate/queryHistoryCjList";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String message) {
                // On error the rows are cleared and the footer is reset. Because page and isfresh
                // stay unchanged, the next load repeats the same request.
                mSwipeRefreshWidget.setRefreshing(false);
                ToastUtil.showSingletonToast(message);
                mData.clear();
                mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                adapter.setLoadStatus(NewHistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                adapter.notifyDataSetChanged();
                // The same string event is posted on the default EventBus after every outcome, so
                // any subscriber learns the load finished.
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes response) {
                // Unlike loadCJData, this callback dereferences the response without a null check.
                Log.i("zzzz", "历史成交数据：" + response.getData());
                mSwipeRefreshWidget.setRefreshing(false);
                if (response.isSuccess()) {
                    List<HistoryCommitEntity> allData = RequestUtil.dateArrayJson(response.getData(), HistoryCommitEntity.class);
                    if (isfresh) {
                        if (allData != null && allData.size() > 0) {
                            // Example: a refresh sends pageNum 1, gets rows, and page becomes 2,
                            // so the next loadMore requests page 2.
                            page = page + 1;
                            mData.clear();
                            mData.addAll(allData);
                            mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                            adapter.setLoadStatus(NewHistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                            adapter.setShowNoImage(false);
                            adapter.setDataRresh(mData);
                            isShowNoImage = false;
                        } else {
                            mData.clear();
                            // An empty refresh stores one blank entity as a placeholder row for
                            // the adapter's no-data view and blocks further loadMore calls.
                            HistoryCommitEntity entity = new HistoryCommitEntity();
                            mData.add(entity);
                            mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                            adapter.setLoadStatus(NewHistoryCommitAdapter.LoadStatus.NO_IMAGE);
                            adapter.setShowNoImage(true);
                            adapter.setDataRresh(mData);
                            isShowNoImage = true;
                        }
                    } else {
                        // Append mode adds the new rows after the existing ones and keeps the
                        // footer clickable for another page.
                        if (allData != null && allData.size() > 0) {
                            page = page + 1;
                            mData.addAll(allData);
                            adapter.setLoadStatus(NewHistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty appended page marks loading as finished and leaves page
                            // unchanged.
                            adapter.setLoadStatus(NewHistoryCommitAdapter.LoadStatus.LOADING_OVER);
                            adapter.notifyDataSetChanged();
                            if(mData.size()==0){
                                mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    // A failed response clears the rows whichever mode was active.
                    mData.clear();
                    mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                    adapter.setLoadStatus(NewHistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                    adapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }

    /**
     * Public reload for other callers. It does nothing when the fragment has no activity and,
     * unlike onRefresh, does not show the refresh spinner.
     */
    public void refreshData() {
        if (getActivity() == null)
            return;
        isfresh = true;
        page = 1;
        loadData();
    }

    @Override
    public void initEvent() {
        
    }

    @Override
    public void onClick(View v) {
        // Clicks are only reported to DSAgent; no other action follows.
        DSAgent.onClickView(v);
    }

}
