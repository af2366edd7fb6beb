/*
 * Shows a paged list of one customer's demands, selected by the cid extra, and lets the user add a
 * new demand. initData reads the intent extras, sets up the title bar, and wires pull-to-refresh,
 * load-more and the empty-view tap. onResume then loads page 1 each time the screen becomes
 * visible, so coming back from the add screen reloads the list. loadData(boolean) keeps the paging
 * state in pageNo and fills the adapter 10 items per request. On the first successful response
 * that carries tips, it inserts a scrolling tip header once.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.DemandListAdapter;
import com.belrario.cus.bean.DemandListEntity;
import com.belrario.oa.widget.AutoVerticalScrollTextView;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 客户需求列表
 */

public class DemandListActivity extends BaicListActivity implements View.OnClickListener {

    /**
     * Customer id sent with every list request and passed to the add screen. initData finishes the
     * activity when it is missing or empty.
     */
    private String cid;
    /**
     * Only tested for being above zero, which picks the empty-view wording in showNoData(). It
     * defaults to 0 when the extra is absent.
     */
    private int viewHistoryCount;
    private String cusName;
    private int cusSex;
    /**
     * One-based index of the last requested page. It is reset to 1 on refresh, incremented before
     * each load-more, and decremented again if that load-more fails.
     */
    private int pageNo = 1;
    DemandListAdapter mDemandListAdapter;
    /**
     * Last parsed response, replaced on every successful call.
     */
    DemandListEntity demandListEntity;
    /**
     * Guards the tip header so it is inflated and added to toolbarContainer only once, even though
     * onResume reloads repeatedly.
     */
    private boolean isAdd = true;
    //置业顾问提示语
    AutoVerticalScrollTextView tv_advert;

