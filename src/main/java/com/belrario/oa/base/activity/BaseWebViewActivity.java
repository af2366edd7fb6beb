/*
 * Activity that shows a title bar over a Tencent X5 WebView. It reads "title" and "url" from the
 * launching Intent and loads that URL with the headers from RequestHeaderUtils. All navigation
 * stays inside the WebView, and those headers are sent again only to links on the same host as the
 * starting URL.
 */
package com.belrario.oa.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.utils.RequestHeaderUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewActivity extends BasicFragmentActivity{
    ImageView mTitleBack;
    TextView mTitle;
    ImageView mTitleMore;
    ImageView mTitleSearch;
    TextView mTitleRight;
    WebView mWebView;
    private String mTitleName;
    private String mUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        // A missing extra leaves the field null, and any exception is swallowed, so the title and
        // URL may both be null.
        try {
            mTitleName=getIntent().getStringExtra("title");
            mUrl=getIntent().getStringExtra("url");
        }catch (Exception e){}
        initView();
    }
    private void initView() {
        mTitleBack= (ImageView) findViewById(R.id.title_back);
        mTitle= (TextView) findViewById(R.id.title);
        mTitleMore= (ImageView) findViewById(R.id.title_more);
        mTitleSearch= (ImageView) findViewById(R.id.title_search);
        mTitleRight= (TextView) findViewById(R.id.titleRight);
        mWebView= (WebView) findViewById(R.id.webView);

        findViewById(R.id.title_back) .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                BaseWebViewActivity.this.finish();
            }
        });
        // The more button in the shared title bar layout is not used on this screen.
        mTitleMore.setVisibility(View.GONE);
        mTitle.setText(mTitleName);

        mWebView.loadUrl(mUrl,
                RequestHeaderUtils.getRequestHeaders());
        WebSettings settings = mWebView.getSettings();
        // JavaScript is enabled because the loaded pages run scripts.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCachePath(getApplicationContext()
                .getDir("cache", 0).getPath());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself; this code loads
                // it instead, adding the request headers only for same-host links.
                if (isSameHost(url)) {
                    view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    private boolean isSameHost(String url) {
        if (url == null || mUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost());
    }
}
