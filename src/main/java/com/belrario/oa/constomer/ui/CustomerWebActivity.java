/*
 * Shows a page in a Tencent X5 WebView, taking its address and header text from the "url" and
 * "title" extras. onCreate wires both header buttons to close the screen, then initData sets
 * header visibility, starts the load and installs a chrome client that mirrors the page title.
 * setWebInfo then enables JavaScript, exposes this activity to page script as "injs", and installs
 * a client that routes phone links to the dialer and loads errors as a bundled 404 page. Page
 * script can leave through onClose or jump to a customer's detail page.
 */
package com.belrario.oa.constomer.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

public class CustomerWebActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;
    private TextView topTitle;
    private ImageView leftBtn, rightBtn;
    /**
     * Defaults to true when the intent carries no "showTitle" extra.
     */
    private boolean isShowTitle;
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_web_view);
        webView = (WebView) findViewById(R.id.webView);
        topTitle = (TextView) findViewById(R.id.topTitle);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topView = findViewById(R.id.topView);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        isShowTitle = getIntent().getBooleanExtra("showTitle", true);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        // The right button is turned into a close icon and finishes the screen just like the left
        // one.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.close_top_xhdpi);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();

            }
        });
        initData();

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.trans).init();
        setWebInfo();
    }


    /**
     * Goes back in the WebView history when possible, otherwise closes the screen.
     */
    private void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void initData() {
        if (!isShowTitle) {
            topView.setVisibility(View.GONE);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
        topTitle.setText(title);
        loadUrl(url);
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles longer than 7 characters are cut, e.g. a 10-character title shows its
                // first 7 followed by "...".
                if (!TextUtils.isEmpty(title) && title.length() > 7) {
                    title = title.substring(0, 7) + "...";
                }
                topTitle.setText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Callable from page script: posts the integer 299 on the default EventBus, opens the customer
     * route with the given cid, then closes this page.
     */
    @JavascriptInterface
    public void runOnNativeGotoCustomerDetail(String strCid) {
        EventBus.getDefault().post(299);
        ARouter.getInstance().build("/newcus/NewCusDongTaiActivity").withString("cid", strCid).navigation(this);
        finish();
    }

    private void setWebInfo() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // Every @JavascriptInterface method of this activity becomes callable from the page as
        // injs.methodName.
        webView.addJavascriptInterface(CustomerWebActivity.this, "injs");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing "tel:" dials the text after its last "/" with "tel:" removed,
                // e.g. "tel:123" gives "123"; other URLs load in this same view, and returning
                // true keeps the system from handling them.
                if (url.contains("tel:")) {
                    String phone = url.substring(url.lastIndexOf("/") + 1).replace("tel:", "");
                    IntentUtils.callPhone(CustomerWebActivity.this, phone);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoadDialog();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // The failed page is replaced with the bundled 404 page, and the header is forced
                // visible so the user can still close it even when showTitle was false.
                CustomerWebActivity.this.webView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(webView, i, s, s1);
                topView.setVisibility(View.VISIBLE);
            }
        });
    }


    protected void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {// 如果传过来的是空值，就打开404界面
            url = "file:///android_asset/404.html";
        }
        // The headers from RequestHeaderUtils go with every load, including the 404 fallback.
        webView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history, except on the 404 page, where it falls through to the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && !"file:///android_asset/404.html".equals(webView.getUrl())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two overloads let page script close the screen with or without an argument; the argument is
     * ignored.
     */
    @JavascriptInterface
    public void onClose() {
        finish();
    }

    @JavascriptInterface
    public void onClose(String things) {
        finish();
    }

}
