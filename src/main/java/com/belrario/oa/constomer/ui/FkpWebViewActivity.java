/*
 * Hosts a tencent.smtt WebView that opens the "url" intent extra with shared request headers, or a
 * bundled 404 page if none is given. The page talks back through the "injs" bridge: its share,
 * back, follow-up and event callbacks land in this activity. onShare stores requireId, and a later
 * "fkp_shar_sussess" event posts that id back to the server. MyWebViewClient handles every
 * navigation itself. tel: links dial, one fixed address closes the screen, and links on the host
 * of the first URL reload in place with headers. Any other link is handed to an external app.
 * findViewByIds must run first in onCreate, since both later steps use mWebView.
 */
package com.belrario.oa.constomer.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.utils.FkpInJavaScript;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ShareUtils;
import com.belrario.utils.StringUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 *
* 客户详情跳转H5界面
 */
public class FkpWebViewActivity extends BaseActivity implements FkpInJavaScript.OnInJavaScriptListener {

    private WebView mWebView;
    private WebSettings webSettings;
    private ProgressBar progressBar;

    /**
     * The initial page address; isTrustedUrl compares each navigation against this field's host.
     */
    private String url = "";
    /**
     * Filled by onShare and sent by loadDataList; it stays empty if the event arrives before any
     * share.
     */
    private String requireId = "";
    private String insertWorkerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fkp_web);
        findViewByIds();
        getIntentData();
        webViewSetting();
    }

    private void findViewByIds() {
        mWebView = (WebView) findViewById(R.id.pub_webview);
        progressBar = (ProgressBar) findViewById(R.id.pro_loading);
    }

    /**
     * Falls back to the bundled 404 asset when the extra is null or empty, so the view never loads
     * a blank address.
     */
    public void getIntentData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        if (StringUtils.isEmpty(url)) {
            url = "file:///android_asset/404.html";
        }
        mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void webViewSetting() {
        webSettings = mWebView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置是否显示缩放按钮
        webSettings.setBuiltInZoomControls(false);
        // 是否支持viewport属性，默认值 false
        // 页面通过`<meta name="viewport" ... />`自适应手机屏幕
        webSettings.setUseWideViewPort(true);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Images stay blocked while a page loads and are unblocked in onPageFinished, so text
        // renders first.
        webSettings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        //设置默认的文本编码名称，以便在decode未指定编码的网页时使用
        webSettings.setDefaultTextEncodingName("UTF-8");
        //无网络时本地（缓存）加载优先
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            //LOAD_CACHE_ELSE_NETWORK	只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
            //LOAD_CACHE_ONLY 不使用网络，只读取本地缓存数据
            //LOAD_DEFAULT（默认）	根据cache-control决定是否从网络上取数据。
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //布局算法：
       // NARROW_COLUMNS(窄列):		尝试适应可用的宽度
       // NORMAL：			只表明布局，不进行缩放
       // SINGLE_COLUMN(单列):	对页面内容进行重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // The bridge forwards page calls to this activity's OnInJavaScriptListener methods; pages
        // reach it as window.injs.
        FkpInJavaScript inJavaScript = new FkpInJavaScript();
        inJavaScript.setOnItemClickListener(this);
        mWebView.addJavascriptInterface(inJavaScript, "injs");  //注入对象
        // 设置WebViewClient，是一些通知什么的事情
        mWebView.setWebViewClient(new MyWebViewClient());
        // WebChromeClient类主要是帮助WebView处理Javascript的对话框，网站图标，网站的标题等等。
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Shows the bar while loading and hides it at completion; with a max of 100, progress
            // 40 shows it and 100 hides it.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //进度条
                progressBar.setProgress(newProgress);
                if (newProgress >= progressBar.getMax())
                    progressBar.setVisibility(View.GONE);
                else
                    progressBar.setVisibility(View.VISIBLE);

            }
        });
        // 可调试包允许远程调试 WebView
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * Keeps the requirement id so a later success event can report the share; the remaining values
     * go straight to ShareUtils.
     */
    @Override
    public void onShare(String requireId, String readOnly, String shareType, String houseID, String imgUrl, String shareUrl) {
        this.requireId = requireId;
        this.insertWorkerId = readOnly;
        ShareUtils.getInstance(this).houseShare(this, shareType, houseID, shareUrl, imgUrl, getSupportFragmentManager());
    }

    @Override
    public void onBack() {
        try {
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Opens the follow-up screen by class name, so this module compiles without depending on it. A
     * missing class or failed start is silently ignored.
     */
    @Override
    public void genjin(String customerId, String name, String sex, String csTel, int status) {
        try {
            Class contentActivity = Class.forName("com.belrario.oa.esf.activity.AddSeeHouseActivity");
            Intent intent = new Intent(this, contentActivity);
            intent.putExtra("name", name);
            // A numeric sex such as "1" is passed as 1; anything unparseable, such as "", falls
            // back to 0.
            try {
                intent.putExtra("sex", Integer.parseInt(sex));
            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra("sex", 0);
            }
            intent.putExtra("customerId", customerId);
            intent.putExtra("status", status);
            // The phone extra is added only when non-blank, leaving it absent otherwise.
            if (!StringUtils.nullOrBlank(csTel))
                intent.putExtra("csTel", csTel);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
    /**
     * Only the "fkp_shar_sussess" event triggers a request; other event names are ignored.
     */
    @Override
    public void onEvent(String event){
        if(event.equals("fkp_shar_sussess")){
            loadDataList();
        }
    }

    /**
     * Posts the stored requireId under "require.id"; neither the response nor an error changes the
     * screen.
     */
    private void loadDataList() {
        Map<String, String> map = new HashMap<>();
        map.put("require.id", requireId);

        final String url = RequestURL.getUrl(this, "/cs/wapRequire/zjRequireFxBack");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errorMsg) {

            }

            @Override
            public void onResponse(HttpRes res) {
                res.isSuccess();
            }

        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the view and drops its children before destroy so it is torn down before the activity.
     */
    @Override
    protected void onDestroy() {
        mWebView.setVisibility(View.GONE);
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    private boolean isTrustedUrl(String target) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Every branch returns true, so the WebView never follows a link on its own; in-host links are
     * reloaded here with headers attached.
     */
    class MyWebViewClient extends WebViewClient {
        //2.在开始加载网页(时调用)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "tel:123" splits into "tel" and "123", and 123 is dialed.
            if (url.startsWith("tel:")) {
                String[] str = url.split(":");
                if (str.length > 1 && str[1] != null) {
                    CommonUtils.call(FkpWebViewActivity.this, str[1]);
                }
            } else if (url.equalsIgnoreCase("http://www.baidu.com/")) {
                finish();
            } else if (isTrustedUrl(url)) {
                mWebView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true; //消费掉
        }

        /**
         * Re-blocks images at the start of each page, since onPageFinished unblocked them for the
         * previous one.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebView.getSettings().setBlockNetworkImage(true);
        }

        //3.加载完毕
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.getSettings().setBlockNetworkImage(false);
        }

        /**
         * Replaces the failed page with the bundled 404 asset, loaded without the request headers.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mWebView.loadUrl("file:///android_asset/404.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
