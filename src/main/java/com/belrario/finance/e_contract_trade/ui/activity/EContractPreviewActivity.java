/*
 * Shows a contract preview in an embedded WebView and handles what the user can do with it: submit
 * a new contract, or edit, void, print or share a saved one. onCreate copies the launch extras
 * into fields. initView then picks the visible buttons from signType, type and the mHtSchedule
 * flags, and initWebView either POSTs the serialized mEContractBean or GETs a page by htId. Every
 * tap goes through onNoDoubleClick: for a saved contract (hasHtExist) electronic edits and all
 * voids first refresh progress with gethtSignList before editOrZuofei decides, while a new
 * contract passes the completeness checks, then batchValidate, then czRentHt. A successful void
 * updates status, mHtSchedule and the buttons in place, so later taps see the voided contract.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract_trade.entity.EContractBean;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;
import com.belrario.finance.e_contract_trade.entity.HtSchedule;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * Implements OnNoDoubleClick so that the single NoDoubleClickListener built in initView can pass
 * taps on all four buttons to onNoDoubleClick.
 */
public class EContractPreviewActivity extends BaseActivity implements OnNoDoubleClick {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private WebView mWebView;
    private LinearLayout mBottomLayout;
    private TextView mTvCommit;
    private TextView mBtnShare;
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Contract data passed in as the "bean" extra. It is null when a saved contract is opened by
     * htId alone, and initView treats that case as hasHtExist. fastjson serializes it both for the
     * preview POST and for the czRentHt submission, and getAllValidate reads its party lists.
     */
    private EContractBean mEContractBean;
    /**
     * Only checked for emptiness. A non-empty value selects the POST preview in initWebView, but
     * the body that gets posted is built from mEContractBean, not from this string.
     */
    private String json;
    /**
     * Holds the preview address first; the share branch of onNoDoubleClick later overwrites it
     * with the share link.
     */
    private String url;
    /**
     * Contract id. It starts from the intent and is replaced by the id returned from a successful
     * czRentHt. zuifeiHt, gethtSignList and addLog each stop with a toast when it is empty.
     */
    private String htId;
    /**
     * Set by the caller. The submit path reaches validation only when this is true, toastStrList
     * is empty and both khInform and yzInform are perfect.
     */
    private boolean isAllRightData = false;
    /**
     * Launch mode, read with -10000 as its default. Only 10001 and 10002 change the buttons. On a
     * new contract, 10001 also makes submission ask for the xgnr text first.
     */
    private int type;
    /**
     * True only when initView found no bean but a non-empty htId. It switches the commit and share
     * buttons from new-contract behaviour to saved-contract behaviour.
     */
    private boolean hasHtExist = false;
    /**
     * The value "3" is treated as voided. zuifeiHt sets it after a successful void, and the commit
     * button then reopens AddSalesContractActivity with type 10002.
     */
    private String status;
    private EhtContractEnum.SignType signType;
    /**
     * Progress flags for a saved contract. gethtSignList replaces it, a successful void sets it to
     * null, and initView, editOrZuofei, the print sheet and the preview URL choice all read it.
     */
    private HtSchedule mHtSchedule;
    /**
     * Options for the print bottom sheet. The list is cleared and rebuilt on every opening, so the
     * position passed back to the listener matches the list handed to setListData.
     */
    private List<ComBottomSheetData> dataPrintType = new ArrayList<>();
    private String title;
    /**
     * Validation messages from the caller; only the first one is ever shown. The intent read in
     * onCreate replaces this initial empty list, and a missing extra leaves it null, which the
     * submit path checks before use.
     */
    ArrayList<String> toastStrList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_econtract_preview);
        // All extras are read before initView, because both the button layout and the preview
        // request depend on them.
        mEContractBean = (EContractBean) getIntent().getSerializableExtra("bean");
        htId = getIntent().getStringExtra("htId");
        // With the -10000 default neither 10001 nor 10002 matches, so initView keeps the layout's
        // default buttons for a saved contract.
        type = getIntent().getIntExtra("type", -10000);
        isAllRightData = getIntent().getBooleanExtra("isAllRightData", false);
        toastStrList = getIntent().getStringArrayListExtra("toastList");
        signType = (EhtContractEnum.SignType) getIntent().getSerializableExtra("signType");
        status = getIntent().getStringExtra("status");
        mHtSchedule = (HtSchedule) getIntent().getSerializableExtra("mHtSchedule");
        json = getIntent().getStringExtra("json");
        title = getIntent().getStringExtra("title");
        initData();
        // initView must run after the fields above are filled.
        initView();
        // White status bar with dark icons. fitsSystemWindows keeps the content from drawing under
        // the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();

    }

    private void initView() {
        // Every clickable view here gets this same listener, which forwards taps to
        // onNoDoubleClick.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn = (ImageView)findViewById(R.id.leftBtn);
        mTopTitle = (TextView)findViewById(R.id.topTitle);
        mRightTextView = (TextView)findViewById(R.id.rightTextView);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mWebView = (WebView) findViewById(R.id.webView);
        mBtnShare = findViewById(R.id.btn_share);

        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        // Falls back to the fixed "合同预览" (contract preview) title when no title extra was passed.
        if (TextUtils.isEmpty(title)) {
            mTopTitle.setText("合同预览");
        } else {
            mTopTitle.setText(title);
        }

        mTvCommit.setOnClickListener(mNoDoubleClickListener);
        mBtnShare.setOnClickListener(mNoDoubleClickListener);
        mRightTextView.setOnClickListener(mNoDoubleClickListener);

        // Button setup for a saved contract runs only when there is no bean and htId is present.
        // For a new contract the layout defaults stay in place and hasHtExist stays false.
        if (mEContractBean==null && !TextUtils.isEmpty(htId)){
            if (signType==EhtContractEnum.SignType.E_SIGNATURE){
                //判断电子合同状态
                if (type==10001){
                    // Electronic signing with type 10001: once either party is invited (isInviteYz
                    // or isInviteKh), the whole bottom bar is hidden and only the void action
                    // remains. Otherwise commit becomes an edit button, void is shown and share is
                    // hidden.
                    if (mHtSchedule!=null && (mHtSchedule.isInviteYz || mHtSchedule.isInviteKh)){
                        mRightTextView.setText("作废");
                        mRightTextView.setVisibility(View.VISIBLE);
                        mBottomLayout.setVisibility(View.GONE);
                    }else {
                        mTvCommit.setText("修改合同");
                        mRightTextView.setText("作废");
                        mRightTextView.setVisibility(View.VISIBLE);
                        mBtnShare.setVisibility(View.GONE);
                    }
                }else if (type==10002){
                    // With type 10002 only regeneration is offered; the void and share buttons are
                    // hidden.
                    mTvCommit.setText("重新生成");
                    mRightTextView.setVisibility(View.GONE);
                    mBtnShare.setVisibility(View.GONE);
                }
            }else if (signType==EhtContractEnum.SignType.PRINT_SIGNATURE){
                //判断实体合同状态
                if (type==10001){
                    // The branches are checked in order. isCompleteCj hides all three actions,
                    // even if isSign is also set. yzhtfs of 0 while unsigned offers print, void
                    // and an edit button on the share view. yzhtfs above 0 while unsigned drops
                    // the edit button. Signed leaves only print. If mHtSchedule is null, no branch
                    // matches and the defaults stay.
                    if (mHtSchedule!=null && mHtSchedule.isCompleteCj){
                        mRightTextView.setVisibility(View.GONE);
                        mBtnShare.setVisibility(View.GONE);
                        mTvCommit.setVisibility(View.GONE);
                    }else if (mHtSchedule!=null && mHtSchedule.yzhtfs==0 && !mHtSchedule.isSign){
                        mTvCommit.setText("打印合同");
                        mRightTextView.setText("作废");
                        mRightTextView.setVisibility(View.VISIBLE);
                        mBtnShare.setVisibility(View.VISIBLE);
                        mBtnShare.setText("修改内容");
                    }else if (mHtSchedule!=null && mHtSchedule.yzhtfs>0 && !mHtSchedule.isSign){
                        mTvCommit.setText("打印合同");
                        mRightTextView.setText("作废");
                        mRightTextView.setVisibility(View.VISIBLE);
                        mBtnShare.setVisibility(View.GONE);
                    }else if (mHtSchedule!=null && mHtSchedule.isSign){
                        mTvCommit.setText("打印合同");
                        mRightTextView.setVisibility(View.GONE);
                        mBtnShare.setVisibility(View.GONE);
                    }


                }else if (type==10002){
                    mTvCommit.setText("重新生成");
                    mRightTextView.setVisibility(View.GONE);
                    mBtnShare.setVisibility(View.GONE);
                }
            }
            // Set for every contract opened by id, including sign types that match neither branch
            // above.
            hasHtExist = true;
        }

        // The WebView is set up last; its request depends only on json, htId and mHtSchedule.
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        settings.setDomStorageEnabled(true);// 设置开启dom storage
        // 1024 * 1024 * 8 bytes is 8 MB. The app cache is enabled and sized, but the LOAD_NO_CACHE
        // mode set below makes each page load fetch from the network.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓存大小为8M
        settings.setUseWideViewPort(true); // 将图片调整到适合 webview 的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setAllowFileAccess(true); // 设置支持文件
        settings.setAppCacheEnabled(true); // 设置开启应用缓存

        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());//设置应用缓存路径
        settings.setDatabaseEnabled(true);//设置开启数据库
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setWebContentsDebuggingEnabled is available from API 19. Remote debugging is switched on
        // only when the app build carries FLAG_DEBUGGABLE.
        if(Build.VERSION.SDK_INT>=19){
            // 调试webview
            mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // 同步cookie
        CookieSyncManager.createInstance( this);
        // Cookies are accepted, and on API 21 and above third-party cookies for this WebView too,
        // so the preview pages can set and send them.
        CookieManager cookieManager = CookieManager.getInstance();
        if(Build.VERSION.SDK_INT>=21){
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        cookieManager.setAcceptCookie(true);

        //设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                showLoadDialog(EContractPreviewActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoadDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the requested URL, so links tapped
                // inside the preview are not followed.
                return true;
            }
        });

        //设置WebChromeClient
        mWebView.setWebChromeClient(new MyWebChromeClient());

        // Preview of unsaved data: the bean is serialized to JSON, URL-encoded and posted as the
        // form fields json and xylx=13. For example, a bean serialized as {"a":1} becomes
        // json=%7B%22a%22%3A1%7D&xylx=13.
        if (!TextUtils.isEmpty(json)){
            StringBuilder param = new StringBuilder();
            try {
                param.append("json=" + URLEncoder.encode(JSON.toJSONString(mEContractBean), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            param.append("&xylx=" + 13);

            url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailView";
            // EncodingUtils turns the form string into UTF-8 bytes for the postUrl body.
            mWebView.postUrl(url, EncodingUtils.getBytes(param.toString(), "UTF-8"));
        }else if (!TextUtils.isEmpty(htId)){
            String htTypeUrl="";
            // Saved contract: fetched by id with a GET that carries the app's request headers.
            // type=2 is sent when mHtSchedule says the contract is signed, and type=1 otherwise,
            // including when mHtSchedule is null. For example, htId 42 while signed gives
            // detailViewByHtId?htId=42&xylx=13&type=2.
            if (mHtSchedule!=null && mHtSchedule.isSign){//已签署时传递type=2
                htTypeUrl = "&type=2";
            }else {
                htTypeUrl = "&type=1";
            }
            url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailViewByHtId?htId="+htId+"&xylx=13"+htTypeUrl;
            mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        }

    }

    /**
     * 设置点击返回键返回上一个页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through WebView history if there is any; otherwise the activity
        // handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }



    /**
     * Only passes progress on to the base class; it gives the WebView a chrome client with no
     * extra behaviour.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        int id = view.getId();
        if (id == R.id.leftBtn) {//返回
            finish();
        } else if (id == R.id.tv_commit) {//提交
            //编辑合同
            if (hasHtExist){//已存在合同，
                // Saved contract: a voided one (status "3") reopens AddSalesContractActivity with
                // type 10002 and closes this screen. Otherwise electronic signing fetches fresh
                // progress through gethtSignList(1), and editOrZuofei then decides whether editing
                // is allowed.
                if ("3".equals(status)){
                    //在线合同状态：3-作废
                    Intent intent = new Intent(this, AddSalesContractActivity.class);
                    intent.putExtra("htId",htId);
                    intent.putExtra("type",10002);
                    startActivity(intent);
                    finish();
                }else if (signType==EhtContractEnum.SignType.E_SIGNATURE){
                    //判断电子合同状态
                    gethtSignList(1);
                }else if (signType==EhtContractEnum.SignType.PRINT_SIGNATURE){
                    //判断实体合同状态
                    if (mHtSchedule==null){
                        // Printed signing uses the progress already held instead of fetching it
                        // again; if that is missing, the user is asked to retry. With progress
                        // present, the print options sheet opens.
                        ToastUtil.showSingletonToasts("获取合同进度失败，请稍后重试");
                        return;
                    }
                    if ("3".equalsIgnoreCase(status)){
                        ToastUtil.showSingletonToasts("合同已作废");
                        return;
                    }
                    if (mHtSchedule!=null){
                        showPrintTypeSelect();
                    }

                }
            }else {
                // New contract: submission needs isAllRightData, no caller messages, and both
                // khInform and yzInform perfect. Then type 10001 first asks for the xgnr text, and
                // any other type validates straight away.
                if (isAllRightData){
                    if (toastStrList==null || toastStrList.size()==0){
                        //合同check规则无误
                        if (mEContractBean.khInform!=null && mEContractBean.khInform.isPerfect
                                && mEContractBean.yzInform!=null && mEContractBean.yzInform.isPerfect){
                            //为作废再生成，需要填写修改内容
                            if (type==10001){
                                // Dialog for the xgnr text. Touching outside does not close it, so
                                // only its two buttons do.
                                BaseDialogFragment mDialogInput = new BaseDialogFragment.Builder(EContractPreviewActivity.this)
                                        .setLayoutRes(R.layout.layout_e_contract_edit_input, new CustomListener() {
                                            @Override
                                            public void customLayout(View v, final DialogFragment fragment) {
                                                final ContainsEmojiEditText mEditInput = (ContainsEmojiEditText) v.findViewById(R.id.edit_input);//内容
                                                final TextView mTvCount = (TextView) v.findViewById(R.id.tv_count);//字数
                                                TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);//取消
                                                TextView okView = (TextView) v.findViewById(R.id.tv_ok);//确定
                                                mEditInput.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        // The counter shows the trimmed length out of 200.
                                                        // For example, "  ab " shows 2/200 and an all-space
                                                        // entry shows 0/200.
                                                        if (TextUtils.isEmpty(s.toString().trim())) {
                                                            mTvCount.setText("0/200");
                                                        } else {
                                                            mTvCount.setText(s.toString().trim().length() + "/200");
                                                        }
                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {

                                                    }
                                                });
                                                cancelView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        DSAgent.onClickView(view);
                                                        fragment.dismiss();
                                                    }
                                                });
                                                okView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        DSAgent.onClickView(view);
                                                        // Blank or whitespace-only text keeps the dialog
                                                        // open with a prompt. Otherwise the trimmed text is
                                                        // stored in xgnr, so it travels inside the bean JSON
                                                        // that czRentHt sends, and validation starts before
                                                        // the dialog closes.
                                                        if (!TextUtils.isEmpty(mEditInput.getText().toString().trim())) {
                                                            //校验信息
                                                            if (mEContractBean != null) {
                                                                //为mEContractBean新增修改内容字段
                                                                mEContractBean.xgnr = mEditInput.getText().toString().trim();
                                                                batchValidate();
                                                            }
                                                            fragment.dismiss();
                                                        } else {
                                                            ToastUtil.showSingletonToasts("请输入修改内容");
                                                        }
                                                    }
                                                });
                                            }
                                        })
                                        .setCanceledOnTouchOutside(false)
                                        .create();
                                // Shown with the BottomSheetFragment class name as its fragment
                                // tag.
                                mDialogInput.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                            }else {
                                //校验通过，提交合同接口
                                batchValidate();
                            }
                        }else {
                            // Reached when isAllRightData is true but an inform section is missing
                            // or not perfect. This ladder reports the first gap in a fixed order:
                            // houseInfo, yzInfo, khInfo, htInfo, jjfwInfo, then yzInform and
                            // khInform, and the inform cases show their own toastStr. Every
                            // message uses dialog type 1, so OK closes the screen.
                            if (toastStrList!=null && toastStrList.size()>0){
                                showDialog(toastStrList.get(0), 1);
                            }else {
                                if (mEContractBean.houseInfo!=null && mEContractBean.houseInfo.isPerfect){
                                    if (mEContractBean.yzInfo!=null && mEContractBean.yzInfo.isPerfect){
                                        if (mEContractBean.khInfo!=null && mEContractBean.khInfo.isPerfect){
                                            if (mEContractBean.htInfo!=null && mEContractBean.htInfo.isPerfect){
                                                if (mEContractBean.jjfwInfo!=null && mEContractBean.jjfwInfo.isPerfect){
                                                    if (mEContractBean.yzInform==null){
                                                        showDialog("请先完善卖方信息告知", 1);
                                                    }else if (!mEContractBean.yzInform.isPerfect){
                                                        showDialog(mEContractBean.yzInform.toastStr, 1);
                                                    }else if (mEContractBean.khInform==null){
                                                        showDialog("请先完善买方信息告知", 1);
                                                    }else if (!mEContractBean.khInform.isPerfect){
                                                        showDialog(mEContractBean.khInform.toastStr, 1);
                                                    }else {
                                                        showDialog("还有合同信息未完善，请返回继续完善！", 1);
                                                    }
                                                }else {
                                                    showDialog("请先完善居间服务信息", 1);
                                                }
                                            }else {
                                                showDialog("请先完善费用信息", 1);
                                            }
                                        }else {
                                            showDialog("请先完善买方信息", 1);
                                        }
                                    }else {
                                        showDialog("请先完善卖方信息", 1);
                                    }
                                }else {
                                    showDialog("请先完善房屋信息", 1);
                                }
                            }
                        }
                    }else {
                        // Caller-supplied messages take priority over the completeness checks, and
                        // only the first is shown.
                        showDialog(toastStrList.get(0), 1);
                    }
                }else {
                    // The same ordered completeness ladder as above, used when the caller passed
                    // isAllRightData as false.
                    if (toastStrList!=null && toastStrList.size()>0){
                        showDialog(toastStrList.get(0), 1);
                    }else {
                        if (mEContractBean.houseInfo!=null && mEContractBean.houseInfo.isPerfect){
                            if (mEContractBean.yzInfo!=null && mEContractBean.yzInfo.isPerfect){
                                if (mEContractBean.khInfo!=null && mEContractBean.khInfo.isPerfect){
                                    if (mEContractBean.htInfo!=null && mEContractBean.htInfo.isPerfect){
                                        if (mEContractBean.jjfwInfo!=null && mEContractBean.jjfwInfo.isPerfect){
                                            if (mEContractBean.yzInform==null){
                                                showDialog("请先完善卖方信息告知", 1);
                                            }else if (!mEContractBean.yzInform.isPerfect){
                                                showDialog(mEContractBean.yzInform.toastStr, 1);
                                            }else if (mEContractBean.khInform==null){
                                                showDialog("请先完善买方信息告知", 1);
                                            }else if (!mEContractBean.khInform.isPerfect){
                                                showDialog(mEContractBean.khInform.toastStr, 1);
                                            }else {
                                                // Every section reports perfect, but isAllRightData
                                                // was false, so a general "information incomplete"
                                                // message is shown instead of a specific section.
                                                showDialog("还有合同信息未完善，请返回继续完善！", 1);
                                            }
                                        }else {
                                            showDialog("请先完善居间服务信息", 1);
                                        }
                                    }else {
                                        showDialog("请先完善费用信息", 1);
                                    }
                                }else {
                                    showDialog("请先完善买方信息", 1);
                                }
                            }else {
                                showDialog("请先完善卖方信息", 1);
                            }
                        }else {
                            showDialog("请先完善房屋信息", 1);
                        }
                    }
                }
            }

        } else if (id == R.id.rightTextView) {//作废
            //判断合同的状态
            gethtSignList(2);
        } else if (id == R.id.btn_share) {//修改合同
            // For a saved contract, the share button acts as an edit button only for printed
            // signing with yzhtfs 0. It reopens AddSalesContractActivity with type 10001 and
            // closes this screen; other saved-contract cases do nothing.
            if (hasHtExist){//已存在合同，
                if (signType==EhtContractEnum.SignType.PRINT_SIGNATURE){
                    if (mHtSchedule!=null && mHtSchedule.yzhtfs==0){
                        Intent intent = new Intent(this, AddSalesContractActivity.class);
                        intent.putExtra("htId",htId);
                        intent.putExtra("type",10001);
                        startActivity(intent);
                        finish();
                    }
                }
            }else {
                if (!TextUtils.isEmpty(htId)) {
                    // New contract: the shared link adds the current time in milliseconds as
                    // shareDate, so each share produces a different URL for the same htId.
                    url = EContractApi.getfinanceHost(this) + "/jjsht/app/shareHtMain?htId=" + htId + "&shareDate=" + System.currentTimeMillis();
                    shareContract(url);
                } else {
                    // Sharing needs a saved id, so the toast asks the user to save a draft first.
                    ToastUtil.showSingletonToast("合同id为空,请先保存草稿");
                }
            }

        }
    }

    /**
     * 通用提示弹窗
     *
     * @param msg
     * @param type 1 信息有误，2 作废确认 3 打印确认
     */
    private void showDialog(String msg, final int type) {
        // Only the OK button (index 1) acts; the cancel button runs no code here. On OK, type 1
        // closes the screen, type 2 calls zuifeiHt and type 3 logs action 34 through addLog.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if (index == 1) {//点确定
                    if (type == 1) {
                        finish();
                    } else if (type == 2) {
                        zuifeiHt();//调用作废合同接口
                    } else if (type == 3) {
                        addLog(34);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 推送合同
     */
    private void czRentHt(boolean isOutStandardFalg) {
        // Checks price per unit area: zrzj divided by jzmj must lie strictly between 1000 and
        // 100000000, or nothing is sent. For example, zrzj 3000000 with jzmj 100 gives 30000 and
        // passes, while zrzj 50000 with jzmj 100 gives 500 and stops with a toast. The check is
        // skipped when either value is empty.
        if (mEContractBean!=null && mEContractBean.htInfo!=null && !TextUtils.isEmpty(mEContractBean.htInfo.zrzj)){
            if (mEContractBean.houseInfo!=null && !TextUtils.isEmpty(mEContractBean.houseInfo.jzmj)){
                if (Double.valueOf(mEContractBean.htInfo.zrzj)/Double.valueOf(mEContractBean.houseInfo.jzmj)>=100000000
                        || Double.valueOf(mEContractBean.htInfo.zrzj)/Double.valueOf(mEContractBean.houseInfo.jzmj)<=1000){
                    ToastUtil.showSingletonToasts("请确认转让总价或建筑面积是否正确");
                    return;
                }
            }
        }
        showLoadDialog(this, "提交数据");
        // Form fields: czType 2, the worker id from user preferences, htId only when one is
        // already known, the whole bean as JSON (including any xgnr), and htType 2.
        Map<String, String> postMaps = new HashMap<String, String>();
        postMaps.put("czType", "2");
        postMaps.put("djrid", UserPreferenceUtils.getInstance(this).getWorkerId());
        if (!TextUtils.isEmpty(htId)) {
            postMaps.put("htId", htId);
        }
        postMaps.put("json", JSON.toJSONString(mEContractBean));
        postMaps.put("htType", "2");//合同类型（1买卖、2租赁、3二手租赁）
        // outMoneyFalg is added only on the resubmission the user chooses after an 80008 reply.
        if (isOutStandardFalg){//超收，提交数据
            postMaps.put("outMoneyFalg", "1");
        }

        String postUrl = EContractApi.getfinanceHost(this) + "/jjsht/app/czRentHt";
        NetworkTask.getInstance().OkHttpNoteApi(postUrl, postMaps, new FastJsonCallback(mContext, postUrl, postMaps) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // On success the returned data becomes htId, and SignProgressActivity opens with
                // fromType 10004, the sign type and the caller's newAdd flag. CLEAR_TOP clears
                // activities above an existing instance of it in the task. RESULT_OK is set before
                // finishing so it reaches the activity that started this one for a result.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("合同生成成功");
                    htId = response.getData();
                    Intent intent7 = new Intent(EContractPreviewActivity.this, SignProgressActivity.class);
                    intent7.putExtra("htId", htId);
                    intent7.putExtra("fromType", 10004);
                    intent7.putExtra("signType", signType);
                    intent7.putExtra("newAdd", getIntent().getBooleanExtra("newAdd",false));//是否是新增
                    intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent7);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Error code 80008 brings up a warning with two buttons. The cancel-side
                    // button (index 0, "继续生成", continue generating) calls this method again with
                    // the flag set; the OK button ("返回修改", go back and edit) runs no code here.
                    // The server message is used when present, otherwise a built-in text about the
                    // amount exceeding the charge standard.
                    if ("80008".equals(response.getErrorCode())){
                        DSAgent.onEvent("A72221440","");
                        BasicMyDialog dialog = new BasicMyDialog(EContractPreviewActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg(TextUtils.isEmpty(response.getErrorMsg())?"您录入的收款金额超出收费标准，可能导致十倍赔偿差价款，是否继续生成合同":response.getErrorMsg());
                        dialog.setMytitle("超收风险提示");
                        dialog.setTitleColor(getResources().getColor(R.color.basic_red));
                        dialog.setCancelText("继续生成");
                        dialog.setMsgGravity(Gravity.LEFT);
                        dialog.setOkText("返回修改");
                        dialog.setCancelTextColor(getResources().getColor(R.color.black2));
                        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int index, BasicMyDialog dialog) {
                                if (index == 0) {//点继续生成
                                    czRentHt(true);
                                }
                            }
                        });
                        dialog.show();
                    }else {
                        ToastUtil.showSingletonToasts("添加合同失败：" + response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 作废合同
     */
    private void zuifeiHt() {
        // force=true is always sent. On success the screen switches to the voided state without
        // reloading: status becomes "3", the void button is hidden and disabled, the bottom bar
        // shows with regenerate, share is hidden, and mHtSchedule is cleared.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
        } else {
            showLoadDialog(this, "提交数据");
            Map<String, String> postMaps = new HashMap<String, String>();
            postMaps.put("htId", htId);
            postMaps.put("force", "true");//强制作废

            String postUrl = EContractApi.getfinanceHost(this) + "/jjsht/app/zuofeiHt";
            NetworkTask.getInstance().OkHttpNoteApi(postUrl, postMaps, new FastJsonCallback(mContext, postUrl, postMaps) {
                @Override
                public void _onError(String msg) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToasts(msg);
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (response.isSuccess()) {
                        status = "3";
                        ToastUtil.showSingletonToasts("作废合同成功");
                        mRightTextView.setText("已作废");
                        mRightTextView.setVisibility(View.GONE);
                        mRightTextView.setEnabled(false);
                        mBottomLayout.setVisibility(View.VISIBLE);
                        mHtSchedule = null;
                        mTvCommit.setText("重新生成");
                        mBtnShare.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showSingletonToasts("作废合同失败：" + response.getErrorMsg());
                    }
                }
            });
        }
    }

    /**获取合同进度*/
    private void gethtSignList(final int type) {
        // type is passed on to editOrZuofei: 1 for edit, 2 for void, and -1 only refreshes
        // mHtSchedule, as addLog uses it. The server progress replaces mHtSchedule before the
        // decision, so the choice rests on current state, not on the launch extra. Any failure
        // leaves mHtSchedule unchanged.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
        } else {
            showLoadDialog(this, "检查合同状态");
            Map<String, String> postMaps = new HashMap<String, String>();
            postMaps.put("htId", htId);
            String postUrl = EContractApi.getfinanceHost(this) + "/jjsht/app/htSchedule";
            NetworkTask.getInstance().OkHttpNoteApi(postUrl, postMaps, new FastJsonCallback(this, postUrl, postMaps) {
                @Override
                public void _onError(String msg) {
                    ToastUtil.showSingletonToasts(msg);
                    closeLoadDialog();
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (response.isSuccess()) {
                        mHtSchedule = JSON.parseObject(response.getData(), HtSchedule.class);
                        if (type!=-1){
                            editOrZuofei(type);
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                        }
                    }
                }
            });
        }

    }

    /**
     *  合同作废，修改信息，重新生成
     * @param type 1-修改信息重新生成，2-作废
     */
    private void editOrZuofei(final int type){
        // Stops here if the progress response parsed to null.
        if (mHtSchedule == null) {
            ToastUtil.showSingletonToasts("获取合同状态失败");
            return;
        }
        //判断签约方式
        if (signType== EhtContractEnum.SignType.E_SIGNATURE){
            // Electronic void: with no one invited, a plain confirmation is shown. Otherwise the
            // message names isInviteKh before isInviteYz. Every confirmation uses dialog type 2,
            // so OK calls zuifeiHt.
            if (type==2){
                //作废：判断邀请签约状态
                if (!mHtSchedule.isInviteKh && !mHtSchedule.isInviteYz){
                    //没有邀请签约，可以作废
                    showDialog("是否进行合同作废?", 2);
                }else {
                    if (mHtSchedule.isInviteKh){//买方已被邀请签约，提示作废
                        showDialog("已邀请买方签署合同，请确认是否作废?", 2);
                    }else if (mHtSchedule.isInviteYz){//卖方已被邀请签约，提示作废
                        showDialog("已邀请卖方签署合同，请确认是否作废?", 2);
                    }else if (mHtSchedule.khSign && !mHtSchedule.yzSign) {//买方已签署
                        showDialog("买方已签署合同，请确认是否作废?", 2);
                    } else if (mHtSchedule.yzSign && !mHtSchedule.khSign) {//卖方已签署
                        showDialog("卖方已签署合同，请确认是否作废?", 2);
                    }else if (mHtSchedule.yzSign && mHtSchedule.khSign) {
                        showToastDialog("买方卖方已签署合同，不能作废");//买方卖方已签署
                    }
                }
            }else if (type==1){
                //修改信息重新生成：判断签约状态
                if (!mHtSchedule.isInviteKh && !mHtSchedule.isInviteYz && !mHtSchedule.khSign && !mHtSchedule.yzSign){
                    //没有邀请签约，可以编辑
                    Intent intent = new Intent(this, AddSalesContractActivity.class);
                    intent.putExtra("htId", htId);
                    intent.putExtra("type", 10001);
                    startActivity(intent);
                    finish();
                }else {
                    if (!mHtSchedule.isInviteKh && !mHtSchedule.isInviteYz){
                        if (mHtSchedule.khSign && !mHtSchedule.yzSign){
                            //买方已签署
                            showToastDialog("买方已签署合同，为保证法律效力，不能再更改合同，若合同信息有误，请先作废然后重新生成合同，邀请买方进行重新签约。");
                        }else if (mHtSchedule.yzSign && !mHtSchedule.khSign){
                            //卖方已签署
                            showToastDialog("卖方已签署合同，为保证法律效力，不能再更改合同，若合同信息有误，请先作废然后重新生成合同，邀请卖方进行重新签约。");
                        }else if (mHtSchedule.yzSign && mHtSchedule.khSign){
                            //买方卖方均已签署
                            showToastDialog("买方卖方均已签署合同，为保证法律效力，不能再更改合同，若合同信息有误，请先作废然后重新生成合同，邀请买方/卖方进行重新签约。");
                        }else {
                            showToastDialog("正在签署中，不能修改，若合同信息有误，请先作废然后重新提交！");
                        }
                    }else {
                        showToastDialog("已经邀请用户签署，不能再更改，可和用户协调后，作废合同后再重新生成。");
                    }
                }
            }
        }else if (signType== EhtContractEnum.SignType.PRINT_SIGNATURE){
            // Printed void: unsigned with yzhtfs 0 or less asks for confirmation, signed is
            // refused, isCompleteCj is refused, and printed copies (yzhtfs above 0) still allow a
            // void after a warning. Only type 2 is handled, because printed contracts reach
            // printing through showPrintTypeSelect rather than through this method.
            if (type==2){
                //作废：判断合同签署状态、是否打印
                if (mHtSchedule.yzhtfs <= 0 && !mHtSchedule.isSign) {//未打印合同
                    //合同未打印，可以作废
                    showDialog("是否进行合同作废?", 2);
                }else if(mHtSchedule.isSign) {//已签署合同，作废提示
                    showToastDialog("已签署合同，不能作废");
                }else if (mHtSchedule.isCompleteCj){
                    showToastDialog("已完善成交报告，不能作废");
                }else if (mHtSchedule.yzhtfs > 0){
                    showDialog("有章合同已打印，请提交纸质合同到财务处进行处理，请确认是否作废?", 2);
                }

            }
        }
    }


    private void showToastDialog(String msg) {
        // Info-only dialog with one button, which just closes it.
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    public void shareContract(String imgHtml) {

        // The summary joins lpMc, dgMc and fhMc from houseInfo with a fixed suffix, and stays
        // empty when the bean or houseInfo is null. imgHtml becomes the share card's link target.
        ShareInfo info = new ShareInfo();
        info.setTitle("合同信息确认");
        String summaryStr = "";
        if (mEContractBean != null && mEContractBean.houseInfo != null) {
            summaryStr = mEContractBean.houseInfo.lpMc + mEContractBean.houseInfo.dgMc + mEContractBean.houseInfo.fhMc + "买卖合同信息确认";
        }
        info.setSummary(summaryStr);
        info.setTargetUrl(imgHtml);
        info.setSite("www.sample-app.example");
        info.setAppName("示例应用");
        info.setResource(R.mipmap.ralravik_icon_big);
        new ShareViewFragment.Builder(this)
                .setContext(this)
                .setmAttachActivity(this)
                .setmShareInfo(info)
                .build().show(getSupportFragmentManager());
    }

    private List<BatchValidatePost> getAllValidate() {
        // Builds the identity checks for batchValidate. Each person in yzInfo.list and then
        // khInfo.list with ppYzkhLx "1" is added when their ppZjlx is "1". Their dlr is also added
        // when sfbrqs is "2" and dlr.ppZjlx is "1". Every entry gets type 1 with a name and card.
        // For example, one seller with ppZjlx "1", sfbrqs "2" and a dlr with ppZjlx "1", plus one
        // buyer with ppZjlx "2", yields two entries. A null bean gives an empty list.
        List<BatchValidatePost> list = new ArrayList<BatchValidatePost>();
        if (mEContractBean != null) {
            {//卖家
                for (E_CustomerInfo p : mEContractBean.yzInfo.list) {
                    if ("1".equals(p.ppYzkhLx)) {
                        if ("1".equals(p.ppZjlx)) {
                            BatchValidatePost post = new BatchValidatePost();
                            post.type = 1;
                            post.name = p.ppName;
                            post.card = p.ppZj;
                            list.add(post);
                        }
                        if ("2".equals(p.sfbrqs)) {
                            if ("1".equals(p.dlr.ppZjlx)) {
                                BatchValidatePost post = new BatchValidatePost();
                                post.type = 1;
                                post.name = p.dlr.ppName;
                                post.card = p.dlr.ppZj;
                                list.add(post);
                            }
                        }
                    }
                }

            }
            {
                {//买家
                    for (E_CustomerInfo p : mEContractBean.khInfo.list) {
                        if ("1".equals(p.ppYzkhLx)) {
                            if ("1".equals(p.ppZjlx)) {
                                BatchValidatePost post = new BatchValidatePost();
                                post.type = 1;
                                post.name = p.ppName;
                                post.card = p.ppZj;
                                list.add(post);
                            }
                            if ("2".equals(p.sfbrqs)) {
                                if ("1".equals(p.dlr.ppZjlx)) {
                                    BatchValidatePost post = new BatchValidatePost();
                                    post.type = 1;
                                    post.name = p.dlr.ppName;
                                    post.card = p.dlr.ppZj;
                                    list.add(post);
                                }
                            }
                        }
                    }
                }

            }

        }
        return list;
    }

    /**
     * 合同校验
     */
    private void batchValidate() {
        // With nothing to check, the contract is submitted at once. Otherwise the list is posted
        // as JSON, and results with pass false are shown in a dialog. Its cancel button still
        // submits through czRentHt(false), and its OK button closes the screen. If every result
        // passes, the contract is submitted.
        List<BatchValidatePost> list = getAllValidate();
        if (list == null || list.size() == 0) {

            czRentHt(false);
        } else {
            showLoadDialog(this, "");
            // Sized for its single json field.
            HashMap<String, String> map = new HashMap<String, String>(1);
            map.put("json", JSON.toJSONString(list));
            String postUrl = EContractApi.getfinanceHost(this) + "/jjsht/app/batchTwoElementValidate";
            NetworkTask.getInstance().OkHttpNoteApi(postUrl, map, new FastJsonCallback(this, postUrl, map) {
                @Override
                public void _onError(String msg) {
                    ToastUtil.showSingletonToasts(msg);
                    closeLoadDialog();
                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        List<BatchValidateResult> results = JSON.parseArray(res.getData(), BatchValidateResult.class);
                        // A null parsed result list ends the flow here: the load dialog is already
                        // closed, and nothing is submitted or shown.
                        if (results != null) {
                            final List<BatchValidateResult> datas = new ArrayList<>();
                            for (BatchValidateResult r : results) {
                                if (!r.pass) {
                                    datas.add(r);
                                }
                            }
                            if (datas.size() > 0) {//如果有判断不成功的
                                new BaseDialogFragment.Builder(EContractPreviewActivity.this)
                                        .setLayoutRes(R.layout.layout_ht_commit_tips, new CustomListener() {
                                            @Override
                                            public void customLayout(View v, final DialogFragment fragment) {
                                                MyListView list = (MyListView) v.findViewById(R.id.list);
                                                TextView okView = (TextView) v.findViewById(R.id.tv_ok);//确定
                                                TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);
                                                list.setAdapter(new HtBatchValidatePersonAdapter(EContractPreviewActivity.this, datas));
                                                cancelView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        DSAgent.onClickView(view);
                                                        fragment.dismiss();
                                                        czRentHt(false);
                                                    }
                                                });
                                                okView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        DSAgent.onClickView(view);
                                                        fragment.dismiss();
                                                        finish();
                                                    }
                                                });
                                            }
                                        })
                                        .setCanceledOnTouchOutside(false)
                                        .create().show(EContractPreviewActivity.this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                            } else {
                                czRentHt(false);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(res.getErrorMsg())) {
                            ToastUtil.showSingletonToasts(res.getErrorMsg());
                        }
                    }
                }
            });
        }
    }

    private void showPrintTypeSelect(){
        // The options depend on dysqSpzt. Value 0 adds "apply for stamped print" (index 2), 1 adds
        // a pending stamped entry (3), and 2 adds stamped print (4). The watermarked print without
        // stamp (1) appears in all three. Any other value leaves the list empty.
        dataPrintType.clear();
        //根据打印审批状态生成可选项
        if(mHtSchedule.dysqSpzt == 0){
            dataPrintType.add(new ComBottomSheetData(1,"打印无章合同（合同有水印）"));
            dataPrintType.add(new ComBottomSheetData(2,"申请打印有章合同"));
        }else if(mHtSchedule.dysqSpzt == 1){
            dataPrintType.add(new ComBottomSheetData(1,"打印无章合同（合同有水印）"));
            dataPrintType.add(new ComBottomSheetData(3,"打印有章合同（审批中）"));
        }else if(mHtSchedule.dysqSpzt == 2){
            dataPrintType.add(new ComBottomSheetData(1,"打印无章合同（合同有水印）"));
            dataPrintType.add(new ComBottomSheetData(4,"打印有章合同"));
        }

        BottomSheetFragment.Builder builder = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, BottomSheetFragment fragment) {
                // options1 is a position in dataPrintType. Indices 1 and 4 open
                // PrintPreviewActivity with mode 1 or 2. Index 2 asks for confirmation, and its OK
                // logs action 34 through addLog. Index 3 only informs. Index 4 is refused once
                // isCompleteCj is set, and that early return skips dismiss, so the sheet stays
                // open.
                ComBottomSheetData data = dataPrintType.get(options1);
                if (data.getIndex() == 1) {
                    //打印无章的合同
                    PrintPreviewActivity.start(EContractPreviewActivity.this, htId, 1);
                }else if (data.getIndex() == 2) {
                    //申请打印有章合同，确认后记录日志
                    showDialog("二手房买卖有章合同打印需要直接上级审批，请确认是否打印",3);
                }else if(data.getIndex() == 3){
                    //打印有章合同（审批中）
                    showToastDialog("合同打印审批中，请等待审批完成后再进行打印");
                }else if(data.getIndex() == 4){
                    if (mHtSchedule.isCompleteCj){
                        ToastUtil.showSingletonToasts("合同已关联成交报告，不可再次打印");
                        return;
                    }
                    //打印有章的合同
                    PrintPreviewActivity.start(EContractPreviewActivity.this, htId, 2);
                }
                fragment.dismiss();
            }

        });
        builder.setItemTextColor(Color.parseColor("#252525"));
        builder.setItemTextSize(18);
        builder.setBottomTextColor(Color.parseColor("#9B9B9B"));
        BottomSheetFragment mBottomSheetFragment = builder.create();
        // The options are attached after create and before show.
        mBottomSheetFragment.setListData(dataPrintType);
        mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    /**保存合同操作日志*/
    private void addLog(int czType) {
        // Posts czType and htId to saveLog. This class calls it only with 34, after the user
        // confirms applying for a stamped print. On success, codes 29 and 34 run
        // gethtSignList(-1), which quietly refreshes mHtSchedule so the next print sheet is built
        // from fresh progress.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
        } else {
            showLoadDialog(this, "请求数据...");
            Map<String, String> postMaps = new HashMap<String, String>();
            postMaps.put("htId", htId);
            postMaps.put("czType", "" + czType);

            String postUrl = EContractApi.getfinanceHost(this) + "/jjsht/app/saveLog";
            NetworkTask.getInstance().OkHttpNoteApi(postUrl, postMaps, new FastJsonCallback(this, postUrl, postMaps) {
                @Override
                public void _onError(String msg) {
                    ToastUtil.showSingletonToasts(msg);
                    closeLoadDialog();
                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        if (czType == 29 || czType == 34){
                            //请求合同进度，刷新状态
                            gethtSignList(-1);
                        }

                    } else {
                        if (!TextUtils.isEmpty(res.getErrorMsg())) {
                            ToastUtil.showSingletonToasts(res.getErrorMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Called in onCreate before initView; its body is empty, so all view and request setup happens
     * in initView.
     */
    private void initData(){}
}
