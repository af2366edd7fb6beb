/*
 * Shows an electronic contract preview in the Tencent smtt WebView and lets the user void, re-edit
 * or save that contract. onCreate reads the contract bean, htId, type, status and viewUrl from the
 * launching Intent. initView uses those values to choose which title-bar action and bottom button
 * are visible, then initWebView loads either viewUrl or a viewer page built from htId. The shared
 * status field decides what the bottom button does. A successful void sets status to 3, so the
 * next tap on that button opens re-editing.
 */
package com.belrario.finance.shop.rent.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.shop.rent.bean.ElectronicContractBaseInfoModel;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class ShopHtPrivierActivity extends BaseActivity implements View.OnClickListener {

    private TextView mRightTextView;
    private WebView webView;
    private String htId;
    private String url;
    private String viewUrl;
    /**
     * Set true only when the screen was opened for an existing contract, meaning an htId was
     * passed without a bean.
     */
    private boolean hasHtExist = false;
    private int type;
    /**
     * Defaults to 0 when the extra is absent. Only the values 2, 3 and 6 change the visible
     * controls or the button behaviour.
     */
    private int status;

    private ConstraintLayout bottomLayout;
    private TextView btnSave;
    /**
     * Contract data that save() posts. It is also handed back to the caller on a back press, and
     * it may be null.
     */
    private ElectronicContractBaseInfoModel mHtInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_shop_ht_privier);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        mHtInfoBean = (ElectronicContractBaseInfoModel) getIntent().getSerializableExtra("bean");
        htId = getIntent().getStringExtra("htId");
        // -10000 marks a launch that did not pass a type.
        type = getIntent().getIntExtra("type", -10000);
        status = getIntent().getIntExtra("status", 0);
        viewUrl = getIntent().getStringExtra("viewUrl");
        initView();
    }

    private void initView() {
        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        bottomLayout = (ConstraintLayout) findViewById(R.id.bottom_layout);
        btnSave = (TextView) findViewById(R.id.btn_save);
        webView = (WebView) findViewById(R.id.webView);
        leftBtn.setOnClickListener(this);
        topTitle.setText("合同预览");
        TextViewUtils.setBoldText(topTitle);
        btnSave.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);

        // Example: bean is null and htId is "A1". The bottom bar is hidden and the void action is
        // shown. The status checks below run afterwards and can override this.
        if (mHtInfoBean == null && !TextUtils.isEmpty(htId)) {
            bottomLayout.setVisibility(View.GONE);
            mRightTextView.setText("作废");
            mRightTextView.setVisibility(View.VISIBLE);
            hasHtExist = true;
        }
        // Status 6 hides both the void action and the bottom bar, leaving a read-only preview.
        if (status ==6){
            mRightTextView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        // These branches run last, so for statuses 2 and 3 they show the bottom bar again even if
        // the first block hid it. Status 2 keeps the void action visible and status 3 hides it.
        if (status == 2 || status == 3) {
            if (status == 3)
                mRightTextView.setVisibility(View.GONE);
            else {
                mRightTextView.setText("作废");
                mRightTextView.setVisibility(View.VISIBLE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            btnSave.setText("重新编辑");
        }
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //启用javascript
        webSettings.setJavaScriptEnabled(true);
        //启用localStorage
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MB.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);//webview文件访问
        webSettings.setAppCacheEnabled(true);

        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());//AppCache路径，setAppCacheEnabled

        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging is on only when the installed app carries the debuggable
            // flag.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        cookieManager.setAcceptCookie(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // A loading dialog opens for each page start and is closed in onPageFinished.
                showLoadDialog(ShopHtPrivierActivity.this, "");

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoadDialog();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true cancels every navigation the page starts itself, so tapping links
                // never leaves the first loaded document.
                return true;
            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());

        // viewUrl takes priority. The htId-based viewer page is used only when viewUrl is empty.
        if (!TextUtils.isEmpty(viewUrl)) {
            // The app request headers are attached only when the URL points at the configured OA
            // host, so other hosts load without them.
            if (isOAHostUrl(viewUrl)) {
                webView.loadUrl(viewUrl, RequestHeaderUtils.getRequestHeaders());
            } else {
                webView.loadUrl(viewUrl);
            }
        } else if (!TextUtils.isEmpty(htId)) {
            // The viewer page's file parameter points at the endpoint that outputs this contract's
            // data on the same base URL.
            url = HostManage.getOABaseUrl(this) + "" + "/kp_api_resource/pdfh5/viewer.html?file=" + HostManage.getOABaseUrl(this) + "" + "/kp-api/electronic/search/outputElectronicData?htId=" + htId;
            webView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        }
    }

    private boolean isOAHostUrl(String target) {
        Uri targetUri = Uri.parse(target);
        Uri baseUri = Uri.parse(HostManage.getOABaseUrl(this));
        String scheme = targetUri.getScheme();
        String host = targetUri.getHost();
        return host != null
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && host.equalsIgnoreCase(baseUri.getHost());
    }

    /**
     * Only forwards progress updates to the default implementation.
     */
    private static class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Back returns RESULT_OK with the current bean, which may be null. The left title button
     * finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("bean", mHtInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // 手动埋点使用
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightTextView) {
            // Confirmation before voiding. Touching outside does not dismiss it, but the back key
            // is enabled.
            final BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("该操作不可撤销，是否作废该合同?");
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setOkTextColor(Color.parseColor("#000000"));
            dialog.setCancelTextColor(Color.parseColor("#000000"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btn, BasicMyDialog dialog) {
                    // Only the button value 1 acts. When there is no htId there is nothing to void
                    // on the server, so the page just closes.
                    if (btn == 1) {
                        if (TextUtils.isEmpty(htId)) {
                            finish();
                            return;
                        }
                        invalidContract();
                    }
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.btn_save) {
            // With status 2 editing is refused until the contract is voided. Status 3 opens the
            // editor, and any other status saves the bean.
            if (status == 2) {
                ToastUtil.showSingletonToasts("请先作废此合同，再进行编辑");
            } else if (status == 3) {
                //重新编辑
                Intent intent = new Intent(this, ShopRentContractsMainActivity.class);
                intent.putExtra("htId", htId);
                // 10002 is passed to the editor as the launch type along with the htId to edit.
                intent.putExtra("type", 10002);
                startActivity(intent);
                finish();
            } else {
                save();
            }
        }
    }

    /**
     * 保存合同基础信息
     */
    private void save() {

        showLoadingDialog();
        Map<String, Object> map = new HashMap<>(1);
        // The bean itself is changed before serializing, so a later back press returns it with
        // saveType "2".
        mHtInfoBean.setSaveType("2");
        // The whole bean goes as a single fastjson string under the "content" key.
        map.put("content", JSON.toJSONString(mHtInfoBean));
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/contract/addOrTmpSaveElectronicContract";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("接口异常：" + msg);

            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToasts("保存成功");
                    // Success reports RESULT_OK with no data Intent, unlike the back-press path.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showSingletonToasts("保存失败" + httpRes.getErrorMsg());
                }
            }
        });
    }


    private void invalidContract() {
        // Repeats the dialog's htId check, so calls from elsewhere with an empty id send no
        // request.
        if (TextUtils.isEmpty(htId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("htId", htId);
        String url = HostManage.getOABaseUrl(this) + "/kp-api/electronic/contract/invalidContract";
        // Unlike save(), no loading dialog is shown while this request runs.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts("作废失败：" + msg);

            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToasts("作废成功");
                    // After voiding, the void action disappears and the bottom bar switches to
                    // re-edit without reloading the page.
                    mRightTextView.setVisibility(View.GONE);
                    //重新编辑
                    bottomLayout.setVisibility(View.VISIBLE);
                    btnSave.setText("重新编辑");
                    // Moving to status 3 makes the next bottom-button tap open the editor instead
                    // of saving.
                    status = 3;
                } else {
                    ToastUtil.showSingletonToasts("作废失败：" + res.getErrorMsg());
                }
            }
        });
    }
}
