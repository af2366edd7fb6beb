/*
 * Shows a paged list of records fetched from one remote endpoint, filtered by a chosen month and a
 * sales scope, in a RecyclerView with pull-to-refresh and load-more. initView wires the title bar,
 * a drop-down scope menu with a tinted mask behind it, and a month picker, then starts the first
 * load. Each scope change, month pick, pull refresh or load-more goes through loadData. loadData
 * builds a JSON body from pageNo, xslx and the month label's text, then updates the list, the
 * footer and the empty view in its callback. The month label is the only place the date filter is
 * stored, so its text has to stay in the "yyyy年MM月" pattern.
 */
package com.belrario.finance.deal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.adapter.MenuSelectTypeAdapter;
import com.belrario.finance.deal.adapter.NoDeal70101Adapter;
import com.belrario.finance.deal.bean.NoDeal70101;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未成交保证金-列表
 */

@Route(path = "/finance/deal/NoDealCautionMoneyListActivity")
public class NoDealCautionMoneyListActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private View mTopline;
    private TextView mTvHit;
    private TextView mFinanceTvTime;
    private TextView mFinanceTvType;
    private LinearLayout mLayoutSearch;

    private MenuSelectTypeAdapter selectTypeAdapter;
    private List<String> selectTypelist;
    private ListView selectTypeList;
    protected LinearLayoutManager layoutManager;
    private CustomRefreshLayout mCustomRefreshLayout;
    private RecyclerViewFinal mRecyclerView;
    protected FrameLayout mNoDataFLayout;
    private NoDeal70101Adapter adapter;
    private FrameLayout mDropDownLayout;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * ARGB colour: alpha 0x88 makes the grey mask about half transparent, so the list stays
     * faintly visible under an open menu.
     */
    private int maskColor = 0x88888888;
    /**
     * Drop-down state: -1 means closed and 0 means the scope menu is open; no other value is ever
     * assigned.
     */
    private int current_tab_position = -1;
    /**
     * Stays null until the month label is first tapped. It is set back to null when a tap closes
     * the picker, so the next tap builds a fresh one.
     */
    private TimePickerView pvTime;

    /**
     * 1-based page number of the latest request. It is reset to 1 on refresh, raised by 1 on
     * load-more, and lowered again if a load-more request fails.
     */
    private int pageNo;
    /**
     * Together with lastPosition, holds the visible adapter range seen on the previous downward
     * scroll. A lastPosition of 0 means no range has been recorded yet.
     */
    private int firstPosition;
    private int lastPosition;
    private int xslx = 1;//销售类型 1-只看我，2-含直属，3-含所有下属

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_no_deal_caution_money_list);
        // Dark status-bar icons on a white bar, with the content kept clear of system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, com.belrario.constant.Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        initView();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mTopline = findViewById(R.id.topline);
        mTvHit = findViewById(R.id.tv_hit);
        mFinanceTvTime = findViewById(R.id.finance_tv_time);
        mCustomRefreshLayout = findViewById(R.id.srf_list);
        mRecyclerView = findViewById(R.id.recyclerView);
        mNoDataFLayout = findViewById(R.id.no_data_fLayout);
        mDropDownLayout = findViewById(R.id.drop_down_layout);
        mFinanceTvType = findViewById(R.id.finance_tv_type);
        mLayoutSearch = findViewById(R.id.layout_search);
        mLayoutSearch.setOnClickListener(this);

        mTopline.setVisibility(View.GONE);
        mTvHit.setText("跟踪单号、客户姓名、收据编号、项目名称");
        mTopTitle.setText("未成交保证金");
        // Starts the filter at the current month. loadData parses this exact text back, so the
        // pattern must match the one used at 305 and 462.
        mFinanceTvTime.setText(DateUtil.transferLongToDate("yyyy年MM月", System.currentTimeMillis()));

        mLeftBtn.setOnClickListener(this);
        mFinanceTvType.setOnClickListener(this);
        mFinanceTvTime.setOnClickListener(this);

        // A full-screen tinted view placed under the popup. Tapping it anywhere closes the menu.
        maskView = new View(this);
        maskView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                closeMenu();
            }
        });
        // Index 0 puts the mask below the popup, which is added at index 1, so the popup stays on
        // top and can be tapped.
        mDropDownLayout.addView(maskView, 0);
        maskView.setVisibility(View.GONE);

        //下拉框
        View selectTypeView = LayoutInflater.from(this).inflate(R.layout.finance_view_drop_down_no_deal, null);
        // getSelectType also fills selectTypelist, which the item click below reads for the label
        // text. It must therefore run before any row can be clicked.
        selectTypeList = selectTypeView.findViewById(R.id.listview);
        selectTypeAdapter = new MenuSelectTypeAdapter(this);
        selectTypeAdapter.setData(getSelectType());
        selectTypeList.setAdapter(selectTypeAdapter);
        selectTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                selectTypeAdapter.setSelectPostion(position);
                mFinanceTvType.setText(selectTypelist.get(position));
                // Maps list rows 0..2 to the scope codes 1..3 from the field comment. For example,
                // tapping row 1 ("含直属") sends xslx=2.
                xslx = position + 1;
                closeMenu();
                // Any scope change restarts from page 1, so the list is never a mix of old and new
                // filter results.
                loadData(true);
                showLoadingDialog();
            }
        });

        popupMenuViews = new FrameLayout(this);
        popupMenuViews.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        popupMenuViews.setVisibility(View.GONE);

        popupMenuViews.addView(selectTypeView);
        // Index 1 keeps the popup above the mask added at index 0.
        mDropDownLayout.addView(popupMenuViews, 1);

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NoDeal70101Adapter(this, null);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only positive dy counts here, that is, rows coming in at the bottom. Upward
                // movement never animates and never changes the stored range.
                if (dy > 0) {// 向下滚动
                    int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // The first downward scroll only seeds the range. Because lastPosition then
                    // equals the last visible row, the check below returns and nothing fades in on
                    // that first event.
                    if (lastPosition == 0) {
                        firstPosition = firstCompletelyVisibleItemPosition;
                        lastPosition = lastCompletelyVisibleItemPosition;
                    }
                    // Returns when no row beyond the stored last position is showing. The range is
                    // deliberately left unchanged in that case.
                    if (lastPosition >= lastCompletelyVisibleItemPosition) {
                        return;
                    }

                    // 新出现的条目逐个淡入
                    for (int i = lastPosition + 1; i <= lastCompletelyVisibleItemPosition; i++) {
                        // Every newly shown row starts fully transparent and fades in. The delay
                        // grows with its distance from the old last row, and a faster scroll
                        // shrinks that stagger.
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            view.setAlpha(0);
                            view.clearAnimation();

                            float rate;
                            // Larger dy gives a smaller rate, so fast flings finish their fades
                            // sooner. Example: lastPosition 5, last visible 8, dy 120 gives rate
                            // 0.7, so rows 6, 7 and 8 get 200, 305 and 410 ms.
                            if (dy < 50) {
                                rate = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                rate = 1.0f;
                            } else if (100 <= dy && dy < 150) {
                                rate = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                rate = 0.5f;
                            } else {
                                rate = 0.3f;
                            }
                            int duration = (int) ((i - lastPosition - 1) * 150 * rate) + 200;
                            // 动态设置动画时间
                            view.animate().setDuration(duration).alpha(1).setInterpolator(new LinearInterpolator());
                        }
                    }
                    // Saves the new range so the next scroll only animates rows beyond it.
                    firstPosition = firstCompletelyVisibleItemPosition;
                    lastPosition = lastCompletelyVisibleItemPosition;
                }
            }
        });
        mCustomRefreshLayout.setEnabled(true);
        mCustomRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refresh reloads from page 1. It does not show the loading dialog, because
                // the refresh indicator is already on screen.
                loadData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // Asks for the page after pageNo. On failure, _onError rolls the number back.
                loadData(false);
            }
        });

        loadData(true);
        showLoadingDialog();
    }

    /**
     * The order of these labels defines the xslx codes through position + 1. Reordering them would
     * change which scope each label sends.
     */
    private List<String> getSelectType() {
        selectTypelist = new ArrayList<>();
        selectTypelist.add("只看我的");
        selectTypelist.add("含直属");
        selectTypelist.add("含所有下属");
        return selectTypelist;
    }

    /**
     * 关闭下拉菜单
     */
    public void closeMenu() {
        // Does nothing when the menu is already closed. Otherwise it restores the closed arrow
        // icon, plays the out animations and marks the state closed. The text colour stays red in
        // both states.
        if (current_tab_position != -1) {
            mFinanceTvType.setTextColor(getResources().getColor(R.color.basic_red));
            mFinanceTvType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.drop_down_unselected_icon), null);
            popupMenuViews.setVisibility(View.GONE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(this, com.belrario.basicui.R.anim.dd_menu_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(this, com.belrario.basicui.R.anim.dd_mask_out));
            current_tab_position = -1;
        }
    }

    /**
     * 展开下拉菜单
     */
    private void openMenu() {
        // Acts as a toggle: a second tap on the scope label while the menu is open closes it. Only
        // a closed menu is animated open, and the open arrow icon is then applied.
        if (current_tab_position == 0) {
            closeMenu();
            return;
        } else if (current_tab_position == -1) {
            popupMenuViews.setVisibility(View.VISIBLE);
            popupMenuViews.setAnimation(AnimationUtils.loadAnimation(this, com.belrario.basicui.R.anim.dd_menu_in));
            maskView.setVisibility(View.VISIBLE);
            maskView.setAnimation(AnimationUtils.loadAnimation(this, com.belrario.basicui.R.anim.dd_mask_in));
        }
        current_tab_position = 0;
        mFinanceTvType.setTextColor(getResources().getColor(R.color.basic_red));
        mFinanceTvType.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.drop_down_selected_icon), null);
    }


    private void loadData(final boolean isRefresh) {
        // Hides any earlier empty view before the request. showNoData brings it back if the result
        // is empty or fails.
        mNoDataFLayout.setVisibility(View.GONE);
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }

        Map<String, String> map1 = new HashMap();
        //构造json格式数据
        JSONObject jsonObject = new JSONObject();
        // Every field is sent as a string, including the numbers, since the values are built by
        // string concatenation.
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("pageNum", "" + pageNo);
        // The page size must stay in step with the size < 10 check in the response, which treats a
        // short page as the last one.
        jsonObject.put("pageSize", "10");
        jsonObject.put("xslx", "" + xslx);
        // Turns the label text, such as "yyyy年MM月", into the "yyyy-MM" form the request uses.
        jsonObject.put("date", DateUtil.changeDateStyle(mFinanceTvTime.getText().toString(), "yyyy年MM月", "yyyy-MM"));

        String msg = JSON.toJSONString(jsonObject);
        map1.put("msgBody", msg);

        String url = ReceiptUrl.getApiUrl(this);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70101",
                "3", map1, new JJSOAFastJsonCallback(this, url, map1) {

                    @Override
                    public void onResponse(HttpRes httpRes) {
                        // On any response, the dialog and the refresh spinner are cleared and
                        // load-more is re-enabled before the result is checked. The branches below
                        // switch it off again where needed.
                        closeLoadDialog();
                        mCustomRefreshLayout.setEnabled(true);
                        mCustomRefreshLayout.setRefreshing(false);
                        mRecyclerView.setHasLoadMore(true);
                        // On a failed business result, page 1 shows the empty view, and load-more
                        // is always turned off. The error message is shown if present, otherwise
                        // the error code.
                        if (!httpRes.isSuccess()) {
                            if (pageNo == 1) {
                                mRecyclerView.setNoLoadMoreHideView(true);
                                showNoData();
                            }
                            mRecyclerView.setHasLoadMore(false);
                            if (httpRes.getErrorMsg() != null) {
                                ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                            } else if (httpRes.getErrorCode() != null) {
                                ToastUtil.showSingletonToast(httpRes.getErrorCode());
                            }
                        } else {
                            List<NoDeal70101> arrayInfo = RequestUtil.strArrayJson(httpRes.getData(), NoDeal70101.class);
                            // Hands the parsed page to the adapter along with isRefresh, so it can
                            // tell a first page from one that is appended.
                            adapter.addItems(arrayInfo, isRefresh);

                            if (arrayInfo != null && arrayInfo.size() > 0) {
                                // Fewer than 10 rows marks the final page and shows the footer
                                // text. A full page of exactly 10 keeps load-more on, even when
                                // nothing follows; the next request then returns empty and lands
                                // in the else branch.
                                if (arrayInfo != null && arrayInfo.size() < 10) {
                                    mRecyclerView.setNoMoreText("已经到底啦");
                                    mRecyclerView.setNoLoadMoreHideView(false);
                                    mRecyclerView.setHasLoadMore(false);
                                } else {
                                    mRecyclerView.setHasLoadMore(true);
                                }
                            } else {
                                // An empty result on page 1 shows the empty view. An empty later
                                // page only ends paging with the footer text.
                                if (pageNo == 1) {
                                    mRecyclerView.setNoLoadMoreHideView(true);
                                    showNoData();
                                }
                                mRecyclerView.setNoMoreText("已经到底啦");
                                mRecyclerView.setHasLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        closeLoadDialog();
                        if (mCustomRefreshLayout != null) {
                            mCustomRefreshLayout.setRefreshing(false);
                            if (!isRefresh) {
                                // Undoes the increment from loadData so a retry asks for the same
                                // page. Example: pageNo 3 fails, goes back to 2, and the next
                                // load-more asks for 3 again.
                                pageNo -= 1;
                            }
                        }
                        // A failed refresh shows the empty view and turns off paging. This branch
                        // does not touch the adapter's rows.
                        if (isRefresh) {
                            mRecyclerView.setNoLoadMoreHideView(true);
                            mRecyclerView.setHasLoadMore(false);
                            showNoData();
                        }
                        ToastUtil.showSingletonToast("请求失败，请稍后再试");
                    }
                });
    }

    private void showNoData() {
        // Inflates a new tip view on every call. removeAllViews below stops repeated calls from
        // stacking copies.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView nodataTips = view.findViewById(R.id.nodatatips);
        nodataTips.setText("暂无数据");
        mNoDataFLayout.removeAllViews();
        mNoDataFLayout.addView(view);
        mNoDataFLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.finance_tv_type) {
            // Closes an open month picker so the picker and the drop-down are never shown
            // together.
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
            }

            openMenu();

        } else if (view.getId() == R.id.finance_tv_time) {
            // The month label works as a toggle too. If a picker is showing, this tap only
            // dismisses it and drops the reference; otherwise a new picker is built and shown.
            closeMenu();
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                pvTime = null;
                return;
            } else {
                initTimePicker();
            }
            if (pvTime != null) pvTime.show();
        } else if (view.getId() == R.id.layout_search) {
            // The search row opens a separate search screen with custom enter and exit
            // transitions.
            startActivity(new Intent(this, SearchCautionMoneyActivity.class));
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
        }
    }

    private void initTimePicker() {
        // Shows only the year and month wheels with Chinese labels. The wheels start at today's
        // date, not at the month currently in the label.
        Calendar currentCalendar = Calendar.getInstance();
        //自定义controls
        pvTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A null date changes nothing. A real pick rewrites the label and reloads
                        // from page 1 with the loading dialog.
                        if (date != null) {
                            mFinanceTvTime.setText(getTime(date));
                            loadData(true);
                            showLoadingDialog();
                        }
                    }
                }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Both buttons come from the custom picker layout, and each dismisses the picker
                // after returning its data.
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);

                btnCancel.setText("取消");

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData(null);
                        pvTime.dismiss();
                    }
                });

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(currentCalendar)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Uses the same pattern as 114 and the parse at 305. Changing one of the three without the
     * others would break the date sent in the request.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }
}
