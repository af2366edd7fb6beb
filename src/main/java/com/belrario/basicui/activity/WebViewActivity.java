/*
 * Shows a web page from the intent extras "url" and "title" in a com.tencent.smtt WebView, with a
 * back button and a JavaScript bridge named "injs". Link clicks that carry one of three app tohome
 * markers go to the system as view intents. Other links load in the same view, and load errors
 * switch to a bundled 404 page. onPageStarted records the current page URL. The bridge method
 * toAppactivity compares that URL's host with the starting URL's host before it opens an activity
 * named by the page.
 */
package com.belrario.basicui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity {
    private com.tencent.smtt.sdk.WebView mWebView;
    private String url;
    private String title;
    /**
     * Written by onPageStarted and read by toAppactivity, which the bridge may call off the UI
     * thread. volatile makes the latest value visible there.
     */
    private volatile String pageUrl;
    private ImageView imgBack;

    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_webviewss);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mWebView = (com.tencent.smtt.sdk.WebView) findViewById(R.id.web_contain);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Goes through onBackPressed rather than finish, so any base-class back handling
                // applies.
                onBackPressed();
            }
        });


        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);//支持javaScript
        ws.setDomStorageEnabled(true);//提供Web Storage存储功能
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        mWebView.getSettings().setAppCacheEnabled(true);//启用缓存
        mWebView.getSettings().setSaveFormData(false);//不保存表单数据
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setSupportZoom(false);
        // Exposes this activity's @JavascriptInterface methods to page scripts under the name
        // injs.
        mWebView.addJavascriptInterface(this, "injs");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                // A non-empty URL containing any of the three tohome markers leaves the WebView.
                // The | operators evaluate all three contains calls, but && runs them only after
                // the empty check passes.
                if (!TextUtils.isEmpty(url) && url.contains("lyjapp://tohome")|url.contains("crowdapp://tohome")|url.contains("optionalexamapp://tohome")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showSingletonToast("您所打开的第三方App未安装！");
                    }
                    return true;
                }

                // Any other URL loads in this same view. Returning true tells the WebView the load
                // has already been handled here.
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the page now starting, so the bridge check sees the page being shown
                // rather than the first URL.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view switches to the bundled 404.html asset. That load
                // starts a new page and updates pageUrl to a file URL, whose host differs from the
                // start URL's host, so later bridge calls fail the host check.
                mWebView.loadUrl("file:///android_asset/404.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }
    @JavascriptInterface
    public void toAppactivity(String ActivtyName, String param, String state) {
        String host = Uri.parse(url).getHost();
        // If no page has started yet, or either host is null, the call ends without effect.
        if (pageUrl == null || host == null || !host.equals(Uri.parse(pageUrl).getHost())) {
            return;
        }
        try {
            Class cls = Class.forName(ActivtyName);
            Intent intent = new Intent(this, cls);
            if (!TextUtils.isEmpty(param)) {
                JSONObject obj = JSON.parseObject(param);
                // Each value is stored with getString, so {"id":5} becomes the extra "id" holding
                // the string "5".
                for (String key : obj.keySet()) {
                    intent.putExtra(key, obj.getString(key));
                }
            }

            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
