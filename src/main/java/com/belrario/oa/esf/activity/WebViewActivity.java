/*
 * Shows a web page inside the app. onCreate reads the page address from the "advers" extra and
 * sets up the title bar from the "title" extra. It then configures the WebView and loads the page,
 * and opens a loading dialog that the page-finished callback closes. A blank address, or any
 * reported load error, switches to a bundled 404 page from assets. onDestroy blanks the WebView
 * and destroys it before the activity goes away.
 */
package com.belrario.oa.esf.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.utils.StringUtil;

public class WebViewActivity extends BasicFragmentActivity  {

    ImageView titleMore;
    private WebView webView;
    private String urlStr;
    private View view_top;
    private RelativeLayout rlTopLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        urlStr = getIntent().getStringExtra("advers");
        initView();
        setWebInfo();
        showLoadDialog(this,getResources().getString(R.string.on_loading));
    }


    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        TextView title = (TextView) findViewById(R.id.title);
        view_top = findViewById(R.id.view_top);
        rlTopLayout = (RelativeLayout) findViewById(R.id.rl_top_layout);
        // There are three title cases. With no title, a fixed default text is shown. The exact
        // title "VR看房" hides the top bar and sets no title text; it shows a floating back icon
        // over a transparent layout that reaches under the status bar. Any other title is shown as
        // given, and the "描述敏感词汇" title also hides the top bar.
        if (StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText("示例房产");
        } else {
            if (getIntent().getStringExtra("title").equals("VR看房")) {
                findViewById(R.id.iv_vr_back).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_vr_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        finish();
                    }
                });

                view_top.setVisibility(View.GONE);
                findViewById(R.id.ll_total).setBackgroundColor(getResources().getColor(R.color.transparent));
                ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(false).statusBarColor(R.color.transparent).init();
            } else {
                if ("描述敏感词汇".equals(getIntent().getStringExtra("title"))) {
                    view_top.setVisibility(View.GONE);
                }
                title.setText(getIntent().getStringExtra("title"));
            }
        }
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // INVISIBLE keeps the more button's space in the layout, so the title does not shift.
        findViewById(R.id.title_more).setVisibility(View.INVISIBLE);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void setWebInfo() {
        // Passing true also clears cached disk files, and LOAD_NO_CACHE below makes each load go
        // to the network.
        webView.clearCache(true);//每次都请求回来，不允许使用缓存，
        WebSettings wsSettings = webView.getSettings();
        wsSettings.setDomStorageEnabled(true);
        wsSettings.setTextZoom(100);
        // https 页面不加载 http 脚本等主动资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wsSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wsSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wsSettings.setJavaScriptEnabled(true);
        // The wide viewport and overview mode together let pages lay out at their declared width
        // and open zoomed out to fit the screen.
        wsSettings.setUseWideViewPort(true);
        wsSettings.setLoadWithOverviewMode(true);
        wsSettings.setBuiltInZoomControls(true);
        wsSettings.setSupportZoom(true);
        wsSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // A null or blank address falls back to the bundled 404 page, so loadUrl always gets an
        // address.
        if (StringUtil.nullOrBlank(urlStr)) {
            urlStr = "file:///android_asset/404.html";
        }
        webView.loadUrl(urlStr);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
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
                // This runs for every page that finishes, the 404 fallback included, so the dialog
                // opened in onCreate also closes when the first load fails.
                closeLoadDialog();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every error reported here replaces the content with the local 404 page.
                webView.loadUrl("file:///android_asset/404.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The page is swapped for about:blank and child views are removed before destroy. After
        // destroy the WebView must not be used again.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }


}
