/*
 * Lets the user pick one of a customer's demands from a server list and hand it back to the
 * calling screen. Each resume reloads the list with a loading dialog, and a pull-to-refresh
 * reloads it without one. Both loads post their result to MyHandler, which replaces the list,
 * clears the selection and fills or empties the adapter. Item clicks keep at most one entry
 * checked, tracked together by currentNum and clientDemandEntity. The confirm button returns that
 * entry with result code 17, and the add button opens a form for a new demand on the same customer
 * id.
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
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.adapter.ClientDemandAdapter;
import com.belrario.oa.client.activity.entity.ClientDemandEntity;
import com.belrario.oa.client.activity.myInterface.OnDemandItemClickListener;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientDemandActivity extends BasicFragmentActivity implements OnDemandItemClickListener,
        View.OnClickListener {
    /**
     * Customer id read from the launching Intent; it is sent with every query and passed on to the
     * add-demand form, which refuses to open when it is empty.
     */
    private String cid;
    //    当前登录工号
    private String workerId;
    private RecyclerView rcvClientDemand;
    private LinearLayout llNoData;
    /**
     * Replaced by each successful response; the adapter receives it through its constructor the
     * first time and through addItems after that.
     */
    private List<ClientDemandEntity> clientDemandEntityList = new ArrayList<>();
    private ClientDemandAdapter clientDemandAdapter;
    /**
     * Index of the checked row, or -1 when none is checked; it is kept in step with
     * clientDemandEntity and reset to -1 on each reload so it never indexes an older list.
     */
    private int currentNum = -1;
    private CustomRefreshLayout customRefreshLayout;
    LoadingDialog loadingDialog;
    /**
     * The checked entry sent back on confirm; null when nothing is checked, in which case confirm
     * still returns code 17 with a null extra.
     */
    private ClientDemandEntity clientDemandEntity;
    /**
     * Receives load results under the what codes -1 and 0, the two codes given to
     * CommonHttpResponseHandler in loadData.
     */
    private MyHandler handler = new MyHandler(ClientDemandActivity.this);
    private String from = "400";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_demand);
        getMyIntent();
        // initView must run before initListener, which calls methods on customRefreshLayout
        // assigned in initView.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a demand added in NewAddCustomerActivity show up on
        // return, at the cost of clearing any current selection.
        loadData(true);
    }

    //    获取Intent传递的参数
    private void getMyIntent() {
        cid = getIntent().getStringExtra("cid");
        workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
    }

    private void initListener() {
        findViewById(R.id.topTitle).setOnClickListener(this);
        findViewById(R.id.ll_add_demand).setOnClickListener(this);

        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh skips the dialog because the layout shows its own indicator; the
                // handler stops that indicator on both success and failure.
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

    private void initView() {
        customRefreshLayout = findViewById(R.id.srf_list);
        TextView topTitle = findViewById(R.id.topTitle);
        topTitle.setText("选择客户需求");
        TextView tvTitleAction = findViewById(R.id.rightTextView);
        tvTitleAction.setText("确定");
        llNoData = findViewById(R.id.ll_no_data);
        rcvClientDemand = findViewById(R.id.rcv_client_demand_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
//        设置为纵向滚动
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvClientDemand.setLayoutManager(layoutManager);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.rightTextView).setOnClickListener(this);

    }

    //    加载客户需求信息
    private void loadData(boolean isOpenLoading) {
        if (isOpenLoading) {
            showLoadDialog(ClientDemandActivity.this, "数据加载中");
        }

        String url = HostManage.getBaseUrl(this) + "/jjrplus/csremote/queryAllRequire";

        Map<String, String> params = new HashMap<>(5);
        params.put("workerId", workerId);
        params.put("cid", cid);

        // The outcome is delivered to handler as what -1 or 0, so the UI work in MyHandler runs on
        // the main thread.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new
                CommonHttpResponseHandler(handler,
                -1,
                0,
                ClientDemandActivity.this,
                HostManage.getBaseUrl(this) + "/jjrplus/cooperate/insertCustomerRequireCooperate",
                params));
    }


    /**
     * Worked trace: with nothing checked, tapping row 2 checks it and sets currentNum to 2;
     * tapping row 2 again unchecks every row and resets to -1; tapping row 4 while row 2 is
     * checked unchecks every row and then checks row 4, so at most one row is checked at a time.
     */
    @Override
    public void OnDemandItemClick(int num) {
//        当前没有选中条目
        if (currentNum == -1) {
//            点击了一个条目，选中该条，并更新当前选中条目。
            clientDemandEntity = clientDemandEntityList.get(num);
            if (clientDemandEntity != null) {
                clientDemandEntity.setChecked(true);
                currentNum = num;
            }

        } else if (currentNum == num) {
//            点击的是当前已经选中的一条，取消选中。并现在数组所有元素的默认选项为false
            for (ClientDemandEntity item : clientDemandEntityList) {
                item.setChecked(false);
            }
            clientDemandEntity = null;
            currentNum = -1;
        } else if (currentNum != num) {
//            当前选中的不是同一个需求了。先让全部的都是未选中状态，再去选中点击的那一个
            for (ClientDemandEntity item : clientDemandEntityList) {
                item.setChecked(false);
            }
//            点击了一个条目，选中该条，并更新当前选中条目。
            clientDemandEntity = clientDemandEntityList.get(num);
            if (clientDemandEntity != null) {
                clientDemandEntity.setChecked(true);
                currentNum = num;
            }

//            更新当前点击条目
            currentNum = num;
        }

        // A full refresh is used because up to two rows change state on one tap.
        clientDemandAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadDialog(Context context, String msg) {
        // Any dialog already showing is dismissed first, so repeated loads never stack dialogs;
        // exceptions from showing or dismissing are printed and swallowed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(context, msg);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Clearing the reference lets this be called from both handler branches and again
            // later without touching an old dialog.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.ll_add_demand:
                // The event is logged before the empty-id check, so it fires even when the form is
                // not opened.
                DSAgent.onEvent("JJSKY278", JSON.toJSONString(new CustomerAndDemandIdEntity(cid, "", "", "")));
                new SpannableStringBuilder();
                if (TextUtils.isEmpty(cid)) {
                    ToastUtil.showSingletonToast("客户id为空！");
                    return;
                }
                Intent intent = new Intent(this, NewAddCustomerActivity.class);
                intent.putExtra("pageType", 1);
                intent.putExtra("cid", cid);
                startActivity(intent);
                break;

            case R.id.rightTextView:
                // This reuses the intent variable declared in the previous case, since all cases
                // of a switch share one scope.
                intent = new Intent();
                intent.putExtra("client", clientDemandEntity);
                // Callers must check for result code 17 and read the "client" extra, which holds
                // the checked entry or null.
                setResult(17, intent);
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread and returns early once the weakly held activity has been collected.
     */
    public class MyHandler extends Handler {
        private final WeakReference<ClientDemandActivity> weakReference;

        public MyHandler(ClientDemandActivity activity) {
            weakReference = new WeakReference<ClientDemandActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ClientDemandActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            JSONObject resposeData;
            switch (msg.what) {
                case -1:
                    // Both branches re-enable refresh, stop the spinner and close the dialog
                    // before looking at the body, so the screen is unblocked even if parsing then
                    // throws.
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    closeLoadDialog();
                    try {
                        String result = msg.getData().getString("result");
                        resposeData = JSON.parseObject(result);

                        // A null body or a missing success field throws here and is caught below,
                        // which leaves the previous list and selection on screen.
                        if (resposeData.getBoolean("success")) {
                            clientDemandEntityList = JSON.parseArray(resposeData.getString("data"),
                                    ClientDemandEntity.class);
                            // The selection is cleared because its index referred to the list just
                            // replaced.
                            currentNum = -1;
                            clientDemandEntity = null;

                            if (clientDemandEntityList != null && clientDemandEntityList.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                                // The first non-empty result creates the adapter and binds the
                                // click listener; later results go through addItems with the flag
                                // true, the same call the empty branch uses.
                                if (null == clientDemandAdapter) {
                                    clientDemandAdapter = new ClientDemandAdapter(ClientDemandActivity.this,
                                            clientDemandEntityList);
                                    rcvClientDemand.setAdapter(clientDemandAdapter);
                                    clientDemandAdapter.setOnDemandItemClickListener(ClientDemandActivity.this);
                                } else {
                                    activity.clientDemandAdapter.addItems(clientDemandEntityList, true);
                                }
                            } else {
                                // An empty or absent "data" shows the empty view and empties the
                                // adapter.
                                llNoData.setVisibility(View.VISIBLE);
                                // A non-null empty list keeps OnDemandItemClick and the later
                                // loops from failing on a null list.
                                clientDemandEntityList = new ArrayList<>();
                                if (clientDemandAdapter != null) {
                                    clientDemandAdapter.addItems(clientDemandEntityList, true);
                                }
                            }
                        } else {
                            CommonUtil.showResposeError(resposeData.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    closeLoadDialog();
                    // A failed request shows a fixed message and leaves the current list
                    // unchanged.
                    CommonUtil.showResposeError("获取需求列表失败");
                    break;
                default:
                    break;
            }
        }
    }
}
