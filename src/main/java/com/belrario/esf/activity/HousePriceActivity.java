/*
 * Shows a price-trend web page in a Tencent X5 `WebView`. The URL is built from the launching
 * intent's app code and type, or from the stored city code when those are missing. Links on the
 * same scheme and host stay inside the view. All other links go to the system through
 * `ACTION_VIEW`. The page calls back through the `injs` JavaScript bridge to open a listing list
 * with `ARouter`, using the building and city values from the intent.
 */
package com.belrario.esf.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.base.activity.BasicActivity;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 价格走势界面
 */
public class HousePriceActivity extends BasicActivity {
    private static final String HOUSE_PRICE_BASE_URL = "https://wap.housing.example/wap/cfj/index/";
    private WebView mWvHousePrice;
    private String lat;
    private String lng;
    private String appId;
    /**
     * Defaults to 0 when absent, and 0 makes `initWebView` use the stored city code instead of
     * `appId`.
     */
    private int appType;
    /**
     * Defaults to 2. It is passed unchanged to the listing list opened from JavaScript.
     */
    private int rsType;
    private String lpId;
    private String cityCode;
    private String lpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lat = bundle.getString("lat");
            lng = bundle.getString("lng");
            appId = bundle.getString("appId");
            appType = bundle.getInt("appType", 0);
            rsType = bundle.getInt("rsType", 2);
            lpId = bundle.getString("lpId");
            cityCode = bundle.getString("cityCode");
            lpName = bundle.getString("lpName");
        }

        setContentView(R.layout.activity_house_price);
        mWvHousePrice = (WebView) findViewById(R.id.wv_house_price);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("价格走势");
        initWebView();
    }

    /**
     * 初始化网络加载控件配置
     */
    private void initWebView() {

        // Example: `appId` "abc" with `appType` 3 loads BASE + "abc/3/0". With no `appId`, the
        // stored `citys_code` (default "000002") is used with type 1.
        if (TextUtils.isEmpty(appId) || appType == 0) {
            mWvHousePrice.loadUrl(para2String(AppPrefs.get(this).getString("citys_code", "000002"), 1));
        } else {
            mWvHousePrice.loadUrl(para2String(appId, appType));
        }

        // Together with `LOAD_NO_CACHE` below, the trend page is fetched from the network rather
        // than from the cache.
        mWvHousePrice.clearCache(true);

        WebSettings webSettings = mWvHousePrice.getSettings();
        //开启JS
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        ApplicationInfo applicationInfo = mWvHousePrice.getContext().getApplicationContext().getApplicationInfo();
        // Remote content debugging is turned on only for debuggable builds, and only from API 19
        // on.
        if ((0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //追加自定义UserAgent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " sampleAndroidApp");
        //是否使用wideview的设置
        webSettings.setUseWideViewPort(true);
        //是否有缩放控制
        webSettings.setSupportZoom(true);

        //为了JS与原生交互
        mWvHousePrice.addJavascriptInterface(this, "injs");
        //WebViewClient就是帮助webview去处理一些页面控制和请求通知的
        mWvHousePrice.setWebViewClient(new WebViewClient() {

            //网页加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //本站多页面在webview中打开，其他页面交给系统打开
            // 点击网页的时候才会回调，拦截页面，控制页面在APP端打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Example: an https link on the same host stays here. An http link to that host,
                // or any link to another host, goes to an external app.
                if (isHousePricePage(uri)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Always returns true, so this method decides every navigation and the WebView
                // never follows a link by itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    private String para2String(String citysCode, int appType) {
        // `Uri.encode` escapes the code so that characters such as '/' cannot add path segments.
        return HOUSE_PRICE_BASE_URL + Uri.encode(citysCode) + "/" + appType + "/0";
    }

    private boolean isHousePricePage(Uri uri) {
        Uri base = Uri.parse(HOUSE_PRICE_BASE_URL);
        // Only the scheme and host are compared. Any path on that host counts as a price page.
        return uri != null
                && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    @JavascriptInterface
    public void runOnAndroidResoldList(String houseType, String hlj, String hxs, String sfs, String pageType) {
        ARouter.getInstance().build("/esf/detail/lphouse")
                .withInt("rsType", rsType).withInt("type", 1)
                .withString("lpId", lpId).withString("cityCode", cityCode).withString("lpName", lpName).navigation();
    }
}
