/*
 * Shows a web page whose URL comes from the launching intent and links that page to native
 * screens. The WebViewClient keeps same-host links in the view with the shared request headers,
 * dials tel: links and hands other addresses to the system, while network images stay blocked
 * until each page finishes. A file input in the page stores a pending upload callback and opens a
 * PhotoSelectFragment; onActivityResult answers it with the photo or picked image, and
 * clearUploadCallBack answers it with null on cancel. Page scripts call InJavaScript through the
 * name injs to share, download, close the activity or open edit and calculator screens. Page
 * progress drives a loading dialog on the first load, or a success popup when the intent asks for
 * one.
 */
package com.belrario.oa.deal.deal.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.deal.utils.DownLoadUpgradeFileTask;
import com.belrario.oa.deal.deal.utils.WebViewUtil;
import com.belrario.oa.deal.guide.activity.AddBaseActivity;
import com.belrario.oa.deal.guide.activity.ModifyGuideActivity;
import com.belrario.deal.library.base.activity.PlayVideoWebViewActivity;
import com.belrario.oa.deal.guide.widget.GuideSuccessPopupWindow;
import com.belrario.oa.deal.sfjsq.activity.CalculationResultPicActivity;
import com.belrario.oa.deal.sfjsq.activity.ModifySfjsqActivity;
import com.belrario.oa.deal.sfjsq.activity.SfJsqBaseActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.widget.BaseDialogFragment;
import com.belrario.oa.widget.PhotoSelectFragment;
import com.belrario.share.ui.QRCodeCreatActivity;
import com.belrario.utils.FileUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the chooser's item and dismiss listener and as the EasyPermissions callback target, so
 * photo choice, dialog dismissal and camera permission results all come back here.
 */
public class WebViewActivity extends BasicFragmentActivity implements PhotoSelectFragment.OnPhotoListItemClickListener, BaseDialogFragment.OnDismissListener, EasyPermissions.PermissionCallbacks {
    WebView webView;
    String url;
    /**
     * Pending callback from the pre-Lollipop openFileChooser path; after its one onReceiveValue it
     * is set back to null, so openFileChooser accepts the next request.
     */
    ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * True while network images are blocked; onPageStarted sets it and onPageFinished clears it,
     * so each page's images load only after the page finishes.
     */
    boolean blockLoadingNetworkImage = false;

