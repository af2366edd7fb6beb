/*
 * Shows a paged list of mini-apps fetched from the server, with pull-to-refresh, load-more and a
 * fade-in for rows revealed while scrolling down. onCreate must run initView first, since
 * setupView and initData use the views it looks up; it then requests page 1. loadData and its
 * callbacks share pageNo, which is advanced before each request and rolled back when a load-more
 * fails. Tapping a row opens the mini-app, but one id first goes through a permission request in
 * getInShop, and only a "true" reply launches it.
 */
package com.belrario.oa.minapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.adapter.MinAppListAdapter;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinAppListActivity extends BasicActivity implements View.OnClickListener {

    private CustomRefreshLayout customRefreshLayout;
    private RecyclerViewFinal recyclerView;
    private MinAppListAdapter adapter;
    /**
     * The 1-based page last requested; refresh resets it to 1 and load-more raises it before the
     * request is sent.
     */
    private int pageNo = 1;
    private LinearLayoutManager layoutManager;
    private FrameLayout noDataFLayout;
    private LinearLayout minAppIamge;
    /**
     * Together with lastPosition, records the visible range after the last downward scroll, so
     * only rows beyond it are faded in.
     */
    private int firstPosition;
    /**
     * Highest adapter position already revealed; 0 means no baseline has been recorded yet.
     */
    private int lastPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_app_list);
        initView();
        setupView();
        initData();
        loadData(true);
    }


    private void initView() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.seachLayout).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.topTitle);
        titleView.setText("小程序列表");
        customRefreshLayout = findViewById(R.id.srf_list);
        recyclerView = findViewById(R.id.listview);
        noDataFLayout = findViewById(R.id.no_data_fLayout);
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MinAppListAdapter(this, null);
        // Three routes: id "17" logs an event and defers the launch to the permission check, the
        // configured KYHDQ id logs a different event and then launches, and every other id
        // launches directly.
        adapter.setItemClick(new MinAppListAdapter.ItemClick() {
            @Override
            public void onItemClick(int pos, MinAppList obj) {
                // The literal is on the left, so a null id simply falls through to the next
                // branch.
                if ("17".equals(obj.getId())){
                    // 巡店数据统计
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    DSAgent.onEvent("M00582144", dataMap);
                    // 权限校验
                    getInShop();
                } else if (MinAppConfig.getMinAppIdKYHDQ(mContext).equals(obj.getId())) {
                    // 埋点数据统计
                    Map<String, String> dataMap = new HashMap<>(2);
                    dataMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    DSAgent.onEvent("A63171072", dataMap);
                    MinAppInitiate.getInstance().startMinApp(mContext, obj, obj.getId(), obj.getIcon(), obj.getName());
                } else {
                    MinAppInitiate.getInstance().startMinApp(mContext, obj, obj.getId(), obj.getIcon(), obj.getName());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Only downward scrolls animate; upward scrolls leave positions and alpha
                // untouched.
                if (dy > 0) {
                    int currentLastPosition = layoutManager.findLastVisibleItemPosition();
                    int currentFirstPosition = layoutManager.findFirstVisibleItemPosition();

                    // The first downward scroll only records the current range; because
                    // lastPosition then equals currentLastPosition, the check below returns and
                    // rows already on screen are not animated.
                    if (0 == lastPosition) {
                        firstPosition = currentFirstPosition;
                        lastPosition = currentLastPosition;
                    }
                    if (lastPosition >= currentLastPosition) {
                        return;
                    }
                    int speed = dy;
                    int delatNum = adapter.getItemCount() - lastPosition;
                    // 逐个淡入新出现的条目
                    for (int i = lastPosition + 1; i <= currentLastPosition; i++) {
                        // Positions not yet laid out have no view and are skipped without an
                        // animation.
                        View childAt = layoutManager.findViewByPosition(i);
                        if(childAt==null){
                            continue;
                        }
                        // Each revealed row starts fully transparent and fades to opaque.
                        childAt.setAlpha(0);
                        childAt.clearAnimation();
                        float k;
                        //速度越快，显示的越快
                        if (speed < 50) {
                            k = 1.5f;
                        } else if (50 <=speed && speed< 100) {
                            k = 1.0f;
                        } else if (100 <=speed && speed< 150) {
                            k = 0.7f;
                        } else if (150 <=speed && speed< 200) {
                            k = 0.5f;
                        } else {
                            k = 0.3f;
                        }
                        // Rows further past the old last position start later, scaled by k. For
                        // example, dy 120 gives k 0.7; if lastPosition is 5 and the new last is 8,
                        // rows 6, 7 and 8 get 200, 305 and 410 ms.
                        childAt.animate().setDuration((int) (200 + (i - lastPosition - 1) * 150 * k)).alpha(1).setInterpolator(new LinearInterpolator());
                    }
                    // Storing the new range here keeps rows from animating again when later
                    // scrolls reveal nothing new.
                    firstPosition = currentFirstPosition;
                    lastPosition = currentLastPosition;
                }
            }


        });
    }

    private void initData() {
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 and passes isRefresh true to the adapter.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the next page; the page counter is raised inside loadData.
                loadData(false);
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            // The counter moves before the request, so the callbacks below must undo it when the
            // page fails, or the next load-more would skip a page. For example, page 3 → 4 →
            // failure → back to 3.
            pageNo++;
        }
        final String url = HostManage.getBaseUrl(this) + "/applets/mobile/api/queryApplets";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("appId", "1");
        // appId is fixed at "1" and pageNo is sent as a decimal string.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // The refresh spinner stops on every reply, whether the server reports success or
                // not.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // The response data is parsed as a JSON array of MinAppList; the isRefresh
                    // flag is handed on to the adapter together with the list.
                    List<MinAppList> list = JSON.parseArray(res.getData(), MinAppList.class);
                    adapter.addItems(list, isRefresh);
                } else {
                    if (!isRefresh) {
                        // Only load-more rolls back; a failed refresh stays on page 1.
                        pageNo = pageNo - 1;
                    }
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // The spinner stop and the load-more rollback both sit inside the null check, so
                // neither runs when the layout field is null.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh) {
                        pageNo = pageNo - 1;
                    }
                }
            }
        });
    }

    /**
     * 是否接着加载更多
     */
    private void setCanLoadMore(int size) {
        // For size 0 the if/else below reaches the same false, because pageNo is at least 1.
        if (size == 0) {
            recyclerView.setHasLoadMore(false);
        }
        // Compares the page number with the size. For example, pageNo 2 and size 10 keep load-more
        // on, while pageNo 10 and size 10 turn it off.
        if (pageNo < size) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }

    /**
     * 设置无数据时的显示效果
     */
    protected void showNoData(String noDataTips) {
        //实例化一个view
        View mNoDataView = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView noDataTip = mNoDataView.findViewById(R.id.nodatatips);
        noDataTip.setText(noDataTips);
        noDataFLayout.addView(mNoDataView);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏无数据视图
     */
    protected void closeNoData() {
        // Only hides the frame; views added by showNoData stay inside it.
        noDataFLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The click is logged before it is dispatched, for both buttons.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.seachLayout:
                startActivity(new Intent(MinAppListActivity.this, SeachMinAppActivity.class));
                break;
        }
    }


    /**
     * 巡店权限校验
     */
    private void getInShop() {
        // Every path of the callback below closes this dialog, whether the server replies or the
        // request fails.
        showLoadingDialog();
        final String url = HostManage.getBaseUrl(this) + "/aiShop/main/getInShop";
        // The request sends no parameters.
        Map<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Only the exact string "true" grants access; any other data, including null,
                    // counts as denied.
                    boolean isAllowList = "true".equals(res.getData());
                    // "true"时，有权限，可进入
                    if (isAllowList) {
                        // Launches with no list entry and an empty icon; id and title are fixed
                        // values instead of taken from the tapped row.
                        MinAppInitiate.getInstance().startMinApp(mContext, null, "17", "", "巡店");
                    } else {
                        // 无权限使用巡店（新）模块
                        ToastUtil.showSingletonToast("您没有权限使用巡店（新）模块");
                    }
                } else {
                    // A server-side failure and a network error (below) both show the message with
                    // the same prefix.
                    ToastUtil.showSingletonToast("巡店权限接口报错：" + res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("巡店权限接口报错：" + errorMsg);
            }
        });
    }
}
