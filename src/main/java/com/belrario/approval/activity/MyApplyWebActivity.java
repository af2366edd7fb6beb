/*
 * Shows the approval lists in a Tencent X5 WebView. The to-do list is mType 1 and the user's own
 * applications are mType 2, both loaded from the Rova API base URL with request headers. Two tab
 * labels and MyApplyWebEvent switch between the lists by restyling the tabs, setting mType and
 * reloading the page. Page scripts reach native code through the "injs" bridge to open details,
 * edit reports, chat, downloads, or any activity named by class. Results from activities started
 * through toAppactivity return in onActivityResult and are handed to the page JavaScript function
 * named in the callback extra.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.Constant;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.event.CloseApproveEvent;
import com.belrario.approval.event.MyApplyWebEvent;
import com.belrario.approval.widget.TypeFragment;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.chat.session.SessionHelper;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.WebViewUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起，我同意
 */
public class MyApplyWebActivity extends AppBaseFragmentActivity {

    private WebView mWebView;
    /**
     * URL of the page last started. It is written in onPageStarted and read by toAppactivity,
     * which is called from page script, possibly on another thread. volatile makes the latest
     * write visible to that reader.
     */
    private volatile String mPageUrl;
    private ImageView img_back, rightBtn;
    private TextView txt_apply;
    private TextView txt_tag_apply;
    private TextView txt_tag_agency;
    /**
     * The tab listeners and onEvent change this together with the tab styling. jsDetail forwards
     * it as the "type" extra, so the detail screen knows which list it was opened from.
     */
    private int mType = 1;//1 待办  2 申请

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_apply_web;
    }

    @Override
    protected void findViews() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)   //使用该属性需设置黑色状态栏颜色，修改状态栏文字、图标颜色为黑色
                .fitsSystemWindows(true)          //解决了状态栏底色和布局上面相同的问题
                .statusBarColor(R.color.white)  //更改状态栏底色
                .init();
        txt_tag_apply = findViewById(R.id.approve_my_txt_tag_apply);
        txt_apply = findViewById(R.id.os_myapply_title_txt_apply);
        // INVISIBLE keeps the view's layout space, unlike GONE used for rightBtn below. Its click
        // listener is still wired in widgetListener.
        txt_apply.setVisibility(View.INVISIBLE);
        txt_tag_agency = findViewById(R.id.approve_my_txt_tag_agency);

        txt_tag_agency.setText(getResources().getString(R.string.approve_title_tag_approve));
        img_back = findViewById(R.id.os_myapply_title_img_back);
        rightBtn = findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);
        mWebView = findViewById(R.id.content_webview);
    }

    @Override
    protected void init() {

        // Marks the to-do tab as selected, matching the first page load of MY_TODO_WEB in
        // initWebView and mType's initial value 1.
        txt_tag_agency.setBackgroundResource(R.drawable.bg_btn_left);
        txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));

        initWebView();
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void widgetListener() {
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Opens the shared popup anchored to the tapped button. No items or listener are
                // passed.
                CommPopWindow.newInstance().showPopupWindow(MyApplyWebActivity.this, v, null, null);
            }

        });


        //审核我的、我发起切换
        txt_tag_agency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The selected tab gets the left or right rounded background and color c5, and the
                // other tab becomes transparent with c8. mType is set before the load, so a
                // jsDetail call from the new page reports the matching type.
                txt_tag_agency.setBackgroundResource(R.drawable.bg_btn_left);
                txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));
                txt_tag_apply.setBackgroundResource(R.color.transparent);
                txt_tag_apply.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                mType = 1;
                mWebView.loadUrl(Constant.getRovaApiUrl(MyApplyWebActivity.this) + UrlSuffixConstant.MY_TODO_WEB, RequestHeaderUtils.getRequestHeaders());

            }
        });

        txt_tag_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                txt_tag_apply.setBackgroundResource(R.drawable.bg_btn_right);
                txt_tag_apply.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));
                txt_tag_agency.setBackgroundResource(R.color.transparent);
                txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                mType = 2;
                mWebView.loadUrl(Constant.getRovaApiUrl(MyApplyWebActivity.this) + UrlSuffixConstant.MY_APPLY_WEB, RequestHeaderUtils.getRequestHeaders());
            }
        });
        txt_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                List<String> mList = new ArrayList<>();
                // A single-entry list, so the picker's index 0 corresponds to this entry in
                // MyonExpandListaner.onOk.
                mList.add("拓展报告");

                TypeFragment fragment = TypeFragment.getInstance();
                fragment.setList(mList);
                fragment.setListance(new MyonExpandListaner());
                fragment.show(getSupportFragmentManager(), MyApplyWebActivity.class.getName());

            }
        });

    }

    public class MyonExpandListaner implements TypeFragment.onExpandListaner {


        /**
         * up is the index of the entry chosen in TypeFragment. Only index 0 opens
         * ExpandReportActivity; any other index does nothing.
         */
        @Override
        public void onOk(int up) {
            //拓展审批
            if (up == 0) {
                IntentUtil.gotoActivity(mContext, ExpandReportActivity.class);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    private void initWebView() {
        // The dialog is dismissed in onPageFinished or when the back key closes the screen.
        showLoadDialog(mWebView.getContext(), "页面加载中...");
        mWebView.loadUrl(Constant.getRovaApiUrl(MyApplyWebActivity.this) + UrlSuffixConstant.MY_TODO_WEB, RequestHeaderUtils.getRequestHeaders());
        // Clearing the cache, including disk files, on each creation matters because
        // LOAD_CACHE_ELSE_NETWORK below serves cached resources even when they are stale.
        mWebView.clearCache(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only for builds with the debuggable
            // flag. The static method exists from KitKat (API 19) onward.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Exposes every @JavascriptInterface method of this activity to page script as the object
        // injs.
        mWebView.addJavascriptInterface(this, "injs");
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Constant.isRovaPage(MyApplyWebActivity.this, url)) {
                    view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the failed page with the bundled asset page. Its onPageFinished then
                // also dismisses the loading dialog.
                mWebView.loadUrl("file:///android_asset/404.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded on every page start, including the 404 asset page, which
                // toAppactivity's Rova-page check then sees.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    //js获取原生方法
    @JavascriptInterface
    public String jsWorkerId() {

        // Hands the stored work id to page script.
        return ApprovalNetConfig.getInspectWorkId(mContext);
    }


    @JavascriptInterface
    public void jsDetail(String mJson) {

        // The page's string is forwarded unchanged as the "url" extra, together with the current
        // list type.
        Bundle mParameters = new Bundle();
        mParameters.putString("url", mJson);
        mParameters.putInt("type", mType);
        IntentUtil.gotoActivity(MyApplyWebActivity.this, MyApplyDetailWebActivity.class, mParameters);

    }




    @JavascriptInterface
    public void runEditApprove(String mJson, String em) {

        Intent intent = new Intent(MyApplyWebActivity.this, ExpandReportActivity.class);
        intent.putExtra("type", 1);
        // Appending the empty string stores a null argument as the text "null".
        intent.putExtra("businessId", mJson + "");
        startActivity(intent);

    }

    @JavascriptInterface
    public void webtoChat(String mJson) {
        // Opens a one-to-one chat session with the account id sent by the page.
        SessionHelper.startMyP2P(MyApplyWebActivity.this, mJson, 2);
    }

    public void onEvent(CloseApproveEvent event) {
        // Closes this screen when a CloseApproveEvent is delivered.
        finish();
    }


    public void onEvent(MyApplyWebEvent event) {
        // Type 1 selects the to-do tab and any other value selects the application tab. The work
        // is posted to the WebView so the view updates and loadUrl run on the main thread,
        // whichever thread delivers the event.
        if (event.type == 1) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    txt_tag_agency.setBackgroundResource(R.drawable.bg_btn_left);
                    txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));
                    txt_tag_apply.setBackgroundResource(R.color.transparent);
                    txt_tag_apply.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                    mType = 1;
                    mWebView.loadUrl(Constant.getRovaApiUrl(MyApplyWebActivity.this) + UrlSuffixConstant.MY_TODO_WEB, RequestHeaderUtils.getRequestHeaders());
                }
            });

        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    txt_tag_apply.setBackgroundResource(R.drawable.bg_btn_right);
                    txt_tag_apply.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c5));
                    txt_tag_agency.setBackgroundResource(R.color.transparent);
                    txt_tag_agency.setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c8));
                    mType = 2;
                    mWebView.loadUrl(Constant.getRovaApiUrl(MyApplyWebActivity.this) + UrlSuffixConstant.MY_APPLY_WEB, RequestHeaderUtils.getRequestHeaders());
                }
            });

        }
    }

    @JavascriptInterface
    public void toAppactivity(String activityName, String json, String callback) {
        // The check uses the URL of the last started page, not the frame that made the call. Until
        // a page has started, mPageUrl is null and is passed to isRovaPage as is.
        if (!Constant.isRovaPage(MyApplyWebActivity.this, mPageUrl)) {
            return;
        }
        try {
            // The target is looked up by fully qualified class name. An unknown name throws, the
            // exception is caught below, and nothing starts.
            Class<?> startActivity = Class.forName(activityName);

            Intent intent = new Intent(MyApplyWebActivity.this, startActivity);
            // The callback name travels with the intent so the target can return it in its result,
            // where onActivityResult reads it back.
            intent.putExtra("callback", callback);
            if(!TextUtils.isEmpty(json)){
                JSONObject jsonObject = JSON.parseObject(json);
                // Each top-level key becomes a string extra. For example, {"id":5,"name":"a"}
                // yields extras id="5" and name="a". A malformed string throws during parsing, and
                // no activity starts.
                for(String key: jsonObject.keySet()){
                    intent.putExtra(key, jsonObject.getString(key));
                }
            }

            // onActivityResult handles only results that carry this request code.
            startActivityForResult(intent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads triggered by a page go to the same shared download dialog used by
            // runOnNativeDownloadFile.
            WebViewUtil.showDownloadDialog(MyApplyWebActivity.this, url, null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from activities launched through toAppactivity are handled.
        // Everything else is ignored.
        if ((resultCode == RESULT_OK) && (requestCode == 10001)) {
            final String callback = data.getStringExtra("callback");
            final String callbackData = data.getStringExtra("data");
            // This callback name is called inside the iframe with id apply_iframe rather than on
            // the top window. callbackData is inserted as raw script text, so with callback f and
            // data {"a":1} the call becomes f({"a":1}).
            if ("goEmpSelectPageCallback".equals(callback)) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(callback)) {
                            mWebView.loadUrl("javascript:document.getElementById(\"apply_iframe\").contentWindow." + callback +
                                    "(" + callbackData + ")");
                        }
                    }
                });
            } else {
                // With data the callback receives it as its argument. Without data it is called
                // with no arguments. When the callback name is empty, no script runs.
                if (!TextUtils.isEmpty(callbackData)) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                mWebView.loadUrl("javascript:" + callback + "(" + callbackData + ")");
                            }
                        }
                    });
                } else {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                mWebView.loadUrl("javascript:" + callback + "()");
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen instead of stepping back through WebView history. The dialog is
        // closed first so it does not outlive the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出应用关闭对话框
            closeLoadDialog();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @JavascriptInterface
    public void runOnNativeDownloadFile(String json) {

        // The page's string is passed directly as the download argument.
        WebViewUtil.showDownloadDialog(MyApplyWebActivity.this, json, null);
    }

}
