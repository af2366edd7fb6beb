/*
 * Shows expand reports filtered by a status tab. Tapping a tab sets curType from CHANNELS_VALUES
 * and reloads. Pull-to-refresh and the "RefreshExpandReportList" message also reload, all through
 * loadData(true). loadData posts the status filter to queryExpand and parses the response data as
 * a JSON array of ExpandReportListEntity. It then either fills the adapter or hides the list
 * behind the no-data text. Tapping a row opens ExpandReportActivity when the row has a tempId, and
 * otherwise opens a web detail page built from its flowId.
 */
package com.belrario.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.R;
import com.belrario.approval.adapter.ExpandReportListAdapter;
import com.belrario.approval.entity.ExpandReportListEntity;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandReportListActivity extends AppBaseFragmentActivity implements View.OnClickListener {
    private FragmentContainerHelper helper;
    /**
     * CHANNELS and CHANNELS_VALUES are parallel arrays: tab i shows CHANNELS[i] and filters by
     * CHANNELS_VALUES[i]. getCount() uses the size of CHANNELS, so both arrays must keep the same
     * length or a tab click would index past CHANNELS_VALUES.
     */
    private static final String[] CHANNELS = new String[]{"全部", "审批中", "审批通过", "审批不通过", "已作废"};
    /**
     * Index 0 holds an empty value, which makes loadData leave the status parameter out entirely
     * rather than send an empty one.
     */
    private static final String[] CHANNELS_VALUES = new String[]{"", "0", "1", "2", "3"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Starts on the first tab's empty value, so the initial load requests every status.
     */
    private String curType = CHANNELS_VALUES[0];

    private ImageView mTitleBack;
    private TextView mTitle;
    private MagicIndicator magicIndicator;
    private CustomRefreshLayout refreshLayout;
    private ExpandReportListAdapter adapter;
    private RecyclerViewFinal recyclerView;
    private TextView tvNoData, tvConfirm;


    /**
     * Reset to 1 on each fresh load. In the shown code it is not sent with the request; the
     * callbacks only use it to decide whether to show the empty state and to roll back after a
     * failure.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_expand_report_list;
    }

    @Override
    protected void findViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_F7F7F7)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        RelativeLayout mTitleLayout = findViewById(R.id.title_layout);
        mTitleLayout.setBackground(null);
        findViewById(R.id.line).setVisibility(View.GONE);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitle.setText("拓展报告");
        TextViewUtils.setBoldText(mTitle);
        magicIndicator = findViewById(R.id.magic_indicator);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        tvNoData = findViewById(R.id.tv_no_data);
        tvConfirm = findViewById(R.id.tv_confirm);

    }


    /**
     * The indicator and the adapter must exist before loadData runs, because its callbacks write
     * to adapter, refreshLayout and tvNoData.
     */
    @Override
    protected void init() {
        initMagicIndicator();
        initRecycleView();
        loadData(true);
    }

    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#252525"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E03236"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Moves the indicator line to the tapped tab. With the helper's duration
                        // set to 0, the line jumps there with no animation.
                        helper.handlePageSelected(index);
                        curType = CHANNELS_VALUES[index];
                        // Each tab switch is a fresh load, so page restarts at 1 and the loading
                        // dialog is shown.
                        loadData(true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // fixed line width mode
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(context, 30));
                linePagerIndicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                linePagerIndicator.setColors(Color.parseColor("#E03236"));
                return linePagerIndicator;
            }
        });
        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // The divider drawable reports a 15dp intrinsic width, but SHOW_DIVIDER_NONE keeps it from
        // being drawn between titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(ExpandReportListActivity.this, 15);
            }
        });

        // The click handlers above use helper, which is only assigned here. They cannot fire until
        // the user taps, and by then this line has run.
        helper = new FragmentContainerHelper(magicIndicator);
        helper.setInterpolator(new OvershootInterpolator(0.0f));
        helper.setDuration(0);
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ExpandReportListAdapter(this, new ArrayList<ExpandReportListEntity>());

        adapter.setOnListener(new ExpandReportListAdapter.OnListener() {
            @Override
            public void onClick(ExpandReportListEntity item) {
                // A row with a non-empty tempId opens the native report screen with type 2. Any
                // other row opens the workflow web page, with type fixed at 1 in the URL and
                // applyId taken from flowId.
                if (!StringUtils.isEmpty(item.getTempId())) {
                    Intent intent = new Intent(ExpandReportListActivity.this, ExpandReportActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("tempId", item.getTempId());
                    startActivity(intent);
                } else {
                    String url = HostManage.getBaseUrl(ExpandReportListActivity.this) + "/workflowplatform/mobileIndex/applyDetail?type=" + 1 + "&applyId=" + item.getFlowId();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    Intent intent = new Intent(ExpandReportListActivity.this, MyApplyDetailWebActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Load-more is switched off and the load-more listener is empty, so the list only fills
        // through fresh loads.
        recyclerView.setHasLoadMore(false);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
            }
        });
    }


    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        mTitleBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * The confirm button opens ExpandReportActivity without the type and tempId extras that a row
     * tap sets.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.title_back) {
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            Intent intent = new Intent(this, ExpandReportActivity.class);
            startActivity(intent);
        }
    }

    /**
     * With isFresh true, it shows the loading dialog and resets page to 1; with false, it advances
     * page without showing a dialog. Both callbacks call closeLoadDialog either way.
     */
    private void loadData(final boolean isFresh) {
        if (isFresh) {
            showLoadDialog(this, "");
            page = 1;
        } else {
            page++;
        }
        String url = HostManage.getBaseUrl(this) + "/kp/kpapp/expand/queryExpand";
        Map<String, String> paramsMap = new HashMap<>();
        // On the first tab curType is empty, so the map goes out with no "status" key.
        if (!StringUtils.isEmpty(curType)) {
            paramsMap.put("status", curType);
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap, new FastJsonCallback(this, url, paramsMap) {
            @Override
            public void onResponse(HttpRes response) {
                // Runs before any branch, so the pull gesture is re-enabled and the spinner stops
                // whatever the outcome.
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    List<ExpandReportListEntity> list = JSON.parseArray(response.getData(), ExpandReportListEntity.class);
                    // A null or empty list swaps in the no-data text only when page is 1. On a
                    // later page, an empty result leaves the rows already shown.
                    if (list != null && list.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        // The parsed rows are handed to the adapter along with the isFresh flag.
                        adapter.addItems(list, isFresh);
                    } else {
                        if (page == 1) {
                            refreshLayout.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // When a first-page request fails, the adapter gets an empty list, so rows
                    // from the previous tab are not left under the new one.
                    if (page == 1) {
                        List<ExpandReportListEntity> list = new ArrayList<>();
                        adapter.addItems(list, isFresh);
                        refreshLayout.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    // Rolls page back after a failed later page so the same page is requested
                    // again. For example, if page 3 fails, page returns to 2 and the next
                    // non-fresh load asks for 3.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showSingletonToast(response.getErrorInfo());
                }
                // Runs on success and on server-side failure alike, after the views are updated.
                closeLoadDialog();

            }

            @Override
            public void _onError(String error) {
                // A network error on the first page empties the adapter, so rows from the previous
                // tab never show under the new one.
                closeLoadDialog();
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                ToastUtil.showSingletonToast(error);
                if (page == 1) {
                    adapter.addItems(new ArrayList<ExpandReportListEntity>(), isFresh);
                    refreshLayout.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
                // The same rollback as the server-failure branch, so a network error does not skip
                // a page.
                if (page > 1) {
                    page--;
                }


            }
        });
    }
    /**
     * Only "RefreshExpandReportList" triggers a reload; it keeps the current tab's curType. Every
     * other message is ignored.
     */
    @Override
    public void onEvent(String message) {
        if ("RefreshExpandReportList".equals(message)) {
            loadData(true);

        }
    }



}
