/*
 * Shows the signing progress of one contract, picked by the htId and cjId extras, along with its
 * jsqd list, its signer lists and the imported child contracts linked to it. onResume turns on the
 * refresh spinner and calls initData, which starts independent requests: getStatusByHtId and
 * gethtSignList when htId is present, relevanceSchedule always, and getJsqdStatusByHtId once a
 * jsqd signing list has been seen. Each response stores its result in a shared field (status,
 * contractInfo, mHtSignList, statusJsqd, childHtSchedule) and most of them call setView, so the
 * screen is rebuilt from whatever has arrived so far, in whatever order the responses come back.
 * Clicks go through onNoDoubleClick to preview, log or share screens. Invite buttons first ask for
 * confirmation and post addLog, and ShareEContractActivity opens only after that post succeeds.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.CzRentHt;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.e_contract.entity.HtSignList;
import com.belrario.finance.e_contract.entity.ImgsAndPdf;
import com.belrario.finance.e_contract.entity.ImportHtScheduleBean;
import com.belrario.finance.e_contract.entity.JsqdHt;
import com.belrario.finance.e_contract.entity.SignListEntity;
import com.belrario.finance.e_contract.ui.view.ImportHtImpl;
import com.belrario.finance.e_contract.ui.view.ImportHtScheduleView;
import com.belrario.finance.ht.adapter.HtSignerAdapter;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides handling clicks, the activity is handed to each ImportHtScheduleView built in
 * addChildHtSchedule, and through ImportHtImpl those views can call reLoad to query the child
 * contract list again.
 */
public class EContractScheduleActivity extends BaseActivity implements OnNoDoubleClick,ImportHtImpl{
    private ImageView mLeftBtn;
    private TextView mRightTextView;
    private TextView mTvContractStatus;
    private TextView mTvSeeShareYz;
    private TextView mTvShareYz;
    private TextView mTvStatusYz;
    private TextView mTvSeeShareKh;
    private TextView mTvShareKh;
    private TextView mTvStatusKh;
    private TextView mTvStatusYzzf;
    private TextView mTvStatusKhzf;
    private MyListView mYzSignerList;
    private MyListView mKhSignerList;
    private TextView mTvSeeContract;
    private TextView mTvAddJsqd;
    private LinearLayout mLayoutJdqd;
    private TextView mTvJsqdStatus;
    private TextView mTvSeeJsqdShareYz;
    private TextView mTvShareJdqdYz;
    private TextView mTvStatusJdqdYz;
    private TextView mTvSeeShareJdqdKh;
    private TextView mTvShareJdqdKh;
    private TextView mTvStatusJdqdKh;
    private TextView mTvSeeJsqd;
    private LinearLayout mLayoutHt;
    private TextView mHtLog;
    private LinearLayout mLayoutChildHt;
    private TextView mTvAddImportHt;
    private ConstraintLayout mLayoutBottom;

    private CustomRefreshLayout customRefreshLayout;
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Stays null until gethtSignList parses a response. setView does nothing while it is null, and
     * the click branches that read it check for null first, except isQianShu and the jsqd preview
     * branch.
     */
    private HtSignList mHtSignList;
    /**
     * Taken from the launching intent and replaced by onNewIntent. It may be null or empty, which
     * stops initData from requesting the status and signer list.
     */
    private String htId;
    private String cjId;
    /**
     * Falls back to -10000 when the extra is missing. Only 10006 is acted on: it shows the share
     * dialog.
     */
    private int fromType;
    /**
     * Parsed from the JSON string inside HtInfo and passed on to every ShareEContractActivity
     * launch. It is null until getStatusByHtId succeeds.
     */
    private CzRentHt contractInfo;
    private HtInfo htInfo;
    private ImgsAndPdf imgsAndPdf;
    private JsqdHt mJsqdHt;
    private List<ImportHtScheduleBean> childHtSchedule;

