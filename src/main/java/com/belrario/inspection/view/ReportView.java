/*
 * Shows a pull-to-refresh list of shop inspection reports for one department, loaded page by page
 * from a remote service. loadData stores the department number and, after a 300 ms delay through
 * the handler, starts loadNetData. Pull-down and pull-up then reload page 1 or fetch the next page
 * through the same method. pageSize holds the current page number: responses for page 1 replace
 * the list, later pages append, and a failed request steps it back. The host context must be a
 * ShopDetailsActivity, whose loading dialog is hidden when the handler runs and when each response
 * arrives; tapping a row opens the report detail screen.
 */
package com.belrario.inspection.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.activity.InsportInfoActivity;
import com.belrario.inspection.activity.ShopDetailsActivity;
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
 * 巡店报告列表
 */
public class ReportView extends LinearLayout implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
    private Context mContext;    //上下文
    private View view_parent;       //父组件
    private CustomListView customlistview;
    private VisitingReportApdater mApdater;
    private List<VisitingReportBean> list_Bean;
    /**
     * Holds the page number being requested, not a page size: 1 on refresh, incremented by
     * onLoadMore.
     */
    private int pageSize = 1;
    private static final int SUCCESS = 10000;
    private static final int ERROR = 20000;

    /**
     * Department used by refresh and load-more; set by loadData.
     */
    private String deptNumber;

    /**
     * Order matters: initView inflates the layout that initData searches for the list, and
     * eventWidget needs that list.
     */
    public ReportView(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        eventWidget();
    }

    /**
     * 功能描述:加载界面组件
     */
    private void initView(){
        view_parent = inflate(mContext, R.layout.view_report,null);
        this.addView(view_parent);
    }

    /**
     * 功能描述:加载数据
     */
    private void initData() {
        list_Bean = new ArrayList();
        mApdater = new VisitingReportApdater(list_Bean, mContext, 1);
        customlistview = (CustomListView) view_parent.findViewById(R.id.report_list_customlistview);
        customlistview.setOnRefreshListener(this);
        customlistview.setOnLoadListener(this);
        // Load-more stays off until a full page of results enables it in setCanLoadMore.
        customlistview.setCanLoadMore(false);
        customlistview.setAdapter(mApdater);
    }

    /**
     * 功能描述:监听
     *
     */
    private void eventWidget() {
        customlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                Bundle bundle = new Bundle();
                // The click position runs one ahead of the list index, so row i reads
                // list_Bean.get(i - 1). The bundle carries report id, start time, shop number and
                // checker number under keys taken from string resources.
                bundle.putString(mContext.getString(R.string.intent_key_reportId), list_Bean.get(i - 1).getId());
                bundle.putString(mContext.getString(R.string.intent_key_inspect_time), list_Bean.get(i - 1).getStartTime());
                bundle.putString(mContext.getString(R.string.intent_key_shop_number), list_Bean.get(i - 1).getDeptNumber());
                bundle.putString(mContext.getString(R.string.intent_key_empNumber), list_Bean.get(i - 1).getCheckerNumber());
                IntentUtil.gotoActivity(mContext, InsportInfoActivity.class, bundle);
            }
        });
    }

    private void setCanLoadMore(int listSize) {
        customlistview.onRefreshComplete();
        customlistview.onLoadMoreComplete();
        // 12 matches the rows requested in loadNetData: a full page means more may follow, and a
        // shorter one ends paging. For example, 12 rows enables load-more and 7 disables it.
        if (listSize < 12) {
            customlistview.setCanLoadMore(false);
        } else {
            customlistview.setCanLoadMore(true);
        }
    }

    private void restoreListAfterFailure() {
        customlistview.onRefreshComplete();
        customlistview.onLoadMoreComplete();
        // Undoes the increment from onLoadMore so the next pull-up asks for the same page again.
        // For example, if page 2 fails, pageSize returns to 1 and the retry requests page 2. Page
        // 1 is never lowered.
        if (pageSize > 1) {
            pageSize--;
        }
    }

    /**
     * 功能描述：上拉加载
     *
     */
    @Override
    public void onLoadMore() {
        // When offline, the page number is left alone and only the footer spinner is stopped.
        if (NetworkUtil.isNetAvailable(mContext)) {
            pageSize++;
            loadNetData(deptNumber);
        } else {
            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
            customlistview.onLoadMoreComplete();
        }
    }

    /**
     * 功能描述：下拉刷新
     *
     */
    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            // Resets to page 1; the response handler then clears the list before adding.
            pageSize = 1;
            loadNetData(deptNumber);
        } else {
            ToastUtil.showSingletonToast(mContext, mContext.getString(R.string.net_closed));
            customlistview.onRefreshComplete();
        }
    }

    /**
     * 功能描述:加载网络数据
     *
     * @param deptNumber
     */
    public void loadData(String deptNumber) {
        this.deptNumber = deptNumber;
        // Sends what 0 with the department as obj; the handler starts the request after 300 ms.
        handler.sendMessageDelayed(handler.obtainMessage(0, deptNumber), 300);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((ShopDetailsActivity) mContext).hideLoadingDialog();
            // Messages from loadData carry no data bundle, so result is null for them. Any
            // exception from requestBasic is swallowed, so the load still runs.
            String result = msg.getData().getString("result");
            try {
                JJSMobileOAApi.requestBasic(result);
            } catch (Exception e) {
            }
            if (msg.what == 0) {
                loadNetData((String) msg.obj);
            }
        }
    };

    /**
     * 查询巡店记录数据
     * @param deptNumber
     */
    private void loadNetData(String deptNumber) {
        Map<String, String> param = new HashMap<String, String>();
        // Service and method codes plus a JSON body with the department, the inspector's work id
        // (sent as both empNumber and checkEmpNumber), the page number and a page size of 12, all
        // as strings.
        param.put("serviceCode", "50001");
        param.put("methodCode", "50034");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deptNumber", deptNumber);
        jsonObject.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        jsonObject.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        jsonObject.put("page", pageSize + "");
        jsonObject.put("rows", "12");
        param.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50034", "2", param,
                new JJSOAFastJsonCallback(mContext, url, param) {
                    @Override
                    public void onResponse(HttpRes res) {
                        ((ShopDetailsActivity) mContext).hideLoadingDialog();
                        if (res == null) {
                            restoreListAfterFailure();
                            ToastUtil.showSingletonToast(mContext,
                                    getResources().getString(com.belrario.mobileoa.R.string.server_error));
                        } else {
                            if (res.isSuccess()) {
                                List<VisitingReportBean> orderList = JJSMobileOAApi.getNoteList(res.getData(), VisitingReportBean.class);
                                // Page 1 always clears first, so a refresh replaces the list even
                                // when it comes back empty; later pages only append.
                                if(orderList != null && orderList.size() > 0){
                                    if (pageSize == 1)
                                        list_Bean.clear();
                                    list_Bean.addAll(orderList);
                                }else{
                                    if(pageSize == 1)
                                        list_Bean.clear();
                                }

                                // A null list counts as 0 rows, which turns load-more off.
                                setCanLoadMore(orderList == null ? 0 : orderList.size());
                                mApdater.notifyDataSetChanged();
                            } else {
                                // A failure reply keeps the current rows and shows the server's
                                // error message.
                                restoreListAfterFailure();
                                ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable error) {
                        ((ShopDetailsActivity) mContext).hideLoadingDialog();
                        // Network or parse errors take the same rollback path as a null response.
                        restoreListAfterFailure();
                        ToastUtil.showSingletonToast(mContext,
                                getResources().getString(com.belrario.mobileoa.R.string.server_error));
                    }
                });
    }
}
