/*
 * Runs a mini app page in the inherited webView, loading the path extra with headers from
 * RequestHeaderUtils. Its WebViewClient takes over every link: local file URLs and some http links
 * open a fresh MinAppActivity carrying the URL and the inherited minAppList, and other links load
 * in place. onEvent finishes the page on either of two closing messages.
 */
package com.belrario.oa.minapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belrario.utils.RequestHeaderUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MinAppActivity extends BasicMinAppActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads the inherited path, webView and minAppList fields, so it runs only after
        // super.onCreate.
        initData();
    }


    private void initData() {
        path = getIntent().getStringExtra("path");
        // The client is attached before loadUrl, so the first page's onPageFinished already hides
        // the loading view.
        webView.setWebViewClient(client);
        webView.loadUrl(path, RequestHeaderUtils.getRequestHeaders());
    }


    //重写WebViewClient监听url变化
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.contains("file:///")){
                //加载不同的小程序，开启新页面
                if (minAppList == null) {
                    return true;
                }else {
                    Intent intent = new Intent(MinAppActivity.this, MinAppActivity.class);
                    intent.putExtra("path", url);
                    intent.putExtra("minAppList", minAppList);
                    MinAppActivity.this.startActivity(intent);
                }
            }else if (path.startsWith("http") && !TextUtils.isEmpty(url) && url.startsWith("http")) {
                //使用相同的webView进行跳转
                webView.loadUrl(url);
            } else {
                // Reached when the start path or the link is not http: http links open a new page,
                // anything else loads in the current view.
                if (!TextUtils.isEmpty(url) &&  url.startsWith("http")){
                    Intent intent = new Intent(MinAppActivity.this, MinAppActivity.class);
                    intent.putExtra("path", url);
                    intent.putExtra("minAppList", minAppList);
                    MinAppActivity.this.startActivity(intent);
                }else {
                    webView.loadUrl(url);
                }
            }
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the loading view once any page in this WebView finishes.
            loadView.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    };


    @Override
    public void onEvent(String messageEvent) {
        //关闭当前包页面
        if (messageEvent.equals("closeMinChilePage") || messageEvent.equals("closeMinAllPage")) {
            // Both the single-page and the close-all message finish just this activity.
            finishActivity();
        }
    }

}