    ImageView titleBack;
    private String imgPath;
    private DownLoadUpgradeFileTask mDownloadTask;
    private boolean isFirstLoad = true; // 网页是否首次加载
    private boolean isShowGuideSuccess = false; // 是否显示带看成功提示
    private GuideSuccessPopupWindow guideSuccessPopupWindow; // 成功成交带看单
    private boolean isShow = false;//是否显示弹窗
    /**
     * Lollipop-and-later counterpart of mUploadMessage; it receives an array of URIs and follows
     * the same one-answer-then-null rule.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
private static final int ASK_PERM = 100;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    PhotoSelectFragment photoSelectFragment;
    /**
     * 0 for camera and 1 for gallery; it is set before the intent is launched, and
     * onActivityResult reads it to decide whether imgPath must be resolved from the returned data.
     */
    private int picType;
    /**
     * Launches the camera after the permission is granted; each message makes a fresh image path,
     * which is where onActivityResult will look for the photo. onDestroy drops pending messages,
     * so no camera intent fires after the activity is gone.
     */
    private Handler handlerCamera = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            imgPath = FileUtil.getImgPath();
            picType = 0;
            SystemUtils.tackPicIntent(WebViewActivity.this,REQ_CAMERA,imgPath);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
        url  = getIntent().getStringExtra("url");
        // When a success popup is requested, the first-load flag is cleared, so onProgressChanged
        // shows the popup instead of the loading dialog; both use isShow, so only one of them may
        // run.
        isShowGuideSuccess  = getIntent().getBooleanExtra("isShowGuideSuccess",false);
        if(isShowGuideSuccess){
            isFirstLoad = false;
        }
        initWebView(url);
    }

    private void initView() {
        webView = (WebView)findViewById(R.id.webView);webView = (WebView)findViewById(R.id.webView);
        titleBack = (ImageView) findViewById(R.id.goback);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The back arrow steps through page history first and closes the activity only
                // when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    WebViewActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initWebView(String url) {
        // The first load carries the shared request headers; later same-host navigations add them
        // again in shouldOverrideUrlLoading, because the WebView does not repeat custom headers on
        // its own.
        webView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(true);
        settings.setAppCacheEnabled(false);
        //设置缓存模式，2代表不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(cacheDirPath);
        // Bit value 2 of the application flags is ApplicationInfo.FLAG_DEBUGGABLE, so remote
        // WebView debugging is switched on only for debuggable builds, and only from KitKat, where
        // the method exists.
        int flag = getApplicationInfo().flags;
        // debug模式下开启WebView的调试功能!
        if ((flag &= 2) != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

        }
        // Images were blocked just above, so the flag must match; onPageFinished of the first page
        // is what unblocks them.
        blockLoadingNetworkImage = true;

        // 设置与Js交互的权限
        webView.addJavascriptInterface(new InJavaScript(this), "injs");
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(new WebViewClient() {
            // Every branch returns true, so the WebView never follows a link by itself: same-host
            // links are reloaded explicitly with headers, and everything else leaves the view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // Example: tel:4001234567 splits into tel and 4001234567, and the number goes
                    // to CommonUtil.call; a bare tel: gives one part and is ignored.
                    String[] strs = url.split(":");
                    if (strs.length > 1 && strs[1] != null) {
                        CommonUtil.call(WebViewActivity.this, strs[1]);
                    }
                } else if (url.equalsIgnoreCase("http://www.baidu.com/")) {
                    // This one fixed address is taken as a signal to close the activity rather
                    // than as a page to load.
                    WebViewActivity.this.finish();
                } else if (url.contains("/jjstax/ftconfig/video")) {
                    // Any URL containing the video config path opens in PlayVideoWebViewActivity,
                    // while this page stays where it is.
                    Intent intent = new Intent(WebViewActivity.this, PlayVideoWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (isTrustedUrl(url)) {
                    // isTrustedUrl compares against the host of the activity's start URL, not the
                    // page currently shown.
                    view.loadUrl(url,RequestHeaderUtils.getRequestHeaders());
                } else {
                    // Other schemes and hosts go to the system; if no app handles them, the
                    // exception is logged and the link is dropped.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Re-blocks images when a new navigation starts after a finished page, so every
                // page renders its text first.
                if (!blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(true);
                    blockLoadingNetworkImage = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (blockLoadingNetworkImage) {
                    webView.getSettings().setBlockNetworkImage(false);
                    blockLoadingNetworkImage = false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort the load on any certificate error.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new MyWebChromeClient());
    }

    private boolean isTrustedUrl(String target) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @Override
    public void onItem(int type) {
        // Handles the chooser choice: 0 camera, 1 gallery, -1 cancel; any other value leaves the
        // pending callback untouched.
        switch (type){
            case 0://拍照
                // Without the camera permission, the request goes through EasyPermissions, and on
                // grant handlerCamera repeats these three steps.
                if (EasyPermissions.hasPermissions(this,Manifest.permission.CAMERA)){
                    imgPath = FileUtil.getImgPath();
                    picType = 0;
                    SystemUtils.tackPicIntent(this,REQ_CAMERA,imgPath);
                }else {
                    EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                }
                break;
            case 1://相册
                picType = 1;
                SystemUtils.openPicIntent(this,REQ_CHOOSE);
                break;
            case -1://取消
                clearUploadCallBack();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled or failed capture or pick answers the pending callback with null, so the
        // page's file input is released.
        if (resultCode != RESULT_OK){
            clearUploadCallBack();
            return;
        }
        // Gallery picks return a URI that FileUtil resolves to a path; camera captures already
        // wrote to the imgPath chosen before launch.
        if (picType ==1){
            imgPath = null;
            if (result!=null&& result.getData() !=null){
                imgPath = FileUtil.getFilePath(this,result.getData());
            }
            if (imgPath == null){
                clearUploadCallBack();
                return;
            }
        }

        // There is nothing to deliver when no chooser is pending, for example after a back press
        // already cleared it.
        if (mUploadMessage == null && mUploadCallbackAboveL == null) {
            return;
        }
        Uri result2 = null;
        if (requestCode == REQ_CAMERA){
            result2 = Uri.fromFile(new File(imgPath));
        }else if (requestCode == REQ_CHOOSE){
            result2 = Uri.fromFile(new File(imgPath));
        }

        // The array callback is answered when both are set; each callback is nulled after its
        // single answer.
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result2});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            if (requestCode == REQ_CAMERA){
                result2 = Uri.fromFile(new File(imgPath));
            }else if (requestCode == REQ_CHOOSE){
                result2 = Uri.fromFile(new File(imgPath));
            }
            mUploadMessage.onReceiveValue(result2);
            mUploadMessage = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Each request builds a new chooser fragment and registers this activity for its item and
     * dismiss events; the field keeps the latest one for onKeyDown.
     */
    private void showPhotoView() {
        photoSelectFragment = new PhotoSelectFragment();
        photoSelectFragment.setOnPhotoListItemClickListener(this);
        photoSelectFragment.setOnDismissListener(this);
        photoSelectFragment.show(getSupportFragmentManager(), "photoSelectFragment");
    }

    /**
     * Dismissing the chooser with isDismiss true cancels the pending upload, so the page can open
     * a chooser again.
     */
    @Override
    public void onItem(boolean isDismiss) {
        if(isDismiss){
            clearUploadCallBack();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, back closes any chooser, cancels its upload and goes back one
        // page; without history the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if(photoSelectFragment!=null){
                photoSelectFragment.dismiss();
                clearUploadCallBack();
            }
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearUploadCallBack() {
        // Only the callback kind that matches the SDK level is cleared: mUploadMessage below
        // Lollipop, mUploadCallbackAboveL from Lollipop on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
            if(mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            if(mUploadCallbackAboveL !=null){
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending camera messages are dropped, and the WebView is stopped and destroyed before the
        // base class tears down.
        handlerCamera.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
        closeLoadDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // The loading dialog is closed on finish as well as in onDestroy, which covers closes from
        // the back arrow, a page script or the close URL.
        closeLoadDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is not checked, since the only request made here is the camera one; the
        // launch is posted through handlerCamera after 200 ms instead of running inside this
        // callback.
        handlerCamera.sendEmptyMessageDelayed(0,200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this,"为了星屋助手功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Every WebView download goes to WebViewUtil.showDownloadDialog with only its URL; the
            // user agent, disposition, MIME type and length are not used.
            WebViewUtil.showDownloadDialog(WebViewActivity.this, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        // 旧版WebView的文件选择入口
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // A second request while one is pending returns without storing or answering the new
            // callback.
            if(mUploadMessage !=null){
                return;
            }
            mUploadMessage = uploadMsg;
            showPhotoView();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning false while one is pending tells the WebView that this chooser was not
            // handled; returning true commits to a later onReceiveValue, which onActivityResult or
            // clearUploadCallBack supplies.
            if(mUploadCallbackAboveL !=null){
                return false;
            }
            mUploadCallbackAboveL = filePathCallback;
            showPhotoView();
            return true;
        }

        /**
         * The one-argument and three-argument overloads both lead to the two-argument form; the
         * accept type and capture hint are not used.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            this.openFileChooser(uploadMsg, acceptType);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                // Example on first load: progress 10 shows the dialog and sets isShow, 60 does
                // nothing, and 100 closes it and clears isFirstLoad, so later pages show no
                // dialog; a success popup follows the same show-below-100, dismiss-at-100 pattern.
                if(newProgress==100){
                    if(isFirstLoad){
                        closeLoadDialog();
                        isFirstLoad = false;
                        isShow = false;
                    }
                    // isFinishing keeps the popup from being shown or dismissed while the activity
                    // is closing.
                    if(!isFinishing()){
                        if(isShowGuideSuccess){
                            if(guideSuccessPopupWindow!=null){
                                guideSuccessPopupWindow.dismiss();
                                isShowGuideSuccess = false;
                                guideSuccessPopupWindow = null;
                                isShow = false;
                            }
                        }
                    }

                }else{
                    if(isFirstLoad){
                        if(!isShow){
                            try {
                                showLoadDialog(WebViewActivity.this, getString(R.string.loading));
                                isShow = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if(!isFinishing()){
                        if(isShowGuideSuccess){
                            if(!isShow){
                                // The popup is anchored to main_layout and shifted up by the
                                // layout's height from its drop-down position; for example, a 1920
                                // px layout gives a y offset of -1920.
                                guideSuccessPopupWindow = new GuideSuccessPopupWindow(WebViewActivity.this);
                                final View guideView = findViewById(R.id.main_layout);
                                // A popup needs a window token, so before the view is attached the
                                // show waits for the attach callback, which removes itself after
                                // showing.
                                if (guideView.getWindowToken() != null) {
                                    guideSuccessPopupWindow.showAsDropDown(guideView,0, -guideView.getHeight());
                                    isShow = true;
                                }else{
                                    guideView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                        @Override
                                        public void onViewAttachedToWindow(View v) {
                                            if (v.getWindowToken() != null) {
                                                guideSuccessPopupWindow.showAsDropDown(guideView,0, -guideView.getHeight());
                                                isShow = true;
                                                v.removeOnAttachStateChangeListener(this);
                                            }
                                        }

                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while showing or closing the dialog or popup is logged, so
                // progress updates do not crash the page.
                e.printStackTrace();
            }
        }
    }

    /**
     * Methods that page scripts call through injs; the stored context is this activity and is used
     * to build intents.
     */
    public class InJavaScript {
        private Context context;

        public InJavaScript(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void runOnAndroidShare(String title, String url) {
            // A share without a type defaults to type 1, which shows the panel without the ninth
            // entry.
            String type = "1";
            runOnAndroidShare(title,url,type);
        }

        @JavascriptInterface
        public void runOnAndroidShare2(String title, String url, String type) {
            runOnAndroidShare(title,url,type);
        }

        /**
         * Webview 被h5关闭
         */
        @JavascriptInterface
        public void closeWindowForAndroid() {
            WebViewActivity.this.finish();
        }
        @JavascriptInterface
        public void runOnAndroidModifyGuide(String id) {
            // The page's id is passed on unchanged as the id extra; the add and modify entry
            // points for guides and sfjsq follow the same pattern.
            Intent intent = new Intent(context, ModifyGuideActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void runOnAndroidAddGuide() {
            startActivity(new Intent(context, AddBaseActivity.class));
        }

        @JavascriptInterface
        public void runOnAndroidModifySfjsq(String id) {
            Intent intent = new Intent(context, ModifySfjsqActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void runOnAndroidAddSfjsq() {
            startActivity(new Intent(context, SfJsqBaseActivity.class));
        }

        @JavascriptInterface
        public void runOnAndroidDownloadFile(String path) {
            // An empty or null path only shows a toast.
            if(TextUtils.isEmpty(path)){
                ToastUtil.showSingletonToast("文件路径为空");
                return;
            }
            String url;
            // A path starting with http is used as given; any other path is appended to the
            // configured base URL, so /doc/a.pdf becomes the base URL followed by /doc/a.pdf.
            if (path.startsWith("http")||path.startsWith("https")){
                url = path;
            }else{
                String base_url=HostManage.getBaseUrl(context);
                url=base_url+path;
            }
            WebViewUtil.showDownloadDialog(WebViewActivity.this, url);
        }

        /**
         * 保存图片
         *
         * @param base64
         */
        @JavascriptInterface
        public void runOnSaveImage(String base64,String id) {
            // The page's base64 image data is passed under the url extra, together with the id.
            Intent intent = new Intent(context, CalculationResultPicActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("url", base64);
            startActivity(intent);
        }

        /**
         * 算法计算
         *
         * @param data
         */
        @JavascriptInterface
        public void runOnAndroidCalc(String data) {
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showToast(WebViewActivity.this, "数据为空");
                return;
            } else {
                // Non-empty data opens the calculator screen with the data and the type fromFy.
                Intent intent = new Intent(context, SfJsqBaseActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("type", "fromFy");
                startActivity(intent);
            }
        }

        private void runOnAndroidShare(String title, String url,String type) {

            // Builds ShareInfo with a fixed title; the page title becomes the summary and the page
            // URL the target.
            final ShareInfo model = new ShareInfo();
            model.setTitle("星屋分享");

            if (!TextUtils.isEmpty(title)) {
                // Example: a 50-character title keeps its first 39 characters plus ..., giving 42;
                // titles of 40 or fewer stay whole, and an empty title leaves the summary unset.
                if (title.length() > 40) {
                    model.setSummary(title.substring(0, 39) + "...");
                } else {
                    model.setSummary(title);
                }
            }

            model.setTargetUrl(url);
            model.setSite("www.xingwu.example");
            model.setAppName(context.getResources().getString(R.string.app_name));
            model.setResource(R.mipmap.ralravik_icon_big);
            // A type containing 2, such as 2 or 12, shows the panel with its ninth visibility flag
            // on and a click listener; anything else, including the default 1, turns that flag off
            // and adds no listener, and the nine flags otherwise match.
            if(type.contains("2")){
                new ShareViewFragment.Builder(WebViewActivity.this)
                        //1.绑定上下文
                        .setmAttachActivity(WebViewActivity.this)
                        //2.注入ShareInfo
                        .setmShareInfo(model)
                        //3.注入ItemShare点击监听
                        .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                switch (position) {
                                    // Position 9 opens QR code generation for the shared URL and
                                    // summary; other positions do nothing here.
                                    case 9:
                                        Intent intent = new Intent(WebViewActivity.this, QRCodeCreatActivity.class);
                                        intent.putExtra("url", model.getTargetUrl());
                                        intent.putExtra("title", model.getSummary());
                                        startActivity(intent);
                                        break;
                                }
                            }
                        })
                        .setIsShow(new boolean[]{false, true, false, true, false, false, true, false, true})
                        .build().show(WebViewActivity.this.getSupportFragmentManager());

            }else{
                new ShareViewFragment.Builder(WebViewActivity.this)
                        //1.绑定上下文
                        .setmAttachActivity(WebViewActivity.this)
                        //2.注入ShareInfo
                        .setmShareInfo(model)
                        .setIsShow(new boolean[]{false, true, false, true, false, false, true, false, false})
                        .build().show(WebViewActivity.this.getSupportFragmentManager());
            }

        }

    }
}
