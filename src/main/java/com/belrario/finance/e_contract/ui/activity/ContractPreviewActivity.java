/*
 * Shows a lease contract preview in an embedded WebView and drives the next step: submitting a new
 * contract, or editing, voiding or regenerating a saved one. The intent sets the mode. A "json"
 * extra posts the draft to the preview endpoint and leads to two-element validation and then
 * submission. An "htId" alone loads the saved contract, fetches its status and, when a button is
 * tapped, its signing nodes, which decide whether editing or voiding is allowed. Fields such as
 * htId, status, mHtSignList and the two acknowledgment flags carry state between the asynchronous
 * network callbacks.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PerfectCustomerInfoBean;
import com.belrario.entity.PerfectOwnerInfoBean;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.CzRentHt;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.e_contract.entity.HtSignList;
import com.belrario.finance.e_contract.entity.SignListEntity;
import com.belrario.finance.ht.adapter.HtBatchValidatePersonAdapter;
import com.belrario.finance.ht.bean.BatchValidatePost;
import com.belrario.finance.ht.bean.BatchValidateResult;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.ralravik.share.ui.ShareViewFragment;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * Taps on the back arrow, the commit button, the void text and the share button all pass through
 * one NoDoubleClickListener into onNoDoubleClick.
 */
public class ContractPreviewActivity extends BaseActivity implements OnNoDoubleClick {


    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private LinearLayout mBottomLayout;
    private TextView mTvCommit;

    private WebView mWebView;
    private NoDoubleClickListener mNoDoubleClickListener;


    private CzRentHt mCzRentHt;
    private TextView mBtnShare;
    private String url;
    private boolean showShare;
    private HtSignList mHtSignList;
    /**
     * Set only from the intent; it is read only when no saved contract is being shown.
     */
    private boolean isAllRightData = false;  //true 合同信息已完善，可直接提交

    /**
     * True only when the screen opened with an htId and no json; it switches the commit button
     * from submitting a draft to the edit and regenerate flow.
     */
    private boolean hasHtExist = false;
    /**
     * Guards against a second submit request while one is in flight; both submit callbacks reset
     * it.
     */
    private boolean isCzRentHting = false;
    /**
     * Keeps the user's acceptance of the overcharge warning so later retries still send it.
     */
    private boolean outMoneyFalg;
    /**
     * Keeps the user's acceptance of the server's 80009 prompt across retries, in the same way as
     * outMoneyFalg.
     */
    private boolean useCouponFalg;
    /**
     * Draft contract JSON from the intent; when present it is both the preview body and the
     * submitted payload.
     */
    private String json;

