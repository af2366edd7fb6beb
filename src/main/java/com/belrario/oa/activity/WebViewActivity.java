/*
 * Shows a web page in a WebView under an optional title bar, with the address and display flags
 * passed in as intent extras. onCreate reads the extras, initView sets up the title bar and its
 * buttons, and setWebInfo configures the WebView, registers this activity as the script object
 * "injs" and loads the page. The WebViewClient closes the loading dialog once a page finishes.
 * Page script can call onClose and webPreviewAlbum, which turns a comma list of image addresses
 * into a photo list for the image viewer. The hardware back key steps back through web history
 * before closing the screen, and the title back button does so only in some modes.
 */
package com.belrario.oa.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.chat.session.activity.MergerImagePageActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.StringUtil;
import com.belrario.utils.RequestHeaderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单的通用web页面
 */
public class WebViewActivity extends BasicFragmentActivity {

    private WebView webView;
    /**
     * Page address from the "advers" extra; replaced by the bundled 404 asset page when null or
     * blank, just before loading.
     */
    private String urlStr;

    /**
     * true：需要点击页面的返回才会向上返回
     */
    private boolean isShouldWebBack;

    /**
     * 打开web页面
     */
    public static void startActivity(Context context, String detailUrl, boolean isShowTitle) {
        // Sets only "advers" and "showTitle", so the other extras keep their defaults:
        // isShouldWebBack false, the default heading, and isShowTitleMore true.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("advers", detailUrl);
        intent.putExtra("showTitle", isShowTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        urlStr = getIntent().getStringExtra("advers");
        // Defaults to false, so the title back button just finishes the screen unless a caller
        // asks for history navigation.
        isShouldWebBack = getIntent().getBooleanExtra("isShouldWebBack", false);
        initView();
        setWebInfo();
        // The dialog stays up until onPageFinished runs for the first page, or for the 404 page
        // that an error loads instead.
        showLoadDialog(this, getResources().getString(R.string.on_loading));
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        TextView titleView = (TextView) findViewById(R.id.title);
        String tittleName = getIntent().getStringExtra("title");
        if (StringUtil.isEmpty(tittleName)) {
            titleView.setText("新闻资讯");
        } else {
            titleView.setText(getIntent().getStringExtra("title"));
        }
        //页面来源
        final String whichFrom = getIntent().getStringExtra("whichFrom");
        // Page source "25" overrides any given title, hides the more button below and makes the
        // title back button try web history first.
        if(!TextUtils.isEmpty(whichFrom)&&whichFrom.equals("25")){
            titleView.setText("券码核销记录");
        }
        LinearLayout topView = (LinearLayout) findViewById(R.id.view_top);
        //是否显示标题栏
        boolean isShowTitle = getIntent().getBooleanExtra("showTitle", true);
        if(!isShowTitle){
            topView.setVisibility(View.GONE);
        }else{
            topView.setVisibility(View.VISIBLE);
        }
        boolean isShowTitleMore = getIntent().getBooleanExtra("isShowTitleMore", true);

        if (isShowTitleMore && !"25".equals(whichFrom)) {
            findViewById(R.id.title_more).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_more).setVisibility(View.GONE);
        }
        findViewById(R.id.title_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // A fixed two-entry list with index 1, so the viewer opens on the second image;
                // nothing from the page is used.
                String imags = "https://images.example/community/2020-07/03/12/af3a385a-5acf-43ea-90e3-ca63bb511259.JPG,https://images.example/community/2020-07/03/12/af3a385a-5acf-43ea-90e3-ca63bb511259.JPG";
                webPreviewAlbum(imags, 1);
            }
        });
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // For source "25" the web history is tried first, and the isShouldWebBack choice
                // applies only when no history is left. Other sources reach the history only when
                // isShouldWebBack sends them through webBack.
                if(!TextUtils.isEmpty(whichFrom)&&whichFrom.equals("25")){
                    //返回上个界面
                    if(webView.canGoBack()){
                        webView.goBack();
                    }else{
                        if (isShouldWebBack) {
                            webBack();
                        } else {
                            finish();
                        }
                    }
                }else{
                    if (isShouldWebBack) {
                        webBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebInfo() {

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the "injs" object added below.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true); // 显示放大缩小
        settings.setSupportZoom(true); // 支持缩放
        // Every load bypasses the cache and goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Registered before the first loadUrl so the initial page already sees the object; only
        // methods annotated with JavascriptInterface, here onClose and webPreviewAlbum, are
        // callable from script.
        webView.addJavascriptInterface(this, "injs");
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
        if (StringUtil.nullOrBlank(urlStr)) {
            urlStr = "file:///android_asset/404.html";
        }
        webView.loadUrl(urlStr, RequestHeaderUtils.getRequestHeaders());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, without the extra request headers used
                // for the first page. Returning true tells the WebView the navigation was handled
                // here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, closing the dialog shown in onCreate.
                closeLoadDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the content with the bundled 404 page, sent with the
                // same headers as the first load.
                webView.loadUrl("file:///android_asset/404.html",
                        RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void onClose(String data) {
        // Lets page script close the screen; the data argument is ignored.
        WebViewActivity.this.finish();
    }

    @JavascriptInterface
    public void webPreviewAlbum(String imagUrl, int index) {
        Log.d("===", imagUrl);
        if (!TextUtils.isEmpty(imagUrl)) {
            List<PhotoInfo> photoInfos = new ArrayList<>();
            // Example: "a,,b" splits into "a", "" and "b". The empty piece is skipped, giving two
            // photos, and each one uses its string as both host address and path. A string with no
            // comma becomes a single photo.
            if (imagUrl.contains(",")) {
                String[] paramArrays = imagUrl.split(",");
                for (String imgUrl : paramArrays) {
                    if(!TextUtils.isEmpty(imgUrl)){
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setHostUrl(imgUrl);
                        photoInfo.setPhotoPath(imgUrl);
                        photoInfos.add(photoInfo);
                    }
                }
            } else {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setHostUrl(imagUrl);
                photoInfo.setPhotoPath(imagUrl);
                photoInfos.add(photoInfo);
            }
            // Skips the launch when the viewer is already the top activity, so repeated calls
            // don't stack a second viewer.
            if (!getTopActivityName(this).equals(MergerImagePageActivity.class.getName())) {
                Intent intent = new Intent(this, MergerImagePageActivity.class);
                intent.putExtra("photo_list", (Serializable) photoInfos);
                // index is passed on unchanged and is not checked against the list size.
                intent.putExtra("index", index);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through webBack, so it steps back in web history and finishes
        // only when none is left; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            webBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void webBack() {
        // Posted to the UI thread because WebView methods must run there; the null check covers a
        // call before initView has set the field.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    WebViewActivity.this.finish();
                }

            }
        });
    }

    /**
     * 获取顶层Activity名称
     */
    public static String getTopActivityName(Context context) {
        // Asks for at most one running task and returns the class name of its top activity, so the
        // result relies on the list holding at least one entry.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return (rti.get(0).topActivity).getClassName();
    }
}
