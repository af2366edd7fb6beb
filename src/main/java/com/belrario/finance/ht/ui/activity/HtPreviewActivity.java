/*
 * Shows a contract preview page in a Tencent X5 WebView and drives three actions from it:
 * generating the contract, voiding it and sharing it. The screen is opened either with an
 * HtInfoBean draft or with an htId for an existing contract, and initView uses that choice to
 * decide which buttons show and what commit does. For a draft, commit checks each section of
 * mHtInfoBean in a fixed order. On the first gap it opens the matching editor through showDialog
 * and gotoEdit, and onActivityResult swaps in the edited bean. When every check passes,
 * batchValidate runs an identity check on the people from getAllValidate and then czRentHt posts
 * the whole bean. Voiding runs gethtSignList, then editOrZuofei, then a confirm dialog, then
 * zuifeiHt.
 */
package com.belrario.finance.ht.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.ht.adapter.HtBatchValidatePersonAdapter;
import com.belrario.finance.ht.bean.BatchValidatePost;
import com.belrario.finance.ht.bean.BatchValidateResult;
import com.belrario.finance.ht.bean.HtInfoBean;
import com.belrario.finance.ht.bean.HtKhYxItemInfo;
import com.belrario.finance.ht.bean.HtScheduleBean;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.ralravik.basicentity.data.HtCityData;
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
 * 合同
 */

public class HtPreviewActivity extends BaseActivity implements OnNoDoubleClick {

