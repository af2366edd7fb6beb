/*
 * Shows the signing progress of one contract, identified by the "htId" intent extra. It loads the
 * signer list from the server when the screen is created, each time it resumes and on
 * pull-to-refresh, and keeps the parsed result in mHtSchedule. setView then sorts the signers by
 * type into three lists, each shown through its own adapter. Toolbar clicks and clicks on a
 * signer's status view read mHtSchedule to choose between a toast, a server call and opening
 * another screen. The contract and apply views open their target only after the server reports
 * success, and htId goes with every request and every screen launched from here.
 */
package com.belrario.finance.shop.rent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.ui.activity.ContractLogsActivity;
import com.belrario.finance.e_contract.ui.activity.ShareEContractActivity;
import com.belrario.finance.shop.rent.adapter.ShopHtSignerAdapter;
import com.belrario.finance.shop.rent.bean.ShopHtSchedule;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:  商铺签约进度
 */
public class ShopHtScheduleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pulling down calls gethtSignList, and every branch of that request's callbacks turns this
     * layout's refresh spinner off again.
     */
    private CustomRefreshLayout mCustomRefreshLayout;
    private TextView htmc,status;
    private MyListView spList, czfSignerList, chengzfSignerList;
    /**
     * Signers with signerType 1; the type 1 case in MyViewClick is commented as approvers.
     */
    private List<ShopHtSchedule.SignersBean> sprList = new ArrayList<ShopHtSchedule.SignersBean>();
    /**
     * Signers with signerType 2, the lessor side according to the comment in MyViewClick.
     */
    private List<ShopHtSchedule.SignersBean> czfList = new ArrayList<ShopHtSchedule.SignersBean>();
    /**
     * Signers with signerType 3, the lessee side. The three lists are reused on every reload, and
     * setView clears them first so a refresh does not append duplicates.
     */
    private List<ShopHtSchedule.SignersBean> shengzfList = new ArrayList<ShopHtSchedule.SignersBean>();
    private TextView tvSeeContract, tvSpContract, tvLogs;

    /**
     * When this is empty, gethtSignList shows a toast and returns without a request, so the screen
     * stays blank.
     */
    private String htId;
    /**
     * Null until the first successful parse. A failed parse throws before the assignment, so the
     * last good schedule is kept, and the click handlers read whatever is stored here.
     */
    private ShopHtSchedule mHtSchedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_ht_schedule);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // Read before the first fetch, because every request and every launched screen needs this
        // id.
        htId = getIntent().getStringExtra("htId");
        initView();

        initView();
        //获取签约进度列表
        gethtSignList();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume means that on return from a launched screen, such as the share or
        // logs screen, the lists and status show the server's current state.
        gethtSignList();
    }

    private void initView() {
        ImageView leftButton = (ImageView) findViewById(R.id.leftBtn);
        TextView title = (TextView) findViewById(R.id.topTitle);
        mCustomRefreshLayout = (CustomRefreshLayout) findViewById(R.id.mCustomRefreshLayout);
        htmc = (TextView) findViewById(R.id.htmc);
        status = (TextView) findViewById(R.id.status);
        spList = (MyListView) findViewById(R.id.spList);
        czfSignerList = (MyListView) findViewById(R.id.czfSignerList);
        chengzfSignerList = (MyListView) findViewById(R.id.chengzfSignerList);
        tvSeeContract = (TextView) findViewById(R.id.tv_see_contract);
        tvSpContract = (TextView) findViewById(R.id.tv_sp_contract);
        tvLogs= (TextView) findViewById(R.id.tv_logs);


        title.setText("签署进度");
        TextViewUtils.setBoldText(title);
        leftButton.setOnClickListener(this);
        tvSeeContract.setOnClickListener(this);
        tvLogs.setOnClickListener(this);
        tvSpContract.setOnClickListener(this);
        mCustomRefreshLayout.setEnabled(true);
        // Load-more is off because one response carries the whole signer list.
        mCustomRefreshLayout.setLoadMore(false);
        mCustomRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                gethtSignList();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is passed to the statistics agent before it is dispatched below.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }else if (v.getId() == R.id.tv_see_contract) {
            // With no schedule loaded yet the click does nothing; status 4 is stopped with a
            // "contract deleted" toast before any request.
            if (mHtSchedule!=null) {
                if (mHtSchedule.getStatus()==4){
                    ToastUtil.showSingletonToasts("合同已删除");
                    return;
                }
                watchContract();
            }
        }else if (v.getId() == R.id.tv_sp_contract) {
            // The apply screen needs applyUrl, so a missing schedule or an empty URL ends with an
            // error toast here.
            if (mHtSchedule==null || TextUtils.isEmpty(mHtSchedule.getApplyUrl())){
                ToastUtil.showSingletonToasts("数据错误");
                return;
            }
            watchContractApply();
        } else if (v.getId() == R.id.tv_logs) {
            //签署记录
            Intent intent = new Intent(ShopHtScheduleActivity.this, ContractLogsActivity.class);
            intent.putExtra("htId", htId);
            startActivity(intent);
        } 
    }


    /**
     * 获取签约进度列表
     */
    private void gethtSignList() {
        // Without an id no request is sent, but the spinner is still stopped so a pull gesture
        // does not stay stuck in the refreshing state.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            if (mCustomRefreshLayout != null) {
                mCustomRefreshLayout.setRefreshing(false);

            }
            return;
        }
        // The loading dialog opened here is closed again in both _onError and onResponse.
        showLoadingDialog();
        HashMap params = new HashMap(1);
        params.put("htId", htId);
        final String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/contract/querySignerPeoples";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ShopHtScheduleActivity.this, url, params) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                closeLoadDialog();
                if (mCustomRefreshLayout != null) {
                    mCustomRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes res) {

                closeLoadDialog();
                mCustomRefreshLayout.setEnabled(true);
                mCustomRefreshLayout.setRefreshing(false);
                // On success the data is parsed into ShopHtSchedule; a parse exception is printed
                // and swallowed, and the views are rebuilt only when a schedule is present.
                if (res.isSuccess()) {//服务器返回成功
                    try {
                        mHtSchedule = JSON.parseObject(res.getData(), ShopHtSchedule.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mHtSchedule != null) {
                        setView();
                    }
                } else {
                    // On failure a toast appears only if the server sent a non-empty message.
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }

        });
    }

    /**
     * Sorts the loaded signers by signerType and repaints the status badge. For example, signers
     * with types 1, 2, 2, 3 give sprList one entry, czfList two and shengzfList one; any other
     * type is dropped.
     */
    private void setView() {
        sprList.clear();
        czfList.clear();
        shengzfList.clear();
        List<ShopHtSchedule.SignersBean> signers = mHtSchedule.getSigners();
        for (ShopHtSchedule.SignersBean signerbean : signers) {

            if (signerbean.getSignerType() == 1) {
                sprList.add(signerbean);
            } else if (signerbean.getSignerType() == 2) {
                czfList.add(signerbean);
            } else if (signerbean.getSignerType() == 3) {
                shengzfList.add(signerbean);
            }
        }
        status.setText(mHtSchedule.getStatusStr());
        // Statuses 1 and 5 share one badge drawable, 2, 3 and 4 share another, and 6 has its own;
        // any other value keeps the previous background.
        switch (mHtSchedule.getStatus()) {
            case 1:
                status.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_ff8a65);
                break;
            case 2:
                status.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                break;
            case 3:
                status.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                break;
            case 4:
                status.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_999999);
                break;
            case 5:
                status.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_ff8a65);
                break;
            case 6:
                status.setBackgroundResource(R.drawable.finance_ht_status_textview_bg_e032365);
                break;
        }

        // New adapters are built on every reload, over the same list objects that were just
        // refilled.
        ShopHtSignerAdapter sprAdapter = new ShopHtSignerAdapter(sprList);
        spList.setAdapter(sprAdapter);
        ShopHtSignerAdapter czfAdapter = new ShopHtSignerAdapter(czfList);
        czfSignerList.setAdapter(czfAdapter);
        ShopHtSignerAdapter shengzfAdapter = new ShopHtSignerAdapter(shengzfList);
        chengzfSignerList.setAdapter(shengzfAdapter);
        // Only the type 2 and type 3 lists get the click handler; in MyViewClick the type 1 case
        // does nothing anyway.
        czfAdapter.setViewClick(new MyViewClick());
        shengzfAdapter.setViewClick(new MyViewClick());
    }


    /**
     * 发送签署提醒
     */
    private void sendMsg(ShopHtSchedule.SignersBean signer) {
        // Sends a signing reminder for one signer, using the signer's id as "userId"; the "" +
        // concatenation makes the parameter a String whatever the id's type is. On success it
        // opens the same share screen, with the same extras, that MyViewClick opens for an
        // unsigned signer.
        showLoadingDialog();
        HashMap params = new HashMap(1);
        params.put("userId", "" + signer.getId());
        final String url = HostManage.getOABaseUrl(ShopHtScheduleActivity.this) + "/kp-api/electronic/contract/sendMsg";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ShopHtScheduleActivity.this, url, params) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                closeLoadDialog();
                if (mCustomRefreshLayout != null) {
                    mCustomRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes res) {

                closeLoadDialog();
                mCustomRefreshLayout.setEnabled(true);
                mCustomRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {//服务器返回成功
                    Intent intent = new Intent(ShopHtScheduleActivity.this, ShareEContractActivity.class);
                    intent.putExtra("type", 9);
                    intent.putExtra("signerName", signer.getSignerName());
                    intent.putExtra("phone", signer.getPhone());
                    intent.putExtra("shareTitle", "商铺电子合同签署");
                    intent.putExtra("htId",htId);
                    startActivity(intent);


                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }

        });
    }


    /**
     * The request here only acts as a gate: on success the preview screen opens with htId plus the
     * status and pdfUrl already cached in mHtSchedule, and the response data is not read.
     */
    private void watchContract() {
        showLoadingDialog();
        HashMap params = new HashMap(1);
        params.put("htId", htId);
        final String url = HostManage.getOABaseUrl(ShopHtScheduleActivity.this) + "/kp-api/electronic/contract/watchContract";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ShopHtScheduleActivity.this, url, params) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {

                closeLoadDialog();
                if (res.isSuccess()) {//服务器返回成功
                    Intent intent = new Intent(ShopHtScheduleActivity.this, ShopHtPrivierActivity.class);
                    intent.putExtra("htId", htId);
                    intent.putExtra("status", mHtSchedule.getStatus());
                    intent.putExtra("viewUrl", mHtSchedule.getPdfUrl());
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }

        });
    }

    private void watchContractApply() {
        showLoadingDialog();
        HashMap params = new HashMap(1);
        params.put("htId", htId);
        final String url = HostManage.getOABaseUrl(ShopHtScheduleActivity.this) + "/kp-api/electronic/contract/watchContractApply";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(ShopHtScheduleActivity.this, url, params) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {

                closeLoadDialog();
                if (res.isSuccess()) {//服务器返回成功
                    try {
                        // The target screen is looked up by class name at runtime; if that class
                        // is not in the app, the exception is printed and nothing opens.
                        Class<?> cls = Class.forName("com.belrario.approval.activity.MyApplyDetailWebActivity");

                        String path = mHtSchedule.getApplyUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", path);
                        Intent intent = new Intent(ShopHtScheduleActivity.this, cls);
                        intent.putExtras(bundle);
                        // NEW_TASK together with CLEAR_TOP means that if the target activity
                        // already exists in the task, the activities above it are closed instead
                        // of a second copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }

        });
    }

    /**
     * Handles taps on a signer row's status view. Statuses 1 and 2 are stopped until approval is
     * finished, and statuses 3 and 4 are reported as invalid. Otherwise, status 5 with
     * signerStatus 2 sends a reminder and any status with signerStatus 1 opens the share screen.
     * For example, status 6 with signerStatus 2 does nothing, while status 5 with signerStatus 1
     * skips the reminder branch and opens the share screen.
     */
    public class MyViewClick implements ShopHtSignerAdapter.ViewClick {

        @Override
        public void onViewClick(View v, ShopHtSchedule.SignersBean cb) {
            if (v.getId() == R.id.tv_status) {
                switch (cb.getSignerType()){
                    case 1://审批人
                        break;
                    default://出租方、承租方
                        // Status 1 or 2: the toast asks the user to finish contract approval
                        // before inviting signers.
                        if (mHtSchedule.getStatus()==1 || mHtSchedule.getStatus()==2){
                            ToastUtil.showSingletonToasts("请完成合同审批后再邀请签署");
                            return;
                        }
                        // Status 3 or 4: the toast reports the contract as invalid.
                        if (mHtSchedule.getStatus()==3 || mHtSchedule.getStatus()==4){
                            ToastUtil.showSingletonToasts("合同已失效");
                            return;
                        }
                        if (mHtSchedule.getStatus()==5 && cb.getSignerStatus()==2){
                            //签约中，签约状态为2：发短信提醒
                            sendMsg(cb);
                        }else if (cb.getSignerStatus()==1){
                            // The share screen is opened with type 9 plus the signer's name and
                            // phone, so the invitation can be sent to this signer.
                            Intent intent = new Intent(ShopHtScheduleActivity.this, ShareEContractActivity.class);
                            intent.putExtra("type", 9);
                            intent.putExtra("signerName", cb.getSignerName());
                            intent.putExtra("phone", cb.getPhone());
                            intent.putExtra("shareTitle", "商铺电子合同签署");
                            intent.putExtra("htId",htId);
                            startActivity(intent);
                        }
                        break;
                }
            }
        }
    }
}
