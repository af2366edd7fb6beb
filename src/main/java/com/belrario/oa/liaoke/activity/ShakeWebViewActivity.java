/*
 * Opens a web page in the shared web screen, taking the address from the url extra and an optional
 * title from the title extra. A chrome client fills the top title bar with the given title, or
 * with the page title when none was given.
 */
package com.belrario.oa.liaoke.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.constant.Config;
import com.belrario.oa.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ShakeWebViewActivity extends BasicWebActivity {

    private String url;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white)
                .init();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initData();
    }

    /**
     * 加载网页
     */
    private void initData() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (TextUtils.isEmpty(title)) {//title为空，传页面标题
                    // The page title is stored in the field. Once it fills an empty title, later
                    // pages keep showing that first title, because the field is no longer empty.
                    title = s;
                }
                topTitle.setText(title);
            }

        });
        // The chrome client is installed before loading, so the first title event is handled.
        loadUrl(url);
    }

}
