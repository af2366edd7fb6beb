/*
 * Shows a plain web page in an X5 WebView. The URL comes from the "advers" extra and the title
 * from "title", and the top bar is hidden when "showTitle" is false. The activity registers itself
 * with MinAppActivityUtils. A loading dialog opened in onCreate is closed when a page finishes.
 * Links load in the same WebView, load errors swap in the bundled 404 page, and the page's script
 * can call injs.onClose to finish the activity.
 */
package com.belrario.oa.minapp.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.utils.MinAppActivityUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MinAppWebActivity extends BaseActivity {
    private String urlStr;
    private WebView webView;
    private String titleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_app_web);
        MinAppActivityUtils.getInstance(this).addActivity(this);
        urlStr = getIntent().getStringExtra("advers");
        titleStr = getIntent().getStringExtra("title");
        initView();
        setWebInfo();
        // The dialog opens after loading has started and is closed in onPageFinished.
        showLoadDialog(this, getResources().getString(R.string.on_loading));
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        ((TextView) findViewById(R.id.title)).setText(titleStr);
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.view_top);
        if (!getIntent().getBooleanExtra("showTitle", true)) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The back button walks back through page history first and only finishes when
                // there is none left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 设置WebView的相关内容
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebInfo() {
        WebSettings webSettings = webView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // 取消缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 添加JS事件接口
        webView.addJavascriptInterface(this, "injs");
        webView.requestFocus();
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_INSET);
        //加载的是错误页面(404.html)
        if (StringUtil.nullOrBlank(urlStr)) {
            urlStr = "file:///android_asset/404.html";
        }
        webView.loadUrl(urlStr, RequestHeaderUtils.getRequestHeaders());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // In-page links load in the same view, without the request headers used for the
                // first load.
                view.loadUrl(url);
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
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                //加载的是错误页面(404.html)
                webView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @JavascriptInterface
    public void onClose(String title) {
        finish();
    }
}
