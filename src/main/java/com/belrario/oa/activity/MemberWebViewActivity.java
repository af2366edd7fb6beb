/*
 * Hosts a WebView screen that loads a URL passed in the "advers" extra and exposes this activity
 * to the page's JavaScript as "injs", so the page can close the screen, go back, save images,
 * share, forward a payment card into IM chat, and open other screens. onCreate builds the title
 * bar, then setWebInfo configures settings, sets a cookie, loads the page with custom request
 * headers and installs the chrome and view clients. File picks started by the page and the IM
 * forward both come back through onActivityResult, told apart by request codes 100 and 111. The
 * bridge methods run on the WebView's JavaScript thread, so the ones that touch the view hand work
 * to the UI thread.
 */
package com.belrario.oa.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.esf.activity.YiJianShangJiaActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.utils.StringUtil;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.LiuHaiUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.model.PaymentBean;
import com.netease.nim.uikit.session.extension.PaymentAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberWebViewActivity extends BasicFragmentActivity {
    private WebView webView;
    private View statusBar;
    /**
     * Pending upload callback from the single-Uri openFileChooser hook; cleared after it is
     * answered.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending upload callback from onShowFileChooser, which takes a Uri array; cleared after it is
     * answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Page to load, read from the "advers" extra; replaced by the bundled 404 page when null or
     * blank.
     */
    private String urlStr;
    /**
     * URL of the page currently starting, written on the UI thread in onPageStarted and read by
     * the JavaScript bridge thread in toAppactivity, hence volatile.
     */
    private volatile String mPageUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        urlStr = getIntent().getStringExtra("advers");
        // The cookie sync manager must exist before setWebInfo, onResume and onPause call
        // CookieSyncManager.getInstance(), which throws if createInstance was never called.
        CookieSyncManager.createInstance(this);
        initView();
        setWebInfo();
        // The dialog is shown after the load has been started and is closed in onPageFinished.
        showLoadDialog(this, getResources().getString(R.string.on_loading));
    }

    /**
     * When isShow is false the whole top bar is hidden; the title falls back to the default text.
     */
    public static void startActivity(Context context, String url, boolean isShow) {
        Intent intent = new Intent(context, MemberWebViewActivity.class);
        intent.putExtra("advers", url);
        intent.putExtra("showTitle", isShow);
        context.startActivity(intent);
    }

    /**
     * Always shows the top bar; isShowMore controls the title_more button.
     */
    public static void startActivity(Context context, String url, String title, boolean isShowMore) {
        Intent intent = new Intent(context, MemberWebViewActivity.class);
        intent.putExtra("advers", url);
        intent.putExtra("showTitle", true);
        intent.putExtra("showTitleMore", isShowMore);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        statusBar = findViewById(R.id.statusBarView);
        TextView title = (TextView) findViewById(R.id.title);
        // Without a "title" extra the default news title is used.
        if (StringUtil.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText("新闻资讯");
        } else {
            title.setText(getIntent().getStringExtra("title"));
        }

        final String whichFrom = getIntent().getStringExtra("whichFrom");
        // whichFrom "25" forces its own title, hides title_more, and makes the back button walk
        // the page history first.
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("25")) {
            findViewById(R.id.title_more).setVisibility(View.GONE);
            title.setText("券码核销记录");
        }

        LinearLayout view_top = (LinearLayout) findViewById(R.id.view_top);
        // A missing "showTitle" extra counts as true, so the bar is shown unless a caller passes
        // false.
        if (getIntent().getBooleanExtra("showTitle", true) == false) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
            boolean showLianXi = getIntent().getBooleanExtra("showTitleMore", true);
            // The status bar spacer is sized to the real status bar height, since ImmersionBar
            // below draws it transparent without fitting system windows.
            statusBar.getLayoutParams().height = DensityUtil.getStatusBarHeight(this);
            if (showLianXi) {
                findViewById(R.id.title_more).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.title_more).setVisibility(View.GONE);
            }
        }
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only in the "25" case does back step through web history; otherwise it closes
                // the screen immediately.
                if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("25") && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        if (LiuHaiUtils.hasNotchScreen(this)) {
            findViewById(R.id.view_view_top).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_view_top).setVisibility(View.GONE);
        }

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.trans).init();
    }

    /**
     * Clears session cookies, then sets open_on_app=1 for the page's URL so the first request
     * carries it; must run after urlStr has its final value and before loadUrl.
     */
    private void setCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 and later use removeSessionCookies and flush; older versions use the deprecated
        // calls plus a CookieSyncManager sync.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(urlStr, "open_on_app=1;path=/");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebInfo() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        //开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Every @JavascriptInterface method of this activity becomes callable from page script as
        // injs.methodName(...).
        webView.addJavascriptInterface(this, "injs");

        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
        // The fallback is applied before setCookie, so the cookie is set on the asset URL too in
        // that case.
        if (StringUtil.nullOrBlank(urlStr)) {
            urlStr = "file:///android_asset/404.html";
        }

        setCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        Map<String, String> head = RequestHeaderUtils.getRequestHeaders("5.4.6.0");
        // Before the first load getUrl() has no page, so the initial request is usually sent
        // without a Referer.
        if (webView.getUrl()!=null) {
            head.put("Referer", webView.getUrl());
        }
        webView.loadUrl(urlStr, head);
        // Both chooser hooks send the same image-pick intent with request code 100;
        // onActivityResult decides which callback receives the answer.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadCallbackBelow = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 100);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 100);
                // Returning true tells the WebView this activity owns the callback and will answer
                // it.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> head = RequestHeaderUtils.getRequestHeaders("5.4.6.0");
                if (view.getUrl()!=null) {
                    head.put("Referer", view.getUrl());
                }
                view.loadUrl(url, head);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the page now loading so isOwnPage can check the origin of bridge calls.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error swaps in the bundled 404 page.
                webView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * 关闭webview
     */
    @JavascriptInterface
    public void onClose(String params) {
        finish();
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareWixinMin(String targetUrl, String title,
                              String summary, int shareType,
                              String miniPath, String imageUrl) {
        toShare(targetUrl, title, summary, shareType, miniPath, imageUrl);
    }

    @JavascriptInterface
    public void saveImage(String imgBase64) {
        Bitmap bitmap = ScreenShot.base64ToBitmap(imgBase64);
        if (null == bitmap) {
            ToastUtil.showSingletonToast(MemberWebViewActivity.this,"保存失败");
            return;
        }
        final String url = ScreenShot.savePic(bitmap, this);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showSingletonToast(this, "图片已保存失败了，请稍后再试!");
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(url))));
            ToastUtil.showSingletonToast(MemberWebViewActivity.this, "图片已保存至" + url);
        }
    }

    @JavascriptInterface
    public void openUrl(String url, String title) {
        // Opens the given URL and title in YiJianShangJiaActivity.
        Intent intent = new Intent(MemberWebViewActivity.this, YiJianShangJiaActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @JavascriptInterface
    public void paymentToIM(String title, String money, String orderOrLoupan) {
        PaymentBean bean = new PaymentBean();
        bean.setTitle(title);
        bean.setDes(money);
        bean.setUrl(orderOrLoupan);
        List<IMMessage> imMessages = new ArrayList<>();
        IMMessage message = MessageBuilder.createCustomMessage(
                UserPreferenceUtils.getInstance(MemberWebViewActivity.this).getWorkerNo(),
                SessionTypeEnum.P2P, new PaymentAttachment(bean));
        imMessages.add(message);
        Intent intent = new Intent(MemberWebViewActivity.this, ChatForwardActivity.class);
        intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(imMessages));
        intent.putExtra("messageList", (Serializable) imMessages);
        intent.putExtra("fcwType", 1);
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK take the else branch, where each pending upload callback is
        // answered with null and cleared so the page's file input is released.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                shareSuccess();
            } else if (requestCode == 100) {
                // If both callbacks were pending, the single-Uri one is served first.
                if (mUploadCallbackBelow != null) {
                    chooseBelow(resultCode, data);
                } else if (mUploadCallbackAboveL != null) {
                    chooseAbove(resultCode, data);
                } else {
                    ToastUtil.showSingletonToast("发生错误");
                }
            }
        } else {
            if (mUploadCallbackBelow != null) {
                mUploadCallbackBelow.onReceiveValue(null);
                mUploadCallbackBelow = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    private void shareSuccess() {
        // Calls the page's global shareSuccess() function through the view's message queue once
        // the forward returns.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:shareSuccess()");
            }
        });
    }
    private void toShare(String targetUrl, String title, String summary, int shareType, String miniPath, String imageUrl) {
        // shareType is passed straight to the Share library.
        ShareInfo shareInfo = getShareInfo(targetUrl, title, summary, miniPath, imageUrl);
        Share.getInstance().share(this, shareType, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int i, @Nullable String s) {
            }
            @Override
            public void onCancel(int i, @Nullable String s) {
            }
            @Override
            public void onError(int i, @Nullable String s) {
            }
        });
    }

    private ShareInfo getShareInfo(String targetUrl, String title, String summary, String miniPath, String imageUrl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setAppName("悦居");
        shareInfo.setSite("https://www.homeshare.example/");
        shareInfo.setTargetUrl(targetUrl);
        shareInfo.setTitle(title);
        shareInfo.setSummary(summary);
        shareInfo.setMiniPath(miniPath);
        // Empty flavor or "sharetest" picks miniType 2; any other flavor picks 0.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            //0正式   2测试
            shareInfo.setMiniType(0);
        } else {
            shareInfo.setMiniType(2);
        }
        shareInfo.setContentType(5);
        // A remote image URL wins; without one the app icon resource is used as the share image.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareInfo.setImageUrl(imageUrl);
        } else {
            shareInfo.setResource(R.mipmap.ralravik_icon);
        }
        return shareInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cookie syncing runs only while the screen is in the foreground.
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }


    @JavascriptInterface
    public void runOnAndroidBack() {
        // Bridge calls arrive off the UI thread, and WebView navigation must run on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @JavascriptInterface
    public void toAppactivity(String className, String extrasJson, String showNavBar) {
        // Ignores the call unless the page that started loading last is on the same host as
        // HostManage.getRalravikApi; null or host-less URLs are rejected.
        if (!isOwnPage(mPageUrl)) {
            return;
        }
        try {
            Class c = Class.forName(className);
            Intent intent = new Intent(this, c);
            // Every JSON value is put as a String extra, e.g. {"id":5} becomes extra "id" = "5",
            // so target screens must read strings.
            if (!TextUtils.isEmpty(extrasJson)) {
                JSONObject object = JSON.parseObject(extrasJson);
                for (String key : object.keySet()) {
                    intent.putExtra(key, object.getString(key));
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the page is on the host this screen's pages come from (HostManage.getRalravikApi,
     * which the callers and toAppactivity(url) build them on); only these pages may open a screen.
     */
    private boolean isOwnPage(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(HostManage.getRalravikApi(this)).getHost());
    }

    @JavascriptInterface
    public void toAppactivity(String url) {
        try {
            Intent intent = new Intent(this, MemberWebViewActivity.class);
            if (TextUtils.isEmpty(url)) {
                return;
            } else {
                // URLs containing "http" are used as they are; anything else is treated as a path
                // on the API host, e.g. "/a/b.html" becomes the getRalravikApi value followed by
                // "/a/b.html".
                url = url.contains("http")? url: HostManage.getRalravikApi(MemberWebViewActivity.this) + url;
            }
            intent.putExtra("advers", url);
            // Opens a new instance of this screen with the top bar hidden.
            intent.putExtra("showTitle", false);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With RESULT_OK and no data intent, the callback is cleared without being called.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = geturi(this, data);
                if (result != null) {
                    Uri[] uri = {result};
                    mUploadCallbackAboveL.onReceiveValue(uri);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Maps a file:// image uri to its content:// uri in the media store, if found.
     */
    public static Uri geturi(Context context, Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri != null && "file".equals(uri.getScheme()) && type != null && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // Decoding the encoded path, e.g. %20 back to a space, lets it match the literal
                // path stored in the DATA column.
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{path}, null);
                int index = 0;
                if (cur != null) {
                    // With several matching rows the last row's _ID is kept.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    }
                    cur.close();
                }
                // An index of 0 means no row matched, so the original file URI is returned.
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * @param shareMessage {
     *                     'url':(图片base64),
     *                     'type':分享类型
     *                     }
     */
    @JavascriptInterface
    public void runOnNavtiveShare(String shareMessage) {
        try {
            JSONObject jsonObject = JSON.parseObject(shareMessage);
            String base64 = jsonObject.getString("url");
            // A missing "type" makes unboxing throw, which the catch below prints and swallows.
            int type = jsonObject.getInteger("type");
            if (TextUtils.isEmpty(shareMessage)) {
                ToastUtil.showSingletonToast("图片为null");
                return;
            }
            // The base64 image is written to a local file whose path is shared as a local image.
            String imagePath = ImageUtil.base64Save(this, base64);
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtil.showSingletonToast("图片为null");
                return;
            }
            ShareInfo info = new ShareInfo();
            info.setLocalImageUrl(imagePath);
            info.setTitle("test");
            info.setSummary("test");
            info.setTargetUrl("www.homeshare.example");
            info.setSite("www.homeshare.example");
            info.setAppName(getResources().getString(R.string.app_name));
            info.setResource(R.mipmap.ralravik_icon_big);
            info.setContentType(1);
            // Types 1 to 5 are passed on to share unchanged; any other type shares nothing.
            if (type == 1) {
                share(1, info);
            } else if (type == 2) {
                share(2, info);
            } else if (type == 3) {
                share(3, info);
            } else if (type == 4) {
                share(4, info);
            } else if (type == 5) {
                share(5, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void share(int shareType, ShareInfo shareInfo) {
        // Listener callbacks are empty, so completion, cancel and error are not reported back to
        // the page.
        Share.getInstance().share(this, shareType, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int i, @Nullable String s) {
            }
            @Override
            public void onCancel(int i, @Nullable String s) {
            }
            @Override
            public void onError(int i, @Nullable String s) {
            }
        });
    }
}
