/*
 * Hosts a web page inside the app and bridges it to native screens. onCreate reads the start url
 * and a guide-popup flag, configures the WebView and loads the page with headers from
 * RequestHeaderUtils. Link clicks are routed to the dialer, a video screen, the same WebView or an
 * outside app. Page file inputs go through PhotoSelectFragment to the camera or GalleryFinal, and
 * the chosen file is sent back through whichever pending ValueCallback is set. WebViewEvent
 * objects received in onEvent open share sheets, downloads and edit screens.
 */
package com.belrario.deal.library.base.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.event.WebViewEvent;
import com.belrario.deal.library.base.utils.InJavaScript;
import com.belrario.deal.library.base.widget.BaseDialogFragment;
import com.belrario.deal.library.base.widget.GuideSuccessPopupWindow;
import com.belrario.deal.library.base.widget.PhotoSelectFragment;
import com.belrario.deal.library.mydeal.activity.DealDataActivity;
import com.belrario.deal.library.mydeal.activity.DealDataWaitUploadActivity;
import com.belrario.deal.library.transactionReport.activity.EditLpInfoActivity;
import com.belrario.deal.library.transactionReport.activity.QuickTransactionReportAddCustomerActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.utils.FileUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;
import com.ralravik.share.ui.ShareViewFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ARouter path lets other modules open this screen by path instead of by class.
 */
@Route(path = "/deal/WebViewActivity")
public class WebViewActivity extends BaseFragmentActivity implements PhotoSelectFragment.OnPhotoListItemClickListener, BaseDialogFragment.OnDismissListener {
    private FrameLayout mainLayout;
    private WebView webView;
    private ImageView goback;

