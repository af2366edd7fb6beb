/*
 * Lists the demands recorded for one customer (cid from the intent) as seen by the current worker,
 * lets the user mark at most one of them, and on confirm returns the marked entity to the caller
 * with result code 17. Data is fetched in onResume, behind a loading dialog, and again on
 * pull-to-refresh, without one. Each successful non-empty load replaces the backing list and
 * clears the selection. The add button opens NewAddCustomerActivity for the same cid, and the list
 * reloads when this screen resumes. MyHandler parses a raw JSON result passed in a Message in much
 * the same way.
 */
package com.belrario.oa.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.adapter.NewClientDemandAdapter;
import com.belrario.oa.client.activity.entity.NewClientDemandEntity;
import com.belrario.oa.client.activity.myInterface.OnDemandItemClickListener;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择客户需求
 */
public class NewClientDemandActivity extends BasicFragmentActivity implements OnDemandItemClickListener, View.OnClickListener  {
    /**
     * Created on the first non-empty load with the listener attached; later loads reuse it through
     * addItems.
     */
    private NewClientDemandAdapter clientDemandAdapter;
    private List<NewClientDemandEntity> clientDemandEntityList = new ArrayList<>();
    private String workerId;
    private String cid;
    private LinearLayout llNoData;
    private RecyclerView rcvClientDemand;
    private CustomRefreshLayout customRefreshLayout;
    /**
     * Index of the checked row in clientDemandEntityList, or -1 when nothing is checked; it always
     * pairs with clientDemandEntity.
     */
    private int currentNum = -1;
    /**
     * The entity sent back on confirm; it stays null until a row is checked, and a successful
     * reload resets it to null.
     */
    private NewClientDemandEntity clientDemandEntity;
    private String from = "400";
    /**
     * At most one dialog is kept here; showLoadDialog replaces it and closeLoadDialog clears it.
     */
    LoadingDialog loadingDialog;
    private MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_demand);
        // cid and workerId must be read before any load, because loadData sends both as request
        // parameters.
        getMyIntent();
        // initView has to run before initListener, which uses customRefreshLayout and would hit a
        // null reference otherwise.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, including the first start after onCreate
        // and the return from adding a demand, so new demands appear without a manual refresh.
        loadData(true);
    }

    @Override
    public void showLoadDialog(Context context, String message) {
        try {
            // Dismissing any dialog still showing keeps repeated loads from stacking dialogs;
            // exceptions are printed and ignored.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(context, message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void closeLoadDialog() {
        try {
            if (loadingDialog!=null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Nulling the field lets later calls skip the dismiss, and the next showLoadDialog
            // builds a fresh dialog.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getMyIntent(){
        Intent intent = getIntent();
        // cid may be null if the caller set no extra; the request then carries a null cid, and the
        // add button refuses to navigate.
        cid = intent.getStringExtra("cid");
        workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
    }

    private void initListener(){
        // Taps on the title only reach the click logging in onClick, since no switch case matches
        // its id.
        findViewById(R.id.topTitle).setOnClickListener(this);
        findViewById(R.id.ll_add_demand).setOnClickListener(this);
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false because the refresh layout shows its own indicator.
                loadData(false);
            }
            @Override
            public void onPullDistance(int distance) {

            }
            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    private void initView(){
        customRefreshLayout = (CustomRefreshLayout)findViewById(R.id.srf_list);
        ((TextView) findViewById(R.id.topTitle)).setText("选择客户需求");
        ((TextView)findViewById(R.id.rightTextView)).setText("确定");
        llNoData = (LinearLayout)findViewById(R.id.ll_no_data);
        rcvClientDemand = (RecyclerView)findViewById(R.id.rcv_client_demand_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvClientDemand.setLayoutManager(linearLayoutManager);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.rightTextView).setOnClickListener(this);

    }

    /**
     * Both callbacks first stop the refresh indicator and close the dialog, even when isShowLoad
     * opened none, because closeLoadDialog handles a null dialog.
     */
    private void loadData(boolean isShowLoad){
        if(isShowLoad)
            showLoadDialog(this, "数据加载中");
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/queryAllRequire";
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("workerId", workerId);
        urlParams.put("cid", cid);

        NetworkTask.getInstance().OkHttpNoteApi(url, urlParams, new FastJsonCallback(this, url, urlParams) {
            @Override
            public void onResponse(HttpRes httpRes) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                try {
                    if (httpRes.isSuccess()) {
                        // Clicks index into this field, so it is replaced by each successful
                        // non-empty load, which also clears the selection.
                        // The first load hands this same list to the adapter; later loads go
                        // through addItems instead of a new adapter.
                        List<NewClientDemandEntity> loadedList = JSON.parseArray(httpRes.getData(),NewClientDemandEntity.class);
                        // On a null or empty result only the no-data view is shown; the previous
                        // list, adapter rows and selection are left unchanged.
                        if(null != loadedList && loadedList.size() > 0){
                            clientDemandEntityList = loadedList;
                            currentNum = -1;
                            clientDemandEntity = null;
                            llNoData.setVisibility(View.GONE);
                            if(null == clientDemandAdapter){
                                clientDemandAdapter = new NewClientDemandAdapter(NewClientDemandActivity.this,clientDemandEntityList);
                                rcvClientDemand.setAdapter(clientDemandAdapter);
                                clientDemandAdapter.setOnDemandItemClickListener(NewClientDemandActivity.this);
                            }else{
                                clientDemandAdapter.addItems(clientDemandEntityList, true);
                            }
                        }else{
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A server-side failure shows the server's message and keeps the current
                        // list.
                        CommonUtil.showResposeError(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    // Any parse or view error is only printed, since the indicator and dialog were
                    // already stopped above.
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String exception) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                CommonUtil.showResposeError("获取需求列表失败");
            }
        });
    }


    /**
     * Keeps a single selection. Example: with nothing checked, tapping row 2 checks it and sets
     * currentNum to 2; tapping row 2 again clears every flag and goes back to -1 and null; tapping
     * row 4 while row 2 is checked clears all flags, then checks row 4 and sets currentNum to 4.
     */
    @Override
    public void OnDemandItemClick(int index) {
        if(currentNum == -1){  //一开始没选中
            // The index comes from the adapter and is expected to fall within the current list.
            clientDemandEntity = clientDemandEntityList.get(index);
            // A null entry is not checked, so currentNum stays -1.
            if(null != clientDemandEntity){
                clientDemandEntity.setChecked(true);
                currentNum = index;
            }
        }else{
            if(currentNum == index){ //选中之后，之前的选中取消，并清空
                // Every flag is cleared, not only the one at currentNum, so no other row can stay
                // checked.
                for(NewClientDemandEntity demandEntity : clientDemandEntityList){
                    demandEntity.setChecked(false);
                }
                clientDemandEntity = null;
                currentNum = -1;
            }else if(currentNum != index){ //选中之后，之前的选中取消，选中当前位置
                for(NewClientDemandEntity demandEntity : clientDemandEntityList){
                    demandEntity.setChecked(false);
                }
                clientDemandEntity = clientDemandEntityList.get(index);
                if(null != clientDemandEntity){
                    clientDemandEntity.setChecked(true);
                    currentNum = index;
                }
                currentNum = index;
            }
        }
        // The whole list is redrawn because up to two rows changed their checked state.
        clientDemandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Every click is reported for statistics before it is dispatched.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightTextView:  //传递
                Intent intent = new Intent();
                // If nothing is checked the extra is null, but result 17 is still returned, so the
                // caller must check for null.
                intent.putExtra("client", clientDemandEntity);
                // Callers must match on result code 17, not on RESULT_OK.
                setResult(17, intent);
                finish();
                break;
            case R.id.ll_add_demand:
                CustomerAndDemandIdEntity demand = new CustomerAndDemandIdEntity(cid, "", "", "");
                // The event is logged before the cid check, so it is recorded even when navigation
                // is then blocked.
                DSAgent.onEvent("JJSKY278", JSON.toJSONString(demand));
                SpannableStringBuilder alertDialogTitle = new SpannableStringBuilder();
                // An empty or null cid stops here with a toast and opens nothing.
                if(TextUtils.isEmpty(cid)){
                    ToastUtil.showSingletonToast("客户id为空！");
                    return;
                }
                Intent jumpDemand = new Intent(this, NewAddCustomerActivity.class);
                // pageType 1 is passed along with the cid; what it selects is decided by
                // NewAddCustomerActivity.
                jumpDemand.putExtra("pageType", 1);
                jumpDemand.putExtra("cid", cid);
                startActivity(jumpDemand);
                break;
        }
    }

    /**
     * Expects what = -1 with a Bundle string "result" holding JSON with success, data and
     * errorMsg, or what = 0 for a failed request; other values are ignored.
     */
    public class MyHandler extends Handler {
        private final WeakReference<NewClientDemandActivity> weakReference;

        public MyHandler(NewClientDemandActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Once the activity has been collected, the message is dropped.
            NewClientDemandActivity activity = weakReference.get();
            if (activity != null) {
                switch (message.what) {
                    case -1: // 请求成功，解析结果
                        customRefreshLayout.setEnabled(true);
                        customRefreshLayout.setRefreshing(false);
                        closeLoadDialog();
                        try {
                            JSONObject object = JSON.parseObject(message.getData().getString("result"));
                            if (object.getBoolean("success")) {
                                // Unlike onResponse, this path assigns the parsed list to the
                                // field before checking it and does not reset currentNum or
                                // clientDemandEntity.
                                clientDemandEntityList = JSON.parseArray(object.getString("data"), NewClientDemandEntity.class);
                                if (null != clientDemandEntityList && clientDemandEntityList.size() > 0) {
                                    llNoData.setVisibility(View.GONE);
                                    if (null == clientDemandAdapter) {
                                        clientDemandAdapter = new NewClientDemandAdapter(NewClientDemandActivity.this, clientDemandEntityList);
                                        rcvClientDemand.setAdapter(clientDemandAdapter);
                                        clientDemandAdapter.setOnDemandItemClickListener(NewClientDemandActivity.this);
                                    } else {
                                        activity.clientDemandAdapter.addItems(clientDemandEntityList, true);
                                    }
                                } else {
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A false success flag shows the errorMsg field and leaves the
                                // list as it was.
                                CommonUtil.showResposeError(object.getString("errorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 0: // 请求失败
                        customRefreshLayout.setEnabled(true);
                        customRefreshLayout.setRefreshing(false);
                        closeLoadDialog();
                        // A failed request shows a fixed message and keeps whatever was loaded
                        // before.
                        CommonUtil.showResposeError("获取需求列表失败");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
