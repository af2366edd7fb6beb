/*
 * Shows an approval detail page in a WebView and links it to native features. Page scripts call
 * this activity's methods under the JavaScript name "injs" to go back, dial, open other screens,
 * read user info, log out or pick media, and the activity answers by running javascript: URLs on
 * the page. File inputs open a picker with request code 10002, and the picked URIs go back through
 * whichever stored ValueCallback is pending. uploadAttachment starts a camera, gallery or document
 * flow, and onActivityResult turns the result into UploadFile entries sent by uploadHtPic or
 * UploadCommonIntentService. Both paths append to uploadPicVideoList and call uploadData, which
 * reports to the function named by callbackName.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingCloseDialog;
import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.Constant;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.approval.event.MyApplyWebEvent;
import com.belrario.approval.util.UploadImgUtil;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.basicui.widget.ImagePicker.utils.MediaFileUtil;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.entity.Request;
import com.belrario.entity.UpLoadImge;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;
import com.belrario.utils.AppInfo;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.GetPathFromUri4kitkat;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @module 我的申请详情页面
 */
public class MyApplyDetailWebActivity extends AppBaseFragmentActivity implements EasyPermissions.PermissionCallbacks {
  /****************************************************************************
   * 变量定义 begin
   ***************************************************************************/

    private WebView mWebView;
    /**
     * Set in onPageStarted and read by toAppactivity, which the JavaScript bridge may run off the
     * UI thread; volatile makes the latest page URL visible there.
     */
    private volatile String mPageUrl;
    /**
     * Page address from the launching Intent; initWebView loads it as is when it starts with
     * "http" and otherwise appends it to Constant.getRovaApiUrl.
     */
    private String url = "";
    /**
     * Intent extra copied into every MyApplyWebEvent posted when the page is left, by jsBack or by
     * the back key once WebView history is exhausted.
     */
    private int type = 1;
    private String typeStr = "image/*";

    /**
     * Pending single-Uri callback from openFileChooser; the 10002 branch of onActivityResult
     * checks it before mUploadCallbackAboveL, so when both are set this one receives the result.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it gets every picked path when the picker
     * returns a "selectItems" list.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Used by updatePhotos and by chooseBelow/chooseAbove as the result when a successful result
     * Intent carries no data.
     */
    private Uri imageUri = null;
    /**
     * Local paths of chosen images collected by chooseBelow and chooseAbove, created on first use.
     */
    private List<String> imageList;
    /**
     * Kept in a field so the bottom button listener built inside takePhoto can dismiss the same
     * sheet after it is created.
     */
    BottomSheetFragment bottomSheetFragment;
    /**
     * Upload progress dialog made by showProgressDialog; every dismiss site checks for null and
     * isShowing first because the other callbacks set it back to null.
     */
    private LoadingCloseDialog mBasicProgressDialog;

    /**
     * Gallery pick from uploadAttachments whose files go through UploadCommonIntentService; the
     * _HT code below marks picks that go through uploadHtPic instead.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 10008;
    private static final int REQUEST_SELECT_IMAGES_CODE_HT = 10010;
    /**
     * Capture through VideoRecord uploaded by the service; the _HT code below is the same capture
     * uploaded by uploadHtPic (media type "8").
     */
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE = 10006;
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT = 10009;
    /**
     * Document chosen through ACTION_GET_CONTENT (media type "3"); the result may be converted
     * from .amr before upload.
     */
    private static final int REQUEST_SELECT_FILE_CODE = 10007;
    /**
     * Camera permission request code; onPermissionsDenied and onRequestPermissionsResult treat it
     * the same as 999.
     */
    private static final int ASK_PERM = 100;
    /**
     * JavaScript function named by the current attachment request; uploadData does nothing while
     * it is empty, so results before any uploadAttachment call are not reported.
     */
    String callbackName;
    /**
     * Results of the current batch, one entry per file reported as uploaded, in completion order;
     * each start of a batch clears it.
     */
    private List<UploadPicVideoEntity> uploadPicVideoList = new ArrayList<>();

    /**
     * Lets onResume skip the page reload on the first resume after creation and reload on every
     * later one.
     */
    boolean isFirstResume = true;
    /**
     * Files of the current batch; CommonHandler and the uploadHtPic listener look entries up by
     * the position their callbacks report, so each new batch clears it to restart positions at 0.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Size limit compared with the int-truncated CommonUtils.getFileSize result; uploadAttachments
     * sets it from quality, a 0 resets it to 50, and an empty or non-numeric quality keeps the
     * previous value.
     */
    private int fileMaxSize = 50;
    /**
     * Error text for the current result; uploadData copies it into finalErrorStr before posting,
     * and each accepted file resets it to "".
     */
    String errorStr = "";
    String finalErrorStr = "";
    /**
     * Passed to UploadCommonIntentService wrapped in a Messenger; it holds this activity only
     * weakly.
     */
    private CommonHandler commonHandler = new CommonHandler(this);

    /****************************************************************************
     * 变量定义 end
     ***************************************************************************/

