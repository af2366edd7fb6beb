/*
 * Shows one web page inside the activity, taking its address and title from the starting Intent's
 * "url" and "title" extras. onCreate binds the title bar first and then sets up the WebView,
 * because initWebView reads the mWebView field that initView fills in. Every page load, including
 * links the user follows, sends the headers from RequestHeaderUtils. The loading dialog opened
 * before the first load is closed when a page finishes. Both the title-bar back arrow and the
 * hardware back key step back through the WebView history and leave the activity only when there
 * is none.
 */
package com.belrario.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.RequestHeaderUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BaseWebViewActivity extends BaseFragmentActivity {


    /**
     * Title text from the "title" extra; it may be null, in which case the title bar shows an
     * empty string.
     */
    String title;

    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private LinearLayout mMainLayout;
    private WebView mWebView;
    private TextView mTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        initView();
        initWebView(url);
    }

    private void initView() {

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mMainLayout = (LinearLayout) findViewById(R.id.main_layout);
        mWebView = (WebView) findViewById(R.id.webView);
        mTitle.setText(title != null ? title : "");
        mTitleBack.setVisibility(View.VISIBLE);
        // Steps back one page while history exists; on the first page the activity finishes
        // instead, the same as onKeyDown.
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void initWebView(String url) {
        // The dialog stays up until onPageFinished calls closeLoadDialog.
        showLoadDialog(mWebView.getContext(), "页面加载中...");
        mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With app cache off and LOAD_NO_CACHE, pages are fetched from the network rather than
        // from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCachePath(this.getApplicationContext().getDir("cache", this.MODE_PRIVATE).getPath());
        //覆盖WebView默认通过第三方或系统浏览器打开网页的行为，使网页用WebView打开
        mWebView.setWebViewClient(new WebViewClient() {
            // Loads the link in this same view with the app's request headers; returning true
            // tells the WebView the navigation is already handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                closeLoadDialog();
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Only forwards progress updates to the default WebChromeClient behaviour.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);

        }
    }

    //重写onKeyDown，WebView可以后退时按返回键后退网页而不是关闭界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys, and Back with no history, go to the default handling, which for Back closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
