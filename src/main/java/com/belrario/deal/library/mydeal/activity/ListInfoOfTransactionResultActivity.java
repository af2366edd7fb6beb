/*
 * Shows the server-built checklist page from the "url" extra in a WebView. loadPage attaches the
 * RequestHeaderUtils headers only when isAppHostUrl matches the configured base host over http or
 * https. Links inside the page are routed back through loadPage, so the same rule holds for every
 * navigation. Page script can call downloadPdf through the "injs" object to open
 * ListInfoFileDetailActivity. The title bar offers sharing of the url, back through WebView
 * history, closing, and saving a full-page screenshot to the gallery.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ScreenShot;
import com.ralravik.share.ui.ShareViewFragment;

public class ListInfoOfTransactionResultActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private View title_layout;
    private WebView webView;
    boolean blockLoadingNetworkImage = false;
    private String title;
    private String city;
    private TextView tvEdit;//编辑
    private TextView tvSave;//保存
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw must be called before any WebView is created, hence before
        // setContentView. It lets the whole page be drawn, not just the visible part, which the
        // screenshot in onClick uses.
        if (Build.VERSION.SDK_INT > 19) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_list_info_transaction_result);
        url=getIntent().getStringExtra("url");
        title=getIntent().getStringExtra("title");
        city=getIntent().getStringExtra("city");
        initView();
        initWebView(url);
        loadPage(webView, url);
    }

    private boolean isAppHostUrl(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Uri base = Uri.parse(HostManage.getBaseUrl(this));
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        // A base URL that parses to no host makes every target count as foreign.
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(uri.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    private void loadPage(WebView view, String target) {
        if (isAppHostUrl(target)) {
            // Headers go only to the app's own host, so other sites opened from the page never
            // receive them.
            view.loadUrl(target, RequestHeaderUtils.getRequestHeaders());
        } else {
            view.loadUrl(target);
        }
    }

    private void initView() {
        webView =  findViewById(R.id.webView);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        tvEdit =  findViewById(R.id.tv_edit);
        tvSave =  findViewById(R.id.tv_save);
        mLeftBtn.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        title_layout = findViewById(R.id.title_layout);
        title_layout.setVisibility(View.VISIBLE);
        mTopTitle.setText(""+title);
        mRightTextView.setText("分享");
        mRightTextView.setOnClickListener(this);
    }

    private void initWebView(String url) {
        loadPage(webView, url);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(false);
        // With no cache, each load fetches the current checklist from the server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        final String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        blockLoadingNetworkImage = true;
        // Exposes this activity to page script as "injs"; on API 17 and above, only methods marked
        // @JavascriptInterface, such as downloadPdf, are reachable.
        webView.addJavascriptInterface(this, "injs");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the app handles every link itself, so the header rule in
                // loadPage is applied again for each new host.
                loadPage(view, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
    /**
     * 供 js 调用，打开 PDF 详情
     */
    @JavascriptInterface
    public void downloadPdf(String value) {
        // Empty values are ignored; anything else is passed unchanged as the "downloadPdf" extra.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Intent intent = new Intent(ListInfoOfTransactionResultActivity.this, ListInfoFileDetailActivity.class);
        intent.putExtra("downloadPdf",value);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.rightTextView) {
            // The share title is city and title joined with no separator, for example the city
            // name followed by "二手房售单资料清单".
            runShare(city+title, url);
        } else if(v.getId() == R.id.leftBtn){
            // Back steps through the page history first and closes the screen only when no history
            // is left.
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        } else if(v.getId() == R.id.tv_edit){
            // Edit just closes this screen, returning to the selection activity that started it.
            finish();
        } else if (v.getId() == R.id.tv_save) {
            // Captures the WebView as a bitmap and stores it in the gallery.
            Bitmap  bitmap= ScreenShot.captureWebView(webView);
            ScreenShot.saveImageToGallery(ListInfoOfTransactionResultActivity.this, bitmap);
        }
    }


    ShareViewFragment shareViewFragment = null;

    private void runShare(String title, String url) {
        ShareInfo shareInfo = new ShareInfo();
        if (!TextUtils.isEmpty(title)) {
            shareInfo.setTitle(title);
        }
        shareInfo.setTargetUrl(url);
        shareInfo.setSite("www.share-site.example");
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.ralravik_icon_big);

        shareViewFragment = new ShareViewFragment.Builder(ListInfoOfTransactionResultActivity.this)
                .setmAttachActivity(ListInfoOfTransactionResultActivity.this)
                .setmShareInfo(shareInfo)
                .setIsShow(new boolean[]{false, true, false, true, false, false, false, false, false})
                .build();

        shareViewFragment.show(getSupportFragmentManager());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history-first rule as the title-bar back button,
        // falling through to the default handling when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is closed both on finish and on destroy, so it does not outlive the
        // activity on either path.
        closeLoadDialog();
    }

    @Override
    public void finish() {
        super.finish();
        closeLoadDialog();
    }
}
