/*
 * Hosts a Tencent X5 web page whose url, title and title-bar visibility come from intent extras.
 * onCreate binds the title-bar views, configures the web view through setWebInfo, then loads the
 * url through loadUrl, which records that url's host in trustedHost. Page scripts reach this
 * activity as "injs": onClose finishes it, and loadUserInfo replies by calling the page's
 * setUserInfo with the user's profile as JSON text. Both the back key and the left button go
 * through onBack, which steps back through web history before finishing.
 */
package com.belrario.activity;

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
import com.belrario.common.R;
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

public class JJsWebViewActivity extends BasicActivity {


    protected ImageView mRightBtn;

    protected View topView;
    protected TextView mRightTextView;

    protected TextView topTitle;

    protected WebView webView;
    private String url;
    private String trustedHost;
    protected ImageView leftBtn;


    protected boolean isShowTitle;
    /**
     * Read only in onBack here, where a true value hides the right text view on every back step.
     */
    protected boolean isLive=false;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_jjs_web_view);
        webView = (WebView)findViewById(R.id.webView);
        topTitle = (TextView)findViewById(R.id.topTitle);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        mRightBtn = (ImageView) findViewById(R.id.rightBtn);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        topView = findViewById(R.id.topView);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBack();
            }
        });
        // The title bar is shown unless the extra is explicitly false; an intent title, when
        // given, takes priority over the page's own title in onReceivedTitle.
        isShowTitle=getIntent().getBooleanExtra("isShowTitle",true);
        title=getIntent().getStringExtra("title");
        if(!isShowTitle){
            topView.setVisibility(View.GONE);
        }else{
            topView.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(title))
                topTitle.setText(title);
        }
        // Settings, clients and the script interface are set before the first load so they already
        // apply to it.
        setWebInfo();
        url = getIntent().getStringExtra("url");
        initData();
    }

    private void initData(){
        loadUrl(url);
    }

    /**
     * Pops one page of web history per call and finishes the activity only when there is no
     * history left.
     */
    private void onBack() {
        if(isLive){
            mRightTextView.setVisibility(View.GONE);
        }
        if (webView.canGoBack()) {
            webView.goBack();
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
        // With no cache, every load, including history steps, goes back to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        // Exposes this activity's @JavascriptInterface methods to page scripts as the global
        // object injs.
        webView.addJavascriptInterface(this,"injs");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is switched on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // phone links are handed to the dialer, everything else stays in the web view
                if (url.contains("tel:")) {
                    // Takes the text after the last '/' and strips "tel:"; for "tel:12345"
                    // lastIndexOf gives -1, so the substring starts at 0 and the number becomes
                    // "12345".
                    String phoneNumber = url.substring((url.lastIndexOf("/") + 1)).replace("tel:", "");
                    IntentUtils.callPhone(JJsWebViewActivity.this, phoneNumber);
                } else {
                    view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                }
                // Returning true stops the web view's own navigation, so non-phone links load only
                // through the explicit call above, with the extra request headers.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This goes straight to the web view rather than through loadUrl below, so
                // trustedHost keeps the host of the last loadUrl call.
                webView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title fills the bar only when the bar is shown and no title came with
                // the intent.
                if(isShowTitle&&TextUtils.isEmpty(JJsWebViewActivity.this.title)&&!TextUtils.isEmpty(title)){
                    topTitle.setText(title);
                }
            }
        });
    }

    protected void loadUrl(String url){
        // A null or empty url falls back to the bundled 404 page, whose file URL has no host, so
        // trustedHost becomes null.
        url = TextUtils.isEmpty(url)?"file:///android_asset/404.html":url;
        // Set only here; links followed inside the page via shouldOverrideUrlLoading do not change
        // it.
        trustedHost = Uri.parse(url).getHost();
        webView.loadUrl(url,RequestHeaderUtils.getRequestHeaders());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // super.onKeyDown is skipped for the back key, so its default back handling does not
            // run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @JavascriptInterface
    public void onClose(){
        finish();
    }

    /**
     * Overload so scripts can call onClose with or without an argument; the argument is ignored.
     */
    @JavascriptInterface
    public void onClose(String test){
        finish();
    }

    /**
     * 提供H5调用获取用户数据
     */
    @JavascriptInterface
    public void loadUserInfo() {
        if (webView == null) {
            return;
        }
        // Script-interface calls arrive off the UI thread, so everything touching the web view is
        // posted back to it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String current = webView.getUrl();
                // The reply is dropped unless the page now shown has the same host as the url
                // given to loadUrl; TextUtils.equals also treats two null hosts as equal.
                if (current == null || !TextUtils.equals(Uri.parse(current).getHost(), trustedHost)) {
                    return;
                }
                if(TextUtils.isEmpty(UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getWorkerId())){
                    // The toast only warns; the profile is still built and sent with whatever
                    // values are stored.
                    ToastUtil.showSingletonToast("乐办公未登录，请先登录乐办公");
                }
                // The page gets this object as one string argument to its global setUserInfo
                // function and has to parse it.
                JSONObject user = new JSONObject();
                try {
                    // The "" + concatenation turns a null preference value into the text "null"
                    // rather than omitting the key.
                    user.put("workerId", "" + UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getWorkerId());
                    user.put("workerName", "" + UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getWorkerName());
                    user.put("cityCode", AppPrefs.get(JJsWebViewActivity.this).getString("citys_code", "000002"));
                    user.put("headPic", "" + UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getHeadPic());
                    user.put("deptNumber", "" + UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getDeptNumber());
                    user.put("deptName", "" + UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getDeptName());
                    user.put("ppname", "android-jjr");
                    user.put("appName", "android-jjr");
                    user.put("token", "" + UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getToken());
                    // empNumber carries the same value as workerId.
                    user.put("empNumber",""+UserPreferenceUtils.getInstance(JJsWebViewActivity.this).getWorkerId());
                    user.put("appVersion", "" + AppInfo.getInstance(JJsWebViewActivity.this).getVersionName());
                } catch (JSONException e) {
                    // On failure the fields added before the error are still sent.
                    e.printStackTrace();
                }
                // pass the JSON text as a properly escaped JS string literal
                webView.loadUrl("javascript:setUserInfo(" + JSONObject.quote(user.toString()) + ")");
            }
        });

    }
}