    /****************************************************************************
     * 系统方法 begin：
     * 重写activity中的系统方法
     ***************************************************************************/

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_apply_detail_web;
    }

    @Override
    protected void findViews() {
        // initWebView dereferences mWebView, so the view lookup has to happen before init runs.
        mWebView = (WebView)findViewById(R.id.content_webview);
    }

    @Override
    protected void initGetData() {
        // Reads the required extras; getInt returns 0 when "type" is absent, while a missing "url"
        // leaves null and makes url.startsWith in initWebView throw.
        url=getIntent().getExtras().getString("url");
        type=getIntent().getExtras().getInt("type");
    }

    @Override
    protected void init() {
        initWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void widgetListener() {

    }

    /****************************************************************************
     * 系统方法 end：
     ***************************************************************************/

    private void initWebView() {
        // The loading dialog stays up until onPageFinished or a key press through onKeyDown closes
        // it.
        showLoadDialog(mWebView.getContext(), "页面加载中...");
        // The "http" prefix also matches "https"; a relative value such as "/apply/detail?id=3"
        // becomes the API base followed by that path.
        if (url.startsWith("http")){
            // The same RequestHeaderUtils headers are sent again for each in-site navigation in
            // shouldOverrideUrlLoading.
            mWebView.loadUrl(url,RequestHeaderUtils.getRequestHeaders());
        } else {
            mWebView.loadUrl(Constant.getRovaApiUrl(this)+url,RequestHeaderUtils.getRequestHeaders());
        }
        // Clearing with true drops cached disk files as well; later loads under
        // LOAD_CACHE_ELSE_NETWORK use only what is cached after this point.
        mWebView.clearCache(true);//clear the cache of WebView
        //启动 JavaScript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is enabled only when the manifest marks the build debuggable, since
            // the masked flag is non-zero only then.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Exposes every @JavascriptInterface method of this activity to page scripts as
        // window.injs.
        mWebView.addJavascriptInterface(this, "injs");
        // Downloads started by links on the page are handed to WebViewUtil.showDownloadDialog.
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that Constant.isRovaPage accepts stay in this WebView with the request
                // headers; any other link goes to an ACTION_VIEW Intent, and a failure to start it
                // is only printed. Returning true stops the WebView from loading the link itself.
                if (Constant.isRovaPage(MyApplyDetailWebActivity.this, url)) {
                    view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the error text, then replaces the page with the bundled 404 asset.
                ToastUtil.showSingletonToast(MyApplyDetailWebActivity.this, description);
                mWebView.loadUrl("file:///android_asset/404.html");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each page URL as it starts loading, for the page check in toAppactivity.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older WebView entry point for file inputs; the stored callback is answered from
                // the 10002 branch of onActivityResult.
                mUploadCallbackBelow = uploadMsg;
                typeStr = acceptType;
                openGallery();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadCallback, FileChooserParams fileChooserParams) {
                // Returning true takes over the request; the page's file input waits until this
                // callback receives a value, null included, which onActivityResult sends for both
                // picks and cancels.
                mUploadCallbackAboveL = uploadCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // A null array leaves typeStr as it was.
                if (acceptTypes != null) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : acceptTypes) {
                        sb.append(s).append(",");
                    }
                    typeStr = sb.toString();
                }
                openGallery();
                return true;
            }
        });
    }

    /**
     * Offers a single album option that starts ACTION_PICK with request code 100; closing the
     * sheet by an outside touch or its bottom button answers any pending chooser callback with
     * null and clears it.
     */
    private void takePhoto() {
        List list = new ArrayList<>();
        list.add(new ComBottomSheetData("从手机相册选取"));
        bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                // Position 0 is the only entry placed in list above.
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                }
                fragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525"))
                .setCanceledOnTouchOutsideListener(new BottomSheetFragment.CanceledOnTouchOutsideListener() {
                    @Override
                    public void canceledOnTouchOutside() {
                        // A null reply releases the page's file input so a later chooser request
                        // can open.
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                            mUploadCallbackBelow = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                }).setBottomClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                            mUploadCallbackBelow = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        bottomSheetFragment.dismiss();
                    }
                }).create();
        bottomSheetFragment.setListData(list);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Posts a MyApplyWebEvent carrying type before finishing, the same event the back key posts
     * once history runs out.
     */
    @JavascriptInterface
    public void jsBack(String callback) {
        MyApplyWebEvent myApplyWebEvent = new MyApplyWebEvent();
        myApplyWebEvent.type = type;
        EventBus.getDefault().post(myApplyWebEvent);
        finish();
    }

    /**
     * Overload for pages that call injs.jsBack() with no argument; it behaves the same as the one
     * above.
     */
    @JavascriptInterface
    public void jsBack() {
        MyApplyWebEvent myApplyWebEvent = new MyApplyWebEvent();
        myApplyWebEvent.type = type;
        EventBus.getDefault().post(myApplyWebEvent);
        finish();
    }

    @JavascriptInterface
    public void jsTel(String tel) {
        // Hands the raw string from the page to CommonUtils.call.
        CommonUtils.call(this,tel);
    }

    /**
     * @param url  传入的是相对路径，在方法内加上baseUrl（rovaApi）
     * @param type type=1 通过反射打开WebViewActivity，否则打开CommWebViewActivity
     */
    @JavascriptInterface
    public void runAndroidToPage(String url, int type){
        // The base URL is prepended in both branches without the "http" check used in initWebView,
        // so "/form" becomes base + "/form". When the named class cannot be loaded, the exception
        // is printed and nothing opens.
        if(type==1){
            try {
                Class cls =Class.forName("com.belrario.deal.library.base.activity.WebViewActivity");
                String url1 = Constant.getRovaApiUrl(this)+url;
                Intent intent = new Intent(this, cls);
                intent.putExtra("url",url1);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            Intent intent = new Intent(this, CommWebViewActivity.class);
            intent.putExtra("url",Constant.getRovaApiUrl(this)+url);
            intent.putExtra("isShowTitle",false);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void webtoChat(String workerId) {
        // Opens a one-to-one chat with the given worker id through SessionHelper.
        SessionHelper.startMyP2P(this, workerId, 2);
    }

    @JavascriptInterface
    public String jsWorkerId() {
        // The value is returned synchronously to the calling script.
        return ApprovalNetConfig.getInspectWorkId(mContext);
    }

    @JavascriptInterface
    public void runEditApprove(String businessId, String approveType) {
        // Opens ExpandReportActivity with type 1; appending "" turns a null businessId into the
        // text "null".
        Intent intent = new Intent(this, ExpandReportActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("businessId", businessId + "");
        startActivity(intent);
    }

    @JavascriptInterface
    public void runOnAndroidGotoDetail(String tradeNumber) {
        // Finishing after navigation removes this page, so leaving the detail screen does not come
        // back here.
        ARouter.getInstance().build("/finance/deal/NoDealCautionMoneyDetailActivity")
                .withString("tradeNumber", tradeNumber).withInt("index", 0).navigation();
        finish();
    }

    @JavascriptInterface
    public void webToHouseDetail(int projectType, String id) {
        // Integer.parseInt throws NumberFormatException for a non-numeric id; projectType values
        // other than 1 and 2 do nothing.
        if (projectType == 1) {//新房
            ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.parseInt(id)).navigation();
        } else if (projectType == 2) {//二手房

            // The analytics payload comes from houseEvent with the current worker id and the house
            // id.
            DSAgent.onEvent("A52364800", houseEvent("房源待办审批", UserPreferenceUtils.getInstance(this).getWorkerId(), id));
            ARouter.getInstance().build("/esf/detail").withString("fhId", id).navigation();
        }
    }

    /**
     * String version of the method above: a null projectType returns at once, and only "1" or "2"
     * lead anywhere.
     */
    @JavascriptInterface
    public void webToHouseDetail(String projectType, String id) {
        if (projectType == null) {
            return;
        } else if (projectType.equals("1")) {//新房
            ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.parseInt(id)).navigation();
        } else if (projectType.equals("2")) {//二手房
            DSAgent.onEvent("A52364800", houseEvent("房源待办审批", UserPreferenceUtils.getInstance(this).getWorkerId(), id));
            ARouter.getInstance().build("/esf/detail").withString("fhId", id).navigation();
        }
    }

    @JavascriptInterface
    public void runOnNativeMethodInvitation() {
        // The worker id is appended to the query as it is, e.g. id 123 gives
        // ...?userName=123&userType=1&sourceType=7.
        String workerIds = UserPreferenceUtils.getInstance(this).getWorkerId();
        String shareUrl = HostManage.getBaseUrl(this) + "/wechat/invite/toInvite/?userName=" + workerIds + "&userType=1&sourceType=7";
        ARouter.getInstance().build("/main/app/invitationregistration").withString("url", shareUrl).navigation();
    }

    /**
     * Java代码跳转指定Activity传递参数
     *
     * @param classname  Activity的完整类名
     * @param jsonParams JSON格式的参数，逐项放入Intent
     * @param callback   返回时调用的js方法名
     */
    @JavascriptInterface
    public void toAppactivity(String classname, String jsonParams, String callback) {
        // Only acts while the page last started (mPageUrl) passes Constant.isRovaPage; otherwise
        // the call is ignored.
        if (!Constant.isRovaPage(this, mPageUrl)) {
            return;
        }
        try {
            // Any class that can be loaded by name is started; unknown names, bad JSON or an
            // unresolvable activity end in the catch block below.
            Class cls = Class.forName(classname);
            Intent intent = new Intent(this, cls);
            // "callback" is put first, so a "callback" key inside jsonParams replaces it.
            intent.putExtra("callback", callback);
            if (!TextUtils.isEmpty(jsonParams)) {
                JSONObject jsonObject = JSON.parseObject(jsonParams);
                for (String key : jsonObject.keySet()) {
                    // Each value is stored as a String extra, so {"id":5,"ok":true} yields extras
                    // id="5" and ok="true".
                    intent.putExtra(key, jsonObject.getString(key));
                }
            }
            // onActivityResult's 10001 branch expects the started activity to return "callback"
            // and "data" extras.
            startActivityForResult(intent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks WebView history and returns without closing the dialog; with no history
        // it posts the event and lets super handle the key. Every other key also closes the load
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();    //  后退
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplyWebEvent myApplyWebEvent = new MyApplyWebEvent();
            myApplyWebEvent.type = type;
            EventBus.getDefault().post(myApplyWebEvent);
        }
        closeLoadDialog();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nests one JSON string in another; ("x","123","9") gives
     * {"eventName":"x","eventValue":"{\"workerid\":\"123\",\"fh_id\":\"9\"}"}, with key order left
     * to HashMap.
     */
    private String houseEvent(String eventName, String workerid, String fh_id) {
        Map<String, String> map = new HashMap<>();
        map.put("eventName", eventName);
        Map<String, String> map1 = new HashMap<>();
        map1.put("workerid", workerid);
        map1.put("fh_id", fh_id);
        map.put("eventValue", JSON.toJSONString(map1));
        return JSON.toJSONString(map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are processed, except 10002, whose cancel case below still has to
        // answer the chooser callback.
        if (resultCode == RESULT_OK) {
            // data is spliced in as JavaScript source, so it has to be a valid expression such as
            // a JSON literal: callback "cb" with data {"a":1} runs javascript:cb({"a":1}).
            if (requestCode == 10001) {
                final String callback = intent.getStringExtra("callback");
                final String callbackData = intent.getStringExtra("data");
                // This one callback name is invoked inside the frame with id apply_iframe instead
                // of the top window.
                if ("goEmpSelectPageCallback".equals(callback)) {
                    // Posting to the WebView runs loadUrl on the thread that owns the view.
                    mWebView.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                mWebView.loadUrl("javascript:document.getElementById(\"apply_iframe\").contentWindow." + "goEmpSelectPageCallback(" + callbackData + ")");
                            }
                        }
                    });
                } else if (!TextUtils.isEmpty(callbackData)) {
                    mWebView.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                mWebView.loadUrl("javascript:" + callback + "(" + callbackData + ")");
                            }
                        }
                    });
                } else {
                    mWebView.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                mWebView.loadUrl("javascript:" + callback + "()");//无参数的接口调用
                            }
                        }
                    });
                }

            } else if (requestCode == 10002) {
                // Picker result for the page's file input: type "video" carries one path in
                // outputPath, any other type a selectItems list whose first entry becomes
                // outputPath.
                if (intent != null) {
                    String outputPath = "";
                    ArrayList<String> list = null;
                    if (intent != null) {
                        String type = intent.getStringExtra("type");
                        if ("video".equals(type)) {//视频
                            outputPath = intent.getStringExtra("outputPath");
                        } else {//图片
                            list = intent.getStringArrayListExtra("selectItems");
                            outputPath = list.get(0);
                        }
                    }
                    if (!TextUtils.isEmpty(outputPath)) {
                        if (mUploadCallbackBelow != null) {
                            Uri imageUri = Uri.parse("file://" + outputPath);
                            mUploadCallbackBelow.onReceiveValue(imageUri);
                        } else if (mUploadCallbackAboveL != null) {
                            if (list != null && list.size() > 0) {
                                List<Uri> fileUris = new ArrayList<Uri>();
                                for (String s : list) {
                                    Uri imageUri = Uri.parse("file://" + s);
                                    fileUris.add(imageUri);
                                }
                                mUploadCallbackAboveL.onReceiveValue(fileUris.toArray(new Uri[fileUris.size()]));
                            } else {
                                Uri imageUri = Uri.parse("file://" + outputPath);
                                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                            }
                        } else {
                            ToastUtil.showSingletonToast("发生错误");
                        }
                    } else {
                        // An empty path answers the pending callback with null so the page's input
                        // is released.
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                        } else if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                        } else {
                            ToastUtil.showSingletonToast("发生错误");
                        }
                    }
                }
            } else if (requestCode == REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT) {
                //拍摄回调，通过uploadHtPic上传
                String filePathHt = intent.getStringExtra("outputPath");
                // A type of "video" marks the file as type 2, anything else as type 1.
                String mediaHt = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(filePathHt)) {
                    // The size is truncated to int before comparison, so with a limit of 50 a size
                    // of 50.9 passes and 51.2 fails.
                    int FileSize = (int) CommonUtils.getFileSize(filePathHt);
                    if (FileSize > fileMaxSize) {//超过限制大小(MB)
                        errorStr = "请选择" + fileMaxSize + "M" + "以内的文件";
                        // Oversized captures are reported to the page as an error without being
                        // uploaded.
                        uploadData();
                    } else {
                        errorStr = "";
                        if (uploadFiles == null) {
                            uploadFiles = new ArrayList<>();
                        } else {
                            // Clearing restarts batch positions at 0 for the callbacks that index
                            // into uploadFiles.
                            uploadFiles.clear();
                        }
                        if ("video".equals(mediaHt)) {
                            UploadFile uploadFile = new UploadFile();
                            uploadFile.setFileType(2);
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(filePathHt);
                            uploadFiles.add(uploadFile);
                        } else {
                            UploadFile uploadFile = new UploadFile();
                            uploadFile.setFileType(1);
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(filePathHt);
                            uploadFiles.add(uploadFile);
                        }
                        if (uploadFiles != null && uploadFiles.size() > 0) {
                            showProgressDialog(0, "开始上传...");
                            if (uploadPicVideoList == null) {
                                uploadPicVideoList = new ArrayList<>();
                            } else {
                                uploadPicVideoList.clear();
                            }
                            // Sends the batch as multipart through uploadHtPic instead of
                            // UploadCommonIntentService.
                            uploadHtPic();
                        }
                    }
                }
            } else if (requestCode == REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE) {
                // Same flow as the capture branch above, but each file carries the getToken URL
                // and the service reports through CommonHandler.
                String filePathQiniu = intent.getStringExtra("outputPath");
                String mediaQiniu = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(filePathQiniu)) {
                    //文件超过限制大小(MB)提示
                    int FileSize = (int) CommonUtils.getFileSize(filePathQiniu);
                    if (FileSize > fileMaxSize) {
                        errorStr = "请选择" + fileMaxSize + "M" + "以内的文件";
                        uploadData();
                    } else {
                        errorStr = "";
                        if (uploadFiles == null) {
                            uploadFiles = new ArrayList<>();
                        } else {
                            uploadFiles.clear();
                        }
                        if ("video".equals(mediaQiniu)) {
                            UploadFile uploadFile = new UploadFile();
                            uploadFile.setFileType(2);
                            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(filePathQiniu);
                            uploadFiles.add(uploadFile);
                        } else {
                            UploadFile uploadFile = new UploadFile();
                            uploadFile.setFileType(1);
                            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(filePathQiniu);
                            uploadFiles.add(uploadFile);
                        }
                        if (uploadFiles != null && uploadFiles.size() > 0) {
                            showProgressDialog(0, "开始上传...");
                            if (uploadPicVideoList == null) {
                                uploadPicVideoList = new ArrayList<>();
                            } else {
                                uploadPicVideoList.clear();
                            }
                            // The service receives a Messenger wrapping commonHandler, so its
                            // progress and result messages reach CommonHandler.handleMessage.
                            UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandler), 1);
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_IMAGES_CODE_HT) {
                if (intent != null) {
                    // Each oversized file reports an error at once while the others stay queued,
                    // and errorStr is overwritten per file, so the error sent later reflects the
                    // last file checked.
                    ArrayList<String> list = intent.getStringArrayListExtra("selectItems");
                    if (uploadFiles == null) {
                        uploadFiles = new ArrayList<>();
                    } else {
                        uploadFiles.clear();
                    }
                    //处理返回的媒体文件
                    if (list != null && list.size() > 0) {
                        for (String path : list) {
                            //文件超过限制大小(MB)提示
                            int FileSize = (int) CommonUtils.getFileSize(path);
                            if (FileSize > fileMaxSize) {
                                errorStr = "请选择" + fileMaxSize + "M" + "以内的文件";
                                uploadData();
                            } else {
                                errorStr = "";
                                UploadFile voiceUploadFile = new UploadFile();
                                // MediaFileUtil decides from the path whether a file counts as
                                // video (2) or image (1).
                                if (MediaFileUtil.isVideoFileType(path)) {//视频
                                    voiceUploadFile.setFileType(2);
                                } else { //图片
                                    voiceUploadFile.setFileType(1);
                                }
                                voiceUploadFile.setPost(true);
                                voiceUploadFile.setFilePath(path);
                                uploadFiles.add(voiceUploadFile);
                            }
                        }
                        // Uploading starts only when at least one picked file passed the size
                        // check.
                        if (uploadFiles != null && uploadFiles.size() > 0) {
                            showProgressDialog(0, "开始上传...");
                            if (uploadPicVideoList == null) {
                                uploadPicVideoList = new ArrayList<>();
                            } else {
                                uploadPicVideoList.clear();
                            }
                            uploadHtPic();
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
                if (intent != null) {
                    // Same as the _HT gallery branch, except every file carries the getToken URL
                    // and goes through UploadCommonIntentService.
                    ArrayList<String> list = intent.getStringArrayListExtra("selectItems");
                    if (uploadFiles == null) {
                        uploadFiles = new ArrayList<>();
                    } else {
                        uploadFiles.clear();
                    }
                    //处理返回的媒体文件
                    if (list != null && list.size() > 0) {
                        for (String path : list) {
                            //文件超过限制大小(MB)提示
                            int FileSize = (int) CommonUtils.getFileSize(path);
                            if (FileSize > fileMaxSize) {
                                errorStr = "请选择" + fileMaxSize + "M" + "以内的文件";
                                uploadData();
                            } else {
                                errorStr = "";
                                UploadFile voiceUploadFile = new UploadFile();
                                if (MediaFileUtil.isVideoFileType(path)) {//视频
                                    voiceUploadFile.setFileType(2);
                                } else { //图片
                                    voiceUploadFile.setFileType(1);
                                }
                                voiceUploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                                voiceUploadFile.setPost(true);
                                voiceUploadFile.setFilePath(path);
                                uploadFiles.add(voiceUploadFile);
                            }
                        }
                        if (uploadFiles != null && uploadFiles.size() > 0) {
                            showProgressDialog(0, "开始上传...");
                            if (uploadPicVideoList == null) {
                                uploadPicVideoList = new ArrayList<>();
                            } else {
                                uploadPicVideoList.clear();
                            }
                            UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandler), 1);
                        }
                    }
                }
            } else if (requestCode == REQUEST_SELECT_FILE_CODE) {
                //选择文件
                if (intent == null || intent.getData() == null) {
                    // Returns when the chooser gives no content Uri.
                    return;
                }
                // An empty resolved path ends the branch without any report to the page.
                String taskFile = GetPathFromUri4kitkat.getPath(this, intent.getData());
                if (!TextUtils.isEmpty(taskFile)) {
                    //文件超过限制大小(MB)提示
                    int fileSize = (int) CommonUtils.getFileSize(taskFile);
                    if (fileSize > fileMaxSize) {
                        errorStr = "请选择" + fileMaxSize + "M" + "以内的文件";
                        uploadData();
                    } else {
                        // The last dot-separated piece is kept as the extension, so
                        // "/sdcard/rec.2.amr" yields "amr".
                        String[] split = taskFile.split("\\.");
                        //.amr 是语音音频格式 ，需要转化为.wav
                        //需进行转码并上传，获取到转码后的文件位置进行上传
                        String path = taskFile;
                        if (split != null && split.length > 0) {
                            String extension = split[split.length - 1];
                            // The copy goes to <external storage>/Download/<random
                            // UUID>.<extension>; if copying throws, path keeps the original
                            // location.
                            String encodingFile = Environment.getExternalStorageDirectory().toString() + "/Download/" +
                                    UUID.randomUUID().toString() + "." + extension;
                            //先进行文件拷贝
                            FileInputStream fis;
                            FileOutputStream fileOutputStream;
                            try {
                                fis = new FileInputStream(taskFile);
                                fileOutputStream = new FileOutputStream(encodingFile);
                                byte[] temp = new byte[1024];
                                int n;
                                // Copies in 1024-byte chunks until read returns -1 at end of file.
                                while ((n = fis.read(temp)) != -1) {
                                    fileOutputStream.write(temp, 0, n);
                                }
                                fis.close();
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                path = encodingFile;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The suffix test is case-sensitive: ".amr" goes to conversion, while
                        // ".AMR" is uploaded unconverted.
                        if (!TextUtils.isEmpty(path) && path.endsWith(".amr")) {
                            showLoadDialog(this, "音频格式转换中...");
                            // Conversion runs asynchronously; on success mHandler calls
                            // uploadData(voicTarget), on failure the error goes to the page.
                            ffmpegCommandAmr2Wav(path);
                        } else {
                            uploadData(path);
                        }
                    }
                }
            }
        } else if (requestCode == 10002) {
            // A cancelled picker still answers the pending chooser callback with null so the file
            // input is released.
            if (mUploadCallbackBelow != null) {
                mUploadCallbackBelow.onReceiveValue(null);
            } else if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else {
                ToastUtil.showSingletonToast("发生错误");
            }
        }
    }

    /**
     * Asks the media scanner to index the file at imageUri.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * With a successful result Intent the picked Uri is sent and its real path recorded; with a
     * successful result but no Intent imageUri is sent; otherwise null. Clearing the field at the
     * end lets the next chooser request start fresh.
     */
    private void chooseBelow(int resultCode, Intent data) {

        if (RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                    final String imagePath = CommonUtils.getRealPathFromUri(this, result);
                    if (imageList == null) {
                        imageList = new ArrayList<>();
                    }
                    imageList.add(imagePath);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                imageList.add(imageUri.getPath());
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    /**
     * Multi-Uri version of chooseBelow; the Uri comes from CommonUtils.geturi and is sent as a
     * one-element array.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = CommonUtils.geturi(this, data);

                if (result != null) {
                    Uri imageUri[] = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(imageUri);

                    final String imagePath = CommonUtils.getRealPathFromUri(this, result);

                    if (imageList == null) {
                        imageList = new ArrayList<>();
                    }
                    imageList.add(imagePath);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                imageList.add(imageUri.getPath());
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * Gives every WebView download the same dialog used by runOnNativeDownloadFile.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            WebViewUtil.showDownloadDialog(MyApplyDetailWebActivity.this, url, null);
        }
    }

    /**
     * Lets the page start a download by URL through the same dialog as link downloads.
     */
    @JavascriptInterface
    public void runOnNativeDownloadFile(String fileUrl) {
        WebViewUtil.showDownloadDialog(this, fileUrl, null);
    }

    /**
     * Opens the picker for images and videos with up to 5 items and one video at most; the result
     * returns under request code 10002.
     */
    private void openGallery() {
        ImagePicker.getInstance()
                .setTitle("图片和视频")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setMaxCount(5)//设置最大选择数目
                .setMaxCountTips("图片已达上传数量上限")//设置达到最大数目时的提示文字
                .setSingleType(false)//设置图片视频是否只能选择一种
                .setImagePaths(new ArrayList<String>())//保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置图片加载器
                .setVideoSingle(true)//视频只能选单个
                .setNeedCut(false)//视频是否需要裁切
                .start(this, 10002);// 打开图片选择器
    }

    @Override
    protected void onResume() {
        super.onResume();
        //非首次显示时刷新网页
        if (!isFirstResume) {
            // After the first resume, each return to this screen (for example from an activity
            // opened by toAppactivity) calls the page's own reload() function, which the page has
            // to define.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:reload()");
                }
            });
        }
        // Cleared after the check so only the first resume skips the reload.
        isFirstResume = false;
    }

    @JavascriptInterface
    public void loadUserInfo() {
        // The bridge can call this before findViews has run or on another thread, so a missing
        // view returns early.
        if (mWebView==null){
            return;
        }
        mWebView.post(new Runnable() {
            public void run() {
                // Reading getUrl and calling loadUrl happen inside the posted Runnable, on the
                // view's thread; pages that fail Constant.isRovaPage get nothing.
                if (!Constant.isRovaPage(MyApplyDetailWebActivity.this, mWebView.getUrl())) {
                    return;
                }
                // A missing worker id only shows a toast; the info object is still sent.
                if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getWorkerId())){
                    ToastUtil.showSingletonToast("乐办公未登录，请先登录乐办公");
                }
                org.json.JSONObject item_id = new org.json.JSONObject();
                try {
                    // Prefixing "" makes a null preference value arrive as the text "null" rather
                    // than dropping the key.
                    item_id.put("workerId",""+UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getWorkerId());
                    item_id.put("workerName",""+UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getWorkerName());
                    // City code falls back to a fixed default when the preference has none.
                    item_id.put("cityCode", AppPrefs.get(MyApplyDetailWebActivity.this).getString("citys_code","000002"));
                    item_id.put("headPic",""+UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getHeadPic());
                    item_id.put("deptNumber",""+UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getDeptNumber());
                    item_id.put("deptName",""+UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getDeptName());
                    item_id.put("ppname","android-jjr");
                    item_id.put("appName","android-jjr");
                    item_id.put("token",""+UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getToken());
                    item_id.put("empNumber",""+UserPreferenceUtils.getInstance(MyApplyDetailWebActivity.this).getWorkerId());
                    item_id.put("appVersion",""+AppInfo.getInstance(MyApplyDetailWebActivity.this).getVersionName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON text is wrapped in single quotes, so setUserInfo receives a string it
                // has to parse.
                mWebView.loadUrl("javascript:setUserInfo('" + item_id.toString() + "')");
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Camera requests (999 or ASK_PERM) and microphone requests (1000) get different toasts;
        // other codes are ignored.
        if (requestCode == 999 || requestCode == ASK_PERM) {
            ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
        } else if (requestCode == 1000) {
            ToastUtil.showSingletonToast(this, "需开启访问麦克风权限，方可使用录音功能");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the actual permission state after the system dialog and toasts if it is still
        // missing; super runs last for every code.
        if (requestCode == 999 || requestCode == ASK_PERM) {
            if (!EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
                ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
            }
        } else if (requestCode == 1000) {
            if (!EasyPermissions.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
                ToastUtil.showSingletonToast(this, "需开启访问麦克风权限，方可使用录音功能");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void loginOut() {
        // Posted to the WebView's thread because bridge calls may arrive off the UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                LoginOut.getInstance().logOut(MyApplyDetailWebActivity.this, 0,"");
            }
        });
    }
    @JavascriptInterface
    public void uploadAttachment(String limitMediaType, String quality, String limitMaxCount, String callback) {
        //media-mime: 1：拍照和录像；2：相册选取图片和视频；3：文档；4：拍照；5：录像；6：相册选取图片；7：相册选取视频；8：拍照(uploadHtPic上传)；9：相册选取图片(uploadHtPic上传)
        // quality，最大上传文件大小，单位m
        // limitCount， 最多选择张数
        // callback，回调方法
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                uploadAttachments(limitMediaType, quality, limitMaxCount, callback);
            }
        });
    }

    public void uploadAttachments(String limitMediaType, String quality, String limitMaxCount, String callback) {

        // A non-numeric quality is only printed and leaves fileMaxSize at its previous value; "0"
        // is replaced by 50 below.
        if (!TextUtils.isEmpty(quality)) {
            try {
                fileMaxSize = Integer.valueOf(quality);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileMaxSize == 0) {
            fileMaxSize = 50;
        }
        // Camera types 1, 4, 5 and 8; any type outside the checked values opens nothing and leaves
        // callbackName unchanged.
        if ("1".equals(limitMediaType) || "4".equals(limitMediaType) || "5".equals(limitMediaType) || "8".equals(limitMediaType)) {
            callbackName = callback;
            // Without camera permission the request is dropped after asking, and
            // onPermissionsGranted does nothing, so the page has to call again once permission is
            // granted.
            if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {//有相机权限
                int buttonFeatures = 259;//拍照和录像
                if ("1".equals(limitMediaType)) {
                    buttonFeatures = 259;//拍照和录像
                } else if ("4".equals(limitMediaType) || "8".equals(limitMediaType)) {
                    buttonFeatures = 257;//仅拍照
                } else if ("5".equals(limitMediaType)) {
                    buttonFeatures = 258;//仅录像
                }
                // limitMaxCount must be a decimal integer string or Integer.parseInt throws; type
                // 8 returns under the _HT code so it uploads through uploadHtPic.
                VideoRecord.getInstance().setMaxCountRange(Integer.parseInt(limitMaxCount))
                        .setMinCutDuration(3000)
                        .setMaxCutDuration(60000)
                        .setDeleteOriginalVideo(true)
                        .setButtonState(buttonFeatures)
                        .startRecord(this, ("8".equals(limitMediaType)) ? REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT : REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE);
            } else {//无相机权限
                EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, "android.permission.CAMERA");
            }
        } else if ("2".equals(limitMediaType) || "6".equals(limitMediaType) || "7".equals(limitMediaType) || "9".equals(limitMediaType)) {//调取本地相册
            // Gallery types: 2 shows images and videos, 6 and 9 images only, 7 videos only; type 9
            // returns under the _HT code.
            callbackName = callback;
            boolean showImage = true;
            boolean showMedio = false;
            String title = "图片和视频";
            if ("2".equals(limitMediaType)) {//可以选取视频和图片
                title = "图片和视频";
                showMedio = true;
            } else if ("6".equals(limitMediaType) || "9".equals(limitMediaType)) {//只选图片
                title = "图片";
                showMedio = false;
            } else if ("7".equals(limitMediaType)) {//只选视频
                title = "视频";
                showImage = false;
                showMedio = true;
            }
            ImagePicker.getInstance()
                    .setTitle(title)//设置标题
                    .showCamera(false)//设置是否显示拍照按钮
                    .showImage(showImage)//设置是否展示图片
                    .showVideo(showMedio)//设置是否展示视频
                    .setMaxCount(Integer.parseInt(limitMaxCount))//设置最大选择数目
                    .setMaxCountTips("已达上传数量上限，请先删除")//设置达到最大数目时的提示文字
                    .setSingleType(false)//设置图片视频是否只能选择一种
                    .setImagePaths(new ArrayList<String>())//保存上一次选择图片的状态，如果不需要可以忽略
                    .setImageLoader(new GlideLoader())//设置图片加载器
                    .setVideoSingle(false)//视频是否只能选单个
                    .setNeedCut(false)//视频是否需要裁切
                    .setMaxCutDuration(180000)//最大裁剪时间
                    .setMinCutDuration(3000)//最小裁剪时间
                    .setMaxCountRange(10)//裁剪视频的最大上传数量
                    .setNeedCompress(false)//选取视频是否需要压缩
                    .setDeleteOriginalVideo(false)//压缩视频是否需要删除原视频
                    .start(this, "9".equals(limitMediaType) ? REQUEST_SELECT_IMAGES_CODE_HT : REQUEST_SELECT_IMAGES_CODE);
        } else if ("3".equals(limitMediaType)) {
            // Type 3 opens any openable document of any MIME type; when no app can handle the
            // Intent, a toast asks for a file manager.
            callbackName = callback;
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                //设置文件类型
                //任何类型
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showSingletonToasts("请安装文件管理器");
            }
        }
    }

    /**
     * Reports to the page function in callbackName. The loop writes the same keys on each pass, so
     * only the last entry of uploadPicVideoList reaches the page; as this runs after each finished
     * file, the page gets one callback per file.
     */
    public void uploadData() {
        if (!TextUtils.isEmpty(callbackName)) {
            // The error is copied before posting so the Runnable sends the value current at this
            // call, not one written later.
            finalErrorStr = errorStr;
            mWebView.post(new Runnable() {
                public void run() {
                    org.json.JSONObject item_id = new org.json.JSONObject();
                    try {
                        if (uploadPicVideoList != null && uploadPicVideoList.size() > 0) {
                            for (int i = 0; i < uploadPicVideoList.size(); i++) {
                                item_id.put("dataName", uploadPicVideoList.get(i).getName());
                                item_id.put("dataPath", uploadPicVideoList.get(i).getUrl());
                                // dataType is the file name's extension from
                                // getFileTypeFromFileName, e.g. "photo.jpg" gives "jpg".
                                item_id.put("dataType", getFileTypeFromFileName(uploadPicVideoList.get(i).getName()));//上传文件的后缀名
                                item_id.put("type", uploadPicVideoList.get(i).getType());//上传文件类型
                                item_id.put("qiniuDomain", (uploadPicVideoList.get(i).getSkkeyUrl()));
                                item_id.put("error", finalErrorStr);
                            }
                        } else {
                            item_id.put("error", finalErrorStr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The JSON object is passed as a literal argument, e.g.
                    // javascript:cb({"dataName":"a.jpg",...,"error":""}).
                    mWebView.loadUrl("javascript:" + callbackName + "(" + item_id.toString() + ")");
                }
            });
        }
    }

    /**
     * Returns the text after the last dot: "a.b.jpg" gives "jpg", "x." gives "", and a name with
     * no dot, null or empty gives "".
     */
    public String getFileTypeFromFileName(String fileName) {
        String end = "";
        int dotPos = -1;
        if (!TextUtils.isEmpty(fileName)) {
            dotPos = fileName.lastIndexOf(".");
        }
        if (dotPos != -1) {
            end = fileName.substring(dotPos + 1);
        }
        return end;
    }

    /**
     * Receives upload service messages through a Messenger; it is static and holds the activity
     * through a WeakReference, so messages arriving after the activity is gone are ignored.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<MyApplyDetailWebActivity> mActivity;

        public CommonHandler(MyApplyDetailWebActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MyApplyDetailWebActivity activity = mActivity.get();
            if (null != activity) {
                switch (msg.what) {
                    // Codes 3 and 5 end the batch: the progress dialog is closed and a network
                    // error is reported to the page.
                    case 3:
                    case 5://token获取失败
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        activity.errorStr = "上传失败，请检查网络重试";
                        activity.uploadData();
                        ToastUtil.showSingletonToast("上传失败，Token获取失败");
                        break;
                    // Writes the reported percentage into the dialog, e.g. progress 42 shows
                    // "42%"; nothing happens if the dialog is already gone.
                    case 6://上传进度
                        Bundle bundle = msg.getData();
                        int ProgressNum = bundle.getInt("progress");
                        String tips = "正在上传" + "..." + (bundle.getInt("position") + 1) + "/" + activity.uploadFiles.size();
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(ProgressNum);
                            activity.mBasicProgressDialog.setText(ProgressNum + "%");
                        }
                        break;
                    case 2: {//单个文件上传成功
                        Bundle data = msg.getData();
                        String url = data.getString("url");
                        String skkeyUrl = data.getString("skkeyUrl");
                        // position indexes the current uploadFiles, whose file type (1 to 4)
                        // becomes the entry's type string.
                        int position = data.getInt("position");
                        UploadPicVideoEntity uploadPicVideoEntity = new UploadPicVideoEntity();
                        // A blank url reports "上传失败" to the page instead of adding an entry.
                        if (!StringUtils.nullOrBlank(url)) {
                            if (activity.uploadFiles.get(position).getFileType() == 1) {
                                uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                                uploadPicVideoEntity.setType("1");
                                uploadPicVideoEntity.setUrl(url);
                            } else if (activity.uploadFiles.get(position).getFileType() == 2) {
                                uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                                uploadPicVideoEntity.setType("2");
                                uploadPicVideoEntity.setUrl(url);
                            } else if (activity.uploadFiles.get(position).getFileType() == 3) {
                                uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                                uploadPicVideoEntity.setType("3");
                                uploadPicVideoEntity.setUrl(url);
                            } else if (activity.uploadFiles.get(position).getFileType() == 4) {
                                uploadPicVideoEntity.setName(new File(activity.uploadFiles.get(position).getFilePath()).getName());
                                uploadPicVideoEntity.setType("4");
                                uploadPicVideoEntity.setUrl(url);
                            }
                            // A blank skkeyUrl is stored as "" so qiniuDomain is always a string.
                            if (!StringUtils.nullOrBlank(skkeyUrl)) {
                                uploadPicVideoEntity.setSkkeyUrl(skkeyUrl);
                            } else {
                                uploadPicVideoEntity.setSkkeyUrl("");
                            }
                            activity.uploadPicVideoList.add(uploadPicVideoEntity);
                            activity.uploadData();
                        } else {
                            activity.errorStr = "上传失败";
                            activity.uploadData();
                            ToastUtil.showSingletonToast("上传失败，返回url为空");
                        }
                        break;
                    }
                    case 7: //上传完成
                        // Once the activity is finishing, the completion message is ignored.
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        break;
                    case 8://取消上传
                        // Cancellation is reported to the page as an error text.
                        activity.errorStr = "上传已取消";
                        activity.uploadData();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Replaces the load dialog with a non-cancelable progress dialog; its button broadcasts an
     * upload-cancel Intent with UPLOAD_CANCELLED set to true, and it is shown only while the
     * activity is not finishing.
     */
    private void showProgressDialog(int progress, String msg) {
        closeLoadDialog();
        mBasicProgressDialog = new LoadingCloseDialog(this, msg);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setOnDialogBtnListener(new LoadingCloseDialog.OnDialogBtnListener() {
            @Override
            public void onClick(LoadingCloseDialog dialog) {
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel"); // 广播
                intent.putExtra("UPLOAD_CANCELLED", true); // 广播中传递的数据：是否取消上传
                sendBroadcast(intent);
            }
        });
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * 多图上传
     */
    private void uploadHtPic(){
        // Each file of uploadFiles is posted as the "files" part to the upload path under
        // HostManage.getBaseUrl.
        String uploadUrl = HostManage.getBaseUrl(this)+"/jjscjUpload/uploadOrDown/upload";
        UploadImgUtil mUploadImgUtil = UploadImgUtil.getInstance(this);
        mUploadImgUtil.setOnUploadEnd(new UploadImgUtil.OnUploadEnd() {
            @Override
            public void onUpload(int position, String response) {
                try {
                    // Expects a Request whose data is a JSON array of UpLoadImge, taking the first
                    // element's filePath as the URL; an empty array adds nothing.
                    Request data = JSON.parseObject(response,Request.class);
                    List<UpLoadImge> upLoadImges = JSON.parseArray(data.getData(), UpLoadImge.class);
                    if (upLoadImges!=null&&upLoadImges.size()!=0) {
                        UploadPicVideoEntity uploadPicVideoEntity = new UploadPicVideoEntity();
                        uploadPicVideoEntity.setName(new File(uploadFiles.get(position).getFilePath()).getName());
                        uploadPicVideoEntity.setType(uploadFiles.get(position).getFileType() + "");
                        uploadPicVideoEntity.setUrl(upLoadImges.get(0).getFilePath());
                        uploadPicVideoList.add(uploadPicVideoEntity);
                        uploadData();
                    }
                }catch (Exception e){
                    // A response that fails to parse closes the dialog and returns before the
                    // completion check below.
                    e.printStackTrace();
                    if (mBasicProgressDialog != null && mBasicProgressDialog.isShowing()) {
                        mBasicProgressDialog.dismiss();
                        mBasicProgressDialog = null;
                    }
                    ToastUtil.showSingletonToast("接口数据格式有误");
                    return;
                }
                // The dialog closes once every file has an entry, e.g. after the third success in
                // a batch of 3.
                if (uploadPicVideoList.size()==uploadFiles.size()) {
                    if (mBasicProgressDialog != null && mBasicProgressDialog.isShowing()) {
                        mBasicProgressDialog.dismiss();
                        mBasicProgressDialog = null;
                    }
                }
            }
            @Override
            public void onUploadFail(int position) {
                if (mBasicProgressDialog != null && mBasicProgressDialog.isShowing()) {
                    mBasicProgressDialog.dismiss();
                    mBasicProgressDialog = null;
                }
                ToastUtil.showToast(MyApplyDetailWebActivity.this,"第"+(position+1)+"个上传失败");
            }
        });
        mUploadImgUtil.setImgUrls(uploadUrl,uploadFiles,"files");
        // The upload runs on a new thread instead of the caller's.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUploadImgUtil.uploadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Receives message 0 from the conversion success callback and uploads the converted file; it
     * is created during construction, so it handles messages on the main thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                try {
                    closeLoadDialog();
                    uploadData(voicTarget);
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("转换失败，请选择非amr格式文件");
                }
            }
        }
    };

    /**
     * Converts the .amr copy to WAV with AndroidAudioConverter; success stores the output path in
     * voicTarget before signalling mHandler, and failure reports the error to the page on the UI
     * thread.
     */
    public void ffmpegCommandAmr2Wav(String path){
        File file =new File(path);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                voicTarget = convertedFile.getAbsolutePath();
                mHandler.sendEmptyMessage(0);
            }
            @Override
            public void onFailure(Exception error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                        errorStr = "转换失败，请选择非amr格式文件";
                        uploadData();
                        ToastUtil.showSingletonToast("转换失败，请选择非amr格式文件");
                    }
                });
            }
        };
        AndroidAudioConverter.with(this)
                .setFile(file)
                .setFormat(AudioFormat.WAV)
                .setCallback(callback)
                .convert();
    }

    /**
     * Path of the converted WAV, written before the message to mHandler that reads it.
     */
    private String voicTarget;
    /**
     * Uploads one document as file type 4 with the getToken URL, clearing errorStr and both batch
     * lists so the new batch starts at position 0.
     */
    private void uploadData(String taskFile) {
        errorStr = "";
        if (uploadFiles == null) {
            uploadFiles = new ArrayList<>();
        } else {
            uploadFiles.clear();
        }
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFileType(4);
        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
        uploadFile.setPost(true);
        uploadFile.setFilePath(taskFile);
        uploadFiles.add(uploadFile);
        if (uploadFiles != null && uploadFiles.size() > 0) {
            showProgressDialog(0, "开始上传...");
            if (uploadPicVideoList == null) {
                uploadPicVideoList = new ArrayList<>();
            } else {
                uploadPicVideoList.clear();
            }
            UploadCommonIntentService.startUploadFileQiNiuService(MyApplyDetailWebActivity.this, uploadFiles, new Messenger(commonHandler), 1);
        }
    }

}
