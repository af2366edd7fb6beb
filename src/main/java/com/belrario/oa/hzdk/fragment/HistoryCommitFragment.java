/*
 * Shows a worker's past deals as a paged list fetched from the server, with pull-to-refresh,
 * scroll-to-bottom load-more and a three-way tag filter. initView inflates the layout and reads
 * the SearchResultEntity argument, onActivityCreated wires the RecyclerView, adapter and
 * listeners, and onLazyLoad sends the first request. Refresh, filter changes and load-more all go
 * through loadData, which builds the request from the shared page, searchType and isfresh fields.
 * Its callback then replaces or appends rows and sets the adapter footer state, and a request
 * counter means only the newest response touches the list.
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
import com.belrario.oa.adapter.HistoryCommitAdapter;
import com.belrario.oa.entity.HistoryCommitEntity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryCommitFragment extends LazyLoadBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        HistoryCommitAdapter.ClickInterface {


    private Activity mActivity;
    public View rootView;
    private RecyclerView recycle_process;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    /**
     * Row list shared with the adapter; created in initView, so initData depends on initView
     * having run first to pass a non-null list.
     */
    private List<HistoryCommitEntity> mData;
    private HistoryCommitAdapter adapter;
    /**
     * Next page number to request: reset to 1 by refresh and filter changes, and incremented only
     * when a response actually brings rows, so after a first page of 20 rows it becomes 2.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * True makes the next response replace the list, false makes it append; only loadMore sets it
     * to false.
     */
    private boolean isfresh = true;
    private SearchResultEntity resultEntity;
    /**
     * Written by onScrolled and read by onScrollStateChanged to tell whether the list end is on
     * screen.
     */
    int lastVisibleItem;
    /**
     * Filter code sent to the server; 0 sends no filter, and callBackResult maps tag 1 to 2, tag 2
     * to 3 and tag 3 to 1.
     */
    private int searchType = 0;
    /**
     * Selecting one tag clears the other two, so at most one of these is true at a time.
     */
    private boolean isOneHand, isZuFang, isTwoHand;
    /**
     * Set after a refresh returned no rows and a placeholder row is shown; while true, loadMore
     * does nothing.
     */
    private boolean isShowNoImage = false;
    /**
     * Id of the latest request sent by loadData; responses to older requests are ignored.
     */
    private int requestId = 0;

    /**
     * Stores the entity under the key initView reads back; loadData and the filter events read its
     * worker id, so the argument is expected to be present.
     */
    public static HistoryCommitFragment newInstance(SearchResultEntity resultCall) {
        HistoryCommitFragment fragment = new HistoryCommitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultCall", resultCall);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // Runs after mActivity is set because the layout manager is built from it.
        initData();
    }

    private void initData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_process.setLayoutManager(linearLayoutManager);
        adapter = new HistoryCommitAdapter(getActivity(), mData, searchType);
        recycle_process.setAdapter(adapter);
        adapter.setClickInterface(this);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Combines the swipe-refresh toggling of the base listener with end-of-list detection for
        // load-more.
        recycle_process.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));

    }


    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_histrory_commit, container, false);
        if (getArguments() != null) {
            resultEntity = (SearchResultEntity) getArguments().getSerializable("resultCall");
        }
        recycle_process = (RecyclerView) rootView.findViewById(R.id.recycle_process);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        mData = new ArrayList<>();
        return rootView;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
    }


    @Override
    public void onRefresh() {
        // Restarts from page 1 in replace mode, so a refresh drops any rows loaded by earlier
        // pages.
        mSwipeRefreshWidget.setRefreshing(true);
        isfresh = true;
        page = 1;
        Log.i("tttt", "下拉刷新");
        loadData();
    }


    // Toggles the tag filter: 1 = first-hand sales, 2 = second-hand sales, 3 = rentals
    @Override
    public void callBackResult(int searchType) {
        // Each tag toggles: pressing an inactive tag selects it, clears the others and logs an
        // analytics event, while pressing the active tag clears the filter (searchType 0). Either
        // way paging restarts at page 1 in replace mode. Any other value changes nothing, but
        // loadData still runs with the current page and mode.
        switch (searchType){
            case 1:
                if (!isOneHand){
                    isOneHand = true;
                    this.searchType = 2;
                    isTwoHand = false;
                    isZuFang = false;
                    // The event carries the logged-in user's worker id and the worker id of the
                    // person whose history is shown.
                    DSAgent.onEvent("jjr_ky0022",JSON.toJSONString( new DsaAgentEntity("","历史成交标签筛选",
                            new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), resultEntity.getWorkerId(),"","","一手买卖"))));

                }else{
                    isOneHand = false;
                    this.searchType =0;
                }
                page = 1;
                mSwipeRefreshWidget.setRefreshing(true);
                isfresh = true;

                break;
            case 2:
                if (!isTwoHand){
                    isTwoHand = true;
                    this.searchType = 3;
                    isOneHand = false;
                    isZuFang = false;
                    DSAgent.onEvent("jjr_ky0023",JSON.toJSONString( new DsaAgentEntity("","历史成交标签筛选",
                            new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), resultEntity.getWorkerId(),"","","二手买卖"))));

                }else{
                    isTwoHand = false;
                    this.searchType =0;
                }
                page = 1;
                mSwipeRefreshWidget.setRefreshing(true);
                isfresh = true;

                break;
            case 3:
                if (!isZuFang){
                    isZuFang = true;
                    this.searchType = 1;
                    isOneHand = false;
                    isTwoHand = false;
                    DSAgent.onEvent("jjr_ky0024",JSON.toJSONString( new DsaAgentEntity("","历史成交标签筛选",
                            new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), resultEntity.getWorkerId(),"","","租赁"))));

                }else{
                    isZuFang = false;
                    this.searchType =0;
                }
                page = 1;
                mSwipeRefreshWidget.setRefreshing(true);
                isfresh = true;

                break;

        }
        // Sent after the switch so the request already uses the new searchType and page.
        loadData();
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
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount()) {
                // Skipped while a refresh is running, so a load-more never overlaps it.
                if (mSwipeRefreshWidget.isRefreshing()) {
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
        // No paging after an empty refresh, which would otherwise request page 1 again below the
        // placeholder.
        if (!isShowNoImage) {
            adapter.setLoadStatus(HistoryCommitAdapter.LoadStatus.LOADING_MORE);
            adapter.notifyDataSetChanged();
            // Switches to append mode so the response adds to the rows already shown.
            isfresh = false;
            loadData();
        }
    }

    public void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("workerId", resultEntity.getWorkerId());
        // With no filter the parameter is left out entirely rather than sent as 0.
        if (searchType !=0) {
            map.put("searchType", searchType + "");
        }
        map.put("pageNum", page + "");
        map.put("PageSize", pageSize + "");
        Log.i("zzzz", "历史成交参数：" + map.toString());

        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/queryHistoryCjList";
        // Each call gets a new id, and both callbacks ignore a response whose id is no longer the
        // latest. For example, a load-more reply arriving after a filter change has sent a newer
        // request is dropped.
        final int thisRequest = ++requestId;
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String errorMsg) {
                if (thisRequest != requestId) {
                    return;
                }
                mSwipeRefreshWidget.setRefreshing(false);
                ToastUtil.showSingletonToast(errorMsg);
                // A failed refresh drops all rows; a failed load-more keeps the loaded rows;
                // page is left unchanged.
                if (isfresh) {
                    // Clears the stored rows, but only notifyDataSetChanged below updates the
                    // screen.
                    mData.clear();
                }
                mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                // Footer returns to the tap-to-load state so the user can retry the same page.
                adapter.setLoadStatus(HistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(HttpRes res) {
                if (thisRequest != requestId) {
                    return;
                }
                Log.i("zzzz", "历史成交数据：" + res.getData());
                mSwipeRefreshWidget.setRefreshing(false);
                if (res.isSuccess()) {
                    // Decodes the data field into a row list; it may be null or empty and both are
                    // handled below as no rows.
                    List<HistoryCommitEntity> infos = RequestUtil.dateArrayJson(res.getData(), HistoryCommitEntity.class);

                    if (isfresh) {
                        if (infos != null && infos.size() > 0) {
                            // The page advances only when rows arrived, so it always points at the
                            // next unread page.
                            page++;
                            mData.clear();
                            mData.addAll(infos);
                            mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                            adapter.setLoadStatus(HistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                            adapter.setShowNoImage(false);
                            adapter.setDataRresh(mData);
                            isShowNoImage = false;
                        } else {
                            // An empty refresh shows one blank entity as a placeholder row
                            // together with NO_IMAGE status, and sets isShowNoImage to stop
                            // load-more.
                            mData.clear();
                            HistoryCommitEntity entity = new HistoryCommitEntity();
                            mData.add(entity);
                            mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                            adapter.setLoadStatus(HistoryCommitAdapter.LoadStatus.NO_IMAGE);
                            adapter.setShowNoImage(true);
                            adapter.setDataRresh(mData);
                            isShowNoImage = true;
                        }
                    } else {
                        // Load-more appends; an empty page sets LOADING_OVER and leaves page
                        // unchanged, so a later scroll to the end asks for the same page again.
                        if (infos != null && infos.size() > 0) {
                            page++;
                            mData.addAll(infos);
                            adapter.setLoadStatus(HistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setLoadStatus(HistoryCommitAdapter.LoadStatus.LOADING_OVER);
                            adapter.notifyDataSetChanged();
                            if (mData.size() == 0) {
                                mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                } else {
                    // A server-reported failure is handled like a network error: toast, clear only
                    // in refresh mode, and footer back to tap-to-load.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                    if (isfresh) {
                        mData.clear();
                    }
                    mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                    adapter.setLoadStatus(HistoryCommitAdapter.LoadStatus.CLICK_LOAD_MORE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
