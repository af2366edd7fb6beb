/*
 * Lists supervision records for one department in a pull-to-refresh list, loaded from the OA
 * remote service. Startup reads the title, department number and wdId from the intent. initView
 * attaches the adapter and listeners and then asks the list to refresh. onRefresh checks the
 * network and calls loadData, and each successful response replaces the whole list. Load-more is
 * switched off and its callback is empty.
 */
package com.belrario.inspection.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.adapter.SuperVisionApdater;
import com.belrario.inspection.entity.SuperVisionBean;
import com.belrario.inspection.view.TitleView;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupervisionActivity extends BaseActivity implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
    CustomListView list_listview;
    TitleView view_title;

    private List<SuperVisionBean> list_Bean;
    private SuperVisionApdater mApdater;
    private String title;
    private String deptNumber;
    private String wdId;

    private final static int SUCCESS = 10000;
    private final static int ERROR = SUCCESS * 2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision);
        findView();
        // mContext is set before initView, because the refresh started there can reach loadData
        // and onRefresh, which both read mContext.
        mContext = this;
        initData();
        initView();
        eventWidget();
    }

    private void findView() {
        list_listview = (CustomListView) findViewById(R.id.svisiong_list_listview);
        view_title = (TitleView) findViewById(R.id.app_view_title);

    }

    private void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            title = mBundle.getString(getString(R.string.intent_key_title_name));
            // If there are no extras or the keys are missing, deptNumber and wdId stay null and
            // are sent as null in the request body.
            deptNumber = mBundle.getString(getString(R.string.intent_key_shop_number));
            wdId  = mBundle.getString(getString(R.string.intent_key_wdId));
        }
    }


    private void initView() {
        view_title.setTitleContent(title);

        list_Bean = new ArrayList<>();
        mApdater = new SuperVisionApdater(list_Bean, this);
        list_listview.setOnRefreshListener(this);
        list_listview.setOnLoadListener(this);
        // Paging is disabled, so data comes only from full refreshes.
        list_listview.setCanLoadMore(false);
        list_listview.setAdapter(mApdater);
        // Called last, after both listeners and the adapter are attached, so the first refresh has
        // somewhere to deliver its results.
        list_listview.toRefresh();

    }


    private void eventWidget() {
        view_title.onBack(this);

    }
    private void loadData() {
        // The request carries service code 50001 and method code 50033, with a msgBody holding the
        // department, wdId and the checking employee serialized as a JSON string.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("serviceCode", "50001");
        mapParams.put("methodCode", "50033");
        JSONObject object = new JSONObject();
        object.put("deptNumber", deptNumber);
        object.put("wdId", wdId);
        object.put("checkEmpNumber", UserPreferenceUtils.getInstance(mContext).getWorkerNo());
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));

        mapParams.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50033", "2", mapParams, new JJSOAFastJsonCallback(SupervisionActivity.this, url, mapParams) {
            @Override
            public void onResponse(HttpRes httpResponse) {
                // Ends the refresh spinner first, so it stops even when the response is null or
                // fails.
                list_listview.onRefreshComplete();
                if (httpResponse == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    return;
                }
                if (httpResponse.isSuccess()) {
                    List<SuperVisionBean> list = JJSMobileOAApi.getNoteList(httpResponse.getData(),SuperVisionBean.class);

                    // A null or empty result still clears the list, so rows from an earlier load
                    // are not left on screen.
                    if(list!=null && list.size()>0){
                        list_Bean.clear();
                        list_Bean.addAll(list);
                    } else {
                        list_Bean.clear();
                    }
                    mApdater.notifyDataSetChanged();
                } else {
                    ToastUtil.showSingletonToast(mContext, httpResponse.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable eBase) {
                list_listview.onRefreshComplete();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            loadData();
        } else {
            // When offline, the refresh is ended at once so the list does not stay in its
            // refreshing state.
            list_listview.onRefreshComplete();
            ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
        }
    }

    @Override
    public void onLoadMore() {
    }
}