    private String htId;
    private String mOldHtId;
    private String cjId;
    private String viewUrl;
    private int type;
    /**
     * "3" sends the commit button straight to regeneration; it comes from the status request or is
     * set after a successful void.
     */
    private String status;//合同状态


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_contract_preview);
        json = getIntent().getStringExtra("json");
        htId = getIntent().getStringExtra("htId");
        // A missing extra yields -10000, which matches none of the 10001, 10002 or 10005 branches
        // in initView, so the layout defaults stay.
        type = getIntent().getIntExtra("type", -10000);
        showShare = getIntent().getBooleanExtra("showShare", false);
        isAllRightData = getIntent().getBooleanExtra("isAllRightData", false);
        viewUrl = getIntent().getStringExtra("viewUrl");

        cjId = getIntent().getStringExtra("cjId");
        mOldHtId = getIntent().getStringExtra("mOldHtId");


        // initData runs first and, when json is empty, only starts the status request. Its
        // callback fills mCzRentHt and status later, so neither is set while the views are first
        // built.
        initData();
        initView();

        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();


    }

    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mWebView = (WebView) findViewById(R.id.webView);
        mBtnShare = (TextView) findViewById(R.id.btn_share);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        mTopTitle.setText("合同预览");
        mTvCommit.setOnClickListener(mNoDoubleClickListener);
        mBtnShare.setOnClickListener(mNoDoubleClickListener);

        // Saved-contract mode needs an empty json and a non-empty htId; a json extra always means
        // a new submission, even if htId is also given.
        if (TextUtils.isEmpty(json)) {
            if (!TextUtils.isEmpty(htId)) {
                // Example: type 10001 hides the commit button and the bottom bar and shows the
                // void text, so the only action offered is voiding.
                if (type == 10001) {// 修改
                    mTvCommit.setText("修改");
                    mTvCommit.setVisibility(View.GONE);
                    mRightTextView.setText("作废");
                    mRightTextView.setVisibility(View.VISIBLE);
                    mBtnShare.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.GONE);
                } else if (type == 10002) { //重新生成
                    mTvCommit.setText("重新生成");
                    mRightTextView.setVisibility(View.GONE);
                    mBtnShare.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                } else if (type == 10005) {
                    mBottomLayout.setVisibility(View.GONE);
                    mRightTextView.setVisibility(View.GONE);
                    mBtnShare.setVisibility(View.GONE);
                }
                // The void text gets a click listener only in saved-contract mode; when a draft is
                // shown, tapping it does nothing.
                mRightTextView.setOnClickListener(mNoDoubleClickListener);
                hasHtExist = true;
            }
        }

        // showShare decides the share button last and overrides the type branches above. It leaves
        // mBottomLayout alone, so the bar's own visibility still decides whether the button can be
        // seen.
        if (showShare) {
            mBtnShare.setVisibility(View.VISIBLE);
        } else {
            mBtnShare.setVisibility(View.GONE);
        }

        // Hides the bar only when both of its buttons are gone; this check never makes the bar
        // visible.
        if (mBtnShare.getVisibility() == View.GONE && mTvCommit.getVisibility() == View.GONE) {
            mBottomLayout.setVisibility(View.GONE);

        }


        initWebView();

    }

    /**
     * Chooses where the contract data comes from: the server when only htId is known, or the json
     * extra, which is parsed at once.
     */
    private void initData() {
        if (TextUtils.isEmpty(json)) {
            getStatusByHtId();
        } else {
            // Only shareContract reads mCzRentHt; the validation and submit paths parse json again
            // for themselves.
            mCzRentHt = JSON.parseObject(json, CzRentHt.class);
        }
    }

    private void initWebView() {

        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes for the application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);

        // Every load skips the HTTP cache and goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built debuggable.
            android.webkit.WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


        // The sync manager is created before the cookie manager is configured, so cookies work on
        // platforms that still need it.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies can only be set per WebView from API 21 on, so older devices
            // skip this call.
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        cookieManager.setAcceptCookie(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The loading dialog covers every page load and is closed in onPageFinished.
                showLoadDialog(ContractPreviewActivity.this, "");

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                closeLoadDialog();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true marks every navigation as handled, so links tapped inside the
                // page do not load.
                return true;
            }

        });
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // Chooses the page in this order: viewUrl, then a GET by htId, then a POST of the draft
        // json. If all three are empty, nothing loads.
        if (!TextUtils.isEmpty(viewUrl)) {
            mWebView.loadUrl(viewUrl, RequestHeaderUtils.getRequestHeaders());

        } else {
            if (!TextUtils.isEmpty(htId)) {
                url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailViewByHtId?htId=" + htId;
                mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());

            } else if (!TextUtils.isEmpty(json)) {
                url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailView";


                // The body is a single form field "json". Uri.encode percent-encodes the JSON so
                // characters such as & and = in it do not split the field, and the result is sent
                // as UTF-8 bytes.
                mWebView.postUrl(url, EncodingUtils.getBytes("json=" + Uri.encode(json), "UTF-8"));
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the WebView history and closes the activity only
        // when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.tv_commit) {
            // Saved contract: a voided one (status "3") goes straight to regeneration. Otherwise
            // the signing nodes decide, fetched first if not yet cached.
            if (hasHtExist) {
                if ("3".equals(status)) {
                    Intent intent = new Intent(ContractPreviewActivity.this, AddLeaseContractActivity.class);
                    intent.putExtra("htId", htId);
                    intent.putExtra("cjId", cjId);
                    // Opens the editor in regenerate mode (10002) for the same htId, and this
                    // screen closes.
                    intent.putExtra("type", 10002);
                    startActivity(intent);
                    finish();
                } else {
                    if (mHtSignList != null) {
                        editOrZuofei(1);
                    } else {
                        gethtSignList(1);
                    }
                }

            } else {
                // New contract: it is validated and submitted only if the caller marked all of its
                // information complete. Otherwise the dialog's OK button closes the screen.
                if (isAllRightData) {
                    batchTwoElementValidate();
                } else {
                    showDialog("还有合同信息未完善，请返回继续完善！", 1);
                }

            }
        } else if (id == R.id.rightTextView) {
            // Uses the cached signing nodes when present; gethtSignList fetches them and then
            // calls editOrZuofei with the same mode.
            if (mHtSignList != null) {
                editOrZuofei(2);
            } else {
                gethtSignList(2);
            }
        } else if (id == R.id.btn_share) {
            // Sharing needs a saved contract; the link points at the share page for this htId.
            if (!TextUtils.isEmpty(htId)) {
                url = EContractApi.getfinanceHost(this) + "/jjsht/app/shareHtMain?htId=" + htId;
                shareContract(url);
            } else {
                ToastUtil.showSingletonToast("合同id为空,请先保存草稿");
            }
        }
    }

    /**
     * dialogType 1 closes the activity on OK and 2 voids the contract on OK. The other button
     * triggers nothing here.
     */
    private void showDialog(String msg, final int dialogType) {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(msg);
        myDialog.setCancelText("取消");
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOkText("确定");
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnId, BasicMyDialog dialog) {
                if (btnId == 1) {//确定
                    if (dialogType == 1) {
                        finish();
                    } else if (dialogType == 2) {
                        zuifeiHt();
                    }
                }
            }
        });


        myDialog.show();
    }

    /**
     * Fetches the saved contract's JSON and status by htId. It runs only when no json extra was
     * given.
     */
    private void getStatusByHtId() {

        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<String, String>();

        map.put("htId", htId);


        String url2 = EContractApi.getfinanceHost(this) + "/jjsht/app/getStatusByHtId";

        NetworkTask.getInstance().OkHttpNoteApi(url2, map, new FastJsonCallback(this, url2, map) {


            @Override
            public void _onError(String error) {

                ToastUtil.showSingletonToast(error);
                closeLoadDialog();

            }


            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // The contract JSON arrives as a string inside HtInfo, so it is parsed a second
                // time to get the CzRentHt.
                if (httpRes.isSuccess()) {
                    HtInfo htInfo = JSON.parseObject(httpRes.getData(), HtInfo.class);
                    mCzRentHt = JSON.parseObject(htInfo.getJson(), CzRentHt.class);
                    status = htInfo.getStatus();
                } else {
                    // A failed response with an empty message leaves the screen silent.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg()))
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }

            }

        });
    }


    /**
     * 判断是否有港澳台通行证号
     *
     * @return
     */
    private boolean isHasGatTxz() {

        // Checks every customer and owner entry whose card type is "B" or "C" and fails if any of
        // them has an empty getIdGatTxz.
        try {

            // This local variable hides the field and is parsed from json, so the check never uses
            // the contract loaded from the server.
            CzRentHt mCzRentHt = JSON.parseObject(json, CzRentHt.class);
            if (mCzRentHt != null && mCzRentHt.getKhInfo() != null && mCzRentHt.getYzInfo() != null) {
                List<PerfectCustomerInfoBean> mKhInfo = mCzRentHt.getKhInfo();
                List<PerfectOwnerInfoBean> mYzInfo = mCzRentHt.getYzInfo();

                for (PerfectCustomerInfoBean bean : mKhInfo) {

                    String cartType = bean.getCardType();
                    if ("B".equals(cartType) || "C".equals(cartType)) {
                        // Stops at the first such entry; for example, one customer with card type
                        // "C" and no number returns false.
                        if (TextUtils.isEmpty(bean.getIdGatTxz())) return false;
                    }
                }

                for (PerfectOwnerInfoBean bean : mYzInfo) {
                    String cartType = bean.getCardType();
                    if ("B".equals(cartType) || "C".equals(cartType)) {
                        if (TextUtils.isEmpty(bean.getIdGatTxz())) return false;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reaching here counts as a pass. That covers json being empty or unparsable and either
        // list being null, not only complete data.
        return true;

    }


    /**
     * 二要素验证
     */
    private void batchTwoElementValidate() {


        // Each post asks the server to check one person's name and ID card number together.
        List<BatchValidatePost> postList = new ArrayList<>();

        try {
            CzRentHt mCzRentHt = JSON.parseObject(json, CzRentHt.class);
            if (mCzRentHt != null && mCzRentHt.getKhInfo() != null && mCzRentHt.getYzInfo() != null) {

                List<PerfectCustomerInfoBean> mKhInfo = mCzRentHt.getKhInfo();
                List<PerfectOwnerInfoBean> mYzInfo = mCzRentHt.getYzInfo();

                for (PerfectCustomerInfoBean bean : mKhInfo) {
                    // Entries with sfType "1" are sent only when their card type is "0", as type
                    // 1. Entries with sfType "2" are always sent, as type 2. Other sfType values
                    // are skipped.
                    if ("1".equals(bean.getSfType())) {
                        if ("0".equals(bean.getCardType())) {
                            BatchValidatePost post = new BatchValidatePost();

                            post.type = 1;
                            post.name = bean.getName();
                            post.card = bean.getIdCard();

                            postList.add(post);
                        }
                    } else if ("2".equals(bean.getSfType())) {

                        BatchValidatePost post = new BatchValidatePost();

                        post.type = 2;
                        post.name = bean.getName();
                        post.card = bean.getIdCard();

                        postList.add(post);
                    }
                }

                // Owners follow the same rules as customers. Example: one customer with sfType "1"
                // and card "0" plus one owner with sfType "2" give two posts, of type 1 and type
                // 2.
                for (PerfectOwnerInfoBean bean : mYzInfo) {
                    if ("1".equals(bean.getSfType())) {
                        if ("0".equals(bean.getCardType())) {
                            BatchValidatePost post = new BatchValidatePost();

                            post.type = 1;
                            post.name = bean.getName();
                            post.card = bean.getIdCard();

                            postList.add(post);

                        }
                    } else if ("2".equals(bean.getSfType())) {

                        BatchValidatePost post = new BatchValidatePost();

                        post.type = 2;
                        post.name = bean.getName();
                        post.card = bean.getIdCard();

                        postList.add(post);
                    }
                }

            }
        } catch (Exception e) {
            // A parse failure keeps any posts added before it; if none were added, the draft is
            // submitted without validation.
            e.printStackTrace();

        }

        //无二要素验证就不用走验证直接提交
        if (postList.size() == 0) {
            czRentHt(false, false);
            return;
        }

        showLoadDialog(this, "");
        Map<String, String> map = new HashMap<String, String>();

        // The whole list goes to the server as one JSON string in the "json" field.
        map.put("json", JSON.toJSONString(postList));


        String url2 = EContractApi.getfinanceHost(this) + "/jjsht/app/batchTwoElementValidate";

        NetworkTask.getInstance().OkHttpNoteApi(url2, map, new FastJsonCallback(mContext, url2, map) {


            @Override
            public void _onError(String error) {

                closeLoadDialog();
                ToastUtil.showSingletonToast(error);

            }


            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // Only the people who failed are kept and shown; if none failed, the contract
                    // is submitted.
                    List<BatchValidateResult> result = JSON.parseArray(httpRes.getData(), BatchValidateResult.class);
                    final List<BatchValidateResult> resultNoPass = new ArrayList<>();
                    for (BatchValidateResult batchValidateResult : result) {
                        if (!batchValidateResult.pass) {
                            resultNoPass.add(batchValidateResult);
                        }
                    }

                    if (resultNoPass.size() > 0) {  //二要素验证数据有误

                        // The sheet can't be dismissed by touching outside it, so the user must
                        // choose to submit anyway or leave.
                        DialogFragment bottomSheet = new BaseDialogFragment.Builder(ContractPreviewActivity.this)
                                .setLayoutRes(R.layout.layout_ht_commit_tips, new CustomListener() {
                                    @Override
                                    public void customLayout(View v, final DialogFragment fragment) {
                                        MyListView list = v.findViewById(R.id.list);
                                        TextView tv_ok = v.findViewById(R.id.tv_ok);

                                        final TextView tv_cancel = v.findViewById(R.id.tv_cancel);

                                        HtBatchValidatePersonAdapter mAdapter = new HtBatchValidatePersonAdapter(ContractPreviewActivity.this, resultNoPass);
                                        list.setAdapter(mAdapter);
                                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DSAgent.onClickView(v);
                                                // The cancel button submits despite the failed
                                                // checks and leaves the sheet open while the request
                                                // runs.
                                                czRentHt(false, false);
                                            }
                                        });

                                        tv_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                DSAgent.onClickView(v);
                                                // The OK button drops the submission, closes the
                                                // sheet and closes the activity.
                                                fragment.dismiss();
                                                finish();
                                            }
                                        });
                                    }
                                }).setCanceledOnTouchOutside(false)
                                .create();
                        bottomSheet.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

                    } else {
                        czRentHt(false, false);
                    }


                } else {
                    // A failed validation request stops here and nothing is submitted.
                    ToastUtil.showSingletonToast("签约主体校验失败：" + httpRes.getErrorMsg());
                }
            }

        });

    }


    /**
     * 提交添加合同
     */
    private void czRentHt(boolean outMoneyFalg, boolean useCouponFalg) {

        // The pass-number check runs before the in-flight guard, so an incomplete draft gets the
        // closing dialog even during a submission.
        if (!isHasGatTxz()) {
            showDialog("请完善港澳台通行证号！", 1);
            return;
        }

        // A repeated call while a request is in flight only shows the loading dialog again; no
        // second request is sent.
        if (isCzRentHting) {
            showLoadDialog(this, "提交数据");
            return;
        }

        isCzRentHting = true;

        showLoadDialog(this, "提交数据");
        Map<String, String> map = new HashMap<String, String>();
        // czType, force and htType are fixed for every submission. htId and oldHtId are sent only
        // when non-empty.
        map.put("czType", "2");
        map.put("djrid", UserPreferenceUtils.getInstance(this).getWorkerId());

        if (!TextUtils.isEmpty(htId)) {
            map.put("htId", htId);
        }

        map.put("json", json);
        map.put("force", "true");
        map.put("htType", "1");

        // Each flag goes to the server only once the user has accepted the matching prompt.
        if (outMoneyFalg) {
            map.put("outMoneyFalg", "1");
        }

        if (useCouponFalg) {
            map.put("useCouponFalg", "1");
        }

        if (!TextUtils.isEmpty(mOldHtId)) {
            map.put("oldHtId", mOldHtId);
        }
        map.put("cjId", cjId);


        String url2 = EContractApi.getfinanceHost(this) + "/jjsht/app/czRentHt";

        // This long-running request gets longer timeouts than the other calls: 300 * 1000 and 400
        // * 1000, that is 300,000 and 400,000.
        NetworkTask.getInstance().OkHttpNoteApiWithTimeOut(url2, map, 300 * 1000, 400 * 1000, new FastJsonCallback(mContext, url2, map) {


            @Override
            public void _onError(String error) {

                // The guard is cleared before anything else in both callbacks, so a retry started
                // from a dialog below is not blocked.
                isCzRentHting = false;

                closeLoadDialog();
                ToastUtil.showSingletonToast(error);

            }


            @Override
            public void onResponse(HttpRes httpRes) {

                isCzRentHting = false;

                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // On success the data field is the contract id, which replaces htId before the
                    // schedule screen opens.
                    htId = httpRes.getData();

                    Intent intent = new Intent(ContractPreviewActivity.this, EContractScheduleActivity.class);
                    intent.putExtra("htId", htId);
                    intent.putExtra("cjId", cjId);
                    intent.putExtra("fromType", 10004);
                    // newAdd is passed along from this screen's own intent, defaulting to false.
                    intent.putExtra("newAdd", getIntent().getBooleanExtra("newAdd", false));

                    startActivity(intent);
                    // Marks success for the caller before this screen closes.
                    setResult(RESULT_OK);
                    finish();


                } else {

                    // On 80008 the server's message is shown, or a built-in overcharge warning if
                    // it sent none. Button 0, in the cancel position, continues.
                    if ("80008".equals(httpRes.getErrorCode())) {
                        DSAgent.onEvent("A39654144", "");
                        BasicMyDialog myDialog = new BasicMyDialog(ContractPreviewActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setMsg(TextUtils.isEmpty(httpRes.getErrorMsg()) ? "您录入的收款金额超出收费标准，可能导致十倍赔偿差价款，是否继续生成合同?" : httpRes.getErrorMsg());
                        myDialog.setMytitle("超收风险提示");
                        myDialog.setMsgGravity(Gravity.LEFT);
                        myDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                        myDialog.setCancelText("继续生成");
                        myDialog.setOkText("返回修改");
                        myDialog.setCancelTextColor(getResources().getColor(R.color.black2));
                        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int btnId, BasicMyDialog dialog) {
                                if (btnId == 0) {//继续生成
                                    // The parameters hide the fields of the same names, hence the
                                    // explicit outer reference. Both fields are sent, so an
                                    // earlier 80009 acceptance still counts: accept 80009, then
                                    // accept 80008, and the retry sends both flags.
                                    ContractPreviewActivity.this.outMoneyFalg = true;
                                    czRentHt(ContractPreviewActivity.this.outMoneyFalg, ContractPreviewActivity.this.useCouponFalg);
                                }
                            }
                        });
                        myDialog.show();
                    } else if ("80009".equals(httpRes.getErrorCode())) {

                        BasicMyDialog myDialog = new BasicMyDialog(ContractPreviewActivity.this);
                        myDialog.setCancelable(false);
                        myDialog.setEanbleBackKey(true);
                        myDialog.setMsg(httpRes.getErrorMsg());
                        myDialog.setMytitle("提示");
                        myDialog.setMsgGravity(Gravity.LEFT);
                        myDialog.setTitleColor(getResources().getColor(R.color.basic_red));
                        myDialog.setCancelText("继续生成");
                        myDialog.setOkText("返回修改");
                        myDialog.setCancelTextColor(getResources().getColor(R.color.black2));
                        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int btnId, BasicMyDialog dialog) {
                                if (btnId == 0) {//继续生成
                                    // Accepting the 80009 prompt sets its flag and retries with
                                    // the overcharge flag as it already stands.
                                    ContractPreviewActivity.this.useCouponFalg = true;
                                    czRentHt(ContractPreviewActivity.this.outMoneyFalg, ContractPreviewActivity.this.useCouponFalg);
                                }
                            }
                        });
                        myDialog.show();
                    } else

                        ToastUtil.showSingletonToast("添加合同失败：" + httpRes.getErrorMsg());
                }

            }

        });
    }

    /**
     * 作废合同
     */
    private void zuifeiHt() {


        // Voiding needs a saved contract id.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }

        showLoadDialog(this, "提交数据");
        Map<String, String> map = new HashMap<String, String>();

        map.put("htId", htId);
        // The void request always sends force "true".
        map.put("force", "true");


        String url2 = EContractApi.getfinanceHost(this) + "/jjsht/app/zuofeiHt";

        NetworkTask.getInstance().OkHttpNoteApi(url2, map, new FastJsonCallback(mContext, url2, map) {


            @Override
            public void _onError(String error) {

                closeLoadDialog();
                ToastUtil.showSingletonToast(error);

            }


            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // Setting status to "3" makes the next commit tap open regeneration directly,
                    // without checking the signing nodes.
                    status = "3";
                    ToastUtil.showSingletonToast("作废合同成功");
                    mRightTextView.setText("已作废");
                    mRightTextView.setVisibility(View.GONE);
                    mRightTextView.setEnabled(false);
                    mHtSignList = null; //作废后合同状态已改变，重新查询合同状态
                    // After a void the screen turns into the regenerate layout: only the commit
                    // button, labelled for regeneration, stays in the visible bar.
                    mTvCommit.setText("重新生成");
                    mTvCommit.setVisibility(View.VISIBLE);
                    mBtnShare.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showSingletonToast("作废合同失败：" + httpRes.getErrorMsg());
                }

            }

        });
    }


    /**
     * 查询合同状态  type=1 提交  type=2 作废
     */
    private void gethtSignList(final int type) {


        // Fetches the signing nodes for htId and then runs editOrZuofei with the same mode: 1 for
        // commit, 2 for void.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }

        showLoadDialog(this, "检查合同状态");
        Map<String, String> map = new HashMap<String, String>();

        map.put("htId", htId);
        map.put("v", "2");


        String url2 = EContractApi.getfinanceHost(this) + "/jjsht/app/htSignList";
        map.put("htId", htId);

        NetworkTask.getInstance().OkHttpNoteApi(url2, map, new FastJsonCallback(this, url2, map) {


            @Override
            public void _onError(String error) {

                ToastUtil.showSingletonToast(error);
                closeLoadDialog();

            }


            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {


                    // The result is cached so later taps skip the request until a void clears it.
                    mHtSignList = JSON.parseObject(httpRes.getData(), HtSignList.class);
                    editOrZuofei(type);

                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg()))
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }

            }

        });
    }


    /**
     * 编辑（重新生成）或作废合同
     *
     * @param type 1 编辑（重新生成）  2：作废
     */
    private void editOrZuofei(int type) {

        // Reached with no cache only if the fetch did not fill mHtSignList.
        if (mHtSignList == null) {
            ToastUtil.showSingletonToast("获取合同状态失败");
            return;
        }


        boolean isInvitedKh = false; //true 邀请了租客
        boolean isInvitedYz = false; //true 邀请了业主

        boolean isSignedKh = false; //true 租客已签署合同
        boolean isSignedYz = false; //true 业主已签署合同

        boolean isFkKh = false; //true 租客已付款
        boolean isFkYz = false; //true 业主已付款

        List<SignListEntity> mZlhtQsjd = mHtSignList.getZlhtQsjd();

        // 节点类型：4 租客签署，6 业主签署，5 客户付款，7 业主付款
        for (SignListEntity bean : mZlhtQsjd) {

            // For the signing nodes (4 and 6), completed 1 counts as invited and 2 as signed. For
            // the payment nodes (5 and 7), any non-zero value counts as paid. Flags are OR-ed
            // across all nodes.
            if (bean.getType() == 4 && bean.getCompleted() == 1) isInvitedKh = true;  //邀请了租客
            if (bean.getType() == 6 && bean.getCompleted() == 1) isInvitedYz = true; //邀请了业主

            if (bean.getType() == 4 && bean.getCompleted() == 2) isSignedKh = true; //租客已签署
            if (bean.getType() == 6 && bean.getCompleted() == 2) isSignedYz = true; //业主已签署

            if (bean.getType() == 5 && bean.getCompleted() != 0) isFkKh = true;//客户已付款
            if (bean.getType() == 7 && bean.getCompleted() != 0) isFkYz = true;//业主已付款


        }

        // The early return leaves at least one party invited or signed. Invitations are checked
        // first, and the customer's invitation wins over the owner's when both are set.
        if (type == 2) {// 2：作废

            // With no invitation and no signature, only a plain void confirmation is shown.
            if (!isInvitedKh && !isInvitedYz && !isSignedKh && !isSignedYz) {
                showDialog("是否进行合同作废?", 2);
                return;
            }

            if (isInvitedKh) {
                showDialog("已邀请客户签署合同，请确认是否作废?", 2);
            } else if (isInvitedYz) {
                showDialog("已邀请业主签署合同，请确认是否作废?", 2);
            } else if (isSignedKh && !isFkKh) {
                showDialog("客户已签署合同，请确认是否作废?", 2);
            } else if (isSignedYz && !isFkYz) {
                showDialog("业主已签署合同，请确认是否作废?", 2);
            } else if (isSignedKh && isFkKh) {
                showDialog("客户已签署合同并且支付了佣金，如果作废，请走正常的退佣流程，请确认是否作废?", 2);
            } else if (isSignedYz && isFkYz) {
                showDialog("业主已签署合同并且支付了佣金，如果作废，请走正常的退佣流程，请确认是否作废?", 2);
            }


        } else if (type == 1) {// 1： 编辑（重新生成）
            // Editing is allowed only before anyone is invited or has signed. The editor opens in
            // mode 10001 and this screen closes.
            if (!isInvitedKh && !isInvitedYz && !isSignedKh && !isSignedYz) {
                Intent intent = new Intent(ContractPreviewActivity.this, AddLeaseContractActivity.class);
                intent.putExtra("htId", htId);
                intent.putExtra("type", 10001);
                intent.putExtra("cjId", cjId);
                startActivity(intent);
                finish();
            } else if (!isInvitedKh && !isInvitedYz) {
                if (isSignedKh && !isSignedYz) {
                    showToastDialog("客户已签署合同，为保证法律效力，不能再更改合同，若合同信息有误，请先作废然后重新生成合同，邀请客户进行重新签约。");
                } else if (isSignedYz && !isSignedKh) {
                    showToastDialog("业主已签署合同，为保证法律效力，不能再更改合同，若合同信息有误，请先作废然后重新生成合同，邀请业主进行重新签约。");
                } else if (isSignedKh && isSignedYz) {
                    showToastDialog("客户业主均已签署合同，为保证法律效力，不能再更改合同，若合同信息有误，请先作废然后重新生成合同，邀请客户/业主进行重新签约。");
                } else {
                    showToastDialog("正在签署中，不能修改，若合同信息有误，请先作废然后重新提交！");
                }
            } else {
                // Any open invitation blocks editing, whatever the signatures are.
                showToastDialog("已经邀请用户签署，不能再更改，可和用户协调后，作废合同后再重新生成。");
            }


        }

    }

    /**
     * Shows a message with a single acknowledgment button that only closes the dialog.
     */
    private void showToastDialog(String msg) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnId, BasicMyDialog dialog) {
                // The dialog is dismissed here by hand, since no other action follows.
                myDialog.dismiss();
            }
        });
        myDialog.show();

    }

    /**
     * share
     *
     * @param shareUrl 成功合同页分享链接
     */
    public void shareContract(String shareUrl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("合同信息确认");
        // The summary joins the house's building, unit and room names. It is empty while mCzRentHt
        // or its house info is still null, for example before the status request returns.
        shareInfo.setSummary(mCzRentHt == null ? "" : mCzRentHt.getHouseInfo() == null ? "" : mCzRentHt.getHouseInfo().getLpMc() + mCzRentHt.getHouseInfo().getDgMc() + mCzRentHt.getHouseInfo().getFhMc() + "租赁合同信息确认");
        shareInfo.setTargetUrl(shareUrl);
        // Site, app name and icon are fixed for every shared contract.
        shareInfo.setSite("www.sharesite.example");
        shareInfo.setAppName("示例房产");
        shareInfo.setResource(R.mipmap.ralravik_icon_big);

        ShareViewFragment.Builder builder = new ShareViewFragment.Builder(this);
        builder.setContext(this);
        builder.setmAttachActivity(this);
        builder.setmShareInfo(shareInfo);

        ShareViewFragment shareViewFragment = builder.build();
        shareViewFragment.show(getSupportFragmentManager());

    }


    /**
     * Only forwards progress changes to the superclass; no progress is shown on screen.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
