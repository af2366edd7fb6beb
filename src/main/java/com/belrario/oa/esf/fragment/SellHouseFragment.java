/*
 * Loads the current worker's sell-side entrust orders page by page from the server and shows them
 * in the inherited RecyclerView through a SellHouseAdapter. Activity creation, pull-to-refresh,
 * becoming visible again and an UPDATE_UI_SELL broadcast all reset to page 1 and reload, while
 * scrolling to the last item requests the next page. reserveInfos mirrors the adapter's rows so
 * that clicks and status broadcasts can change one row in place by position. isLoading and
 * requestSeq together keep at most one page request in play and drop the callbacks of any request
 * that a newer one has replaced.
 */
package com.belrario.oa.esf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.SellHouseAdapter;
import com.belrario.oa.assignment.SellHouseDetailActivity;
import com.belrario.oa.entity.ReserveInfo;
import com.belrario.oa.tab.fragment.TaskListBaseFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellHouseFragment extends TaskListBaseFragment implements SwipeRefreshLayout.OnRefreshListener, FragmentLifecycle {
    /**
     * Set from the total record count of each successful response; it is not reset when a later
     * request fails.
     */
    public int totalRecordCount = 0;
    /**
     * Row data by adapter position: null until the first successful response, replaced on page 1
     * and extended on later pages.
     */
    List<ReserveInfo> reserveInfos;
    /**
     * 1-based page that the next request asks for; onRefresh resets it, the scroll listener bumps
     * it and a failed later page rolls it back.
     */
    private int pageNum = 1;
    /**
     * Incremented by every request; each callback compares it with its own captured value. For
     * example, if page 3 is in flight as request 3 and a refresh starts request 4, the page 3
     * reply sees 3 != 4 and is ignored.
     */
    private int requestSeq = 0;
    private UpdateUIReceiver updateUIReceiver;
    /**
     * Stays 0 until the first successful reply, so the scroll listener's pageNum < totalPage check
     * blocks paging until then.
     */
    private int totalPage;
    private SellHouseAdapter adapter;

    public static SellHouseFragment newInstance() {
        return new SellHouseFragment();
    }
    /**
     * Keeps scrolling from firing a second page request while one is in flight. It is set before
     * each request and cleared in both callbacks of the latest request.
     */
    protected boolean isLoading = false;
    /**
     * Kept as a field so that the adapter and the fragment share one click handler for the rows.
     */
    protected ListItemClickListener mListItemClickListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new SellHouseAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        mListItemClickListener = new ListItemClickListener();
        adapter.setItemClickListener(mListItemClickListener);
        recyclerView.addOnScrollListener(new
                ListScrollListener(swipeRefreshLayout));
        title.setText("目前暂无外网业主\n分配给您维护");
        activationBtn.setText("如何获得业主");
        // The receiver is registered before the first load, so an update broadcast sent during
        // that load still reaches the list.
        registerReceiver();
        onResumeFragment();

    }

    @Override
    public void onResumeFragment() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Registered on the host activity for both actions handled by UpdateUIReceiver, and
        // unregistered in onDestroy.
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_UI_SELL");
        intentFilter.addAction("com.belrario.oa.assignment.sell_house_list");
        getActivity().registerReceiver(updateUIReceiver, intentFilter);
    }

    /**
     * Applies a status change for one row from a sell_house_list broadcast, using the same bounds
     * checks as UpdateUIReceiver.
     */
    public class ListSellChangeReceiver extends BroadcastReceiver {
        public ListSellChangeReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("com.belrario.oa.assignment.sell_house_list")) {
                //更新维护状态
                final int position = intent.getIntExtra("position", -1);
                final int status = intent.getIntExtra("status", -1);
                try {
                    // The position must index an existing row; a stale position from an earlier,
                    // longer list is skipped.
                    if (reserveInfos != null && status > -1 && position > -1 && reserveInfos.size() > position) {
                        ReserveInfo info = reserveInfos.get(position);
                        info.setStatus(status);
                        reserveInfos.set(position, info);
                        // The adapter is told about the change through a posted Handler message
                        // rather than at once, after the data has already been replaced.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering are caught and printed, so onDestroy still completes.
        try {
            if (updateUIReceiver != null)
                getActivity().unregisterReceiver(updateUIReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two actions: UPDATE_UI_SELL reloads the whole list from page 1, and sell_house_list
     * patches the status of one row and redraws only that row.
     */
    class UpdateUIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("UPDATE_UI_SELL")) {
                //更新卖方列表
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                });
            } else if (intent.getAction().equals("com.belrario.oa.assignment.sell_house_list")) {
                final int position = intent.getIntExtra("position", -1);
                int status = intent.getIntExtra("status", -1);
                try {
                    // Skipped when an extra is missing (-1), when the list is not loaded yet, or
                    // when the position is beyond the current rows.
                    if (reserveInfos != null && status > -1 && position > -1 && reserveInfos.size() > position) {
                        final ReserveInfo info = reserveInfos.get(position);
                        info.setStatus(status);
                        reserveInfos.set(position, info);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 分页获取卖方委托订单列表
     */
    private void unfinishedVaule() {
        // Sets isLoading as well, because onRefresh and the retry button call this without going
        // through the scroll listener.
        isLoading = true;
        // Captured by both callbacks so they can tell whether this is still the latest request.
        final int seq = ++requestSeq;
        Map params = new HashMap();
        UserPreferenceUtils userPreferenceUtils;
        userPreferenceUtils = UserPreferenceUtils.getInstance(getActivity());
        params.put("workerId", userPreferenceUtils.getWorkerId());
        // The server receives the page number as a string, for example "2" for the second page.
        params.put("pageNum", pageNum + "");
        String url = HostManage.getBaseUrl(getActivity()) +
                "/jjrplus/remote/queryEntrustOrderInfoList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new
                FastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void _onError(String msg) {
                        // A superseded request leaves pageNum, isLoading and the spinner to the
                        // newer one.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Rolls back the bump made by the scroll listener, so the next scroll asks
                        // for the same page again: a failed page 3 sets pageNum to 2, and the next
                        // bottom scroll raises it to 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // Views and resources are only touched while the fragment is still
                        // attached.
                        if (isAdded()) {
                            no_data.setVisibility(View.GONE);
                            ToastUtil.showSingletonToast(msg);
                            // Chooses the no-network or server-error hint, but it is shown only
                            // when there are no rows.
                            setNoDataView(getHintMsg());
                        }
                        // Cleared even when the fragment is detached, so paging is not blocked for
                        // good.
                        isLoading = false;
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onResponse(HttpRes res) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Cleared before the isAdded check for the same reason as in _onError.
                        isLoading = false;
                        if (isAdded()) {
                            no_data.setVisibility(View.GONE);
                            try {
                                if (res.isSuccess()) {
                                    // Turns the JSON in datas into order rows; a parse failure
                                    // goes to the catch below.
                                    List<ReserveInfo> reserveInfoList = JSON.parseArray(res.getDatas(), ReserveInfo.class);
                                    totalPage = res.getTotalPage();
                                    // An empty page leaves the adapter and reserveInfos as
                                    // they were, except page 1, which empties both.
                                    if (reserveInfoList == null || reserveInfoList.size() == 0) {
                                        if (pageNum == 1) {
                                            reserveInfos = new ArrayList<ReserveInfo>();
                                            adapter.addItems(reserveInfos, true);
                                        }
                                    } else {
                                        if (pageNum == 1) {
                                            adapter.addItems(reserveInfoList, true);
                                            reserveInfos = reserveInfoList;
                                        } else {
                                            adapter.addItems(reserveInfoList, false);
                                            reserveInfos.addAll(reserveInfoList);
                                        }
                                    }
                                    // Marks the end of the list for the adapter: page 2 of 2 gives
                                    // true, and page 1 of 3 gives false.
                                    adapter.setIsEndPage(pageNum == totalPage);
                                    isShowNoData();
                                    // The count is stored only after the rows have been applied
                                    // successfully.
                                    totalRecordCount = res.getTotalRecord();

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            int sellCount = reserveInfos == null ? 0 : reserveInfos.size();
                                            for (int sellIter = 0; sellIter
                                                    < sellCount; sellIter++) {
                                                int buyStatus = reserveInfos.get(sellIter)
                                                        .getStatus();
                                            }
                                        }
                                    }, 0);
                                } else {
                                    // The server answered with a failure, so its own message is
                                    // shown; the rows and pageNum stay as they were.
                                    ToastUtil.showSingletonToast(res.getErrorMsg());
                                    setNoDataView(getHintMsg());
                                }
                            } catch (Exception e) {
                                // Any exception while parsing or updating shows a generic network
                                // error instead.
                                ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                                setNoDataView(getHintMsg());
                            }
                            // Runs for both success and failure, but only while attached.
                            try {
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        unfinishedVaule();
    }

    /**
     * noDataView follows the current rows: it is visible for a null or empty list and hidden
     * otherwise.
     */
    private void isShowNoData() {
        if (reserveInfos == null || reserveInfos.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the swipe layout up to SwipeRefreshLayoutToggleScrollListener and adds loading of the
     * next page once the last row comes into view.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout swipeRefresh) {
            super(swipeRefresh);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only loads when no request is pending, more pages remain and the last item is
            // visible. pageNum is bumped before the call because unfinishedVaule reads it.
            if (!isLoading && pageNum < totalPage && isVisBottom(recyclerView)) {
                isLoading = true;
                pageNum++;
                unfinishedVaule();
            }
        }
    }

    /**
     * The layout manager must be a LinearLayoutManager, or the cast throws. It returns true when
     * at least one child is laid out and the last visible position is the last item; with 20 items
     * and last visible 19 it gives true, and an empty list gives false because the child count is
     * 0.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        boolean flag = false;
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1) {
            flag = true;
        }
        return flag;
    }

    /**
     * Opens the detail screen for the tapped order, records an analytics event, then sets the
     * row's seeFlag to 0 and redraws that row.
     */
    class ListItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // -1 is the value passed when the row has no adapter position, so such a tap is
            // ignored.
            if (position != -1) {
                Intent intent = new Intent(getActivity(), SellHouseDetailActivity.class);
                ReserveInfo info = reserveInfos.get(position);
                intent.putExtra("orderId", info.getId());
                intent.putExtra("position", position);
                startActivity(intent);
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName().toString(), "" + view.getId(), "列表");
                info.setSeeFlag(0);
                reserveInfos.set(position, info);
                // Posted to the RecyclerView, so the row redraws after the click has been handled.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        }
    }

    // type: 1 无网络, 2 其他错误, 4 暂无数据
    private void setNoDataView(int type) {
        // Does nothing while rows are shown, so a failed later page keeps the list on screen; a
        // type other than 1, 2 or 4 shows no_data with its previous text.
        if (reserveInfos == null || reserveInfos.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            if (1 == type) {
                hintMsg.setText("亲,您的网络不太给力哦~");
                hitMsgImage.setImageResource(R.mipmap.no_network);
                btn_refresh.setVisibility(View.VISIBLE);
                // Only the no-network state offers a retry button.
                btn_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The retry requests the current pageNum without resetting it.
                        unfinishedVaule();
                    }
                });
            } else if (2 == type) {
                hintMsg.setText("亲，攻城狮正在紧张修复中^_^");
                hitMsgImage.setImageResource(R.mipmap.no_date);
                btn_refresh.setVisibility(View.GONE);
            } else if (4 == type) {
                hitMsgImage.setImageResource(R.mipmap.no_date);
                hintMsg.setText("亲，暂无数据哦~");
                btn_refresh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 1 when the network is unavailable and 2 otherwise, so callers never get 4 from here.
     */
    private int getHintMsg() {
        int netAvailable;
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            netAvailable = 1;
        } else {
            netAvailable = 2;
        }
        return netAvailable;
    }

}