    private String url;                             //地址
    /**
     * When true, onPageStarted blocks network images and onPageFinished unblocks them, so text
     * shows before images.
     */
    boolean blockLoadingNetworkImage = false;       //是否配置图片
    /**
     * Controls the loading dialog in onProgressChanged. It is cleared in onCreate when the guide
     * popup is requested, so the popup appears instead of the dialog.
     */
    private boolean isFirstLoad = true;             //是否第一次加载用来控制加载图标显示
    private boolean isShowGuideSuccess = false;     //是否显示推荐成功弹窗
    private GuideSuccessPopupWindow guideSuccessPopupWindow;    //推荐成功弹窗
    /**
     * Shared by the loading dialog and the guide popup so that neither is shown again on each
     * progress tick. It is reset when progress reaches 100.
     */
    private boolean isShow=false;                   //推荐收罗是否弹出

    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    /**
     * At most one callback of each kind is pending. mUploadMessage comes from the openFileChooser
     * overloads, the array one from onShowFileChooser. Whichever is set must be answered once,
     * with a Uri or null, and then nulled.
     */
    ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Set to 0 for the camera and 1 for the gallery in onItem. onActivityResult reads it to decide
     * whether to resolve imgPath from the returned data.
     */
    private int picType;
    /**
     * Target file for the camera, set before the capture intent starts. onActivityResult turns it
     * into the file Uri handed to the page.
     */
    private String imgPath;
    /**
     * Request codes for the edit screens launched from onEvent. onActivityResult has no branch for
     * them, so with no pending upload callback their results are dropped by the early return.
     */
    private static final int REQ_EditLpInfo = 4;
    private static final int REQ_EditKhInfo = 5;
    private static final int REQ_EditYzInfo = 6;
    /**
     * Passed to GalleryFinal as the current selection. It is cleared after each delivery or
     * cancel, so the next picker opens with nothing selected.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_deallib);
        url = getIntent().getStringExtra("url");
        // Defaults to false when the extra is missing. When true, the loading dialog is skipped
        // and onProgressChanged shows GuideSuccessPopupWindow instead.
        isShowGuideSuccess = getIntent().getBooleanExtra("isShowGuideSuccess",false);
        if (isShowGuideSuccess) {
            isFirstLoad = false;
        }
        initView();
        initWebView(url);
        // By this point initWebView has installed the clients, so this load goes through the
        // routing and progress handling set up there.
        webView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());

    }

    private void initView() {
        mainLayout= (FrameLayout) findViewById(R.id.main_layout);
        webView = (WebView) findViewById(R.id.webView);
        goback = (ImageView) findViewById(R.id.goback);
        // The back arrow steps back through page history and only closes the screen when there is
        // no earlier page.
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
               if ( webView.canGoBack()){
                   webView.goBack();
               }else {
                   finish();
               }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String url) {
        webView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images start blocked. onPageFinished lifts the block because blockLoadingNetworkImage is
        // set further down.
        webSetting.setBlockNetworkImage(true);
        //设置关闭缓存
        webSetting.setAppCacheEnabled(false);
        // LOAD_DEFAULT follows normal HTTP cache headers; only the app cache is turned off above.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
       //开启debug调试工具
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of the page is switched on only when the installed build has
            // FLAG_DEBUGGABLE set.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        blockLoadingNetworkImage = true;
        // Page scripts reach the InJavaScript singleton under the name "injs".
        webView.addJavascriptInterface(InJavaScript.getInstance(), "injs");
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("tel:")) {
                    // For "tel:12345" the split gives ["tel", "12345"] and the number is dialed. A
                    // bare "tel:" splits to one element, so nothing happens.
                    String phone[] = url.split(":");
                    if (phone.length > 1 && phone[1] != null) {
                        SystemUtils.callPhone(WebViewActivity.this, phone[1]);
                    }

                } else if (url.equalsIgnoreCase("http://www.baidu.com/")) {
                    finish();
                } else if(url.contains("/jjstax/ftconfig/video")){
                    // Any url containing the video path opens PlayVideoWebViewActivity with the
                    // same url instead of loading here.
                    Intent intentvideo=new Intent(WebViewActivity.this,PlayVideoWebViewActivity.class);
                    intentvideo.putExtra("url",url);
                    WebViewActivity.this.startActivity(intentvideo);

                } else if (isTrustedUrl(url)) {
                    view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                } else {
                    // Other hosts and schemes go to the system as ACTION_VIEW. If no app can
                    // handle them, the exception is printed and the click does nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                if (blockLoadingNetworkImage) {
                    WebViewActivity.this.webView.getSettings().setBlockNetworkImage(true);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (blockLoadingNetworkImage) {
                    WebViewActivity.this.webView.getSettings().setBlockNetworkImage(false);
                }
            }

        });
        webView.setWebChromeClient(new MyWebChromeClient());

    }

    /**
     * Compares against the host of the start url held in the field, not the page now shown,
     * ignoring case. A start url without a host makes every target fail. A target without a host,
     * such as a mailto link, also fails because equalsIgnoreCase(null) is false.
     */
    private boolean isTrustedUrl(String target) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @Override
    public void onItem(int position) {
        switch (position) {
            case 0:// 拍照
                imgPath = FileUtil.getImgPath();
                picType = 0;
                IntentUtils.tackPicIntent(WebViewActivity.this, REQ_CAMERA, imgPath);
                break;
            case 1:// 相册
                picType = 1;
                // Request code 1001 is only an identifier for GalleryFinal. A limit of one makes
                // the callback deliver a single file.
                GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder()
                        .setEnableCamera(false).setEnablePreview(true).setMutiSelectMaxSize(1)
                        .setSelected(photoList) .build(), mOnHanlderResultCallback);
                break;
            case -1:// 取消
                clearUploadCallBack();
                break;

        }
    }
    /**
     * Only the first photo is used. It becomes a file Uri and goes to the array callback if
     * pending, otherwise to mUploadMessage. A null list cancels the pending callback instead.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList,boolean isFinish) {
            if(resultList != null){
                photoList.clear();
                photoList.addAll(resultList);
                if (photoList != null && photoList.size() > 0) {
                    if (mUploadMessage != null || mUploadCallbackAboveL != null){
                        Uri result = Uri.fromFile(new File(photoList.get(0).getPhotoPath()));
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(new Uri[] { result });
                            mUploadCallbackAboveL = null;
                        } else if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        }
                        photoList.clear();
                    }
                }
            }else {
                clearUploadCallBack();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
            clearUploadCallBack();
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (picType == 1) {
                if (intent != null && intent.getData() != null) {
                    // Gallery results through the system picker carry a content Uri; FileUtil
                    // turns it into a file path so the same Uri.fromFile step below works for both
                    // sources.
                    imgPath = FileUtil.getFilePath(this, intent.getData());
                }
            }
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = null;
            if (requestCode == REQ_CAMERA) {
                result = Uri.fromFile(new File(imgPath));
            } else if (requestCode == REQ_CHOOSE) {
                result = Uri.fromFile(new File(imgPath));
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[] {result});
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                if (requestCode == REQ_CAMERA) {
                    result = Uri.fromFile(new File(imgPath));
                } else if (requestCode == REQ_CHOOSE) {
                    result = Uri.fromFile(new File(imgPath));
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else {
            clearUploadCallBack();
        }
    }
    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
            if (mUploadCallbackAboveL == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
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
                    results = new Uri[] { Uri.parse(dataString) };
            }
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;

    }

    /**
     * A new fragment is built each time. This activity listens both for item clicks and for the
     * dismiss that follows.
     */
    private void showPhotoView() {
        photoSelectFragment = new PhotoSelectFragment();
        photoSelectFragment.setOnPhotoListItemClickListener(this);
        photoSelectFragment.setOnDismissListener(this);
        photoSelectFragment.show(getSupportFragmentManager(),"photoSelectFragment");
    }
    /**
     * Keeps the last shown picker so the back key can dismiss it.
     */
    PhotoSelectFragment photoSelectFragment;

    @Override
    public void onItem(boolean isCancel) {
        if (isCancel) {
            clearUploadCallBack();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //在webview中点击后退按钮,webview后退
        if(keyCode==KeyEvent.KEYCODE_BACK&&webView.canGoBack()){
            if (null != photoSelectFragment) {
                photoSelectFragment.dismiss();
                clearUploadCallBack();
            }
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Answering null tells the WebView the choice was cancelled. Only the callback matching the
     * SDK level is checked: the single-Uri one below 5.0, the array one from 5.0 on.
     */
    private void clearUploadCallBack() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;

            }
        }
        photoList.clear();

    }
    /**
     * Only the url argument is used. The remaining download arguments are ignored and the dialog
     * in WebViewUtil handles the download.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String src, String arg1, String arg2, String arg3, long arg4) {
            WebViewUtil.showDownloadDialog(WebViewActivity.this, src, null);
        }
    }
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * The other two overloads delegate here, and acceptType is ignored. A second request while
         * one is pending is dropped, so the first callback keeps the picker.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            showPhotoView();

        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, "");
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
        /**
         * Returning false while a callback is pending tells the WebView no chooser was opened.
         * Returning true promises that filePathCallback will be answered later, by the gallery
         * callback, onActivityResult or clearUploadCallBack.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (mUploadCallbackAboveL != null) {
                return false;
            }
            mUploadCallbackAboveL = filePathCallback;
            showPhotoView();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                if (newProgress == 100) {
                    // 加载完毕
                    if (isFirstLoad) {
                        closeLoadDialog();
                        isFirstLoad = false;
                        isShow=false;
                    }
                    if (!isFinishing() && isShowGuideSuccess && guideSuccessPopupWindow!=null){
                        guideSuccessPopupWindow.dismiss();
                        isShowGuideSuccess = false;
                        guideSuccessPopupWindow=null;
                        isShow=false;
                    }
                } else {
                    // 加载中
                    if (isFirstLoad && !isShow) {
                        try {
                            showLoadDialog(WebViewActivity.this, getString(R.string.loading));
                            isShow=true;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if (!isFinishing() && isShowGuideSuccess && !isShow){
                        guideSuccessPopupWindow=new GuideSuccessPopupWindow(WebViewActivity.this);
                        final View showView = findViewById(R.id.main_layout);
                        // A PopupWindow needs a window token. When the layout is not attached yet,
                        // showing waits for the attach event and the listener removes itself after
                        // one use. The negative height offset puts the popup's top at the top of
                        // main_layout.
                        if(showView.getWindowToken() != null) {
                            guideSuccessPopupWindow.showAsDropDown(showView,0, - showView.getHeight());
                        } else {
                            showView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                @Override
                                public void onViewAttachedToWindow(View v) {
                                    if(v.getWindowToken() != null) {
                                        guideSuccessPopupWindow.showAsDropDown(showView,0, - showView.getHeight());
                                        showView.removeOnAttachStateChangeListener(this);
                                    }
                                }

                                @Override
                                public void onViewDetachedFromWindow(View v) {

                                }
                            });
                        }
                        isShow=true;

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * EventBus delivers WebViewEvent here by the onEvent method name. The event's url field holds
     * a page address for "share" but a type code for "runOnAndroidCjZl". Unknown types, "addGuide"
     * and "modifyGuide" do nothing.
     */
    public void onEvent(WebViewEvent mWebViewEvent) {
        switch (mWebViewEvent.type) {
            //分享
            case "share":
                runOnAndroidShare(mWebViewEvent.content, mWebViewEvent.url);
                break;
            //	离开h5页面 closeWindow
            case "closeWindow":
                finish();
                break;
            //文件下载
            case "downloadFile":
                WebViewUtil.showDownloadDialog(WebViewActivity.this, mWebViewEvent.content, null);
                break;
            //	查看成交资料
            case "runOnAndroidCjZl":
                // "1" and "2" open DealDataActivity, passing content as cjId and the code as type.
                // "3" opens the waiting-upload list. Any other code opens nothing.
                if (mWebViewEvent.url.equalsIgnoreCase("1") || mWebViewEvent.url.equalsIgnoreCase("2")) {//跳转完整资料或查看资料;
                    Intent mIntent = new Intent(this, DealDataActivity.class);
                    mIntent.putExtra("cjId", mWebViewEvent.content);
                    mIntent.putExtra("type", mWebViewEvent.url);
                    startActivity(mIntent);
                } else if (mWebViewEvent.url.equalsIgnoreCase("3")) {//跳待上传件;
                    Intent mIntent = new Intent(this, DealDataWaitUploadActivity.class);
                    mIntent.putExtra("cjId", mWebViewEvent.content);
                    startActivity(mIntent);
                }
                break;
            //  编辑楼盘信息
            case "runOnAndroidEditLpInfo":
                Intent mEdFyIntent = new Intent(this, EditLpInfoActivity.class);
                mEdFyIntent.putExtra("mEditLpInfo", mWebViewEvent.mEditLpInfo);
                startActivityForResult(mEdFyIntent, REQ_EditLpInfo);
                break;
            //   编辑客户信息
            case "runOnAndroidEditKhInfo":
                // The same screen serves customer and intended-person edits. The "type" extra
                // tells them apart.
                Intent mIntent = new Intent(this, QuickTransactionReportAddCustomerActivity.class);
                mIntent.putExtra("mQuickAddTrPeopleInfo", mWebViewEvent.mQuickAddTrPeopleInfo);
                mIntent.putExtra("type", "editCustomerJS");
                startActivityForResult(mIntent, REQ_EditKhInfo);

                break;
            // 编辑意向人信息
            case "runOnAndroidEditYzInfo":
                Intent trIntent = new Intent(this, QuickTransactionReportAddCustomerActivity.class);
                trIntent.putExtra("mQuickAddTrPeopleInfo", mWebViewEvent.mQuickAddTrPeopleInfo);
                trIntent.putExtra("type", "editYzJS");
                startActivityForResult(trIntent, REQ_EditYzInfo);
                break;
            //长按图片分享功能
            case "runOnAndroidLongPress":
                // Runs only when FileUtil reports the SD card as usable. loadImageSync blocks
                // until the image is fetched, and the bitmap is saved locally so the share sheet
                // can use a file path.
                if (FileUtil.getSDCardState()) {
                    String url = mWebViewEvent.content;
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                    String showImage = ScreenShot.saveImage(this,bitmap);
                    goShare(url,showImage);
                }
                break;
            //引导页分享
            case "addGuide":
                break;
            //修改已有引导页分享
            case "modifyGuide":
                break;
            default:
                break;
        }
    }
    /**
     * requestImage is the remote image address, used both as the target url and as the image url.
     * showImage is the saved local copy.
     */
    private void goShare(String requestImage , String showImage) {
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setTitle("乐办公分享");
        mShareInfo.setSummary("交易进度");
        mShareInfo.setTargetUrl(requestImage);
        mShareInfo.setSite("www.share-site.example");
        mShareInfo.setAppName(getResources().getString(R.string.app_name));
        mShareInfo.setResource(R.mipmap.ic_launcher);
        //根据本地路径分享图片
        mShareInfo.setLocalImageUrl(showImage);
        mShareInfo.setImageUrl(requestImage);
        //纯图片分享
        mShareInfo.setContentType(1);
        ShareViewFragment shareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(WebViewActivity.this)
                .setmShareInfo(mShareInfo)
                .setIsShow(new boolean[]{false, true,false , true, false,
                        false, true,
                        false, false})//长按图片分享只是显示朋友圈和微信
                .build();
        shareViewFragment.show(getSupportFragmentManager());


    }

    /**
     * A null or empty shareContent leaves the summary unset. Longer than 40 characters keeps the
     * first 39 plus "...": 50 characters give a 42-character summary. Anything shorter gets "..."
     * appended too: 40 characters give 43.
     */
    private void runOnAndroidShare(String shareContent, String requestUrl) {
        ShareInfo mShareInfo = new ShareInfo();
        mShareInfo.setTitle("乐办公分享");
        if (!TextUtils.isEmpty(shareContent)) {
            if (shareContent.length() > 40) {
                mShareInfo.setSummary(shareContent.substring(0, 39) + "...");

            } else {
                mShareInfo.setSummary(shareContent + "...");
            }
        }
        mShareInfo.setTargetUrl(requestUrl);
        mShareInfo.setSite("www.share-site.example");
        mShareInfo.setAppName(getResources().getString(R.string.app_name));
        mShareInfo.setResource(R.mipmap.ic_launcher);
        ShareViewFragment shareViewFragment = new ShareViewFragment.Builder(this)
                .setmAttachActivity(WebViewActivity.this)
                .setmShareInfo(mShareInfo)
                .setIsShow(new boolean[]{false, true,false , true, false,
                        false, true,
                        false, false})
                .build();
        shareViewFragment.show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeLoadDialog();
        EventBus.getDefault().unregister(this);

    }
    @Override
    public void finish() {
        super.finish();
        closeLoadDialog();
    }

}
