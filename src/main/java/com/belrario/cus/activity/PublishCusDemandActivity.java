/*
 * Lets the user pick at most one customer demand from a list fetched for a customer id and worker
 * id, and hands the chosen demand back to the calling screen. Extras read in onCreate supply both
 * ids and an optional demand to preselect. Every onResume reloads the list with a loading dialog,
 * and pull-to-refresh reloads it without one. Each successful load replaces the list, re-marks the
 * preselected demand, and resets the shared selection index currentNum. Item clicks change that
 * index and the checked flags, and the confirm button returns the entry at that index.
 */
package com.belrario.cus.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.PublishCusDemandAdapter;
import com.belrario.cus.bean.PublishCusDemandEntity;
import com.belrario.cus.listener.OnDemandItemClickListener;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 选择关联客户需求
 */

public class PublishCusDemandActivity extends BaseActivity implements OnDemandItemClickListener, View.OnClickListener {
    private LinearLayout llNoData;
    private RecyclerView rcvClientDemand;
    private CustomRefreshLayout customRefreshLayout;

    private PublishCusDemandAdapter clientDemandAdapter;

    /**
     * Replaced by a newly parsed list on every successful load, so an index into it is only valid
     * until the next load.
     */
    private List<PublishCusDemandEntity> clientDemandEntityList = new ArrayList<>();
    /**
     * The chosen demand. It starts as the demand passed in by the caller, or null if none was
     * passed, and its id marks the matching item after each load.
     */
    private PublishCusDemandEntity clientDemandEntity;
    /**
     * Index of the checked item in clientDemandEntityList, or -1 when nothing is selected;
     * OnDemandItemClick and the confirm button both depend on it.
     */
    private int currentNum = -1;
    private String cid;
    private String workerId;
    private String from = "400";

    LoadingDialog loadingDialog;
    /**
     * Holds the activity only through a weak reference, so queued messages cannot keep a finished
     * activity alive.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * 加载对话框
     *
     * @param context 活动上下文
     * @param hint    对话框提示
     */
    @Override
    public void showLoadDialog(Context context, String hint) {
        try {
            // Dismissing the old dialog first keeps only one dialog on screen when loads overlap,
            // for example onResume and a refresh.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(context, hint);
            loadingDialog.show();
        } catch (Exception e) {
            // Showing a dialog can throw if the window is already gone, so the failure is logged
            // instead of crashing the screen.
            e.printStackTrace();
        }
    }

    /**
     * 关闭对话框
     */
    @Override
    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared so the next showLoadDialog always builds a new dialog, and repeated close
            // calls do nothing.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_cus_demand);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        // Runs before the first load in onResume, so both ids are set before any request is made.
        getMyIntent();