    /**
     * Left empty: loading is driven by the private loadData(boolean) from onResume,
     * pull-to-refresh and load-more.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created lazily with an empty list and whatever cusName and cusSex hold at that moment.
        // initData later pushes the real name and sex through setUserInfo, so this instance must
        // already exist when initData runs.
        if (mDemandListAdapter == null) {
            mDemandListAdapter = new DemandListAdapter(this, null, cusName, cusSex);
        }
        return mDemandListAdapter;
    }

    @Override
    protected void initData() {
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Analytics event tagged with the current worker id, sent each time the screen is set up.
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A83648256", map);
        cid = getIntent().getStringExtra("cid");
        viewHistoryCount = getIntent().getIntExtra("viewHistoryCount", 0);
        cusName = getIntent().getStringExtra("cusName");
        cusSex = getIntent().getIntExtra("cusSex", 0);
        if (TextUtils.isEmpty(cid)) {
            finish();
        }
        // The adapter was built before the extras were read, so the customer name and sex are
        // handed to it here.
        mDemandListAdapter.setUserInfo(cusName, cusSex);
        recyclerView.setBackgroundColor(Color.parseColor("#E7E7E7"));
        topTitle.setText("需求列表");
        rightTextView.setText("添加需求");
        rightTextView.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightTextView.setTextSize(15);
        rightTextView.setTextColor(Color.parseColor("#333333"));
        customRefreshLayout.setEnabled(true);
        // Pulling down restarts from page 1. The other two callbacks are not used.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // 设置底部显示加载更多事件
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Reaching the bottom of the list requests the next page.
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        // Tapping the empty view opens the same add-demand screen as the title-bar button, with
        // pageType 1 and this cid.
        noDataFLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                /**
                 * 点击无数据页面  新增客户需求
                 * **/
                Intent intent = new Intent(DemandListActivity.this, NewAddCustomerActivity.class);
                intent.putExtra("pageType", 1);
                intent.putExtra("cid", cid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, always as a refresh from page 1.
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // A refresh clears the adapter at once with an empty list before the request goes out. A
        // load-more only advances the page.
        if (isRefresh) {
            pageNo = 1;
            mDemandListAdapter.addItems(new ArrayList<>(), isRefresh);
        } else {
            pageNo++;
        }
        // The loading dialog appears only for page 1, so refreshes show it and load-more does not.
        if (pageNo == 1) {
            showLoadingDialog();
        }
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getCustomerRequirePageInfo";
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("pageNum", "" + pageNo);
        // A page size of 10 is also the threshold below which a page is treated as the last one.
        params.put("pageSize", "10");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    // The empty view and refresh spinner are reset before the result is examined,
                    // so an earlier empty state does not linger.
                    noDataFLayout.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    recyclerView.setHasLoadMore(true);
                    closeNoData();
                    if (res.isSuccess()) {
                        demandListEntity = RequestUtil.dataJson(res.getData(), DemandListEntity.class);
                        // The header is added only when the response carries at least one tip and
                        // isAdd is still true. Later responses never add a second header.
                        if (demandListEntity != null && demandListEntity.getTipList() != null && demandListEntity.getTipList().size() > 0 && isAdd) {
                            View toolBtnHeadView = null;
                            isAdd = false;
                            toolBtnHeadView = LayoutInflater.from(DemandListActivity.this).inflate(R.layout.activity_demand_list, null);
                            toolBtnHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            tv_advert = (AutoVerticalScrollTextView) toolBtnHeadView.findViewById(R.id.tv_advert);
                            tv_advert.setData(demandListEntity.getTipList());
                            toolbarContainer.addView(toolBtnHeadView);
                        }
                        if (demandListEntity.getRequirePageInfo() != null && demandListEntity.getRequirePageInfo().getData() != null) {
                            mDemandListAdapter.addItems(demandListEntity.getRequirePageInfo().getData(), isRefresh);
                        }
                        // A non-empty page shorter than 10 ends paging. For example, 7 items on
                        // page 2 turns off load-more with a blank "no more" text, while exactly 10
                        // items keeps it on.
                        if (demandListEntity.getRequirePageInfo().getData() != null && demandListEntity.getRequirePageInfo().getData().size() > 0) {
                            if (demandListEntity.getRequirePageInfo().getData() != null && demandListEntity.getRequirePageInfo().getData().size() < 10) {
                                recyclerView.setNoMoreText(" ");
                                recyclerView.setNoLoadMoreHideView(false);
                                recyclerView.setHasLoadMore(false);
                            } else {
                                recyclerView.setHasLoadMore(true);
                            }
                        } else {
                            // An empty first page shows the empty view. An empty later page only
                            // stops paging and keeps the rows already shown.
                            if (pageNo == 1) {
                                recyclerView.scrollToPosition(0);
                                recyclerView.setNoLoadMoreHideView(true);
                                showNoData();
                            }
                            recyclerView.setNoMoreText(" ");
                            recyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // On a server-reported failure, page 1 shows the empty view. In every case
                        // paging stops and the server message is toasted.
                        if (pageNo == 1) {
                            recyclerView.setNoLoadMoreHideView(true);
                            showNoData();
                        }
                        recyclerView.setHasLoadMore(false);
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any exception above, including a null entity or page info, ends paging. On
                    // the first page it also shows the empty view.
                    recyclerView.setHasLoadMore(false);
                    if (pageNo == 1) {
                        showNoData();
                    }
                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    // A failed load-more rolls pageNo back so the next attempt requests the same
                    // page. This rollback happens only when customRefreshLayout is not null.
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
                // A failed refresh leaves the already-cleared list empty, so the empty view is
                // shown.
                if (isRefresh) {
                    recyclerView.setNoLoadMoreHideView(true);
                    recyclerView.setHasLoadMore(false);
                    showNoData();
                }
            }
        });
    }

    private void showNoData() {
        // The wording depends on viewHistoryCount. For example, 3 gives the browsing-history
        // prompt and 0 gives the plain add-demand prompt.
        if (viewHistoryCount > 0) {
            showNoData("该客户暂无有效需求，但是近一个月有乐有家网的浏览记录，快去获取客户需求并完善至系统，点击完善>>");
        } else {
            showNoData("目前该客户无有效需求，不能进行客户分群、客房配等操作，点击新增客户需求>>");
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();

        } else if (view.getId() == R.id.rightTextView) {
            // Logs the add-demand tap with the worker id and cid before opening the add screen.
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A19813888", map);
            Intent intent = new Intent(this, NewAddCustomerActivity.class);
            intent.putExtra("pageType", 1);
            intent.putExtra("cid", cid);
            startActivity(intent);
        }
    }
}
