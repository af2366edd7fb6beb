/*
 * Shows a contract page from a bundled HTML asset in a full-screen WebView. It registers the
 * activity with the page under the name "namejs", so the page can ask for a party A line and a
 * party B line. Party A is chosen from the work city and party B comes from the name, both read
 * from the launching intent. A loading dialog opens during setup and closes when a page finishes.
 * A load error switches the view to a bundled 404 page.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ContractActivity extends BasicFragmentActivity implements View.OnClickListener {
    private WebView wv;
    private TextView title;
    private String name;
    private String workAddressCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        workAddressCity = intent.getStringExtra("workAddressCity");
        setContentView(R.layout.activity_contract);
        initView();
    }

    private void initView() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog stays up until onPageFinished in MyWebViewClient closes it.
        showLoadDialog(this, getResources().getString(R.string.on_loading));
        // Stretches the window to fill the screen in both directions.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        title = (TextView) findViewById(R.id.title);
        title.setText("合同协议");
        View viewBut = findViewById(R.id.left_btn);
        viewBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        initWebView();

    }

    private void initWebView() {
        wv = (WebView) findViewById(R.id.wv_contract);
        WebSettings mWebSettings = wv.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load bypass the WebView cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page reaches jspartAName and jspartBName through this object under the name
        // "namejs".
        wv.addJavascriptInterface(this, "namejs");
        wv.requestFocus();
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        wv.loadUrl("file:///android_asset/contract.html"); // 加载url
        // 使用当前WebView处理跳转

        wv.setWebViewClient(new MyWebViewClient());
    }


    @JavascriptInterface
    public String jspartAName() {
        // Compares the city, ignoring case, against eight city names and returns the matching
        // party A line. A null, empty or unlisted city falls back to the same line as the first
        // branch.
        if (!TextUtils.isEmpty(workAddressCity)) {
            StringBuilder sb = new StringBuilder();
            if (workAddressCity.equalsIgnoreCase("深圳")) {
                return sb.append("甲方:示例机构一").toString();
            } else if (workAddressCity.equalsIgnoreCase("广州")) {
                return sb.append("甲方:示例机构二").toString();
            } else if (workAddressCity.equalsIgnoreCase("中山")) {
                return sb.append("甲方:示例机构三").toString();
            } else if (workAddressCity.equalsIgnoreCase("江门")) {
                return sb.append("甲方:示例机构四").toString();
            } else if (workAddressCity.equalsIgnoreCase("珠海")) {
                return sb.append("甲方:示例机构五").toString();
            } else if (workAddressCity.equalsIgnoreCase("东莞")) {
                return sb.append("甲方:示例机构六").toString();
            } else if (workAddressCity.equalsIgnoreCase("惠州")) {
                return sb.append("甲方:示例机构七").toString();
            } else if (workAddressCity.equalsIgnoreCase("佛山")) {
                return sb.append("甲方:示例机构八").toString();
            }
        }
        return "甲方:示例机构一";

    }

    @JavascriptInterface
    public String jspartBName() {
        // A null or empty name yields the party B label with nothing after it.
        if (!TextUtils.isEmpty(name)) {
            return "乙方：" + name;
        }
        return "乙方：";
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        }
    }


    private class MyWebViewClient extends WebViewClient {
        // 使用当前WebView处理跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link in this same WebView rather than passing it to another
            // app. Returning true marks the URL as handled here.
            view.loadUrl(url);
            return true;
        }

        // webview开始加载页面
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // webview加载完成的状态

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog opened in initView. The 404 page also ends up here once it loads.
            closeLoadDialog();
        }

        // webview加载错误的回调
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed page with the bundled 404 page, whose own load finishes through
            // onPageFinished.
            wv.loadUrl("file:///android_asset/404.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


    }
}