        initView();
        // Must come after initView, because it uses customRefreshLayout, which initView assigns;
        // reversing the order would throw a NullPointerException.
        initListener();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, so a demand added in
        // NewAddCustomerActivity appears on return. The first load also happens here rather than
        // in onCreate.
        loadData(true);
    }

    private void getMyIntent() {
        cid = getIntent().getStringExtra("cid");  // 客户id
        workerId = getIntent().getStringExtra("workerId");  //当前登录人id
        // Left null when the caller preselects nothing; in that case loads mark no item.
        clientDemandEntity = (PublishCusDemandEntity) getIntent().getSerializableExtra("demandEntity");  //传过来的需求信息
    }

    private void initListener() {
        findViewById(R.id.topTitle).setOnClickListener(this);
        findViewById(R.id.ll_add_demand).setOnClickListener(this);
        customRefreshLayout.setEnabled(true);
        //下拉刷新 无提示框加载
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh passes false because the refresh indicator already shows
                // progress.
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
        customRefreshLayout = (CustomRefreshLayout) findViewById(R.id.srf_list);
        ((TextView) findViewById(R.id.topTitle)).setText("选择客户需求");

        // The right title text acts as the confirm button and is handled in onClick.
        TextView tvRight = findViewById(R.id.rightTextView);
        tvRight.setText("确定");
        tvRight.setTextColor(Color.parseColor("#E03026"));

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        rcvClientDemand = (RecyclerView) findViewById(R.id.rcv_client_demand_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvClientDemand.setLayoutManager(layoutManager);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.rightTextView).setOnClickListener(this);
        findViewById(R.id.close_tip).setOnClickListener(this);

    }

    /**
     * 获取数据
     * @param isDilog 是否显示加载动画
     */
    private void loadData(boolean isDilog) {
        if(isDilog){
            showLoadDialog(this, "数据加载中");
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/getRequireByCidAndWorkerId";
        // Initial capacity 2 matches the two request parameters.
        Map<String,Object> params = new HashMap<>(2);
        params.put("workerId", workerId);  //当前登录账号
        params.put("cid", cid);  //当前客户id

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Stops the refresh indicator whether or not the request succeeded.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                try {
                    if (httpRes.isSuccess()) {
                        clientDemandEntityList = JSON.parseArray(httpRes.getData(), PublishCusDemandEntity.class);
                        // The previous index may not fit the new list, so the selection is reset
                        // and rebuilt below.
                        currentNum = -1;
                        if(clientDemandEntityList != null && clientDemandEntityList.size() > 0){
                            llNoData.setVisibility(View.GONE);
                            if (clientDemandEntity != null) {
                                // Marks only the first item whose id equals the preselected
                                // demand's id. If the passed demand has id 7 and sits at index 3,
                                // item 3 is checked and currentNum becomes 3. If no id matches,
                                // currentNum stays -1 and confirming is refused until the user
                                // taps an item.
                                for (int i = 0; i < clientDemandEntityList.size(); i++) {
                                    // If an item's id is null this throws a NullPointerException.
                                    // The catch below absorbs it, which skips the rest of the
                                    // update, but the dialog still closes.
                                    if(clientDemandEntityList.get(i).getId().equals(clientDemandEntity.getId())) {
                                        clientDemandEntityList.get(i).setChecked(true);
                                        currentNum = i;
                                        break;
                                    }
                                }
                            }

                            // The adapter is created on the first non-empty load only; later loads
                            // pass the new list to the existing adapter.
                            if (clientDemandAdapter == null){
                                clientDemandAdapter = new PublishCusDemandAdapter(PublishCusDemandActivity.this, clientDemandEntityList);
                                rcvClientDemand.setAdapter(clientDemandAdapter);
                                clientDemandAdapter.setOnDemandItemClickListener(PublishCusDemandActivity.this);
                            }else {
                                clientDemandAdapter.addItems(clientDemandEntityList, true);
                            }
                        }else{
                            // An empty or missing result becomes an empty list, so the click loops
                            // and confirm lookups never see null.
                            clientDemandEntityList = new ArrayList<>();
                            if (clientDemandAdapter != null) {
                                clientDemandAdapter.addItems(clientDemandEntityList, true);
                            }
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        CommonUtil.showResposeError(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success, server error or a caught exception. On the refresh path no
                // dialog is open, so it does nothing.
                closeLoadDialog();
            }

            @Override
            public void _onError(String e) {
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                closeLoadDialog();
                CommonUtil.showResposeError("获取需求列表失败");
            }
        });

    }

    /**
     * 选择第几个需求
     * @param num 点击位置
     */
    @Override
    public void OnDemandItemClick(int num) {
        // Single-choice toggle. For example, from -1, tapping 2 checks item 2 and sets currentNum
        // to 2. Tapping 2 again clears every flag and the selection. Tapping 5 next clears every
        // flag, checks item 5 and sets currentNum to 5.
        if (currentNum == -1){
            //根据点击的位置取出一个需求实体
            clientDemandEntity = clientDemandEntityList.get(num);
            if (clientDemandEntity != null){
                //将该需求的选中属性变为true
                clientDemandEntity.setChecked(true);
                //记下点击位置
                currentNum = num;
            }
        }else if (currentNum == num){
            for (PublishCusDemandEntity client:clientDemandEntityList) {
                client.setChecked(false);
            }
            clientDemandEntity = null;
            currentNum = -1;
        }else if(currentNum != num){
            //选其他的 先把所有的需求选中状态变为false
            for (PublishCusDemandEntity client:clientDemandEntityList) {
                client.setChecked(false);
            }
            //根据点击的位置取出一个需求实体
            clientDemandEntity = clientDemandEntityList.get(num);
            if (clientDemandEntity != null){
                //将该需求的选中属性变为true
                clientDemandEntity.setChecked(true);
                //记下点击位置
                currentNum = num;
            }
            // currentNum follows the tap even when the item at that position is null.
            currentNum = num;
        }
        // A full refresh is used because the earlier loops may have changed the checked flag of
        // any row.
        clientDemandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the statistics agent before the branch runs.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            // The check on currentNum also catches a preselected demand that was not found in the
            // loaded list.
            if (clientDemandEntity == null || currentNum < 0){
                ToastUtil.showSingletonToast("请选择客户需求");
                return;
            }
            //结束当前界面 将选中的需求返回上一页
            Intent intent = new Intent();
            try {
                // Returns the list entry at currentNum rather than the clientDemandEntity field.
                // If the index is out of range, RESULT_OK is still sent without the extra.
                intent.putExtra("client", clientDemandEntityList.get(currentNum));
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.close_tip) {
            View tipLayout = findViewById(R.id.tipLayout);
            tipLayout.setVisibility(View.GONE);
        } else if (id == R.id.ll_add_demand) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Without a customer id the add screen cannot be opened for a customer, so the user is
            // told and nothing happens.
            if (TextUtils.isEmpty(cid)) {
                ToastUtil.showSingletonToast("客户id为空！");
                return;
            }
            // pageType 1 and cid go to the add screen; onResume then reloads the list when the
            // user comes back.
            Intent intent1 = new Intent(this, NewAddCustomerActivity.class);
            intent1.putExtra("pageType", 1);
            intent1.putExtra("cid", cid);
            startActivity(intent1);
        }
    }
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        private final WeakReference<PublishCusDemandActivity> weakReference;

        public MyHandler(PublishCusDemandActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early once the activity has been garbage-collected.
            PublishCusDemandActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Expects a Bundle string "result" holding JSON with success, data and errorMsg
                // fields. Parsing failures are caught, after the indicator and dialog are already
                // cleared.
                case -1:
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    closeLoadDialog();
                    try {
                        JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                        // getBoolean yields a Boolean object, so a missing success field throws
                        // during unboxing and ends up in the catch below.
                        if (jsonObject.getBoolean("success")) {
                            clientDemandEntityList = JSON.parseArray(jsonObject.getString("data"), PublishCusDemandEntity.class);
                            if(clientDemandEntityList != null && clientDemandEntityList.size() > 0){
                                llNoData.setVisibility(View.GONE);
                                if (clientDemandAdapter == null){
                                    clientDemandAdapter = new PublishCusDemandAdapter(PublishCusDemandActivity.this, clientDemandEntityList);
                                    rcvClientDemand.setAdapter(clientDemandAdapter);
                                    clientDemandAdapter.setOnDemandItemClickListener(PublishCusDemandActivity.this);
                                }else {
                                    activity.clientDemandAdapter.addItems(clientDemandEntityList, true);
                                }
                            }else{
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            CommonUtil.showResposeError(jsonObject.getString("errorMsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The failure message: it stops the indicator, closes the dialog and shows the
                // same generic error as _onError.
                case 0:
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    closeLoadDialog();
                    CommonUtil.showResposeError("获取需求列表失败");
                    break;
                default:
                    break;
            }
        }
    }
}
