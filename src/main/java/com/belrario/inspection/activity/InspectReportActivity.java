/*
 * Lists the current user's store-visit reports in a refreshable list, 12 rows per page. init
 * registers this activity as the list's refresh and load-more listener and calls toRefresh.
 * onRefresh loads page 1, and onLoadMore advances to the next page. loadData replaces the list for
 * page 1 or appends for later pages, then allows further loading only when a full page of 12 came
 * back. Tapping a row opens InsportInfoActivity with that report's ids, and the top-right menu
 * opens a search screen.
 */
package com.belrario.inspection.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.adapter.VisitingReportApdater;
import com.belrario.inspection.entity.VisitingReportBean;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡店报告
 */
@Route(path = "/oainspect/InspectReportActivity")
public class InspectReportActivity extends BaseActivity implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

    private static final int SUCCESS = 10000;
    private static final int ERROR = 20000;
    private List<VisitingReportBean> list_Bean;
    CustomListView list_rlerview;
    private VisitingReportApdater mApdater;
    private ImageView rightBtn;
    /**
     * Page number sent as "page", starting at 1. onRefresh resets it to 1, onLoadMore raises it
     * before loading, and a failed load lowers it again when it is above 1.
     */
    private int pageSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_report);
        initView();
        init();
        evenWidget();
    }

    private void initView() {
        list_rlerview = (CustomListView) findViewById(R.id.report_list_rlerview);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        ((TextView) findViewById(R.id.topTitle)).setText("巡店报告");
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.more_black_icon);
        rightBtn.setVisibility(View.VISIBLE);
    }

    private void evenWidget() {
        list_rlerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                Bundle bundle = new Bundle();
                // The list position is one ahead of the list_Bean index, so the row at position 1
                // reads list_Bean.get(0).
                bundle.putString(getString(R.string.intent_key_reportId), list_Bean.get(position - 1).getId());
                bundle.putString(getString(R.string.intent_key_inspect_time), list_Bean.get(position - 1).getStartTime());
                bundle.putString(getString(R.string.intent_key_shop_number), list_Bean.get(position - 1).getDeptNumber());
                bundle.putString(getString(R.string.intent_key_empNumber), list_Bean.get(position - 1).getCheckerNumber());
                IntentUtil.gotoActivity(InspectReportActivity.this, InsportInfoActivity.class, bundle);
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow.newInstance().showPopupWindow(InspectReportActivity.this, v, ShortcutUtils.getXunDianSeach(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int position, CommPopWindowBean obj) {
                        // Only the menu entry at position 1 acts; it passes search tag "1" to
                        // SearcActivity.
                        if (position == 1) {
                            //搜索
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.intent_key_shop_search_tag), "1");
                            IntentUtil.gotoAlphaActivity(InspectReportActivity.this, SearcActivity.class, bundle);
                        }
                    }
                });
            }
        });
    }

    private void init() {
        list_Bean = new ArrayList<>();
        mApdater = new VisitingReportApdater(list_Bean, this);
        list_rlerview.setOnRefreshListener(this);
        list_rlerview.setOnLoadListener(this);
        // Load-more stays off until a page comes back with a full 12 rows.
        list_rlerview.setCanLoadMore(false);
        list_rlerview.setAdapter(mApdater);
        list_rlerview.toRefresh();
        list_rlerview.setAdapter(mApdater);
    }

    private void setCanLoadMore(int size) {
        list_rlerview.onRefreshComplete();
        list_rlerview.onLoadMoreComplete();
        // The limit 12 matches "rows" in loadData. For example, 12 rows keep load-more on and 7
        // turn it off. If the last page holds exactly 12, the next request returns nothing and
        // setCanLoadMore(0) turns load-more off.
        if (size < 12) {
            list_rlerview.setCanLoadMore(false);
        } else {
            list_rlerview.setCanLoadMore(true);
        }

    }

    @Override
    public void onLoadMore() {
        // The network is checked before pageSize is raised, so an offline attempt does not skip a
        // page.
        if (NetworkUtil.isNetAvailable(mContext)) {
            pageSize++;
            loadData();
        } else {
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            list_rlerview.onLoadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            pageSize = 1;
            loadData();
        } else {
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            list_rlerview.onRefreshComplete();
        }
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "50001");
        map.put("methodCode", "50013");
        JSONObject object = new JSONObject();
        object.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        // Page and row count are sent as strings.
        object.put("page", "" + pageSize);
        object.put("rows", "12");
        map.put("msgBody", JSON.toJSONString(object));
        String api = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(api, ServiceCode.XD.getValue(), "50013", "2", map, new JJSOAFastJsonCallback(this, api, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Both progress states are ended first, whatever the outcome.
                list_rlerview.onRefreshComplete();
                list_rlerview.onLoadMoreComplete();
                if (httpRes == null) {
                    // Stepping back means a failed page 3 leaves pageSize at 2, so the next
                    // load-more asks for page 3 again; page 1 never drops below 1.
                    if (pageSize > 1) {
                        pageSize--;
                    }
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                } else if (httpRes.isSuccess()) {
                    List<VisitingReportBean> noteList = JJSMobileOAApi.getNoteList(httpRes.getData(), VisitingReportBean.class);
                    if (noteList != null && noteList.size() > 0) {
                        // Clearing only on page 1 makes a refresh replace the rows while later
                        // pages append.
                        if (pageSize == 1) {
                            list_Bean.clear();
                        }
                        list_Bean.addAll(noteList);
                    } else {
                        // An empty first page also clears the list so old rows disappear. An empty
                        // later page leaves the rows in place, and pageSize stays raised.
                        if (pageSize == 1) {
                            list_Bean.clear();
                        }
                    }
                    // A null list counts as 0 rows, which turns load-more off.
                    setCanLoadMore(noteList == null ? 0 : noteList.size());
                    mApdater.notifyDataSetChanged();
                } else {
                    if (pageSize > 1) {
                        pageSize--;
                    }
                    ToastUtil.showSingletonToast(mContext, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable e) {
                list_rlerview.onRefreshComplete();
                list_rlerview.onLoadMoreComplete();
                // Same step-back as the failed-response branch, so a transport error on a later
                // page is retried by the next load-more.
                if (pageSize > 1) {
                    pageSize--;
                }
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });
    }
}
