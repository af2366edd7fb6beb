/*
 * Shows a contract as a web page and lets the user save it, regenerate it, void it or share it.
 * onCreate reads the input bean, ids, type, status, schedule and an optional view URL from the
 * Intent. initView uses them to pick which buttons show, and initWebView then loads either the
 * given URL or a detail URL built from htId. Clicks pass through a no-double-click listener into
 * onNoDoubleClick, which validates and posts the input bean, reopens the input screen for a voided
 * contract, voids after a confirm dialog, or opens a share sheet. status, htId and mHtSchedule are
 * shared across these paths, and a successful void rewrites status and mHtSchedule.
 */
package com.belrario.finance.ht.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.ht.bean.HtCommonInputInfo;
import com.belrario.finance.ht.bean.HtFirstCascadeModelList;
import com.belrario.finance.ht.bean.HtSchedule;
import com.belrario.finance.ht.bean.HtSecondCascadeModelList;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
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

/**
 * 合同预览编辑页
 */
public class HtCommonPreviewActivity extends BaseActivity implements OnNoDoubleClick {
    private WebView mWebView;
    private String json;
    /**
     * Input bean passed in as "bean"; null when the page is opened only to view an existing
     * contract. check validates it and saveCommonHt serializes it.
     */
    private HtCommonInputInfo mHtCommonInputInfo;
    private TextView mTvCommit;
    private String htId;
    private String title;
    private String mainHtId;
    private String cjId;
    private TextView mBtnShare;
    private static final int DIALOGTYPE1 = 1;//点击左上角返回键
    private static final int DIALOGTYPE2 = 2;//点击作废按钮
    private TextView mRightTextView;
    /**
     * Starts from the Intent (0 when absent) and becomes 3 after a successful void; in
     * existing-contract mode the commit button acts only when this is 3.
     */
    private int status;
    private LinearLayout mBottomLayout;
    private String viewUrl;
    /**
     * Read by editOrZuofei to choose the void path; it is set to null after a successful void, so
     * a later tap on the right button only shows the status-failure toast.
     */
    private HtSchedule mHtSchedule;
    /**
     * Defaults to -10000 when the extra is missing, so neither the 10001 nor the 10002 branch in
     * initView matches.
     */
    private int type;
    private boolean hasHtExist = false;//用来标识详情页面是否是二次查看还是编辑
    /**
     * Shared holder reused for both the detail URL and the share URL, whichever was built last.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ai_ht_preview);
        // All extras are read before initView, because the button setup and the choice of URL both
        // branch on them.
        mHtCommonInputInfo = (HtCommonInputInfo) getIntent().getSerializableExtra("bean");
        htId = getIntent().getStringExtra("htId");
        type = getIntent().getIntExtra("type", -10000);
        status = getIntent().getIntExtra("status", 0);
        title = getIntent().getStringExtra("title");
        mainHtId = getIntent().getStringExtra("mainHtId");
        cjId = getIntent().getStringExtra("cjId");
        mHtSchedule = (HtSchedule) getIntent().getSerializableExtra("mHtSchedule");
        viewUrl = getIntent().getStringExtra("viewUrl");
        initView();
        ImmersionBar.with(HtCommonPreviewActivity.this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    private void initData() {
    }

    private void initView() {
        NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener(this);
        ImageView mLeftBtn = findViewById(R.id.leftBtn);
        TextView mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mTvCommit = findViewById(R.id.tv_commit);
        mWebView = findViewById(R.id.webView);
        mBtnShare = findViewById(R.id.btn_share);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);

        if (TextUtils.isEmpty(title)) {
            mTopTitle.setText("合同预览");
        } else {
            mTopTitle.setText(title);
        }
        mTvCommit.setOnClickListener(mNoDoubleClickListener);
        mBtnShare.setOnClickListener(mNoDoubleClickListener);
        mRightTextView.setOnClickListener(mNoDoubleClickListener);
        // Existing-contract mode needs both conditions, no input bean and a non-empty htId; any
        // other combination keeps the default layout and leaves hasHtExist false.
        if (mHtCommonInputInfo == null && !TextUtils.isEmpty(htId)) {
            // With type 10001 only the void button in the top bar is usable and the bottom bar is
            // hidden; with 10002 the commit button reads as regenerate and sharing is hidden.
            if (type == 10001) {
                mRightTextView.setText("作废");
                mRightTextView.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.GONE);
            } else if (type == 10002) {
                mTvCommit.setText("重新生成");
                mRightTextView.setVisibility(View.GONE);
                mBtnShare.setVisibility(View.GONE);
            }
            hasHtExist = true;
        }

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // A supplied viewUrl takes priority over htId; if both are empty nothing is loaded and
        // only the settings below are applied.
        if (!TextUtils.isEmpty(viewUrl)) {
            // Request headers are attached only when the URL points at the finance host, so other
            // hosts are loaded without them.
            if (isFinanceHostUrl(viewUrl)) {
                mWebView.loadUrl(viewUrl, RequestHeaderUtils.getRequestHeaders());
            } else {
                mWebView.loadUrl(viewUrl);
            }
        } else if (!TextUtils.isEmpty(htId)) {
            // The detail URL is built from the finance host plus htId, with xylx fixed to 32.
            url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailViewByHtId?htId=" + htId + "&xylx=32";
            mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        // Pages are always fetched from the network, even though app cache and DOM storage are
        // enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= 19) { // android 4.4
            // Remote debugging of page contents is switched on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        cookieManager.setAcceptCookie(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // A loading dialog opens at each page start and is closed in onPageFinished.
                showLoadDialog(HtCommonPreviewActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoadDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true means the WebView never follows a link itself, so the view stays
                // on the URL loaded in initWebView.
                return true;
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    private boolean isFinanceHostUrl(String target) {
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String financeHost = Uri.parse(EContractApi.getfinanceHost(this)).getHost();
        return host != null && financeHost != null && host.equalsIgnoreCase(financeHost)
            && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    private static class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and leaves the activity only when there
        // is nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoDoubleClick(View v) {
        int i = v.getId();
        if (i == R.id.leftBtn) {//左上角返回键
            finish();
        } else if (i == R.id.tv_commit) {//重新生成
            // In existing-contract mode a tap has effect only when status is 3; for any other
            // status the tap does nothing.
            if (hasHtExist) {//详情二次查看，需先作废
                if (status == 3) {
                    //合同已经作废
                    Intent intent = new Intent(this, HtCommonInputInfoActivity.class);
                    intent.putExtra("htId", htId);
                    intent.putExtra("mainHtId", mainHtId);
                    intent.putExtra("cjId", cjId);
                    // The input screen is reopened with type 10002, and this page finishes so it
                    // does not stay under the new one.
                    intent.putExtra("type", 10002);
                    startActivity(intent);
                    finish();
                }
            } else {//流程图完善中心点击进来预览或直接编辑进来预览
                // In draft mode the bean must pass check before it is posted; a failed check shows
                // its message and sends nothing.
                if (check()) {
                    saveCommonHt();
                }
            }
        } else if (i == R.id.rightTextView) {//编辑或作废
            editOrZuofei();
        } else if (i == R.id.btn_share) {//合同分享
            if (!TextUtils.isEmpty(htId)) {
                // The current time in milliseconds is added as shareDate, so each share builds a
                // different URL for the same htId.
                url = EContractApi.getfinanceHost(this) + "/jjsht/app/shareHtMain?htId=" + htId + "&shareDate=" + System.currentTimeMillis();
                shareContract(url);
            } else {
                ToastUtil.showSingletonToast("合同id为空,请先保存草稿");
            }
        }
    }

    /**
     * The caller passes DIALOGTYPE1 or DIALOGTYPE2 to pick what the confirm button does.
     */
    private void showDialog(String msg, final int dialogType) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(msg);
        myDialog.setCancelText("取消");
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOkText("确定");
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // Only which == 1 triggers an action; any other value does nothing in this
                // listener.
                if (which == 1) {
                    if (dialogType == DIALOGTYPE1) {
                        finish();
                    } else if (dialogType == DIALOGTYPE2) {
                        zuifeiHt();//dialog弹框提醒后再选择确认，才进行作废处理
                    }
                }
            }
        });
        myDialog.show();
    }

    /**
     * 作废合同
     */
    private void zuifeiHt() {
        // Without an id there is nothing to send, so the method toasts and returns before showing
        // the loading dialog.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            return;
        }
        showLoadDialog(HtCommonPreviewActivity.this, "提交数据");
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/zuofeiHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
            new FastJsonCallback(mContext, url, params) {
                @Override
                public void _onError(String errMsg) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToasts(errMsg);
                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        // Setting status to 3 lets the regenerate button reopen the input screen
                        // without reloading the page.
                        status = 3;
                        ToastUtil.showSingletonToasts("作废合同成功");
                        mRightTextView.setText("已作废");
                        mRightTextView.setVisibility(View.GONE);
                        mRightTextView.setEnabled(false);
                        mBottomLayout.setVisibility(View.VISIBLE);
                        // Clearing the schedule makes a further void attempt stop at the null
                        // check in editOrZuofei instead of posting again.
                        mHtSchedule = null;
                        mTvCommit.setText("重新生成");
                        mBtnShare.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showSingletonToasts("作废合同失败：" + res.getErrorMsg());
                    }
                }
            });
    }

    /**
     * 编辑或者作废合同
     */
    private void editOrZuofei() {
        // The schedule comes only from the Intent, so when it was not passed voiding is impossible
        // from this page.
        if (mHtSchedule == null) {
            ToastUtil.showSingletonToasts("获取合同状态失败");
            return;
        }

        // Statuses 3, 9 and 8 only get an information dialog. Only 7 leads to a confirm dialog,
        // and any other status value does nothing.
        if (mHtSchedule.status == 3) {
            showToastDialog("合同已作废，无需再次操作");
        } else if (mHtSchedule.status == 9) {
            showToastDialog("合同已过期，无需作废操作");
        } else if (mHtSchedule.status == 8) {
            showToastDialog("已签署合同，不能作废");
        } else if (mHtSchedule.status == 7) { // 合同签署中

            // 需要展示提示弹框
            List<String> allSignerList = new ArrayList<>(); // 已签署人的姓名集合
            // Collects the names of signers whose own status is 8, across every party group;
            // groups with a null or empty signer list are skipped.
            if (mHtSchedule.signerList != null && mHtSchedule.signerList.size() > 0) {
                for (HtSchedule.SignerListBean listBean : mHtSchedule.signerList) { // 取出甲乙丙丁方个人信息的集合
                    if (listBean.signerModelList != null && listBean.signerModelList.size() > 0) {
                        for (HtSingerEntity entity : listBean.signerModelList) { // 取出具体的哪个甲方或乙方或丙方等
                            if (entity.status == 8) { // 筛选当前已经签约的人
                                allSignerList.add(entity.name);
                            }
                        }
                    }
                }
            }
            // 当有名字展示的时候，语句需要提示写的内容
            if (allSignerList.size() > 0) {
                // The names are joined with "、". For example ["X", "Y"] becomes "X、Y", so the
                // message reads "X、Y已签署合同，请确认是否作废?".
                String nameListStr = StringUtils.onListToString(allSignerList, "、");
                String alertMsg = nameListStr + "已签署合同，请确认是否作废?";
                showDialog(alertMsg, DIALOGTYPE2);
            } else {
                // When nobody has signed yet, a generic confirm message is used instead.
                showDialog("是否进行合同作废?", DIALOGTYPE2);
            }
        }
    }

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
            public void onClick(int which, BasicMyDialog dialog) {
                // Every button on this single-button dialog just closes it.
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * 分享
     */
    public void shareContract(String shareUrl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("合同信息确认");
        // In existing-contract mode there is no bean, so the summary is left empty.
        shareInfo.setSummary(mHtCommonInputInfo != null ? mHtCommonInputInfo.znHtName + "合同信息确认" : "");
        shareInfo.setTargetUrl(shareUrl);
        shareInfo.setSite("www.share.example");
        shareInfo.setAppName("安居宝");
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        ShareViewFragment.Builder shareBuild = new ShareViewFragment.Builder(this).setContext(this).setmAttachActivity(this).setmShareInfo(shareInfo);
        shareBuild.build().show(getSupportFragmentManager());
    }

    /**
     * 拿到入参进行保存生成合同
     */
    private void saveCommonHt() {
        showLoadDialog(HtCommonPreviewActivity.this, "");
        HashMap<String, Object> params = new HashMap<>(4);
        // Exactly one of cjId and mainHtId is sent: cjId when mainHtId is empty, otherwise
        // mainHtId.
        if (TextUtils.isEmpty(mainHtId)) {
            params.put("cjId", cjId);
        } else {
            params.put("mainHtId", mainHtId);
        }
        // czType is always "2", and htId is sent as it is, so it may be null for a new contract.
        params.put("czType", "2");
        params.put("htId", htId);
        // The whole input bean is sent as one JSON string in the "json" field.
        params.put("json", JSON.toJSONString(mHtCommonInputInfo));
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/saveCommonHt";
        // This call uses its own long timeouts of 300000 ms and 400000 ms, i.e. 300 s and 400 s.
        NetworkTask.getInstance().OkHttpNoteApiWithTimeOut(url, params, 300000L, 400000L,
            new FastJsonCallback(mContext, url, params) {
                @Override
                public void _onError(String errMsg) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("保存失败：" + errMsg);
                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToasts("合同生成成功");
                        htId = res.getData();
                        Intent intent = new Intent(HtCommonPreviewActivity.this, HtScheduleActivity.class);
                        intent.putExtra("htId", mainHtId);
                        intent.putExtra("cjId", cjId);
                        // CLEAR_TOP removes any activities above an existing schedule screen in
                        // the back stack instead of stacking a new one over them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // The result is set before finish so the calling screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showSingletonToast("保存失败：" + res.getErrorMsg());
                    }
                }
            });
    }

    /**
     * 校验必填项
     */
    private boolean check() {
        // A null bean or an empty first-level list fails at once with the same prompt.
        if (mHtCommonInputInfo == null || (mHtCommonInputInfo.firstCascadeModelList == null || mHtCommonInputInfo.firstCascadeModelList.size() == 0)) {
            ToastUtil.showSingletonToasts("请先完善合同信息");
            return false;
        }

        for (HtFirstCascadeModelList modelList : mHtCommonInputInfo.firstCascadeModelList) {
            // Only first-level groups with labelType 1 need second-level entries; groups of any
            // other type are not checked.
            if (modelList.labelType == 1) {
                if (modelList.secondCascadeModelList == null || modelList.secondCascadeModelList.size() == 0) {
                    ToastUtil.showSingletonToasts("请先完善合同信息");
                    return false;
                }
                for (HtSecondCascadeModelList secondCascadeModelList : modelList.secondCascadeModelList) {
                    // Stops at the first second-level entry that fails its own check; no toast is
                    // shown here for that case.
                    if (!secondCascadeModelList.check()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
