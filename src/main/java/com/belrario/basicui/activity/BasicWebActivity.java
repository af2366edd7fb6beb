/*
 * Shows web content in a com.tencent.smtt WebView, with an optional title bar and back navigation
 * through the page history. The title bar's visibility and text come from intent extras, and the
 * page's own title is used when no title is given. Pages reach the activity through a JavaScript
 * object named injs, which can close the activity or request user details. trustedHost is set by
 * loadUrl or by the first page start, and it gates loadUserInfo so that it answers only pages on
 * that host. Subclasses use the protected views and fields.
 */
package com.belrario.basicui.activity;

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

import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicWebActivity extends BasicActivity {
    protected WebView webView;
    protected TextView mRightTextView, topTitle;
    protected ImageView leftBtn, mRightBtn;
    protected boolean isShowTitle;
    protected View topView;
    protected boolean isLive = false;
    protected String title;
    private String trustedHost;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_web_view);
        webView = (WebView) findViewById(R.id.webView);
        topTitle = findViewById(R.id.topTitle);
        leftBtn = findViewById(R.id.leftBtn);
        mRightBtn = findViewById(R.id.rightBtn);
        mRightTextView = findViewById(R.id.rightTextView);
        topView = findViewById(R.id.topView);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBack();
            }
        });

        // The title bar is shown by default here; CommWebViewActivity changes this default after
        // super.onCreate.
        isShowTitle = getIntent().getBooleanExtra("isShowTitle",true);
        title = getIntent().getStringExtra("title");
        if (!isShowTitle){
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)){
                topTitle.setText(title);
            }
        }
        setWebInfo();
    }

    private void onBack(){
        // For isLive pages the right text view is hidden on every back step; the page history is
        // walked back before the activity finishes.
        if (isLive){
            mRightTextView.setVisibility(View.GONE);
        }
        if (webView.canGoBack()) {//判断webView是否能返回上一个页面
            webView.goBack();//返回上一个页面
        } else {
            finish();
        }
    }
    private void setWebInfo() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
        // Exposes this activity's @JavascriptInterface methods to pages as injs, including methods
        // declared by subclasses, since the registered object is this.
        webView.addJavascriptInterface(this, "injs");
        // Remote debugging of web contents is turned on only for debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //是否打开WebView调试工具
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Any URL containing tel: dials the text after the last slash, with tel: removed;
                // example: a/b/tel:123 gives 123. Every other URL is loaded again in this view
                // with the app's request headers, and returning true stops the WebView from
                // handling it itself.
                if (s.contains("tel:")){
                    String phone = s.substring(s.lastIndexOf("/")+1).replace("tel:","");
                    IntentUtils.callPhone(BasicWebActivity.this,phone);
                } else {
                    webView.loadUrl(s, RequestHeaderUtils.getRequestHeaders());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // The first page start sets trustedHost only if loadUrl has not set it; later
                // navigations, including ones to other hosts, leave it unchanged.
                if (trustedHost == null) {
                    trustedHost = hostOf(s);
                }
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoadDialog();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Uses the activity's webView field, which the parameter shadows, to show the
                // bundled 404 page.
                BasicWebActivity.this.webView.loadUrl("file:///android_asset/404.html",RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(webView, i, s, s1);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the bar is shown and the intent gave no title.
                if (isShowTitle && TextUtils.isEmpty(BasicWebActivity.this.title)){
                    if (!TextUtils.isEmpty(title)) {
                        topTitle.setText(title);
                    }
                }
            }
        });
    }

    protected void loadUrl(String url){
        // An empty URL falls back to the bundled 404 page, and each call resets trustedHost to the
        // new URL's host.
        if (TextUtils.isEmpty(url)){
            url = "file:///android_asset/404.html";
        }
        trustedHost = hostOf(url);
        webView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
    }

    private static String hostOf(String url) {
        // Uri.getHost returns null when the URL has no host, so callers must accept a null result.
        return url == null ? null : Uri.parse(url).getHost();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled entirely by onBack and is not passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Both overloads close the activity; the string argument is ignored.
     */
    @JavascriptInterface
    public void onClose(){
        finish();
    }
    @JavascriptInterface
    public void onClose(String data){
        finish();
    }
    @JavascriptInterface
    public void loadUserInfo() {
        if (webView == null) {
            return;
        }
        // The work is posted to the WebView so that getUrl and loadUrl run on the view's thread
        // rather than on the thread that bridge calls arrive on.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Example: if trustedHost came from host A and the page has moved to host B,
                // nothing is sent; the method also returns while trustedHost is still null.
                if (trustedHost == null || !trustedHost.equals(hostOf(webView.getUrl()))) {
                    return;
                }
                String workerId = UserPreferenceUtils.getInstance(BasicWebActivity.this).getWorkerId();
                // A missing worker id only shows a toast; the JSON is still sent, and the string
                // concatenation turns a null value into the text null.
                if (TextUtils.isEmpty(workerId)) {
                    ToastUtil.showSingletonToast("乐办公未登录，请先登录乐办公");
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("workerId", "" + UserPreferenceUtils.getInstance(BasicWebActivity.this).getWorkerId());
                    jsonObject.put("workerName", "" + UserPreferenceUtils.getInstance(BasicWebActivity.this).getWorkerName());
                    // cityCode is read from app prefs with a fixed default, and ppname and appName
                    // are constants.
                    jsonObject.put("cityCode", AppPrefs.get(BasicWebActivity.this).getString("citys_code", "000002"));
                    jsonObject.put("headPic", "" + UserPreferenceUtils.getInstance(BasicWebActivity.this).getHeadPic());
                    jsonObject.put("deptNumber", "" + UserPreferenceUtils.getInstance(BasicWebActivity.this).getDeptNumber());
                    jsonObject.put("deptName", "" + UserPreferenceUtils.getInstance(BasicWebActivity.this).getDeptName());
                    jsonObject.put("ppname", "android-jjr");
                    jsonObject.put("appName", "android-jjr");
                    jsonObject.put("token", "" + UserPreferenceUtils.getInstance(BasicWebActivity.this).getToken());
                    jsonObject.put("empNumber", "" + UserPreferenceUtils.getInstance(BasicWebActivity.this).getWorkerId());
                    jsonObject.put("appVersion", "" + AppInfo.getInstance(BasicWebActivity.this).getVersionName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // escape for a single-quoted JavaScript string literal
                String userInfo = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
                // The escaping above handles backslashes before quotes, so the backslash added in
                // front of each quote is not doubled; example: O'Neil becomes O\'Neil inside
                // setUserInfo('...').
                webView.loadUrl("javascript:setUserInfo('" + userInfo + "')");
            }
        });
    }
}