    /**
     * Status code string from getStatusByHtId. setStatus turns it into a label, and setView
     * disables the main contract's share buttons when it is "3" or "9". It is null before the
     * first response.
     */
    private String status;
    /**
     * Set to true only in setView, when the jsqd signing list is non-empty. No shown code sets it
     * back to false, so once a list has been seen, every later initData also queries the jsqd
     * status.
     */
    private boolean isHasJsqd = false;
    /**
     * Status code of the jsqd contract. It is read the same way as status, but for the jsqd rows
     * and the jsqd preview.
     */
    private String statusJsqd;
    /**
     * Marks that a jsqd status request has started, so setView does not start another one each
     * time it runs. Only the error and failed-response paths reset it to false; after a success,
     * new requests come only from initData.
     */
    private boolean isGetJsqdStatusByHtId = false;
    private boolean isNewAdd = false;//新增进来合同
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_econtract_schedule);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.basic_page_bg)
                .init();
        htId = getIntent().getStringExtra("htId");
        cjId = getIntent().getStringExtra("cjId");
        fromType = getIntent().getIntExtra("fromType", -10000);
        isNewAdd = getIntent().getBooleanExtra("newAdd", false);
        initView();
        if (fromType == 10006){
            // The dialog is shown before any data has loaded. It does not depend on the contract
            // fields.
            showShareDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        htId = intent.getStringExtra("htId");
        cjId = getIntent().getStringExtra("cjId");
        fromType = intent.getIntExtra("fromType", -10000);
        if (fromType == 10006){
            showShareDialog();
            // Clearing the jsqd status makes setView treat the jsqd share buttons as enabled until
            // the next jsqd status response arrives.
            statusJsqd=null;
        }
    }

    /**
     * Binds every view and sends all listed clicks through the single NoDoubleClickListener. That
     * listener was built with this activity as its OnNoDoubleClick target, which is why
     * onNoDoubleClick dispatches on the view id.
     */
    private void initView(){
        customRefreshLayout = findViewById(R.id.mCustomRefreshLayout);
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn = findViewById(R.id.leftBtn);
        mRightTextView = findViewById(R.id.rightTextView);
        mTvContractStatus = findViewById(R.id.tv_contract_status);
        mTvSeeShareYz = findViewById(R.id.tv_see_share_yz);
        mTvShareYz = findViewById(R.id.tv_share_yz);
        mTvStatusYz = findViewById(R.id.tv_status_yz);
        mTvSeeShareKh = findViewById(R.id.tv_see_share_kh);
        mTvShareKh = findViewById(R.id.tv_share_kh);
        mTvStatusKh = findViewById(R.id.tv_status_kh);
        mTvStatusYzzf = findViewById(R.id.tv_status_yzzf);
        mTvStatusKhzf = findViewById(R.id.tv_status_khzf);
        mTvSeeContract = findViewById(R.id.tv_see_contract);
        mTvAddJsqd = findViewById(R.id.tv_add_jsqd);
        mLayoutJdqd = findViewById(R.id.layout_jdqd);
        mTvJsqdStatus = findViewById(R.id.tv_jsqd_status);
        mTvSeeJsqdShareYz = findViewById(R.id.tv_see_jsqd_share_yz);
        mTvShareJdqdYz = findViewById(R.id.tv_share_jdqd_yz);
        mTvStatusJdqdYz = findViewById(R.id.tv_status_jdqd_yz);
        mTvSeeShareJdqdKh = findViewById(R.id.tv_see_share_jdqd_kh);
        mTvShareJdqdKh = findViewById(R.id.tv_share_jdqd_kh);
        mTvStatusJdqdKh = findViewById(R.id.tv_status_jdqd_kh);
        mTvSeeJsqd = findViewById(R.id.tv_see_jsqd);
        mLayoutHt = findViewById(R.id.layout_ht);
        mHtLog = findViewById(R.id.ht_log);
        mLayoutChildHt = findViewById(R.id.layout_child_ht);
        mTvAddImportHt = findViewById(R.id.tv_add_import_ht);
        mLayoutBottom = findViewById(R.id.layout_bottom);


        mYzSignerList = findViewById(R.id.yzSignerList);
        mKhSignerList = findViewById(R.id.khSignerList);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        mRightTextView.setOnClickListener(mNoDoubleClickListener);
        mTvSeeShareYz.setOnClickListener(mNoDoubleClickListener);
        mTvShareYz.setOnClickListener(mNoDoubleClickListener);
        mTvSeeShareKh.setOnClickListener(mNoDoubleClickListener);
        mTvShareKh.setOnClickListener(mNoDoubleClickListener);
        mTvSeeContract.setOnClickListener(mNoDoubleClickListener);
        mTvAddJsqd.setOnClickListener(mNoDoubleClickListener);
        mTvSeeJsqdShareYz.setOnClickListener(mNoDoubleClickListener);
        mTvShareJdqdYz.setOnClickListener(mNoDoubleClickListener);
        mTvSeeShareJdqdKh.setOnClickListener(mNoDoubleClickListener);
        mTvShareJdqdKh.setOnClickListener(mNoDoubleClickListener);
        mTvSeeJsqd.setOnClickListener(mNoDoubleClickListener);
        mHtLog.setOnClickListener(mNoDoubleClickListener);
        mTvAddImportHt.setOnClickListener(mNoDoubleClickListener);

        // Pull-to-refresh stays enabled and load-more is off, because the screen shows one
        // contract and has no paged list.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setLoadMore(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {

                // A pull re-runs the same requests as onResume, so a refresh and a resume load the
                // same data.
                initData();

            }
        });
    }


    /**
     * Only starts asynchronous requests and returns at once. On the first load isHasJsqd is still
     * false, so here the jsqd status request comes from setView after the signer list arrives. On
     * later loads it is started from this method directly.
     */
    private void initData(){
        if (!TextUtils.isEmpty(htId)) {
            getStatusByHtId();
            gethtSignList();
        }
        // Runs even when htId is empty, because the child contract query is not guarded like the
        // two calls above.
        relevanceSchedule();
        if (isHasJsqd){
            getJsqdStatusByHtId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of the status, jsqd status and child contract callbacks turns the spinner off, so
        // it stops when the first of them returns, not the last.
        customRefreshLayout.setRefreshing(true);
        initData();
    }

    /**
     * 查询合同状态
     */
    private void getStatusByHtId(){
        Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        params.put("cjId", cjId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                if (customRefreshLayout != null){
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Pulling is re-enabled and the spinner stopped on any response, successful or
                // not.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (httpRes.isSuccess()) {
                   htInfo = JSON.parseObject(httpRes.getData(),HtInfo.class);
                   // A null HtInfo leaves status, contractInfo and the views as they were.
                   if (htInfo != null) {
                       status = htInfo.getStatus();
                       contractInfo = JSON.parseObject(htInfo.getJson(), CzRentHt.class);
                       setStatus();
                       // If the signer list arrived first, its buttons were styled with the old or
                       // null status. This second setView corrects them.
                       setView();
                   }
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * 查询家私家电合同状态
     */
    private void getJsqdStatusByHtId(){
        // Set before the request goes out, so a setView that runs while the request is in flight
        // does not send a duplicate.
        isGetJsqdStatusByHtId = true;
        Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        params.put("cjId", cjId);
        // The extra xylx value of "12" is the only difference from the request in getStatusByHtId.
        // Both use the same endpoint.
        params.put("xylx", "12");
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                isGetJsqdStatusByHtId = false;
                if (customRefreshLayout != null){
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (customRefreshLayout != null){
                    customRefreshLayout.setRefreshing(false);
                }
                 if (httpRes.isSuccess()) {
                     // A parse exception leaves mJsqdHt holding its previous value. A null result
                     // leaves statusJsqd unchanged, and the old status is shown again.
                     try {
                         mJsqdHt = JSON.parseObject(httpRes.getData(),JsqdHt.class);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                    if (mJsqdHt != null) {
                        statusJsqd = mJsqdHt.getStatus();
                    }
                    // The label is updated before setView, so on a refresh the header and the
                    // buttons both reflect the same statusJsqd.
                    setStatusJsqd();
                    setView();
                } else {
                    isGetJsqdStatusByHtId = false;
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Posts a log entry of kind lx for the main contract (iszlht true, uses htId) or for the jsqd
     * contract (uses mHtSignList.getJsqdId, so mHtSignList must not be null). Only after success
     * does it open ShareEContractActivity. For example, addLog(26, false) opens type 3 and
     * addLog(25, true) opens type 2.
     */
    private void addLog(int lx,boolean iszlht) {
        // The loading dialog blocks the screen until the log post returns. Both callbacks close
        // it.
        showLoadDialog(this, "请求数据...");
        Map<String, Object> params = new HashMap<>();
        if (iszlht){
            params.put("htId", htId);
        }else {
            params.put("htId", mHtSignList.getJsqdId());
        }
        params.put("cjId", cjId);
        // Sent as a string, like every other parameter map value in this class.
        params.put("lx", lx + "");
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/addLog";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // Only lx 26 and 25 lead anywhere. Any other lx that succeeds just closes the
                    // dialog.
                    if (lx == 26){
                        Intent intent = new Intent(EContractScheduleActivity.this,ShareEContractActivity.class);

                        if (iszlht){
                            intent.putExtra("type", 1);
                        }else {
                            intent.putExtra("type",3);
                        }
                        // Both branches pass the main htId and contractInfo. Only the type value
                        // tells the share screen which contract and party it is for.
                        intent.putExtra("htId", htId);
                        intent.putExtra("contractInfo",contractInfo);
                        startActivity(intent);
                    }

                    if (lx == 25){
                        Intent intent = new Intent(EContractScheduleActivity.this,ShareEContractActivity.class);
                        if (iszlht){
                            intent.putExtra("type", 2);
                        }else {
                            intent.putExtra("type",4);
                        }
                        intent.putExtra("htId", htId);
                        intent.putExtra("contractInfo",contractInfo);
                        startActivity(intent);
                    }

                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取签署人列表
     */
    private void gethtSignList() {
        Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        params.put("cjId", cjId);
        // The extra "v" value of "2" is sent only by this request.
        params.put("v", "2");
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/htSignList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    try {
                        // A parse exception leaves mHtSignList as it was. setView still runs, and
                        // draws the previous list or nothing.
                        mHtSignList = JSON.parseObject(httpRes.getData(), HtSignList.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setView();
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取合同信息
     */
    private void getImgs(boolean isJsqd) {
        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        // Both branches may read mHtSignList, so callers only reach this after the signer list has
        // loaded.
        if (isJsqd) {
            params.put("htId", mHtSignList.getJsqdId());
        }else {
            params.put("htId", htId);
        }
        params.put("cjId", cjId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getImgsAndPdf";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    imgsAndPdf = JSON.parseObject(httpRes.getData(), ImgsAndPdf.class);
                    String images = null;
                    if (imgsAndPdf != null) {
                        images = imgsAndPdf.getImgs();
                    }
                    // TextUtils.isEmpty is true for null too, so a null ImgsAndPdf also falls into
                    // the PDF branch.
                    if (TextUtils.isEmpty(images)) {
                        //pdf模式
                        Intent intent = new Intent();

                        if (isJsqd) {
                            intent.setClass(EContractScheduleActivity.this, JsqdPreviewActivity.class);
                        }else {
                            intent.setClass(EContractScheduleActivity.this, ContractPreviewActivity.class);
                            intent.putExtra("viewUrl",mHtSignList.getViewUrl());
                        }
                        intent.putExtra("htId", htId);
                        intent.putExtra("cjId", cjId);
                        intent.putExtra("type", 10005);
                        startActivity(intent);
                    } else {
                        //img模式
                        Intent intent = new Intent();

                        if (isJsqd) {
                            intent.setClass(EContractScheduleActivity.this, JsqdPreviewActivity.class);
                            // Only the image-mode jsqd preview passes the jsqd id as htId. The
                            // PDF-mode jsqd preview above passes the main htId and cjId.
                            intent.putExtra("htId", mHtSignList.getJsqdId());
                        }else {
                            intent.setClass(EContractScheduleActivity.this, ContractPreviewActivity.class);
                            intent.putExtra("htId", htId);
                            intent.putExtra("cjId", cjId);
                            intent.putExtra("viewUrl",mHtSignList.getViewUrl());
                        }
                        startActivity(intent);
                    }

                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }

                    //pdf模式
                    Intent intent = new Intent();
                    if (isJsqd) {
                        intent.setClass(EContractScheduleActivity.this, JsqdPreviewActivity.class);
                    } else {
                        intent.setClass(EContractScheduleActivity.this, ContractPreviewActivity.class);
                        intent.putExtra("viewUrl",mHtSignList.getViewUrl());
                    }

                    intent.putExtra("htId", htId);
                    intent.putExtra("cjId", cjId);
                    intent.putExtra("type", 10005);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Redraws the signing rows from mHtSignList and does nothing until it has loaded. Each entry's
     * type picks the row and its completed value (0, 1 or 2) picks which of the share button, the
     * see-share button and the status text is visible. Any other completed value leaves that row
     * as it was.
     */
    private void setView() {
        if (mHtSignList != null) {
            // Either list may be null or empty. Each section below checks its list on its own.
            List<SignListEntity> zlhtQsjd = mHtSignList.getZlhtQsjd();
            List<SignListEntity> jsqdQsjd = mHtSignList.getJsqdQsjd();
            //租赁合同
            if (zlhtQsjd != null && zlhtQsjd.size() > 0){
                for (SignListEntity signListEntity:zlhtQsjd){
                    //yz
                    if (signListEntity.getType() == 6){
                        if (signListEntity.getCompleted() == 0){
                            mTvSeeShareYz.setVisibility(View.GONE);
                            mTvStatusYz.setVisibility(View.GONE);
                            mTvShareYz.setVisibility(View.VISIBLE);
                            // A status of "3" or "9" greys out and disables the invite button. For
                            // example, type 6 with completed 0 and status "7" gives a visible,
                            // enabled share button with its normal background.
                            if ("3".equals(status) || "9".equals(status)){
                                mTvShareYz.setEnabled(false);
                                mTvShareYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvShareYz.setEnabled(true);
                                mTvShareYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_bg);
                            }
                        }else if (signListEntity.getCompleted() == 1){
                            mTvSeeShareYz.setVisibility(View.VISIBLE);
                            // For completed 1 the see-share button stays visible in every status,
                            // but is disabled with white text when status is "3" or "9".
                            if ("3".equals(status) || "9".equals(status)){
                                mTvSeeShareYz.setEnabled(false);
                                mTvSeeShareYz.setTextColor(getResources().getColor(R.color.finance_white));
                                mTvSeeShareYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvSeeShareYz.setEnabled(true);
                                mTvSeeShareYz.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                                mTvSeeShareYz.setBackgroundResource(R.drawable.finance_contract_see_share_bg);
                            }

                            mTvStatusYz.setVisibility(View.VISIBLE);
                            mTvShareYz.setVisibility(View.GONE);
                            mTvStatusYz.setText("待签署");
                            mTvStatusYz.setTextColor(getResources().getColor(R.color.finance_FF8A66));
                        }else if (signListEntity.getCompleted() == 2){
                            mTvSeeShareYz.setVisibility(View.GONE);
                            mTvStatusYz.setVisibility(View.VISIBLE);
                            mTvShareYz.setVisibility(View.GONE);
                            mTvStatusYz.setText("已签署");
                            mTvStatusYz.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        }
                    }else if (signListEntity.getType() == 4){
                        //kh
                        if (signListEntity.getCompleted() == 0){
                            mTvSeeShareKh.setVisibility(View.GONE);
                            mTvStatusKh.setVisibility(View.GONE);
                            mTvShareKh.setVisibility(View.VISIBLE);
                            if ("3".equals(status) || "9".equals(status)){
                                mTvShareKh.setEnabled(false);
                                mTvShareKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvShareKh.setEnabled(true);
                                mTvShareKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_bg);
                            }
                        }else if (signListEntity.getCompleted() == 1){
                            mTvSeeShareKh.setVisibility(View.VISIBLE);
                            if ("3".equals(status) || "9".equals(status)){
                                mTvSeeShareKh.setEnabled(false);
                                mTvSeeShareKh.setTextColor(getResources().getColor(R.color.finance_white));
                                mTvSeeShareKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvSeeShareKh.setEnabled(true);
                                mTvSeeShareKh.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                                mTvSeeShareKh.setBackgroundResource(R.drawable.finance_contract_see_share_bg);
                            }
                            mTvStatusKh.setVisibility(View.VISIBLE);
                            mTvShareKh.setVisibility(View.GONE);
                            mTvStatusKh.setText("待签署");
                            mTvStatusKh.setTextColor(getResources().getColor(R.color.finance_FF8A66));
                        }else if (signListEntity.getCompleted() == 2){
                            mTvSeeShareKh.setVisibility(View.GONE);
                            mTvStatusKh.setVisibility(View.VISIBLE);
                            mTvShareKh.setVisibility(View.GONE);
                            mTvStatusKh.setText("已签署");
                            mTvStatusKh.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        }

                    }else if (signListEntity.getType() == 7){
                        //业主支付状态
                        if (signListEntity.getCompleted() == 0){
                            mTvStatusYzzf.setVisibility(View.VISIBLE);
                            mTvStatusYzzf.setText("未支付");
                            mTvStatusYzzf.setTextColor(getResources().getColor(R.color.finance_7A90B6));
                        }else {
                            mTvStatusYzzf.setVisibility(View.VISIBLE);
                            mTvStatusYzzf.setText("已支付");
                            mTvStatusYzzf.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        }
                    }else if (signListEntity.getType() == 5){
                        //客户支付状态
                        if (signListEntity.getCompleted() == 0){
                            mTvStatusKhzf.setVisibility(View.VISIBLE);
                            mTvStatusKhzf.setText("未支付");
                            mTvStatusKhzf.setTextColor(getResources().getColor(R.color.finance_7A90B6));
                        }else {
                            mTvStatusKhzf.setVisibility(View.VISIBLE);
                            mTvStatusKhzf.setText("已支付");
                            mTvStatusKhzf.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        }
                    }
                }
                // The main contract section is shown only once a non-empty list has arrived. No
                // branch hides it again.
                mLayoutHt.setVisibility(View.VISIBLE);
            }

            //家私合同
            if (jsqdQsjd != null && jsqdQsjd.size() > 0){
                // This is what enables the jsqd status request in later initData calls.
                isHasJsqd = true;
                // Starts the jsqd status request the first time a list is seen. The flag stops
                // repeats while it is in flight and after it succeeds.
                if (!isGetJsqdStatusByHtId){
                    getJsqdStatusByHtId();
                }
                // A jsqd contract already exists, so its section is shown and the add button is
                // hidden.
                mLayoutJdqd.setVisibility(View.VISIBLE);
                mTvAddJsqd.setVisibility(View.GONE);
                for (SignListEntity signListEntity:jsqdQsjd){
                    //yz
                    if (signListEntity.getType() == 6){
                        if (signListEntity.getCompleted() == 0){
                            mTvSeeJsqdShareYz.setVisibility(View.GONE);
                            mTvStatusJdqdYz.setVisibility(View.GONE);
                            mTvShareJdqdYz.setVisibility(View.VISIBLE);
                            // On the first load statusJsqd is still null here, because the request
                            // started just above has not returned. These buttons therefore start
                            // enabled until the status response arrives and runs setView again.
                            if ("3".equals(statusJsqd) || "9".equals(statusJsqd)){
                                mTvShareJdqdYz.setEnabled(false);
                                mTvShareJdqdYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvShareJdqdYz.setEnabled(true);
                                mTvShareJdqdYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_bg);
                            }
                        }else if (signListEntity.getCompleted() == 1){
                            mTvSeeJsqdShareYz.setVisibility(View.VISIBLE);
                            if ("3".equals(statusJsqd) || "9".equals(statusJsqd)){
                                mTvSeeJsqdShareYz.setEnabled(false);
                                mTvSeeJsqdShareYz.setTextColor(getResources().getColor(R.color.finance_white));
                                mTvSeeJsqdShareYz.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvSeeJsqdShareYz.setEnabled(true);
                                mTvSeeJsqdShareYz.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                                mTvSeeJsqdShareYz.setBackgroundResource(R.drawable.finance_contract_see_share_bg);
                            }

                            mTvStatusJdqdYz.setVisibility(View.VISIBLE);
                            mTvShareJdqdYz.setVisibility(View.GONE);
                            mTvStatusJdqdYz.setText("待签署");
                            mTvStatusJdqdYz.setTextColor(getResources().getColor(R.color.finance_FF8A66));
                        }else if (signListEntity.getCompleted() == 2){
                            mTvSeeJsqdShareYz.setVisibility(View.GONE);
                            mTvStatusJdqdYz.setVisibility(View.VISIBLE);
                            mTvShareJdqdYz.setVisibility(View.GONE);
                            mTvStatusJdqdYz.setText("已签署");
                            mTvStatusJdqdYz.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        }
                    }else if (signListEntity.getType() == 4){
                        //kh
                        if (signListEntity.getCompleted() == 0){
                            mTvSeeShareJdqdKh.setVisibility(View.GONE);
                            mTvStatusJdqdKh.setVisibility(View.GONE);
                            mTvShareJdqdKh.setVisibility(View.VISIBLE);
                            if ("3".equals(statusJsqd) || "9".equals(statusJsqd)){
                                mTvShareJdqdKh.setEnabled(false);
                                mTvShareJdqdKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvShareJdqdKh.setEnabled(true);
                                mTvShareJdqdKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_bg);
                            }
                        }else if (signListEntity.getCompleted() == 1){
                            mTvSeeShareJdqdKh.setVisibility(View.VISIBLE);
                            if ("3".equals(statusJsqd) || "9".equals(statusJsqd)){
                                mTvSeeShareJdqdKh.setEnabled(false);
                                mTvSeeShareJdqdKh.setTextColor(getResources().getColor(R.color.finance_white));
                                mTvSeeShareJdqdKh.setBackgroundResource(R.drawable.finance_contract_schedule_share_enable_bg);
                            }else {
                                mTvSeeShareJdqdKh.setEnabled(true);
                                mTvSeeShareJdqdKh.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                                mTvSeeShareJdqdKh.setBackgroundResource(R.drawable.finance_contract_see_share_bg);
                            }

                            mTvStatusJdqdKh.setVisibility(View.VISIBLE);
                            mTvShareJdqdKh.setVisibility(View.GONE);
                            mTvStatusJdqdKh.setText("待签署");
                            mTvStatusJdqdKh.setTextColor(getResources().getColor(R.color.finance_FF8A66));
                        }else if (signListEntity.getCompleted() == 2){
                            mTvSeeShareJdqdKh.setVisibility(View.GONE);
                            mTvStatusJdqdKh.setVisibility(View.VISIBLE);
                            mTvShareJdqdKh.setVisibility(View.GONE);
                            mTvStatusJdqdKh.setText("已签署");
                            mTvStatusJdqdKh.setTextColor(getResources().getColor(R.color.finance_FFE03236));
                        }
                    }
                }
            }else {
                mLayoutJdqd.setVisibility(View.GONE);
                if ("8".equalsIgnoreCase(status)){
                    mTvAddJsqd.setVisibility(View.VISIBLE);
                }else {
                    mTvAddJsqd.setVisibility(View.GONE);
                }

            }

            //yzSignerList
            HtSignerAdapter yzAdapter = new HtSignerAdapter(mHtSignList.getYzSignerList(),true);
            mYzSignerList.setAdapter(yzAdapter);

            //khSignerList
            HtSignerAdapter khAdapter = new HtSignerAdapter(mHtSignList.getKhSignerList(),true);
            mKhSignerList.setAdapter(khAdapter);

            yzAdapter.setViewClick(new MyViewClick(1));
            khAdapter.setViewClick(new MyViewClick(2));

        }
    }


    /**
     * Maps the main status code to a label and background. A null status, meaning nothing has
     * loaded yet, shows the not-signed label.
     */
    private void setStatus(){
        if (status != null){
            switch (status){
                case "3":
                    mTvContractStatus.setText("已作废");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);
                    // Only statuses "3" and "9" touch the bottom layout, and they only hide it. No
                    // branch here shows it again.
                    mLayoutBottom.setVisibility(View.GONE);
                    break;
                case "4":
                    mTvContractStatus.setText("草稿");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);
                    break;
                case "7":
                    mTvContractStatus.setText("待签署");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
                    break;
                case "8":
                    mTvContractStatus.setText("已签署");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg3);
                    break;
                case "9":
                    mTvContractStatus.setText("已过期");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);
                    mLayoutBottom.setVisibility(View.GONE);
                    break;
                // Any other non-null code, for example "5", is shown the same way as "7".
                default:
                    mTvContractStatus.setText("待签署");
                    mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
                    break;
            }
        }else {
            mTvContractStatus.setText("未签署");
            mTvContractStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
        }
    }

    /**
     * Same code-to-label mapping as setStatus, applied to the jsqd header. It never touches the
     * bottom layout.
     */
    private void setStatusJsqd(){
        if (statusJsqd != null){
            switch (statusJsqd){
                case "3":
                    mTvJsqdStatus.setText("已作废");
                    mTvJsqdStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);
                    break;
                case "4":
                    mTvJsqdStatus.setText("草稿");
                    mTvJsqdStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);
                    break;
                case "7":
                    mTvJsqdStatus.setText("待签署");
                    mTvJsqdStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
                    break;
                case "8":
                    mTvJsqdStatus.setText("已签署");
                    mTvJsqdStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg3);
                    break;
                case "9":
                    mTvJsqdStatus.setText("已过期");
                    mTvJsqdStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg1);
                    break;
                default:
                    mTvJsqdStatus.setText("待签署");
                    mTvJsqdStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
                    break;
            }
        }else {
            mTvJsqdStatus.setText("未签署");
            mTvJsqdStatus.setBackgroundResource(R.drawable.finance_contract_status_textview_bg2);
        }
    }
    @Override
    public void onNoDoubleClick(View view) {
        int i = view.getId();
        if (i == R.id.leftBtn) {
            finish();
        } else if (i == R.id.rightTextView) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url",EContractApi.getfinanceHost(this)+"/jjsht/app/eleContract");
            intent.putExtra("title", "获取帮助");
            startActivity(intent);
        } else if (i == R.id.ht_log) {
            Intent intent = new Intent(this, ContractLogsActivity.class);
            intent.putExtra("htId", htId);
            startActivity(intent);
        } else if (i == R.id.tv_see_share_yz) {
            Intent intent = new Intent(this, ShareEContractActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("htId", htId);
            intent.putExtra("contractInfo", contractInfo);
            startActivity(intent);
        } else if (i == R.id.tv_share_yz) {
            // Stops before the dialog when htId is missing, because addLog would post a null
            // contract id.
            if (htId == null) {
                ToastUtil.showSingletonToast("合同信息获取失败，请返回重试");
                return;
            }
            showDialog("成功邀请后将不能再修改合同，请确认!",1);
        } else if (i == R.id.tv_see_share_kh) {
            Intent intent = new Intent(this, ShareEContractActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("htId", htId);
            intent.putExtra("contractInfo", contractInfo);
            startActivity(intent);
        } else if (i == R.id.tv_share_kh) {
            if (htId == null) {
                ToastUtil.showSingletonToast("合同信息获取失败，请返回重试！");
                return;
            }
            showDialog("成功邀请后将不能再修改合同，请确认!",2);
        } else if (i == R.id.tv_see_contract) {//查看合同根据状态来
            if ("8".equalsIgnoreCase(status)){//查看电子合同
                Intent intent = new Intent(this, EContractInfoActivity.class);
                intent.putExtra("htId", htId);
                startActivity(intent);
            }else if ("9".equalsIgnoreCase(status)){//已过期的合同
                if (isQianShu()){
                    Intent intent = new Intent(this, EContractInfoActivity.class);
                    intent.putExtra("htId", htId);
                    startActivity(intent);
                }else {
                    getImgs(false);
                }
            }else if ("3".equalsIgnoreCase(status)){//已作废的合同
                if (TextUtils.isEmpty(htId) || mHtSignList == null) {
                    ToastUtil.showSingletonToast("合同信息获取失败，请重试");
                    return;
                }
                Intent intent = new Intent(this, ContractPreviewActivity.class);
                intent.putExtra("htId", htId);
                intent.putExtra("type", 10002);
                intent.putExtra("viewUrl",mHtSignList.getViewUrl());
                intent.putExtra("cjId", cjId);
                startActivity(intent);
            } else {
                if (mHtSignList == null) {
                    ToastUtil.showSingletonToast("合同信息获取失败，请重试");
                    return;
                }
                Intent intent = new Intent(this, ContractPreviewActivity.class);
                intent.putExtra("htId", htId);
                intent.putExtra("type", 10001);
                intent.putExtra("viewUrl",mHtSignList.getViewUrl());
                intent.putExtra("cjId", cjId);
                startActivity(intent);
            }
        } else if (i == R.id.tv_add_jsqd) {
            // This calls the one-argument showDialog, which offers to add a jsqd list, not the
            // confirm dialog used by the invite buttons.
            showDialog(htId);
        } else if (i == R.id.tv_see_jsqd_share_yz) {
            Intent intent = new Intent(this, ShareEContractActivity.class);
            intent.putExtra("type",3);
            intent.putExtra("htId", htId);
            intent.putExtra("contractInfo", contractInfo);
            startActivity(intent);
        } else if (i == R.id.tv_share_jdqd_yz) {
            // The jsqd invite needs mHtSignList, because addLog reads the jsqd id from it.
            if (mHtSignList == null) {
                ToastUtil.showSingletonToast("合同信息获取失败，请返回重试");
                return;
            }
            showDialog("成功邀请后将不能再修改合同，请确认!",3);
        } else if (i == R.id.tv_see_share_jdqd_kh) {
            Intent intent = new Intent(this, ShareEContractActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("htId", htId);
            intent.putExtra("contractInfo", contractInfo);
            startActivity(intent);
        } else if (i == R.id.tv_share_jdqd_kh) {
            if (mHtSignList == null) {
                ToastUtil.showSingletonToast("合同信息获取失败，请返回重试");
                return;
            }
            showDialog("成功邀请后将不能再修改合同，请确认!",4);
        } else if (i == R.id.tv_see_jsqd) {
            // Same status routing as the main contract, using statusJsqd. Only the "8" branch uses
            // the jsqd id; the others pass the main htId.
            if ("8".equalsIgnoreCase(statusJsqd)){//查看家私清单
                Intent intent = new Intent(this, EContractInfoActivity.class);
                intent.putExtra("htId", mHtSignList.getJsqdId());
                startActivity(intent);
            }else if ("9".equalsIgnoreCase(statusJsqd)){//过期
                getImgs(true);
            }else if ("3".equalsIgnoreCase(statusJsqd)){//已作废的合同
                if (TextUtils.isEmpty(htId)) {
                    ToastUtil.showSingletonToast("合同信息获取失败，请重试");
                    return;
                }
                Intent intent = new Intent(this, JsqdPreviewActivity.class);
                intent.putExtra("htId", htId);
                intent.putExtra("type", 10002);
                startActivity(intent);
            } else {
                //未签署
                Intent intent = new Intent(this, JsqdPreviewActivity.class);
                intent.putExtra("htId", htId);
                intent.putExtra("type", 10001);
                startActivity(intent);
            }
        } else if (i == R.id.tv_qa) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("url",EContractApi.getfinanceHost(this)+"/jjsht/app/eleContract");
            intent.putExtra("title", "获取帮助");
            startActivity(intent);
        } else if (i == R.id.tv_add_import_ht) {
            if (mHtSignList == null){
                ToastUtil.showSingletonToasts("合同信息获取失败");
                return;
            }

            // Copies the signer list into a new ArrayList, which is Serializable, so it can travel
            // in the intent. When there are no signers, an empty list is sent instead of null.
            List list = new ArrayList<>();
            if (mHtSignList.getSignerList() != null && mHtSignList.getSignerList().size() > 0){
                list.addAll(mHtSignList.getSignerList());
            }

            Intent intent = new Intent(this,ImportHtMainActivity.class);
            intent.putExtra("htId",htId);
            // The fixed ywlx value of "1" is passed unchanged to ImportHtMainActivity.
            intent.putExtra("ywlx","1");
            intent.putExtra("singer",(Serializable) list);
            startActivity(intent);
        }
    }

    /**
     * 判断租赁合同的业主和客户是否都已签署
     * @return
     */
    private boolean isQianShu(){
        boolean khQianShu = false;
        boolean yzQianShu = false;

        List<SignListEntity> zlhtQsjd = mHtSignList.getZlhtQsjd();

        if (zlhtQsjd == null){
            return false;
        }

        for (SignListEntity entity:mHtSignList.getZlhtQsjd()){
            //查询kh
            if (entity.getType() == 4
                    && entity.getCompleted() == 2){
                khQianShu = true;
            }

            //查询yz
            if (entity.getType() == 6
                    && entity.getCompleted() == 2){
                yzQianShu = true;
            }
        }



        return khQianShu && yzQianShu ? true:false;
    }

    /**
     * Confirms an invite and maps dialogType to an addLog call. 1 gives (26, true) and 2 gives
     * (25, true) for the main contract. 3 gives (26, false) and 4 gives (25, false) for the jsqd
     * contract. which 1 is the confirm button; any other value does nothing.
     */
    private void showDialog(String s,final int dialogType) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        // The dialog is not cancelable, but the back key is separately allowed, so the only ways
        // out are the two buttons or back.
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(s);
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                switch (which) {
                    case 1://Positive
                        if (dialogType == 3){
                            //邀请出租方
                            addLog(26,false);
                        }else if (dialogType == 4){
                            //邀请客户
                            addLog(25,false);
                        }else if (dialogType == 2){
                            addLog(25,true);
                        }else if (dialogType == 1){
                            addLog(26,true);
                        }
                        break;
                }
            }
        });

        dialog.show();
    }

    /**
     * Asks before adding a jsqd list. Confirming opens AddFurnitureActivity with the given
     * contract id, and cancelling does nothing here.
     */
    private void showDialog(String htid) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("若已签署家私家电清单，或者不需要，则可不用再新增");
        dialog.setCancelText("暂不新增");
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkText("立即新增");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                switch (which) {
                    case 1://Positive
                        Intent intent = new Intent(mContext, AddFurnitureActivity.class);
                        intent.putExtra("htId",htid);
                        startActivity(intent);
                        break;
                }
            }
        });

        dialog.show();
    }


    /**
     * Single-button notice that a jsqd list was added. Its listener is empty, so the button starts
     * no action from this class.
     */
    private void showShareDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setSingleBtn(true);
        dialog.setMsg("家私家电清单已成功新增，请引导用户登录小程序进行签署");
        dialog.setOkText("知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
            }
        });

        dialog.show();
    }

    /**
     * 查询导入合同列表
     */
    private void relevanceSchedule() {
        Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        params.put("cjId", cjId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/relevanceSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                if (customRefreshLayout != null){
                    customRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (customRefreshLayout != null){
                    customRefreshLayout.setRefreshing(false);
                }
                if (httpRes.isSuccess()) {
                    // parseArray builds the whole list at once. Its result replaces
                    // childHtSchedule before the size check.
                    childHtSchedule = JSON.parseArray(httpRes.getData(), ImportHtScheduleBean.class);
                    if (childHtSchedule != null && childHtSchedule.size() > 0) {
                        addChildHtSchedule();
                    }
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the child contract section from childHtSchedule. Removing the old views first stops
     * repeated refreshes from stacking duplicates.
     */
    private void addChildHtSchedule(){
        mLayoutChildHt.removeAllViews();
        for (ImportHtScheduleBean importHtScheduleBean:childHtSchedule){
            try {
                // The second argument hands this activity to the view, which lets it call reLoad.
                ImportHtScheduleView mImportHtScheduleView = new ImportHtScheduleView(this,EContractScheduleActivity.this);
                mImportHtScheduleView.setData(this,importHtScheduleBean,true);
                mLayoutChildHt.addView(mImportHtScheduleView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Click handler for a signer row. type is 1 for the yz list and 2 for the kh list, as set in
     * setView, and it picks both the addLog kind and the share type.
     */
    public class MyViewClick implements HtSignerAdapter.ViewClick{

        private int type;

        public MyViewClick(int type){
            this.type = type;
        }
        @Override
        public void onViewClick(View view, HtSingerEntity htSingerEntity) {
            int id = view.getId();
            if (id == R.id.tv_status){
                // Signer status 0 posts addLog without a confirm dialog. Type 1 gives lx 26, which
                // opens share type 1; type 2 gives lx 25, which opens type 2.
                if (htSingerEntity.getStatus() == 0){
                    addLog(type == 1? 26 : 25,true);
                }else if (htSingerEntity.getStatus() == 7){
                    Intent intent = new Intent(EContractScheduleActivity.this,ShareEContractActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("htId",htId);
                    intent.putExtra("signer",htSingerEntity);
                    intent.putExtra("contractInfo", contractInfo);
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    public void reLoad() {
        relevanceSchedule();
    }
}