    /**
     * Request codes for the section editors. gotoEdit launches each editor with its code, and
     * onActivityResult matches the code to take the edited bean back.
     */
    public static final int REQUEST_CODE_YZINFO=101, REQUEST_CODE_KHINFO=102, REQUEST_CODE_JJFW=103, REQUEST_CODE_JJJD=104, REQUEST_CODE_FEI=105, REQUEST_CODE_NOTE=106, REQUEST_CODE_HOUSE=107,
        REQUEST_CODE_YZINFOINFORM=108, REQUEST_CODE_KHINFOINFORM=109;
    /**
     * Dialog types passed to showDialog. DIALOGTYPE1 (value 1) makes the confirm button void the
     * contract, because showDialog compares against the literal 1. Every other type is routed to
     * an editor by gotoEdit.
     */
    private static final int DIALOGTYPE1 = 1, DIALOGTYPE_HOUSE = 2, DIALOGTYPE_YZINFO = 3, DIALOGTYPE_KHINFO = 4, DIALOGTYPE_JJFWINFO = 5, DIALOGTYPE_JYINFO = 6, DIALOGTYPE_HTINFO = 7,
        DIALOGTYPE_YZINFOINFORM = 8, DIALOGTYPE_KHINFOINFORM = 9;
    /**
     * Upper bound for total price divided by building area in czRentHt. A quotient at or above
     * this value blocks submission.
     */
    private static final double MAX_MONEY = 1E08;
    /**
     * Lower bound for the same quotient. For example, 50000 / 100 = 500 is at or below 1000, so
     * czRentHt shows a toast and stops.
     */
    private static final double MIX_MONEY = 1000.0;
    /**
     * The draft contract. It is null when the screen is opened for an existing contract by htId
     * alone. onActivityResult replaces it wholesale, and it is handed back to the caller on every
     * exit path except a successful generation.
     */
    private HtInfoBean mHtInfoBean;
    /**
     * htId comes from the launch intent, and czRentHt overwrites it with the id the server returns
     * after generation. cjId is only forwarded to other screens.
     */
    private String htId, cjId;
    private TextView mTvCommit, mBtnShare, mRightTextView;
    private WebView mWebView;
    /**
     * When the extra is absent, the default of -10000 matches neither branch in initView, so the
     * button labels keep their layout defaults.
     */
    private int type;//10001预览，10002生成合同预览
    /**
     * Filled from the schedule response in gethtSignList and read by editOrZuofei. It is reset to
     * null after a successful void.
     */
    private HtScheduleBean mHtSchedule;
    /**
     * Shared by the detail URL built in initWebView and the share URL built on the share click.
     * The later use overwrites the earlier one.
     */
    private String url;
    private LinearLayout mBottomLayout;
    /**
     * Starts from the launch extra and is set to 3 by zuifeiHt after a successful void. The commit
     * branch for an existing contract reads it.
     */
    private int status;//合同状态, 3.已作废 9.已过期
    private String title;
    /**
     * True only when no draft bean was passed and htId is non-empty. It decides whether commit
     * reopens the editor flow or validates and generates.
     */
    private boolean hasHtExist = false;//是否已有合同
    /**
     * Latched to true once the user chooses to continue past the overcharge warning. Later
     * czRentHt calls from this screen keep sending it, so acknowledging the coupon prompt
     * afterwards does not drop the earlier acknowledgement.
     */
    private boolean outMoneyFalg;
    /**
     * Latched to true once the user chooses to continue past the coupon prompt. The overcharge
     * retry passes it along as well.
     */
    private boolean useCouponFalg;
    /**
     * Server error code that czRentHt treats as the overcharge warning.
     */
    private static final String OUTMONEYFALG = "80008";
    /**
     * A ready-made page address. When present it takes priority over the detail URL that
     * initWebView builds from htId.
     */
    private String viewUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ai_ht_preview);
        // All launch extras are read before initView runs, because initView and initWebView branch
        // on mHtInfoBean, htId, type, title and viewUrl.
        mHtInfoBean = (HtInfoBean) getIntent().getSerializableExtra("bean");
        htId = getIntent().getStringExtra("htId");
        cjId = getIntent().getStringExtra("cjId");
        type = getIntent().getIntExtra("type", -10000);
        status = getIntent().getIntExtra("status", 0);
        title = getIntent().getStringExtra("title");
        viewUrl = getIntent().getStringExtra("viewUrl");
        initData();
        initView();
        // Sets dark status bar text on a white status bar and makes the layout fit the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    private void initData() {
    }

    private void initView() {
        // One debounced listener handles every clickable view on this screen and forwards to
        // onNoDoubleClick, which dispatches on the view id.
        NoDoubleClickListener clickListener = new NoDoubleClickListener(this);
        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mWebView = (WebView) findViewById(R.id.webView);
        mBtnShare = (TextView) findViewById(R.id.btn_share);
        leftBtn.setOnClickListener(clickListener);
        // An empty or missing title falls back to the default preview caption.
        if (TextUtils.isEmpty(title)) {
            topTitle.setText("合同预览");
        } else {
            topTitle.setText(title);
        }
        mTvCommit.setOnClickListener(clickListener);
        mBtnShare.setOnClickListener(clickListener);
        mRightTextView.setOnClickListener(clickListener);
        // The layout is changed only for an existing contract opened without a draft. Type 10001
        // shows the void button and hides the bottom bar. Type 10002 relabels commit as regenerate
        // and hides the void and share buttons. Either way hasHtExist becomes true, so commit
        // skips draft validation.
        if (mHtInfoBean == null) {
            if (!TextUtils.isEmpty(htId)) {
                if (type == 10001) {//合同预览
                    mRightTextView.setText("作废");
                    mRightTextView.setVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.GONE);
                } else if (type == 10002) {//生成合同预览
                    mTvCommit.setText("重新生成");
                    mRightTextView.setVisibility(View.GONE);
                    mBtnShare.setVisibility(View.GONE);
                }
                hasHtExist = true;
            }
        }
        // Runs after every view is bound, because the WebView client shows and closes loading
        // dialogs on this activity.
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache limit.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // The wide viewport combined with overview mode scales the contract page to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小

        webSettings.setAllowFileAccess(true); //设置可以访问文件

        webSettings.setAppCacheEnabled(true);//应用可以有缓存
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());//app的缓存路径
        webSettings.setDatabaseEnabled(true);

        //【cacheMode】
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置不用系统的排版方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        //【Cookie问题】
        CookieSyncManager.createInstance(this);
        // Cookies are accepted so the session headers and cookies sent with the page request stay
        // usable for the page's own follow-up requests.
        CookieManager cookieManager = CookieManager.getInstance();
        //【Android  5.0】Webview默认不允许加载第三方Cookie,需要手动开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 a WebView blocks third-party cookies by default, so they are
            // enabled explicitly here.
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        cookieManager.setAcceptCookie(true);

        // onPageStarted shows the loading dialog and onPageFinished closes it.
        // shouldOverrideUrlLoading returns true for every link, so taps inside the page never
        // navigate away from the loaded contract.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);

                HtPreviewActivity.this.showLoadDialog(HtPreviewActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                HtPreviewActivity.this.closeLoadDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //拦截页面内的所有跳转
                return true;
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // viewUrl wins when it is set. Otherwise the detail page is built from htId. If both are
        // empty, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(viewUrl)) {
            // The app's request headers are attached to the load so the server can identify the
            // caller.
            mWebView.loadUrl(viewUrl, RequestHeaderUtils.getRequestHeaders());
        } else if (!TextUtils.isEmpty(htId)) {
            url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailViewByHtId?htId=" + htId + "&xylx=13";
            mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        }
    }


    private static class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }
    }

    @Override
    public void onBackPressed() {
        // A hardware back press returns RESULT_OK with the current bean, so the caller gets any
        // edits made through the section editors.
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        // The top-left back button behaves the same way as onBackPressed.
        if (id == R.id.leftBtn) {
            Intent intent = new Intent();
            intent.putExtra("bean", mHtInfoBean);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.tv_commit) {
            // For an existing contract, commit acts only when the status is voided (3) or expired
            // (9). In that case it opens the main editor in regenerate mode (type 10002) and
            // closes this screen. Any other status makes commit do nothing.
            if (hasHtExist) {//已生成合同
                if (status == 3 || status == 9) {//合同已作废或已过期
                    Intent intent = new Intent(HtPreviewActivity.this, EsfHtMainActivity.class);
                    intent.putExtra("htId", htId);
                    intent.putExtra("cjId", cjId);
                    intent.putExtra("type", 10002);
                    startActivity(intent);
                    finish();
                }
            } else {//未生成合同 信息是否完整
                //房源信息是否完整
                if (mHtInfoBean.houseInfo == null || !mHtInfoBean.houseInfo.checkHouseInfo()) {
                    showDialog("请先完善房屋信息", DIALOGTYPE_HOUSE);
                    return;
                }
                //卖方是否完整
                if (mHtInfoBean.yzInfo == null || !mHtInfoBean.yzInfo.check(mHtInfoBean.houseInfo, EhtContractEnum.PeopleInfoType.SELLER)) {
                    showDialog("请先完善卖方信息", DIALOGTYPE_YZINFO);
                    return;
                }
                //买方是否完整
                if (mHtInfoBean.khInfo == null || !mHtInfoBean.khInfo.check(mHtInfoBean.houseInfo, EhtContractEnum.PeopleInfoType.BUYER)) {
                    showDialog("请先完善买方信息", DIALOGTYPE_KHINFO);
                    return;
                }
                //居间服务是否完整
                if (mHtInfoBean.jjfwInfo == null || !mHtInfoBean.jjfwInfo.checkHtServiceInfo(mHtInfoBean.houseInfo
                        .cityId)) {
                    showDialog("请先完善居间方信息", DIALOGTYPE_JJFWINFO);
                    return;
                }
                //交易节点是否完整
                if (mHtInfoBean.jyInfo == null || !mHtInfoBean.jyInfo.check(mHtInfoBean.houseInfo)) {
                    showDialog("请先完善交易节点信息", DIALOGTYPE_JYINFO);
                    return;
                }
                //费用信息是否完整
                if (mHtInfoBean.htInfo == null || !mHtInfoBean.htInfo.check(mHtInfoBean.houseInfo, mHtInfoBean.jyInfo)) {
                    showDialog("请先完善费用信息", DIALOGTYPE_HTINFO);
                    return;
                }
                //深圳需校验告知信息
                if ((HtCityData.getCityCode("深圳")).equals(mHtInfoBean.houseInfo.cityId)) {
                    //卖方告知信息
                    if (mHtInfoBean.yzInfoInform == null || !mHtInfoBean.yzInfoInform.check()) {
                        showDialog("请先完卖方告知信息", DIALOGTYPE_YZINFOINFORM);
                        return;
                    }
                    //买方告知信息
                    if (mHtInfoBean.khInfoInform == null || !mHtInfoBean.khInfoInform.check()) {
                        showDialog("请先完买方告知信息", DIALOGTYPE_KHINFOINFORM);
                        return;
                    }
                }
                // Reached only when every section passes. Identity validation runs before the
                // contract is generated.
                batchValidate();
            }
        } else if (id == R.id.rightTextView) {
            // Void first fetches the current schedule, because whether voiding is allowed depends
            // on the live signing state.
            gethtSignList();
        } else if (id == R.id.btn_share) {
            // The share link needs a saved contract id. The current millisecond timestamp is
            // appended, so each share produces a distinct URL.
            if (!TextUtils.isEmpty(htId)) {
                url = EContractApi.getfinanceHost(this) + "/jjsht/app/shareHtMain?htId=" + htId + "&shareDate=" + System.currentTimeMillis();
                shareContract(url);
            } else {
                ToastUtil.showSingletonToast("合同id为空,请先保存草稿");
            }
        }
    }

    /**
     * The confirm button (which == 1) triggers the action. Type 1 voids the contract and every
     * other type opens the matching editor. The parameter type shadows the field type, which is
     * the launch mode.
     */
    private void showDialog(String content, final int type) {
        final BasicMyDialog myDialog = new BasicMyDialog(HtPreviewActivity.this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(content);
        myDialog.setCancelText("取消");
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOkText("确定");
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    if (type == 1) {//作废
                        zuifeiHt();
                    } else {
                        gotoEdit(type);
                    }
                }
            }
        });
        myDialog.show();
    }

    /**
     * Opens the editor for the failed section with its request code, passing the current bean. The
     * service editor also receives htId, and the fee editor receives cjId and htId. There is no
     * case for DIALOGTYPE1.
     */
    private void gotoEdit(int type) {
        switch (type) {
            case DIALOGTYPE_HOUSE:
                //房屋信息
                EsfHtHouseInfoActivity.startActivityResult(this, REQUEST_CODE_HOUSE, mHtInfoBean);
                break;
            case DIALOGTYPE_YZINFO:
                //卖方信息，买方信息
                HtYeZhuInfoActivity.startActivityResult(this, REQUEST_CODE_YZINFO,mHtInfoBean);
                break;
            case DIALOGTYPE_KHINFO:
                HtKeHuInfoActivity.startActivityResult(this, REQUEST_CODE_KHINFO,mHtInfoBean);
                break;
            case DIALOGTYPE_JJFWINFO:
                // 居间服务
                HtServiceActivity.startActivityResult(this, REQUEST_CODE_JJFW, mHtInfoBean, htId);
                break;
            case DIALOGTYPE_JYINFO:
                // 交易阶段
                HtJyJdActivity.startActivityResult(this, REQUEST_CODE_JJJD, mHtInfoBean);
                break;
            case DIALOGTYPE_HTINFO:
                // 合同费用信息
                HtFeiInfoActivity.startActivityResult(this, REQUEST_CODE_FEI, mHtInfoBean, cjId, htId);
                break;
            case DIALOGTYPE_YZINFOINFORM:
                // 卖方告知
                HtGaoZhiShuYzActivity.startActivityResult(this, REQUEST_CODE_YZINFOINFORM, mHtInfoBean);
                break;
            case DIALOGTYPE_KHINFOINFORM:
                // 买方告知
                HtGaoZhiShuKhActivity.startActivityResult(this, REQUEST_CODE_KHINFOINFORM, mHtInfoBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless they come back RESULT_OK with a non-null intent. Each
        // recognised request code then replaces mHtInfoBean with the returned bean. Validation
        // does not rerun here; the user has to tap commit again.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FEI) {
                //费用
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            } else if (requestCode == REQUEST_CODE_JJFW) {
                //居间服务
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            } else if (requestCode == REQUEST_CODE_JJJD) {
                //交易节点
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            } else if (requestCode == REQUEST_CODE_NOTE) {
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }

            } else if (requestCode == REQUEST_CODE_HOUSE) {
                //房源
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            } else if (requestCode == REQUEST_CODE_YZINFO) {
                //卖方
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            } else if (requestCode == REQUEST_CODE_KHINFO) {
                //买方
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            } else if (requestCode == REQUEST_CODE_YZINFOINFORM) {
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            } else if (requestCode == REQUEST_CODE_KHINFOINFORM) {
                if (data != null) {
                    mHtInfoBean = (HtInfoBean) data.getSerializableExtra("bean");
                }
            }
        }
    }

    /**
     * 生成合同
     */
    private void czRentHt(boolean userSelectOutMoney, boolean useCoupon) {
        // Checks plausibility by dividing the total price by the building area. For example,
        // 3,000,000 / 100 = 30,000 lies between 1000 and 1E8, so submission continues. A zero area
        // with a positive price divides to Infinity, which is at least MAX_MONEY and is rejected.
        // The check is skipped when either field is empty.
        if (mHtInfoBean != null && mHtInfoBean.htInfo != null && !TextUtils.isEmpty(mHtInfoBean.htInfo.zrzj) &&
                mHtInfoBean.houseInfo != null && !TextUtils.isEmpty(mHtInfoBean.houseInfo.jzmj)
                && ((Double.parseDouble(mHtInfoBean.htInfo.zrzj) / Double.parseDouble(mHtInfoBean.houseInfo.jzmj)) >= MAX_MONEY
                || (Double.parseDouble(mHtInfoBean.htInfo.zrzj) / Double.parseDouble(mHtInfoBean.houseInfo.jzmj)) <= MIX_MONEY)) {
            ToastUtil.showSingletonToasts("请确认转让总价或建筑面积是否正确");
            return;
        }

        showLoadDialog(this, "提交数据");
        // czType and htType are sent as fixed values. djrid is the id of the logged-in worker.
        HashMap<String, String> mRequestMap = new HashMap(6);
        mRequestMap.put("czType", "2");
        mRequestMap.put("djrid", UserPreferenceUtils.getInstance(this).getWorkerId());
        // htId is sent only once the contract has an id, and is left out for a first submission.
        if (!TextUtils.isEmpty(htId)) {
            mRequestMap.put("htId", htId);
        }
        // The whole draft bean is serialised with fastjson into the json parameter.
        mRequestMap.put("json", JSON.toJSONString(mHtInfoBean));
        mRequestMap.put("htType", "2");
        // Each acknowledgement flag is sent as "1" only when it is true and is omitted otherwise.
        if (userSelectOutMoney) {
            mRequestMap.put("outMoneyFalg", "1");
        }
        if (useCoupon) {
            mRequestMap.put("useCouponFalg", "1");
        }
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/czRentHt";
        // Unlike the other requests on this screen, this one uses the timeout variant, with values
        // of 300000 and 400000.
        NetworkTask.getInstance().OkHttpNoteApiWithTimeOut(url, mRequestMap, 300000L, 400000L, new FastJsonCallback(
                mContext, url, mRequestMap) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToasts("合同生成成功");
                    // On success the server data is the new contract id. The schedule screen opens
                    // with FLAG_ACTIVITY_CLEAR_TOP, and this screen finishes with RESULT_OK and no
                    // bean.
                    htId = res.getData();
                    Intent intent2 = new Intent(HtPreviewActivity.this, HtScheduleActivity.class);
                    intent2.putExtra("htId", htId);
                    intent2.putExtra("cjId", cjId);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The overcharge warning keeps the server's message when it has one and
                    // otherwise uses a built-in warning. Only which == 0, the slot labelled 继续生成,
                    // resubmits with outMoneyFalg latched on and carries the current coupon flag
                    // along.
                    if (OUTMONEYFALG.equals(res.getErrorCode())) {//超收提示
                        DSAgent.onEvent("A72221440","");
                        BasicMyDialog mbd = new BasicMyDialog(HtPreviewActivity.this);
                        mbd.setCancelable(false);
                        mbd.setEanbleBackKey(true);
                        mbd.setMsg(TextUtils.isEmpty(res.getErrorMsg()) ? "您录入的收款金额超出收费标准，可能导致十倍赔偿差价款，是否继续生成合同" : res.getErrorMsg());
                        mbd.setMytitle("超收风险提示");
                        mbd.setTitleColor(getResources().getColor(R.color.basic_red));
                        mbd.setCancelText("继续生成");
                        mbd.setMsgGravity(Gravity.START);
                        mbd.setOkText("返回修改");
                        mbd.setCancelTextColor(getResources().getColor(R.color.black2));
                        mbd.setOkTextColor(getResources().getColor(R.color.basic_red));
                        mbd.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                if (which == 0) {
                                    outMoneyFalg = true;
                                    czRentHt(outMoneyFalg, useCouponFalg);
                                }
                            }
                        });
                        mbd.show();
                    } else if ("80009".equals(res.getErrorCode())) {//抵扣核销券提示
                        BasicMyDialog mbd = new BasicMyDialog(HtPreviewActivity.this);
                        mbd.setCancelable(false);
                        mbd.setEanbleBackKey(true);
                        mbd.setMsg(res.getErrorMsg());
                        mbd.setMytitle("提示");
                        mbd.setMsgGravity(Gravity.LEFT);
                        mbd.setTitleColor(getResources().getColor(R.color.basic_red));
                        mbd.setCancelText("继续生成");
                        mbd.setOkText("返回修改");
                        mbd.setCancelTextColor(getResources().getColor(R.color.black2));
                        mbd.setOkTextColor(getResources().getColor(R.color.basic_red));
                        mbd.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                if (which == 0) {
                                    useCouponFalg = true;
                                    czRentHt(outMoneyFalg, useCouponFalg);
                                }
                            }
                        });
                        mbd.show();
                    } else {
                        // Any other error code only shows the server message, and the draft stays
                        // open for editing.
                        ToastUtil.showSingletonToasts("添加合同失败：" + res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 作废合同
     */
    private void zuifeiHt() {
        // Voiding needs a contract id. Without one the user gets a toast and no request is sent.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            return;
        }
        showLoadDialog(this, "提交数据");
        HashMap<String, String> mRequestMap = new HashMap(1);
        mRequestMap.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/zuofeiHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, mRequestMap, new FastJsonCallback(
                mContext, url, mRequestMap) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // After a successful void the local state mirrors the server. status becomes
                    // 3, so a later commit reopens the editor in regenerate mode. The void button
                    // is hidden and disabled, the bottom bar that type 10001 hid is shown again,
                    // and share is hidden.
                    status = 3;
                    ToastUtil.showSingletonToasts("作废合同成功");
                    mRightTextView.setText("已作废");
                    mRightTextView.setVisibility(View.GONE);
                    mRightTextView.setEnabled(false);
                    mBottomLayout.setVisibility(View.VISIBLE);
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
     * 获取当前合同状态
     */
    private void gethtSignList() {
        // Needs a contract id. The schedule request's only purpose is to feed editOrZuofei.
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToasts("合同ID为空");
            return;
        }
        showLoadDialog(this, "检查合同状态");
        HashMap<String, String> mRequestMap = new HashMap(1);
        mRequestMap.put("htId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/htSchedule";
        NetworkTask.getInstance().OkHttpNoteApi(url, mRequestMap, new FastJsonCallback(
                HtPreviewActivity.this, url, mRequestMap) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The response data is parsed into the schedule bean before the status
                    // decision is made.
                    mHtSchedule = JSON.parseObject(res.getData(), HtScheduleBean.class);
                    editOrZuofei();
                } else {
                    // A failure with an empty message closes the loading dialog and shows nothing.
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 继续编辑或者作废
     */
    private void editOrZuofei() {
        // A voided (3), expired (9) or fully signed (8) contract gets an information dialog. Only
        // signing in progress (7) leads to the void confirmation. Any other status value does
        // nothing.
        if (mHtSchedule == null) {
            ToastUtil.showSingletonToasts("获取合同状态失败");
            return;
        }
        if (mHtSchedule.htStatus == 3) {
            //合同作废
            showToastDialog("合同已作废，无需再次操作");
            return;
        } else if (mHtSchedule.htStatus == 9) {
            //合同已过期
            showToastDialog("合同已过期，无需作废操作");
            return;
        } else if (mHtSchedule.htStatus == 8) {
            //买方卖方已签合同 合同到了全部签署不允许作废
            showToastDialog("买方卖方已签署合同，不能作废");
            return;
        } else if (mHtSchedule.htStatus == 7) {
            // 签署中：列出已签署的人
            List<String> signList = new ArrayList<>();
            // Collects the names of seller signers and then buyer signers whose own status is 8.
            // With two such signers, the confirmation reads "name1、name2已签署合同，请确认是否作废?".
            if (mHtSchedule.yzSignerList != null && mHtSchedule.yzSignerList.size() > 0) {
                for (HtSingerEntity htSingerEntity : mHtSchedule.yzSignerList) {
                    if (htSingerEntity.status == 8) {
                        signList.add(htSingerEntity.name);
                    }
                }
            }
            if (mHtSchedule.khSignerList != null && mHtSchedule.khSignerList.size() > 0) {
                for (HtSingerEntity htSingerEntity : mHtSchedule.khSignerList) {
                    if (htSingerEntity.status == 8) {
                        signList.add(htSingerEntity.name);
                    }
                }
            }
            if (signList.size() > 0) {
                // Passing DIALOGTYPE1 makes the confirm button call zuifeiHt.
                showDialog(StringUtils.onListToString(signList, "、") + "已签署合同，请确认是否作废?", DIALOGTYPE1);
            } else {
                showDialog("是否进行合同作废?", DIALOGTYPE1);
            }
        }
    }

    /**
     * A single-button notice whose button only dismisses it, with no follow-up action.
     */
    private void showToastDialog(String content) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setMsg(content);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * 分享合同
     */
    public void shareContract(String url) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("合同信息确认");
        String summary;
        // Without house info, for example when the screen was opened by htId alone, the summary is
        // empty. Otherwise it joins the estate, building and room names ahead of a fixed suffix.
        if (mHtInfoBean == null || mHtInfoBean.houseInfo == null) {
            summary = "";
        } else {
            summary = mHtInfoBean.houseInfo.lpMc + mHtInfoBean.houseInfo.dgMc + mHtInfoBean.houseInfo.fhMc + "买卖合同信息确认";
        }
        shareInfo.setSummary(summary);
        shareInfo.setTargetUrl(url);
        shareInfo.setSite("www.homeapp.example");
        shareInfo.setAppName("房屋助手");
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        // Builds the share panel with this activity as both context and attached activity, and
        // shows it on the support fragment manager.
        new ShareViewFragment.Builder(this).
                setContext(this).
                setmAttachActivity(this).
                setmShareInfo(shareInfo).
                build().show(getSupportFragmentManager());
    }


    /*********************************************批量身份验证****************************************************/
    //批量实名校验
    private void batchValidate() {
        // When no one needs an identity check, the contract is generated directly with neither
        // acknowledgement flag.
        List<BatchValidatePost> allValidate = getAllValidate();
        if (allValidate == null || allValidate.size() == 0) {
            czRentHt(false, false);
            return;
        }
        showLoadDialog(this, "");
        HashMap<String, String> mRequestMap = new HashMap(1);
        // The people to check are sent as a fastjson array in the json parameter.
        mRequestMap.put("json", JSON.toJSONString(allValidate));
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/batchTwoElementValidate";
        NetworkTask.getInstance().OkHttpNoteApi(url, mRequestMap, new FastJsonCallback(this, url, mRequestMap) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Only results whose pass is false are kept. If parsing yields null, the
                    // loading dialog closes and nothing further happens.
                    List<BatchValidateResult> resultList = JSON.parseArray(res.getData(), BatchValidateResult.class);
                    if (resultList != null) {
                        final List<BatchValidateResult> listData = new ArrayList<>();
                        for (BatchValidateResult result : resultList) {
                            if (!result.pass) {
                                listData.add(result);
                            }
                        }
                        // Failures are listed in a bottom dialog that cannot be closed by touching
                        // outside it. tv_cancel dismisses the dialog and generates anyway without
                        // flags. tv_ok returns the bean with RESULT_OK and closes this screen so
                        // the data can be corrected. With no failures, generation proceeds
                        // straight away.
                        if (listData.size() > 0) {
                            new BaseDialogFragment.Builder(HtPreviewActivity.this)
                                    .setLayoutRes(R.layout.layout_ht_commit_tips, new CustomListener() {
                                        @Override
                                        public void customLayout(final View v, final DialogFragment fragment) {
                                            MyListView listView = (MyListView) v.findViewById(R.id.list);
                                            TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
                                            TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                                            HtBatchValidatePersonAdapter validatePersonAdapter = new HtBatchValidatePersonAdapter(HtPreviewActivity.this, listData);
                                            listView.setAdapter(validatePersonAdapter);
                                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DSAgent.onClickView(v);
                                                    fragment.dismiss();
                                                    czRentHt(false, false);

                                                }
                                            });

                                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DSAgent.onClickView(v);
                                                    fragment.dismiss();
                                                    Intent intent = new Intent();
                                                    intent.putExtra("bean", mHtInfoBean);
                                                    setResult(RESULT_OK, intent);
                                                    HtPreviewActivity.this.finish();
                                                }
                                            });
                                        }

                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .create()
                                    .show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                        } else {
                            czRentHt(false, false);
                        }
                    }
                } else {
                    // A request failure stops the flow and shows the server message if there is
                    // one, and the contract is not generated.
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Builds the identity-check list, sellers first and then buyers, and relies on yzInfo and
     * khInfo being non-null, as the commit checks ensure. An individual (sfType "1") is added as
     * type 1 when ppZjlx is "1". A legal entity (sfType "2") is always added as type 2. Either
     * kind also adds its agent as type 1 when sfbrqs is "2" and the agent's ppZjlx is "1". Any
     * other sfType adds no one.
     */
    private List<BatchValidatePost> getAllValidate() {
        List<BatchValidatePost> list = new ArrayList<>();
        if (mHtInfoBean != null) {
            //卖方
            for (HtKhYxItemInfo yxItemInfo : mHtInfoBean.yzInfo.list) {
                if ("1".equals(yxItemInfo.sfType)) { //个人
                    //卖方本人
                    if ("1".equals(yxItemInfo.ppZjlx)) { //证件类型
                        BatchValidatePost post = new BatchValidatePost();
                        post.type = 1;
                        post.name = yxItemInfo.ppName;
                        post.card = yxItemInfo.ppZj;
                        list.add(post);
                    }
                    //个人（代理人本人）
                    if ("2".equals(yxItemInfo.sfbrqs) && "1".equals(yxItemInfo.dlr.ppZjlx)) {
                        BatchValidatePost post = new BatchValidatePost();
                        post.type = 1;
                        post.name = yxItemInfo.dlr.ppName;
                        post.card = yxItemInfo.dlr.ppZj;
                        list.add(post);
                    }
                } else if ("2".equals(yxItemInfo.sfType)) {
                    // 法人
                    BatchValidatePost post = new BatchValidatePost();
                    post.type = 2;
                    post.name = yxItemInfo.ppName;
                    post.card = yxItemInfo.ppZj;
                    list.add(post);

                    //个人（代理人本人）
                    if ("2".equals(yxItemInfo.sfbrqs) && "1".equals(yxItemInfo.dlr.ppZjlx)) {
                        BatchValidatePost post1 = new BatchValidatePost();
                        post1.type = 1;
                        post1.name = yxItemInfo.dlr.ppName;
                        post1.card = yxItemInfo.dlr.ppZj;
                        list.add(post1);
                    }
                }
            }

            //买方
            for (HtKhYxItemInfo yxItemInfo : mHtInfoBean.khInfo.list) {
                if ("1".equals(yxItemInfo.sfType)) { //个人
                    //买方
                    if ("1".equals(yxItemInfo.ppZjlx)) { //证件类型
                        BatchValidatePost post = new BatchValidatePost();
                        post.type = 1;
                        post.name = yxItemInfo.ppName;
                        post.card = yxItemInfo.ppZj;
                        list.add(post);
                    }
                    //个人（代理人本人）
                    if ("2".equals(yxItemInfo.sfbrqs) && "1".equals(yxItemInfo.dlr.ppZjlx)) {
                        BatchValidatePost post = new BatchValidatePost();
                        post.type = 1;
                        post.name = yxItemInfo.dlr.ppName;
                        post.card = yxItemInfo.dlr.ppZj;
                        list.add(post);
                    }
                } else if ("2".equals(yxItemInfo.sfType)) {
                    // 法人
                    BatchValidatePost post = new BatchValidatePost();
                    post.type = 2;
                    post.name = yxItemInfo.ppName;
                    post.card = yxItemInfo.ppZj;
                    list.add(post);

                    //个人（代理人本人）
                    if ("2".equals(yxItemInfo.sfbrqs) && "1".equals(yxItemInfo.dlr.ppZjlx)) {
                        BatchValidatePost post1 = new BatchValidatePost();
                        post1.type = 1;
                        post1.name = yxItemInfo.dlr.ppName;
                        post1.card = yxItemInfo.dlr.ppZj;
                        list.add(post1);
                    }
                }
            }
        }
        // The list is never null. It is empty when the bean is null or when no party meets the
        // rules.
        return list;
    }
}
