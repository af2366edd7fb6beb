/*
 * Runs one mini-app page in a WebView and acts as the native side of its JavaScript bridge. The
 * page calls the object registered as injs, whose listener (MyOnInJavaScriptListener) turns each
 * call into a native action and answers by loading a javascript: URL that names a page function.
 * Actions that need another screen go out through startActivityForResult, and onActivityResult
 * sends each request code back to the right page callback, often through the upload flow: it fills
 * uploadFiles, gets progress messages in CommonHandler and reports through uploadData(). Shared
 * fields such as callbackName, errorStr, the two file-chooser callbacks and the upload lists
 * connect these steps, so a second capture or upload started before the first reports back
 * overwrites the first one's state. onCreate installs the bridge, the activity registry entry and
 * the lock-screen receiver, and onDestroy removes them again.
 */
package com.belrario.oa.minapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.app.Activity;
import android.os.Environment;
import android.os.Messenger;
import android.view.KeyEvent;
import android.content.IntentFilter;
import android.widget.Button;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.content.ComponentName;
import android.support.v4.content.FileProvider;
import com.common.ui.library.widget.LoadingCloseDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.constant.Config;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.oa.minapp.fragment.MinAppBottomFragment;
import com.belrario.oa.minapp.utils.MinAppActivityUtils;
import com.belrario.oa.minapp.utils.MinAppManage;
import com.belrario.utils.FileUtil;
import com.belrario.utils.LockPatternUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.audioRecord.AuditRecorderConfiguration;
import com.belrario.utils.audioRecord.ExtAudioRecorder;
import com.belrario.utils.audioRecord.FailRecorder;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.pickerview.TimePickerView;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.MinAppAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDao;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.alibaba.fastjson.JSON;
import com.belrario.config.MinAppConfig;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.minapp.utils.MinAppInJavaScript;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.RequestHeaderUtils;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.session.extension.MinAppYlykAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDaoYlyk;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.belrario.basicui.widget.ImagePicker.utils.MediaFileUtil;
import com.belrario.bdlibrary.ocr.bean.BusinessLicenseResult;
import com.belrario.config.HostManage;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.GetPathFromUri4kitkat;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.entity.Request;
import com.belrario.entity.UpLoadImge;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.utils.UploadImgUtil;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.utils.DateUtil;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.baidu.location.BDLocation;
import com.belrario.basicui.fragment.BasicBottomPhotoFragment;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.NewMetroUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.widget.commonUpload.listener.CallBackListener;
import com.belrario.chat.ChatUtils;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.common.Constants;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.ImageUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.share.ui.ShareViewFragment;
import com.ralravik.share.util.ShareUtil;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extensiondao.ImjzsellData;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * JSBridge  H5+小程序Webview承载页面的基类
 * 加载H5页面
 * Base screen for a mini-app shown in a WebView. It handles the JavaScript bridge callbacks,
 * upload progress messages and the bottom "more" menu.
 */
public class BasicMinAppActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final String IMAGE = "Pictures";
    /**
     * Created together with the lock-screen receiver in registerLockReceiver, so it stays null
     * until onCreate has run that method.
     */
    protected LockPatternUtils mLockPatternUtils;
    /**
     * The one time picker currently open. Each showTimeSelectors call replaces it, and the select
     * listener and the cancel and submit buttons built there reach the picker through this field,
     * so they always act on the most recently built picker.
     */
    private TimePickerView pvTime;
    //小程序广播
    protected static final String loadRequestParams = "loadRequestParams";
    /**
     * Event strings posted on the default EventBus. minAppHomeReload posts the literal
     * "reload_home", gotoMinAppHome and minAppHomeReload post the literal "closeMinChilePage", the
     * close button posts CLOSEMINALLAGE, and the bridge posts loadRequestParams and webShareLive.
     * Subscribers receive the String itself, so each literal and its constant must stay equal.
     */
    protected static final String RELOAD_HOME = "reload_home";
    protected static final String CLOSEMINCHILEPAGE = "closeMinChilePage";
    protected static final String CLOSEMINALLAGE = "closeMinAllPage";
    /**
     * webShareLive(String) stores the page's id in webShareLiveId before posting this event, so a
     * subscriber can read the id when the event arrives.
     */
    protected static final String webShareLive = "webShareLive";
    /**
     * Request codes for house selection results.
     */
    private static final int HOUSE_SELECT_ZF = 20001;
    /**
     * minAppSelectHouse starts the house picker with one of these three codes, and
     * onActivityResult passes ZF, ESF and XF results to setSelectHouseId as types 1, 2 and 3.
     */
    private static final int HOUSE_SELECT_ESF = 20002;
    private static final int HOUSE_SELECT_XF = 20003;
    /**
     * Used by the bridge's takePicture and recordVideo. Its result is not uploaded:
     * onActivityResult only stores the output path in imageList and hands it to the page function
     * named in the callBack extra.
     */
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_CODE = 10001;
    /**
     * System video capture started from the WebView file chooser; its result answers whichever of
     * mUploadCallbackAboveL and mUploadCallbackBelow is pending.
     */
    private static final int VIDEO_REQUEST = 10005;
    /**
     * Capture for uploadAttachments types 1, 4 and 5; the captured file is uploaded through
     * UploadCommonIntentService with the token endpoint set on each UploadFile.
     */
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE = 10006;
    /**
     * Any-file chooser of uploadAttachments type 3; the picked file is copied, converted to WAV
     * when it ends in .amr, then uploaded through uploadData(String).
     */
    private static final int REQUEST_SELECT_FILE_CODE = 10007;
    /**
     * Gallery picker of uploadAttachments types 2, 6 and 7; every selected path within the size
     * limit becomes one UploadFile of the batch.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 10008;
    /**
     * The _HT codes belong to type 8 (capture) and type 9 (picker); their files are sent by
     * uploadHtPic to the finance host instead of through UploadCommonIntentService, and no token
     * URL is set on them.
     */
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT = 10009;
    private static final int REQUEST_SELECT_IMAGES_CODE_HT = 10010;
    /**
     * Mini-app identity read in initView, either from a MinAppList extra or from separate string
     * extras. Key and version together with MinAppManage give the folder of the unpacked package,
     * which shareMinApp, gotoMinAppHome and isOwnPage use.
     */
    protected String minAppKey;
    protected String minAppName;
    protected String minAppType;
    protected String minAppUrl;
    protected String minAppVer;
    protected String minAppIcon;
    /**
     * Only filled from the separate string extras; the MinAppList launch path leaves this and
     * minAppType null.
     */
    protected String minAppPage;
    /**
     * Page URL read by showOrHidHome, shareMinAppCommunity, gotoMinAppHome and isOwnPage. Within
     * this class only gotoMinAppHome assigns it, so its value can differ from webView.getUrl().
     */
    protected String path;
    /**
     * Non-null only when the screen was launched with a MinAppList extra; the more button and
     * MyMinAppMoreOnClickListener stop early without it.
     */
    protected MinAppList minAppList;
    protected WebView webView;
    protected LinearLayout loadView;
    private LinearLayout mLayoutRightView;
    protected ImageView loadImage;
    protected ImageView loadImageanim;
    protected AnimationDrawable animationDrawable;
    protected TextView loadTitle;
    private ImageView closeapp;
    private ImageView morebtn, leftBtn, homeBtn;
    private TextView titleView;
    /**
     * Kept in a field so the dialog's own button listener, built in the same statement, can
     * dismiss it.
     */
    private BasicDialog addLanDialog;
    private RelativeLayout barColor;
    /**
     * Upload dialog created by showProgressDialog. Every dismissal path also sets it back to null,
     * and CommonHandler updates progress only while it is showing.
     */
    private LoadingCloseDialog mBasicProgressDialog;
    /**
     * Live-share id handed over by the page; set before the webShareLive event is posted.
     */
    protected String webShareLiveId;
    /**
     * 上传结果回调的js函数名称
     * Set to the caller's button name by every branch before the capture, picker or file chooser
     * starts.
     */
    String callbackName;
    /**
     * Set from the sharingUrl argument of the six-argument onShare and sent as the description by
     * shareMinAppYxyk.
     */
    private String desContent;
    private List<String> imageList;
    /**
     * WebView file-chooser callbacks: the array form comes from onShowFileChooser, the single-Uri
     * form from openFileChooser. Each must be answered once and then set to null, and
     * onActivityResult decides which one to answer by checking which is non-null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Video length limits in seconds for the six-argument uploadAttachments; as fields they keep
     * the last parsed values across calls, and a zero value falls back to 180 and 3.
     */
    private int maxDuration;
    private int minDuration;
    /**
     * Set by the bridge's share calls; when empty, the card falls back to the mini-app icon and
     * name.
     */
    private String shareImage;
    private String shareTitle;
    /**
     * Index, within the list passed to upLoadImage, of the entry being uploaded now.
     * MyCallBackListener uses it both as the insertion index into upLoadlist and as the start of
     * the next scan.
     */
    private int uploadpistion;
    /**
     * Path of the WAV file produced by ffmpegCommandAmr2Wav; mHandler uploads it when message 0
     * arrives.
     */
    private String voicTarget;
    /**
     * Set by onShare(int). When it is 1, the more menu's share item asks the page to run
     * webShare() instead of building the share card natively.
     */
    private int ylykDetailsShareType;
    /**
     * Error text reported to the page by uploadData(); empty means no error. Each upload path sets
     * it before calling uploadData(), and uploadData(String) clears it when a new batch starts.
     */
    String errorStr = "";
    /**
     * Copy of errorStr made when uploadData() is called; its posted runnable reads this field when
     * it builds the JSON.
     */
    String finalErrorStr = "";
    /**
     * Set by the page through webReload(int). onResume does a full webView.reload() only when it
     * is 1; for any other value, including the starting -2, it asks the page to run webReload()
     * instead.
     */
    private int isReload = -2;
    private String typeStr = "image/*";
    /**
     * Output file of goCamera. chooseAbove and chooseBelow send it when the result intent carries
     * no data, which is how a capture with EXTRA_OUTPUT returns.
     */
    private Uri imageUri = null;
    /**
     * Lets onResume skip the resume that directly follows onCreate, so the page is reloaded or
     * refreshed only when the user comes back to the screen.
     */
    private boolean isFirst = true;
    /**
     * Upload results in arrival order. It is cleared before each batch, appended by CommonHandler
     * case 2 and by uploadHtPic, and turned into the page's JSON by uploadData().
     */
    private List<UploadPicVideoEntity> uploadPicVideoList = new ArrayList<>();
    /**
     * Files of the current batch. Positions reported by the upload service and by UploadImgUtil
     * index into this list, so it must not be replaced while a batch is running.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Names returned for the upLoadImage chain, in source order; setLoadImage sends them to the
     * page and replaces the list with an empty one.
     */
    private List<String> upLoadlist = new ArrayList<>();
    /**
     * Limit compared with the (int) value of CommonUtils.getFileSize. uploadAttachments replaces
     * it from the page's size argument and turns 0 into 50, and the value stays for later calls
     * that give no size.
     */
    private int fileMaxSize = 50;
    /**
     * True once registerLockReceiver has registered receiver; it blocks a second registration and
     * tells onDestroy to unregister.
     */
    private boolean isReceiver = false;

    /**
     * One chrome client instance, kept in a field so onResume can install the same object again;
     * it sets titles, opens file choosers and runs the load-complete hook.
     */
    WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only pages whose URL starts with http replace the title; local file pages keep the
            // mini-app name or whatever the page set through getTitle.
            if (webView.getUrl().startsWith("http")) {
                titleView.setText(title);
            }
        }

        // Single-Uri chooser form. A video accept type starts system video capture, an image type
        // opens the gallery sheet, and anything else is answered with null at once so the page is
        // not left waiting.
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadCallbackBelow = uploadMsg;
            typeStr = acceptType;
            if (typeStr.contains("video/*")) {
                recordVideo();
            } else if (typeStr.contains("image/*")) {
                takePhoto();
            } else {
                mUploadCallbackBelow.onReceiveValue(null);
                mUploadCallbackBelow = null;
            }
        }

        // Array chooser form, handled like openFileChooser but with typeStr built from all accept
        // types the page declared.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null) {
                StringBuilder builder = new StringBuilder();
                for (String acceptType : acceptTypes) {
                    builder.append(acceptType);
                    builder.append(",");
                }
                typeStr = builder.toString();
            }
            // Video is checked before image, so a request that accepts both records video.
            if (typeStr.contains("video/*")) {
                recordVideo();
            } else if (typeStr.contains("image/*")) {
                takePhoto();
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            // Returning true tells the WebView that this activity answers filePathCallback itself,
            // which each branch above does directly or through takePhoto and recordVideo.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 percent the page's global webShareYlyk() function is invoked through a posted
            // javascript: URL.
            if (newProgress == 100) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:webShareYlyk()");
                    }
                });
            }
        }
    };

    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    // 把录音音量等级传给页面
    private Handler handlerRecorder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("MinAppRecorder", msg.toString() + ":handleMessage");
            // The recorder configured in startRecord delivers the volume level as msg.what; it is
            // copied to a final local because the posted runnable reads it later.
            final int volumeLevel = msg.what;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The level goes into loadVolumeLevel(...) as a bare number, so the page
                    // function receives an integer.
                    webView.loadUrl("javascript:loadVolumeLevel(" + volumeLevel + ")");
                    Log.e("MinAppRecorder", volumeLevel + ":loadVolumeLevel");
                }
            });
        }
    };

    /**
     * Built during field initialization on the main thread, so ffmpegCommandAmr2Wav's success
     * callback can move the upload back to the UI thread by sending message 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    closeLoadDialog();
                    // voicTarget already holds the converted WAV path set just before the message
                    // was sent; any exception while starting the upload is reported with the
                    // conversion-failure toast.
                    uploadData(voicTarget);
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("转换失败，请选择非amr格式文件");
                }
            }
        }
    };


    /**
     * Order matters: initView fills the view fields and the mini-app identity before
     * initWebViewSettings installs the bridge, and the screen is then added to the
     * MinAppActivityUtils registry, which onDestroy removes it from.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_app);
        // Reset here so the onResume that follows creation is skipped.
        isFirst = true;
        initView();
        initWebViewSettings();
        MinAppActivityUtils.getInstance(this).addActivity(this);
        // Posted so the page's webShare() runs after onCreate has returned and the WebView is
        // attached.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:webShare()");
            }
        });
        // The frame animation has to be set as the background before getBackground() can be cast
        // to AnimationDrawable on the next line.
        loadImageanim.setBackgroundResource(R.drawable.minapp_frame_anim);
        animationDrawable = (AnimationDrawable) loadImageanim.getBackground();
        // White status bar with dark icons; SOFT_INPUT_ADJUST_PAN pans the window when the
        // keyboard opens instead of resizing the page.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
        // registerLockReceiver checks isReceiver, so calling it again later does not register a
        // second receiver.
        registerLockReceiver();
    }

    /**
     * Binds the title bar and loading views and their click handlers, then reads the mini-app
     * identity from the launch intent and shows the name in both title views.
     */
    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        mLayoutRightView = (LinearLayout) findViewById(R.id.layout_right_view);
        loadImage = (ImageView) findViewById(R.id.loadImage);
        loadTitle = (TextView) findViewById(R.id.loadTitle);
        titleView = (TextView) findViewById(R.id.title);
        morebtn = (ImageView) findViewById(R.id.morebtn);
        loadView = (LinearLayout) findViewById(R.id.loadView);
        loadImageanim = (ImageView) findViewById(R.id.loadImageanim);
        barColor = (RelativeLayout) findViewById(R.id.barColor);
        morebtn.setOnClickListener(this);
        closeapp = (ImageView) findViewById(R.id.closeapp);
        closeapp.setOnClickListener(this);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        homeBtn = (ImageView) findViewById(R.id.homeBtn);
        homeBtn.setOnClickListener(this);
        TextViewUtils.setBoldText(titleView);
        TextViewUtils.setBoldText(loadTitle);
        // A MinAppList extra takes priority; only without it are the separate string extras read,
        // and only that form supplies minAppType and minAppPage.
        if (getIntent().getSerializableExtra("minAppList") != null) {
            minAppList = (MinAppList) getIntent().getSerializableExtra("minAppList");
            minAppKey = minAppList.getId();
            minAppName = minAppList.getName();
            minAppUrl = minAppList.getCurrPackage();
            minAppVer = minAppList.getCurrVersion();
            minAppIcon = minAppList.getIcon();
        } else {
            minAppKey = getIntent().getStringExtra("minAppKey");
            minAppName = getIntent().getStringExtra("minAppName");
            minAppType = getIntent().getStringExtra("minAppType");
            minAppUrl = getIntent().getStringExtra("minAppUrl");
            minAppVer = getIntent().getStringExtra("minAppVer");
            minAppIcon = getIntent().getStringExtra("minAppIcon");
            minAppPage = getIntent().getStringExtra("minAppPage");
        }
        titleView.setText(minAppName);
        loadTitle.setText(minAppName);
    }

    /**
     * Kept in a field so the bottom button listener built inside takePhoto can dismiss the sheet
     * it belongs to.
     */
    BottomSheetFragment bottomSheetFragment;

    /**
     * Opens a one-item sheet for the WebView file chooser. Picking the item starts the gallery
     * with request code 100 and leaves the pending chooser callback for onActivityResult; closing
     * the sheet by an outside tap or the bottom button answers the pending callback with null.
     */
    private void takePhoto() {
        List<ComBottomSheetData> comBottomSheetDatas = new ArrayList<>();
        comBottomSheetDatas.add(new ComBottomSheetData("从手机相册选取"));
        bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                if (position == 0) {
                    // ACTION_PICK on the external images store returns the chosen image as intent
                    // data, which chooseAbove or chooseBelow passes to the page.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                }
                // The sheet is dismissed for every selection; only position 0 starts the pick, so
                // the callback stays pending only in that case.
                bottomSheetFragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525")).setCanceledOnTouchOutsideListener(new BottomSheetFragment.CanceledOnTouchOutsideListener() {
            @Override
            public void canceledOnTouchOutside() {
                // Both forms are checked because only the one matching the page's chooser call is
                // non-null.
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
            public void onClick(View v) {
                DSAgent.onClickView(v);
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
        bottomSheetFragment.setListData(comBottomSheetDatas);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Starts system video capture for the file chooser, or, without camera permission, asks for it
     * and cancels the pending chooser at once; the page has to open the chooser again after
     * permission is granted.
     */
    private void recordVideo() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // 调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra("camerasensortype", 2);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);    //视频质量录制质量： 0：低画质，1：高画质
            // EXTRA_DURATION_LIMIT is in seconds, so capture stops after 5 seconds;
            // EXTRA_VIDEO_QUALITY 1 asks for high quality.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);  //限制时长 5 秒
            startActivityForResult(intent, VIDEO_REQUEST);
        } else {
            // ASK_PERM has the value 100, the same as the gallery request code, but permission
            // results and activity results come back through different callbacks, so the two do
            // not meet.
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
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


    /**
     * Captures a photo into a file under FileUtil.IMG_DIR named by the current time in
     * milliseconds; imageUri keeps that location because a capture with EXTRA_OUTPUT returns no
     * data.
     */
    private void goCamera() {
        imageUri = Uri.fromFile(new File(FileUtil.IMG_DIR + "/" + System.currentTimeMillis() + ".jpg"));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Uses request code 100 like the gallery pick, so chooseAbove and chooseBelow handle both
        // sources.
        startActivityForResult(cameraIntent, 100);
    }

    /**
     * Title bar buttons: close posts the close-all event, back lets the page confirm first through
     * webAppBack, home goes to the mini-app's index page, and more opens the bottom menu.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.closeapp:
                // Closing is done by posting CLOSEMINALLAGE on the EventBus rather than by calling
                // finish here.
                EventBus.getDefault().post(CLOSEMINALLAGE);
                break;
            case R.id.leftBtn:
                webAppBack();
                break;
            case R.id.homeBtn:
                gotoMinAppHome();
                break;
            case R.id.morebtn:
                // The menu needs minAppList, which exists only when the screen was launched with a
                // MinAppList extra.
                if (minAppList == null) {
                    ToastUtil.showSingletonToast("小程序信息获取异常");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("minAppName", minAppName);
                // The current URL goes to the menu as webUrl; MyMinAppMoreOnClickListener shifts
                // item positions by one for http(s) pages using the same URL.
                bundle.putString("webUrl", webView.getUrl());
                MinAppBottomFragment minAppBottomFragment = MinAppBottomFragment.newInstance(bundle);
                minAppBottomFragment.setListener(new MyMinAppMoreOnClickListener());
                minAppBottomFragment.show(getFragmentManager(), BasicMinAppActivity.class.getSimpleName());
                break;
        }

    }

    /**
     * Requests 999 (face verification) and ASK_PERM ask for the camera, 1000 for the microphone; a
     * denial only shows a toast, and the action that asked must be started again by the page.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
          /* 当权限被拒绝时，会回调此处 */
        if (requestCode == 999 || requestCode == ASK_PERM) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
        } else if (requestCode == 1000) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, "需开启访问麦克风权限，方可使用录音功能");
        }
    }


    /**
     * Builds a mini-app card message for the current page and opens ChatForwardActivity so the
     * user picks where to forward it; the message travels in the messageList extra.
     */
    private void shareMinApp() {
        // Without a loaded URL there is no page to put in the card, so the share stops with a
        // toast.
        if (webView.getUrl() == null) {
            ToastUtil.showSingletonToast("小程序加载失败");
            return;
        }
        // Mini-app key "17" is refused; shareMinAppYxyk and shareMinAppCommunity apply the same
        // refusal.
        if(minAppKey.equals("17")){
            ToastUtil.showSingletonToast("不允许分享此轻应用");
            return;
        }
        MinAppDao minAppDao = new MinAppDao();
        // The image starts as the icon and is replaced below by shareImage when the page supplied
        // one.
        minAppDao.setMinAppIcon(minAppIcon);
        minAppDao.setMinAppId(minAppKey);
        minAppDao.setMinAppImage(minAppIcon);
        minAppDao.setMinAppName(minAppName);
        minAppDao.setMinAppUrl(minAppUrl);
        minAppDao.setMinAppVer(minAppVer);
        if (TextUtils.isEmpty(shareTitle)) {
            minAppDao.setMinAppTitle(minAppName);
        } else {
            minAppDao.setMinAppTitle(shareTitle);
        }
        if (TextUtils.isEmpty(shareImage)) {
            minAppDao.setMinAppImage(minAppIcon);
        } else {
            minAppDao.setMinAppImage(shareImage);
        }
        String minAppPath = "file://" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer);
        String page = webView.getUrl().replace(minAppPath + "/", "");
        minAppDao.setMinAppPage(page);
        MinAppAttachment minAppAttachment = new MinAppAttachment(minAppDao);
        String sessionId = "test";
        IMMessage message = MessageBuilder.createCustomMessage(sessionId,
                SessionTypeEnum.P2P, minAppAttachment);
        // setPushContent returns the message to forward, so its return value replaces message
        // before it is added to the list.
        message = PushContentUtil.setPushContent(this, message);
        List<IMMessage> messageList = new ArrayList<>();
        messageList.add(message);
        // 启动多选或会话转发
        Intent intent = new Intent(this, ChatForwardActivity.class);
        intent.putExtra("msgContent", "小程序");
        intent.putExtra("messageList", (Serializable) messageList);
        intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
        // NEW_DOCUMENT together with MULTIPLE_TASK opens the forward screen in a new task each
        // time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }

    /**
     * Request code of every camera permission request here except face verification, which uses
     * 999; onPermissionsDenied and onRequestPermissionsResult check both values.
     */
    private static final int ASK_PERM = 100;

    /*录音机*/
    ExtAudioRecorder recorder;
    /**
     * Output WAV path of the current recording; startRecord sets it and endRecord reports it.
     */
    String filePath;
    /*录音机配置*/
    AuditRecorderConfiguration configuration;

    /**
     * Turns recorder failures into toasts, with a separate text when the failure type is
     * NO_PERMISSION.
     */
    ExtAudioRecorder.RecorderListener listener = new ExtAudioRecorder.RecorderListener() {
        @Override
        public void recordFailed(FailRecorder failRecorder) {
            if (failRecorder.getType() == FailRecorder.FailType.NO_PERMISSION) {
                Toast.makeText(BasicMinAppActivity.this, "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(BasicMinAppActivity.this, "发生了未知错误", Toast.LENGTH_SHORT).show();
            }
        }
    };


    public boolean isLocked = false;
    // 锁屏接收器
    protected LockScreenReceiver receiver;


    /**
     * Handler handed to the upload service through a Messenger. It is a static class holding a
     * weak reference, so a message that arrives after the activity has been collected does
     * nothing.
     */
    private CommonHandler commonHandler = new CommonHandler(BasicMinAppActivity.this);



    //分享有料有客
    private void shareMinAppYxyk() {
        // Same checks as shareMinApp, but the card is a MinAppYlykAttachment carrying desContent,
        // and a missing share image becomes an empty string instead of the icon.
        if (webView.getUrl() == null) {
            ToastUtil.showSingletonToast("小程序加载失败");
            return;
        }

        if (minAppKey.equals("17")) {
            ToastUtil.showSingletonToast("不允许分享此轻应用");
            return;
        }

        MinAppDaoYlyk minAppDao = new MinAppDaoYlyk();
        if (!TextUtils.isEmpty(desContent)) {
            minAppDao.setDes(desContent);
        } else {
            minAppDao.setDes("");
        }
        minAppDao.setMinAppIcon(minAppIcon);
        minAppDao.setMinAppId(minAppKey);
        minAppDao.setMinAppName(minAppName);
        minAppDao.setMinAppUrl(minAppUrl);
        minAppDao.setMinAppVer(minAppVer);

        if (TextUtils.isEmpty(shareTitle)) {
            minAppDao.setMinAppTitle(minAppName);
        } else {
            minAppDao.setMinAppTitle(shareTitle);
        }

        if (!TextUtils.isEmpty(shareImage)) {
            minAppDao.setMinAppImage(shareImage);
        } else {
            minAppDao.setMinAppImage("");
        }
        String minAppRootPath = "file://" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer);
        // The page is stored relative to the package root, computed the same way as in
        // shareMinApp.
        minAppDao.setMinAppPage(webView.getUrl().replace(minAppRootPath + "/", ""));

        MinAppYlykAttachment attachment = new MinAppYlykAttachment(minAppDao);
        final IMMessage message = PushContentUtil.setPushContent(this,
                MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P, attachment));
        List<IMMessage> messageList = new ArrayList<>();
        messageList.add(message);
        //	调用转发界面
        Intent shareMessageDataIntent = new Intent(this, ChatForwardActivity.class);
        shareMessageDataIntent.putExtra("msgContent", "有料有客");
        shareMessageDataIntent.putExtra("messageList", (Serializable) messageList);
        shareMessageDataIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
        shareMessageDataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareMessageDataIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        this.startActivity(shareMessageDataIntent);
    }

    //分享小程序
    private void shareMinAppCommunity(String houseId, String content, String contentRent) {

        // Unlike the other two share methods, this checks and strips the path field rather than
        // webView.getUrl(); houseId, content and contentRent come from the bridge's query, iname
        // and des arguments.
        if (TextUtil.isEmptyContent(path)) {
            ToastUtil.showSingletonToast("小程序加载失败");
            return;
        }

        if (minAppKey.equals("17")) {
            ToastUtil.showSingletonToast("不允许分享此轻应用");
            return;
        }
        MinAppDao minAppDao = new MinAppDao();
        minAppDao.setMinAppIcon(minAppIcon);
        minAppDao.setMinAppId(minAppKey);
        minAppDao.setMinAppImage(minAppIcon);
        minAppDao.setMinAppName(minAppName);
        minAppDao.setMinAppUrl(minAppUrl);
        minAppDao.setMinAppVer(minAppVer);

        if (TextUtils.isEmpty(shareTitle)) {
            minAppDao.setMinAppTitle(minAppName);
        } else {
            minAppDao.setMinAppTitle(shareTitle);
        }

        if (TextUtils.isEmpty(shareImage)) {
            minAppDao.setMinAppImage(minAppIcon);
        } else {
            minAppDao.setMinAppImage(shareImage);
        }

        String minAppRootPath = "file://" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer);
        minAppDao.setMinAppPage(path.replace(minAppRootPath + "/", ""));

        ShareCustom mShareCustom = new ShareCustom();
        mShareCustom.setTitle(TextUtils.isEmpty(shareTitle) ? minAppName : shareTitle);
        mShareCustom.setContent(TextUtils.isEmpty(content) ? "" : content);
        mShareCustom.setContentRent(contentRent);
        mShareCustom.setImage(TextUtils.isEmpty(shareImage) ? minAppIcon : shareImage);
        mShareCustom.setSource("app-jjrj");
        // The card data is serialized with fastjson into expandContent; on this path no IMMessage
        // is built here, and the forward screen receives mShareCustom instead.
        mShareCustom.setExpandContent(JSON.toJSONString(minAppDao));

        ShareOtherBean other = new ShareOtherBean();
        other.setHouseId(houseId);
        other.setHouseType("4");
        other.setRsType("3");
        mShareCustom.setOther(other);

        try {
            // The forward screen is looked up by class name; a ClassNotFoundException only prints
            // a trace and nothing opens.
            Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent shareMessageDataIntent = new Intent(this, clazz);
            shareMessageDataIntent.putExtra("msgContent", "分享");

            shareMessageDataIntent.putExtra("mShareCustom", mShareCustom);
            shareMessageDataIntent.putExtra("messageComeFrom", 7);

            shareMessageDataIntent.putExtra("sendFcw", true);
            shareMessageDataIntent.putExtra("fcwType", 0);

            this.startActivity(shareMessageDataIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Configures the WebView, then installs wvcc, the injs bridge object and a client that toasts
     * load errors.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Scripts in file pages may not reach other file URLs or other origins, while
        // setAllowFileAccess(true) above still lets the WebView load the local package files.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE skips the HTTP cache for every load; app cache and DOM storage stay
        // enabled and are separate from it.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);

        webView.setWebChromeClient(wvcc);

        // 允许通过 Chrome 调试 WebView 中的网页
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging is switched on only when the installed app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        //设置自定义UA
        webSettings.setUserAgent(webSettings.getUserAgentString() + " lebangongAndroidApp/" + AppInfo.getInstance(this).getVersionName());

        // The bridge object comes from getInstance and gets a listener bound to this screen;
        // onResume repeats this registration on every later resume.
        MinAppInJavaScript minAppInJavaScript = MinAppInJavaScript.getInstance();
        minAppInJavaScript.setOnItemClickListener(new MyOnInJavaScriptListener());
        // Pages reach MyOnInJavaScriptListener through the global JavaScript name injs.
        webView.addJavascriptInterface(minAppInJavaScript, "injs");

        // Load, HTTP and SSL errors are only shown as toasts; each override calls super first and
        // nothing is retried here.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "s=" + s + ";s1" + s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "webResourceError" + webResourceError.getDescription());
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "onReceivedHttpError");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                ToastUtil.showSingletonToast(BasicMinAppActivity.this, "sslError" + sslError.toString());
            }
        });
    }

    /**
     * Posts paramsMap with headsMap to host and passes the raw response text to the page function
     * named callback.
     */
    private void minAppPost(final String host, Map<String, String> paramsMap, Map<String, String> headsMap, final String callback) {
        // contains rather than startsWith, so any host string with http anywhere passes; a
        // rejected host returns without any answer to the page.
        if (!host.contains("http") && !host.contains("https")) {
            return;
        }

        NetworkTask.getInstance().OkHttpNoteApi(host,
                paramsMap,
                headsMap,
                new StringCallback(this, host, paramsMap) {
                    @Override
                    public void onResponse(final String response) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The response is inserted unquoted, so the page receives it as a
                                // JavaScript value; a JSON body arrives as an object.
                                webView.loadUrl("javascript:" + callback + "(" + response + ")");
                            }
                        });
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Network errors reach the page as a serialized HttpRes with success false
                        // and a fixed check-the-network message.
                        HttpRes httpRes = new HttpRes();
                        httpRes.setSuccess(false);
                        httpRes.setErrorMsg("请检查网络");
                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(httpRes) + ")");
                    }

                });
    }

    /**
     * Same as minAppPost, but FastJsonCallback parses the body into HttpRes and it is serialized
     * again, so the page sees the HttpRes form of the response rather than the raw text.
     */
    private void minAppKyPost(final String host, Map<String, String> paramsMap, Map<String, String> headsMap, final String callback) {
        if (!host.contains("http") && !host.contains("https")) {
            return;
        }

        NetworkTask.getInstance().OkHttpNoteApi(host,
                paramsMap,
                headsMap,
                new FastJsonCallback(this, host, paramsMap) {
                    @Override
                    public void onResponse(final HttpRes response) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(response) + ")");
                            }
                        });
                    }

                    @Override
                    public void _onError(String httpRes) {
                        HttpRes httpRes1 = new HttpRes();
                        httpRes1.setSuccess(false);
                        httpRes1.setErrorMsg("请检查网络");
                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(httpRes1) + ")");
                    }

                });
    }

    /**
     * Sends through OkHttpJJSOAApi with three sign values, which the bridge fills from serverCode,
     * methodCode and apiVersion. There is no host check here, and errors report e.toString()
     * instead of a fixed message.
     */
    private void aicpPost(final String host, Map<String, String> paramsMap,
                          Map<String, String> paramsMapTMP, String sign1, String sign2, String sign3, final String callback) {

        NetworkTask.getInstance().OkHttpJJSOAApi(host, sign1, sign2, sign3,
                paramsMap,
                new StringCallback(this, host, paramsMap) {
                    @Override
                    public void onResponse(final String response) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + response + ")");
                            }
                        });
                    }

                    @Override
                    public void _onError(Throwable e) {
                        HttpRes httpRes = new HttpRes();
                        httpRes.setSuccess(false);
                        httpRes.setErrorMsg(e.toString());
                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(httpRes) + ")");
                    }

                });
    }

    /**
     * Asks the page first: when webGoBackConfirm() returns nothing, the WebView goes back or, with
     * no history left, the screen closes; any other return value leaves navigation to the page.
     */
    private void webAppBack() {
        webView.evaluateJavascript("javascript:webGoBackConfirm()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // evaluateJavascript reports a missing return value as an empty string or the text
                // null, and both are treated as "go back natively".
                if (TextUtils.isEmpty(s) || s.equals("null")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishActivity();
                    }
                }
            }
        });
    }

    /**
     * On a MinAppMainActivity, loads the package's index.html unless the path already contains it,
     * in which case the screen closes. On any other screen it posts closeMinChilePage and lets
     * MinAppActivityUtils go to the home screen.
     */
    public void gotoMinAppHome() {
        if (this instanceof MinAppMainActivity) {
            // path must be non-null here; contains matches index.html anywhere in the URL.
            if (path.contains("index.html")) {
                finishActivity();
            } else {
                // Builds the index page URL of the unpacked package, stores it in path and loads
                // it with the shared request headers.
                path = "file:///" + MinAppManage.getInstance().getMinAppUrl(this, minAppKey, minAppVer) + "/index.html";
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(path, RequestHeaderUtils.getRequestHeaders());
                    }
                });
            }

        } else {
            EventBus.getDefault().post("closeMinChilePage");
            MinAppActivityUtils.getInstance(this).goMinappHome();
        }
    }

    /**
     * Sends the signed-in worker's profile to the page's setUserInfo(...) as a JSON string inside
     * single quotes, so the page gets a string it must parse itself.
     */
    protected void loadUserInfo() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                UserPreferenceUtils userPrefs = UserPreferenceUtils.getInstance(BasicMinAppActivity.this);
                // A missing login only shows a toast; the object is still built and sent with
                // whatever the preferences hold.
                if (TextUtils.isEmpty(userPrefs.getWorkerId())) {
                    ToastUtil.showSingletonToast("乐办公未登录，请先登录乐办公");
                }
                JSONObject userInfo = new JSONObject();
                try {
                    // Each value is concatenated with an empty string, so a null preference
                    // arrives as the text null rather than as JSON null.
                    userInfo.put("workerId", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getWorkerId());
                    userInfo.put("workerName", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getWorkerName());
                    // The city code falls back to the default literal when none is stored.
                    userInfo.put("cityCode", AppPrefs.get(BasicMinAppActivity.this).getString("citys_code", "000002"));
                    userInfo.put("headPic", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getHeadPic());
                    userInfo.put("deptNumber", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getDeptNumber());
                    userInfo.put("deptName", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getDeptName());
                    userInfo.put("ppname", "android-jjr");
                    userInfo.put("appName", "android-jjr");
                    userInfo.put("token", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getToken());
                    userInfo.put("empNumber", "" + UserPreferenceUtils.getInstance(BasicMinAppActivity.this).getWorkerId());
                    userInfo.put("appVersion", "" + AppInfo.getInstance(BasicMinAppActivity.this).getVersionName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setUserInfo('" + userInfo.toString() + "')");
            }
        });
    }

    private void loadDate() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                JSONObject date = new JSONObject();
                try {
                    date.put("", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setDate('" + date.toString() + "')");
            }
        });
    }

    private void loadAddress() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                JSONObject address = new JSONObject();
                try {
                    address.put("", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setAddress('" + address.toString() + "')");
            }
        });
    }

    private void loadPhoto() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:setPhoto('" + "" + "')");
            }
        });
    }

    private void loadFile() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:setFile('" + "" + "')");
            }
        });
    }

    /**
     * Home shows only when the back button is hidden and the current path is not an index page;
     * the mini-app whose key equals MinAppConfig.getMinAppIdSHXZPT never shows it.
     */
    protected void showOrHidHome() {
        if (minAppKey.equals(MinAppConfig.getMinAppIdSHXZPT(this))) {
            homeBtn.setVisibility(View.GONE);
        } else {
            if (leftBtn.getVisibility() == View.GONE) {
                if (path != null && !path.contains("/index.html")) {
                    homeBtn.setVisibility(View.VISIBLE);
                } else {
                    homeBtn.setVisibility(View.GONE);
                }
            } else {
                homeBtn.setVisibility(View.GONE);
            }
        }
        // On an index page the WebView history is cleared, so back from home closes the screen
        // instead of returning to earlier pages.
        if (path != null && path.contains("/index.html")) {
            webView.clearHistory();
        }
    }

    /**
     * Skips the resume right after creation. Later resumes re-register the bridge listener and
     * chrome client, then either reload the whole page when the page set isReload to 1 or ask the
     * page to refresh itself through webReload().
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            if (isReload != 1) {
                MinAppInJavaScript minAppInJavaScript = MinAppInJavaScript.getInstance();
                minAppInJavaScript.setOnItemClickListener(new MyOnInJavaScriptListener());
                webView.addJavascriptInterface(minAppInJavaScript, "injs");
                webView.setWebChromeClient(wvcc);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:webReload()");
                    }
                });
            }

            if (isReload == 1) {
                MinAppInJavaScript minAppInJavaScript = MinAppInJavaScript.getInstance();
                minAppInJavaScript.setOnItemClickListener(new MyOnInJavaScriptListener());
                webView.setWebChromeClient(wvcc);
                webView.addJavascriptInterface(minAppInJavaScript, "injs");
                webView.reload();
            }
        }
    }

    /**
     * Teardown order: reset any recorder, detach and destroy the WebView, leave the ImmersionBar
     * and activity registries, then unregister the lock receiver before super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.reset();
        }
        if (webView != null) {
            try {
                // The WebView is removed from its parent before destroy(), and the whole block is
                // wrapped so an exception there does not stop the rest of onDestroy.
                ViewParent vp = webView.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {

            }
        }
        ImmersionBar.with(this).destroy();
        MinAppActivityUtils.getInstance(this).removeActivity(this);
        imageList = new ArrayList<>();
        try {
            // isReceiver stays true after the receiver unregisters itself on
            // stopLockScreenReceiver, so this unregister can throw IllegalArgumentException, which
            // the empty catch absorbs.
            if (isReceiver) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }



    /**
     * Dispatches each result started from this screen by request code; each branch turns the
     * result into a javascript: call or an upload. super runs last so OCRBaseActivity also sees
     * every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 comes from goToActivity. baiduInfo is read first; without it the data extra is
        // used, and with neither the callback is called with no argument. Both values are inserted
        // unquoted.
        if (requestCode == 1 && intent != null) {
            String baiduInfo = intent.getStringExtra("baiduInfo");
            if (!TextUtils.isEmpty(baiduInfo)) {
                String callback = intent.getStringExtra("callback");
                final String finalBaiduInfo = baiduInfo;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback is declared outside the runnable but used inside; Java accepts
                        // this because the variable is never reassigned.
                        if (!TextUtils.isEmpty(callback)) {
                            webView.loadUrl("javascript:" + callback + "(" + finalBaiduInfo + ")");
                        }
                    }
                });
            } else {

                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(callbackData)) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                webView.loadUrl("javascript:" + callback + "(" + callbackData + ")");
                            }
                        }
                    });
                } else {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                webView.loadUrl("javascript:" + callback + "()");
                            }
                        }
                    });
                }

            }

        } else if (requestCode == 100) {
            // Request 100 is the gallery pick from takePhoto or the capture from goCamera;
            // whichever chooser callback is pending gets the answer, and with none pending only an
            // error toast appears.
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, intent);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, intent);
            } else {
                ToastUtil.showSingletonToast("发生错误");
            }

        } else if (requestCode == REQUEST_RECORD_CAPTURE_CAMERA_CODE) {
            // Capture from the bridge's takePicture and recordVideo. The path is only stored in
            // imageList, where getImagePath can find it later for upLoadImage, and passed to the
            // callBack function as {filePath: ...}.
            if (resultCode == Activity.RESULT_OK) {
                String outputPath = intent.getStringExtra("outputPath");
                String type = intent.getStringExtra("type");
                String callBack = intent.getStringExtra("callBack");
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                imageList.add(outputPath);
                if (!TextUtils.isEmpty(callBack)) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("filePath", outputPath);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:" + callBack + "(" + object.toString() + ")");
                        }
                    });
                }


            }
        } else if (requestCode == VIDEO_REQUEST) {
            // Both callbacks null means the chooser was already answered, for example by
            // recordVideo after a missing permission.
            if (mUploadCallbackBelow == null && mUploadCallbackAboveL == null) {
                return;
            }
            // A cancelled or empty capture gives null here; the array form then receives an empty
            // array and the single form Uri.EMPTY rather than null.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadCallbackBelow != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mUploadCallbackBelow.onReceiveValue(result);
                    mUploadCallbackBelow = null;
                } else {
                    mUploadCallbackBelow.onReceiveValue(Uri.EMPTY);
                    mUploadCallbackBelow = null;
                }
            }
        } else if (requestCode == REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE && resultCode == Activity.RESULT_OK) {
            // Capture for uploadAttachments types 1, 4 and 5. A file over fileMaxSize is reported
            // to the page at once; otherwise it becomes a one-file batch for
            // UploadCommonIntentService.
            String outputPath = intent.getStringExtra("outputPath");
            String type = intent.getStringExtra("type");

            if (!TextUtils.isEmpty(outputPath)) {
                // The (int) cast drops the fraction before comparing, so a size of 50.9 against a
                // limit of 50 is accepted, while 51.2 is rejected.
                if ((int) CommonUtils.getFileSize(outputPath) > fileMaxSize) {
                    errorStr = "请选择" + fileMaxSize + "M以内的文件";
                    uploadData();
                } else {
                    errorStr = "";
                    if (uploadFiles == null) {
                        uploadFiles = new ArrayList<>();
                    } else {
                        uploadFiles.clear();
                    }
                    // VideoRecord names the kind of capture in the type extra; anything other than
                    // video is uploaded as file type 1.
                    if ("video".equals(type)) {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(2);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    } else {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(1);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    }

                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        // The dialog is created before the service starts, because CommonHandler
                        // only updates it while it is showing.
                        showProgressDialog(0, "开始上传...");
                        if (uploadPicVideoList == null) {
                            uploadPicVideoList = new ArrayList<>();
                        } else {
                            uploadPicVideoList.clear();
                        }
                        // The Messenger wraps commonHandler, so progress, per-file results and
                        // failures come back as messages handled in CommonHandler.
                        UploadCommonIntentService.startUploadFileQiNiuService(
                                BasicMinAppActivity.this, uploadFiles, new Messenger(commonHandler), 1);
                    }

                }

            }

        }else if (requestCode == REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT && resultCode == Activity.RESULT_OK) {
            // Type 8 capture: same size check and file types, but no token URL is set and the
            // batch goes to uploadHtPic.
            String outputPath = intent.getStringExtra("outputPath");
            String type = intent.getStringExtra("type");

            if (!TextUtils.isEmpty(outputPath)) {
                if ((int) CommonUtils.getFileSize(outputPath) > fileMaxSize) {
                    errorStr = "请选择" + fileMaxSize + "M以内的文件";
                    uploadData();
                } else {
                    errorStr = "";
                    if (uploadFiles == null) {
                        uploadFiles = new ArrayList<>();
                    } else {
                        uploadFiles.clear();
                    }
                    if ("video".equals(type)) {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(2);
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    } else {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(1);
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    }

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

        }
        else if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            // Picker result for types 2, 6 and 7. selectItems holds file paths, and each file's
            // type comes from its extension through MediaFileUtil: video files become type 2, all
            // others type 1.
            if (null != intent) {
                ArrayList<String> selectItems = intent
                        .getStringArrayListExtra("selectItems");
                if (uploadFiles == null) {
                    uploadFiles = new ArrayList<>();
                } else {
                    uploadFiles.clear();
                }
                if (selectItems != null && selectItems.size() > 0) {
                    for (String imagePath : selectItems) {

                        // An oversize file is skipped and reported to the page at once through
                        // uploadData(); the next file within the limit clears errorStr again, and
                        // the remaining files still join the batch.
                        if ((int) CommonUtils.getFileSize(imagePath) > fileMaxSize) {
                            errorStr = "请选择" + fileMaxSize + "M以内的文件";
                            uploadData();
                        } else {
                            errorStr = "";
                            UploadFile uploadFile = new UploadFile();
                            if (MediaFileUtil.isVideoFileType(imagePath)) {
                                uploadFile.setFileType(2);
                            } else
                                uploadFile.setFileType(1);
                            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(imagePath);
                            uploadFiles.add(uploadFile);
                        }

                    }
                    // The service starts only when at least one file passed the size check.
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        showProgressDialog(0, "开始上传...");
                        if (uploadPicVideoList == null) {
                            uploadPicVideoList = new ArrayList<>();
                        } else {
                            uploadPicVideoList.clear();
                        }
                        UploadCommonIntentService.startUploadFileQiNiuService(
                                BasicMinAppActivity.this, uploadFiles, new Messenger(commonHandler), 1);
                    }
                }
            }
        }else if (requestCode == REQUEST_SELECT_IMAGES_CODE_HT && resultCode == Activity.RESULT_OK) {
            // Type 9 picker: the same selection and size handling as above, but uploaded through
            // uploadHtPic without token URLs.
            if (null != intent) {
                ArrayList<String> selectItems = intent
                        .getStringArrayListExtra("selectItems");
                if (uploadFiles == null) {
                    uploadFiles = new ArrayList<>();
                } else {
                    uploadFiles.clear();
                }
                if (selectItems != null && selectItems.size() > 0) {
                    for (String imagePath : selectItems) {

                        if ((int) CommonUtils.getFileSize(imagePath) > fileMaxSize) {
                            errorStr = "请选择" + fileMaxSize + "M以内的文件";
                            uploadData();
                        } else {
                            errorStr = "";
                            UploadFile uploadFile = new UploadFile();
                            if (MediaFileUtil.isVideoFileType(imagePath)) {
                                uploadFile.setFileType(2);
                            } else
                                uploadFile.setFileType(1);
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(imagePath);
                            uploadFiles.add(uploadFile);
                        }

                    }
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
        } else if (requestCode == REQUEST_SELECT_FILE_CODE && resultCode == Activity.RESULT_OK) {
            // Type 3 file chooser. The chosen content URI is resolved to a file path; when no path
            // can be resolved, nothing is uploaded and the page gets no answer.
            if (null != intent && intent.getData() != null) {
                Uri uri = intent.getData();
                // This local path shadows the field path that holds the page URL, so the field
                // keeps its value here.
                String path = GetPathFromUri4kitkat.getPath(this, uri);
                if (!TextUtils.isEmpty(path)) {
                    if ((int) CommonUtils.getFileSize(path) > fileMaxSize) {
                        errorStr = "请选择" + fileMaxSize + "M以内的文件";
                        uploadData();
                    } else {
                        // The copy keeps the original extension, e.g. /sdcard/rec/voice.amr
                        // becomes Downloads/<random UUID>.amr, so the upload gets a unique name
                        // and the .amr test below still sees the extension.
                        String[] strs = path.split("\\.");
                        String targetPah = "";

                        if (strs != null && strs.length > 0) {
                            String str = strs[strs.length - 1];
                            targetPah = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/"+  UUID.randomUUID().toString() + "." + str;
                            try {

                                // Copies in 1024-byte chunks; if opening or copying fails,
                                // targetPah falls back to the original path, which is uploaded
                                // instead.
                                FileInputStream in
                                        = new FileInputStream(path);
                                FileOutputStream out = new FileOutputStream(targetPah);
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                }
                                in.close();
                                out.flush();
                                out.close();

                            } catch (FileNotFoundException fe) {
                                targetPah = path;
                                fe.printStackTrace();
                            } catch (IOException e) {
                                targetPah = path;
                                e.printStackTrace();
                            }
                        }
                        else {
                            targetPah = path;
                        }
                        // An .amr file is converted to WAV first; ffmpegCommandAmr2Wav uploads the
                        // converted file on success and reports an error on failure.
                        if(!TextUtils.isEmpty(targetPah) && targetPah.endsWith(".amr")) {
                            showLoadDialog(this,"音频格式转换中...");
                            ffmpegCommandAmr2Wav(targetPah);
                        }
                        else {
                            uploadData(targetPah);
                        }


                    }
                }
            }
        }

        else if (requestCode == HOUSE_SELECT_ZF && resultCode == Activity.RESULT_OK) {
            // House picker results carry the page callback and the picked data; setSelectHouseId
            // passes the data unquoted and ignores an empty result.
            if (null != intent) {
                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("callbackData");
                setSelectHouseId(1, callbackData, callback);
            }
        } else if (requestCode == HOUSE_SELECT_ESF && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("callbackData");
                setSelectHouseId(2, callbackData, callback);
            }
        } else if (requestCode == HOUSE_SELECT_XF && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("callbackData");
                setSelectHouseId(3, callbackData, callback);
            }
        } else if (requestCode == 259 && resultCode == Activity.RESULT_OK) {
            // ID card OCR from onIDCardOcrClick. The camera screen must return callback,
            // contentType and outputFilePath in its result intent, and recIDCard reads the image
            // saved at outputFilePath.
            if (null != intent) {
                final String callback = intent.getStringExtra("callback");
                String contentType=intent.getStringExtra("contentType");
                String outputFilePath=intent.getStringExtra("outputFilePath");
                if(!TextUtils.isEmpty(contentType)) {
                    recIDCard(contentType, outputFilePath, new OCRBaseActivity.OnIDCardResult() {
                        @Override
                        public void onResult(IDCardResult result) {
                            // A null result means recognition failed; the page gets no callback,
                            // only the toast.
                            if (result != null) {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(result) + ")");
                                    }
                                });
                            } else {
                                ToastUtil.showSingletonToasts( "识别失败，请尝试手动输入");
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 258 && resultCode == Activity.RESULT_OK) {

            // Bank card OCR from onBankCardOcrClick; a result is serialized with fastjson and
            // passed unquoted, so the callback receives an object.
            final String callback = intent.getStringExtra("callback");
            String outputFilePath=intent.getStringExtra("outputFilePath");
            recBankCard(outputFilePath, new OCRBaseActivity.OnBankCardResult() {
                @Override
                public void onResult(BankCardResult result) {
                    if (result != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(result) + ")");
                            }
                        });
                    } else {
                        ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
                    }
                }
            });

        }else if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            // Request 257 comes from onCompanyOcrClick, and its image is recognized as a business
            // license here.
            final String callback = intent.getStringExtra("callback");
            String outputFilePath=intent.getStringExtra("outputFilePath");
            recBusinessLicense(outputFilePath, new OCRBaseActivity.OnBusinessLicenseResult() {
                @Override
                public void onResult(BusinessLicenseResult result) {
                    if (result != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(result) + ")");
                            }
                        });
                    } else {
                        ToastUtil.showSingletonToasts( "识别失败，请尝试手动输入");
                    }
                }
            });

        }


        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 将amr音频转换为wav，成功后记录转换后的路径并通知mHandler
     */
    public void ffmpegCommandAmr2Wav(String filePath) {
        // 要转换的文件
        final File file = new File(filePath);
        // Success hands the path to mHandler and failure runs through runOnUiThread, so the dialog
        // and the WebView are only touched from the main thread whatever thread the converter
        // calls back on.
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                voicTarget=convertedFile.getAbsolutePath();
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                        // The error reaches the page through uploadData(), which uses the
                        // callbackName stored by the earlier uploadAttachments call.
                        errorStr = "转换失败，请选择非amr格式文件";
                        uploadData();
                        ToastUtil.showSingletonToast("转换失败，请选择非amr格式文件");
                    }
                });
            }
        };
        // Converts the given file to WAV and reports through the callback above; the caller shows
        // the loading dialog beforehand and both outcomes close it.
        AndroidAudioConverter.with(this)
                // 你的文件
                .setFile(file)
                // 转换成 WAV
                .setFormat(AudioFormat.WAV)
                // 回调
                .setCallback(callback)
                // 开始转换
                .convert();

    }

    /**
     * 将回传的数据传回webview
     */
    private void setSelectHouseId(int i, String selectHouseId, final String callback) {
        // An empty result sends nothing; otherwise the data is inserted unquoted, so it must be a
        // JavaScript value such as a JSON array or object.
        if (TextUtils.isEmpty(selectHouseId)) return;
        final String json = selectHouseId;

        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl("javascript:" + callback + "(" + json + ")");
            }
        });

    }

    /**
     * 上传文件到七牛
     *
     * @param outputPath
     */
    private void uploadData(String outputPath) {
        // Starts a one-file batch for outputPath with file type 4. uploadFiles and
        // uploadPicVideoList are reset first, so positions of any earlier batch no longer apply.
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
        uploadFile.setFilePath(outputPath);
        uploadFiles.add(uploadFile);

        if (uploadFiles != null && uploadFiles.size() > 0) {
            showProgressDialog(0, "开始上传...");
            if (uploadPicVideoList == null) {
                uploadPicVideoList = new ArrayList<>();
            } else {
                uploadPicVideoList.clear();
            }
            UploadCommonIntentService.startUploadFileQiNiuService(
                    BasicMinAppActivity.this, uploadFiles, new Messenger(commonHandler), 1);
        }

    }



    /**
     * 获得照片，视频，文件 json字符串回调给网页,图片，视频，文件均为上传至七牛后的地址
     */
    public void uploadData() {

        // Without a callbackName, set by uploadAttachments, results and errors are not sent
        // anywhere.
        if (!TextUtils.isEmpty(callbackName)) {
            finalErrorStr = errorStr;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    try {
                        if (uploadPicVideoList != null
                                && uploadPicVideoList.size() > 0) {
                            // Each iteration writes the same keys, so the object ends with the
                            // last entry only: after a.jpg then b.mp4, the page gets b.mp4's name,
                            // URL, type and dataType mp4, together with the current error text.
                            for (int i = 0; i < uploadPicVideoList.size(); i++) {
                                object.put("dataName", uploadPicVideoList.get(i).getName());
                                object.put("dataPath", uploadPicVideoList.get(i).getUrl());
                                object.put("dataType", getFileTypeFromFileName(uploadPicVideoList.get(i).getName()));
                                object.put("type", uploadPicVideoList
                                        .get(i).getType());
                                object.put("qiniuDomain", uploadPicVideoList
                                        .get(i).getSkkeyUrl());
                                object.put("error", finalErrorStr);
                            }
                        } else {
                            object.put("error", finalErrorStr);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The object is inserted unquoted, so the page function receives a JavaScript
                    // object; CommonHandler and uploadHtPic call this after every finished file,
                    // so the page is called once per result.
                    webView.loadUrl("javascript:" + callbackName + "(" + object.toString() + ")");
                }
            });

        }

    }



    /**
     * Uploads uploadFiles to the finance host's upload endpoint with UploadImgUtil on a new
     * thread; each finished file calls onUpload with its zero-based position and the raw server
     * reply.
     */
    private void uploadHtPic() {
        String baseUrl = EContractApi.getfinanceHost(BasicMinAppActivity.this) + "/jjscjUpload/uploadOrDown/upload";
        final UploadImgUtil mUploadImgUtil = UploadImgUtil.getInstance(BasicMinAppActivity.this);
        mUploadImgUtil.setOnUploadEnd(new UploadImgUtil.OnUploadEnd() {
            @Override
            public void onUpload(int position, String msg) {
                try {
                    // The reply is parsed as a Request whose data is a JSON array of UpLoadImge;
                    // only the first entry's filePath is kept as the file's URL.
                    Request request = JSON.parseObject(msg, Request.class);
                    List<UpLoadImge> picVideoList = JSON.parseArray(request.getData(),
                            UpLoadImge.class);
                    if (picVideoList != null && picVideoList.size() != 0) {
                        UploadPicVideoEntity entity = new UploadPicVideoEntity();
                        entity.setName(new File(uploadFiles.get(position).getFilePath()).getName());
                        entity.setType("" + uploadFiles.get(position).getFileType());
                        entity.setUrl(picVideoList.get(0).getFilePath());
                        uploadPicVideoList.add(entity);
                        // Reports to the page after every file, as CommonHandler does for the
                        // token-based uploads.
                        uploadData();
                    }
                } catch (Exception e) {
                    // A reply that does not parse closes the dialog and returns; the page gets no
                    // error callback for this file.
                    e.printStackTrace();
                    if (mBasicProgressDialog != null && mBasicProgressDialog.isShowing()) {
                        mBasicProgressDialog.dismiss();
                        mBasicProgressDialog = null;
                    }
                    ToastUtil.showSingletonToast("接口数据格式有误");
                    return;
                }

                // Both lists come from the same batch, so equal sizes mean every file has a result
                // and the dialog can close.
                if (uploadPicVideoList.size() == uploadFiles.size()) {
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
                // Positions are zero-based, so the toast counts from 1: position 0 reads as the
                // first file.
                ToastUtil.showToast(BasicMinAppActivity.this, "第" + (position + 1) + "个上传失败");
            }
        });
        mUploadImgUtil.setImgUrls(baseUrl, uploadFiles, "files");
        // uploadImg() runs off the main thread, and the listener set above receives its per-file
        // results.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mUploadImgUtil.uploadImg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the text after the last dot, e.g. clip.mp4 gives mp4 and a.tar.gz gives gz; a name
     * without a dot, and an empty or null name, give an empty string.
     */
    public String getFileTypeFromFileName(String name) {
        String type = "";
        int index = -1;
        if (!TextUtils.isEmpty(name)) {
            index = name.lastIndexOf(".");
        }
        if (index != -1) {
            type = name.substring(index + 1);
        }
        return type;
    }

    /**
     * Replaces the loading dialog with an upload dialog the user cannot cancel by back or outside
     * tap; its own button broadcasts the upload-cancel action with UPLOAD_CANCELLED set to true.
     */
    private void showProgressDialog(int progress, String msg) {
        closeLoadDialog();
        mBasicProgressDialog = new LoadingCloseDialog(this, msg);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setOnDialogBtnListener(new LoadingCloseDialog.OnDialogBtnListener() {
            @Override
            public void onClick(LoadingCloseDialog dialog) {
                //广播通知取消当前上传
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        // Not shown once the screen is finishing, so no dialog is shown on an activity that is
        // closing.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * Loads url into the view with Universal Image Loader, showing res while loading, for an empty
     * URI and on failure; a corner radius of 360 pixels makes views up to 720 pixels across fully
     * round.
     */
    protected void setRoundedImage(String url, int res, ImageView mImageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(res)// 设置图片下载期间显示的图片
                .showStubImage(res)// 设置图片下载期间显示的图片
                .showImageForEmptyUri(res)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(res)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory()// 设置下载的图片是否缓存在内存中
                .cacheOnDisc()// 设置下载的图片是否缓存在磁盘中
                .displayer(new RoundedBitmapDisplayer(360))// 设置成圆角图片
                .build();

        ImageLoader.getInstance().displayImage(url, mImageView, options);
    }

    /**
     * Back is consumed and handed to webAppBack, so the page is asked before the WebView history
     * is used or the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webAppBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Answers the array-form chooser callback after request 100. With data, the URI comes from
     * CommonUtil.geturi; without data, as after a goCamera capture, imageUri is sent. A non-OK
     * result sends null, and the callback is cleared at the end so it is answered once.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uri = CommonUtil.geturi(BasicMinAppActivity.this, data);
                if (uri != null) {
                    Uri[] results = new Uri[]{uri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                    // The file path behind the URI is stored in imageList so getImagePath can find
                    // it when the page later uploads by name.
                    String imagePath = CommonUtil.getRealPathFromUri(this, uri);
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
     * 更新图库
     */
    private void updatePhotos() {
        //通知媒体库扫描
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Single-Uri counterpart of chooseAbove that reads the URI straight from the result data; it
     * follows the same fallbacks and clears mUploadCallbackBelow at the end.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    mUploadCallbackBelow.onReceiveValue(uri);
                    String imagePath = CommonUtil.getRealPathFromUri(this, uri);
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
     * Entry point of minAppUpLoadFile: imagePathArr is a JSON array of paths, isAreaBg receives
     * serverCode and businessCode the page callback. The loading dialog opens first; a null or
     * empty array returns before any upload starts.
     */
    private void uploadImage(String imagePathArr, String result, int isAreaBg,
                             int state, String businessCode) {
        showLoadDialog(this, "正在上传");
        try {
            // A malformed array makes parseArray throw, which the catch reports as an upload
            // failure.
            List<String> imgUrlList = JSON.parseArray(imagePathArr, String.class);
            if (imgUrlList == null || imgUrlList.size() == 0) {
                return;
            }
            // The chain starts at index 0; MyCallBackListener continues it after each success.
            upLoadImage(imgUrlList, 0, isAreaBg, businessCode, result);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showSingletonToast("上传失败");
        }
    }

    /**
     * Each call starts at most one upload: the first non-empty entry from pistion on, whose index
     * is kept in uploadpistion. setLoadImage runs only when no non-empty entry remains. If the
     * resolved file does not exist, the upload dialog closes with a failure toast.
     */
    private void upLoadImage(List<String> resultList, int pistion, int isAreaBg, final String businessCode, final String result) {
        // Scans from pistion for the first non-empty entry; empty entries are skipped and never
        // uploaded.
        for (int x = pistion; x < resultList.size(); x++) {
            if (!TextUtils.isEmpty(resultList.get(x))) {
                this.uploadpistion = x;
                String imgPath = "";
                // isAreaBg 3 uploads the given path as it is; any other value first maps the entry
                // to a full path through getImagePath.
                if (isAreaBg == 3) {
                    imgPath = resultList.get(x);
                } else {
                    imgPath = getImagePath(resultList.get(x));
                }
                if (new File(imgPath).exists()) {
                    UploadCommonUtil util = new UploadCommonUtil();
                    // The listener receives the list, isAreaBg, businessCode and result, and later
                    // passes them back into this method in that same order.
                    util.uploadDataSevenNiu(BasicMinAppActivity.this, new File(imgPath), null,
                            result, new MyCallBackListener(resultList, isAreaBg, businessCode, result));
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("上传失败");
                }
                // Returning right after one start keeps the uploads one at a time; the next one
                // starts from MyCallBackListener.onSuccess.
                return;
            }
        }
        // Reached only when no non-empty entry is left at or after pistion, which ends the chain
        // by sending the collected names.
        setLoadImage(businessCode);
    }

    /**
     * Returns the first stored path that contains imagePath as a substring, so the page may pass a
     * file name such as IMG_1.jpg and get /sdcard/DCIM/IMG_1.jpg; without a match, or with no
     * list, imagePath is returned unchanged.
     */
    private String getImagePath(String imagePath) {
        if (imageList == null) {
            return imagePath;
        }
        for (String string : imageList) {
            if (string.contains(imagePath)) {
                return string;
            }
        }
        return imagePath;
    }

    /**
     * Tells whether name, resolved against dir, stays below dir after canonicalization. With dir
     * /sd/Files, a.pdf and sub/a.pdf pass, while ../b.pdf resolves to /sd/b.pdf and fails, and .
     * resolves to dir itself and fails. A null name or an I/O error gives false.
     */
    private static boolean isInsideDir(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // Adding the separator keeps a sibling folder such as /sd/Files2 from matching the
            // prefix /sd/Files.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads url into FileUtil.FILE_DIR under name once name is known to stay inside that
     * folder; type "1" also inserts the file into MediaStore images, and type "2" only requests a
     * media scan.
     */
    public void saveDataToDevices(final String type, String url, final String name) {
        if (!isInsideDir(FileUtil.FILE_DIR, name)) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, "下载失败");
            return;
        }
        showLoadDialog(this, "文件下载中");
        // FileCallBack writes the body to FILE_DIR/name; inProgress does nothing, so only the
        // loading dialog shows that work is going on.
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(FileUtil.FILE_DIR, name)//
                {

                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(BasicMinAppActivity.this, "下载失败");
                    }

                    @Override
                    public void onResponse(File response) {
                        closeLoadDialog();
                        Toast.makeText(BasicMinAppActivity.this, "下载成功,文件可在/JJSOA/Files下查看", Toast.LENGTH_SHORT).show();
                        File file = new File(FileUtil.FILE_DIR);
                        // Creates the folder when it is missing; mkdir creates only the last level
                        // of the path.
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File filea = new File(file, name);
                        // type "1" registers the file as an image and then requests a scan; any
                        // other value than "1" or "2" saves the file without telling the media
                        // store.
                        if (type.equals("1")) {
                            try {
                                MediaStore.Images.Media.insertImage(getContentResolver(),
                                        filea.getAbsolutePath(), name, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            String absoluteFile = file + "/" + name;
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + absoluteFile)));
                        } else if (type.equals("2")) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file + "/" + name)));
                            sendBroadcast(intent);
                        }
                    }
                });
    }




    /**
     * Starts one capture or selection flow chosen by type and keeps buttonName as the page
     * callback for its result. Types 1, 4, 5 and 8 capture with VideoRecord, 2, 6, 7 and 9 open
     * ImagePicker, and 3 opens a file chooser; any other type does nothing and leaves callbackName
     * as it was.
     */
    public void uploadAttachments(String type, String size, String number, String buttonName) {
        if (!TextUtils.isEmpty(size)) {
            try {
                // A size that does not parse keeps the previous fileMaxSize, which also carries
                // over into later calls.
                fileMaxSize = Integer.valueOf(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 0 means no limit was given and becomes the default of 50.
        if (fileMaxSize == 0) {
            fileMaxSize = 50;
        }

        if ("1".equals(type) || "4".equals(type) || "5".equals(type) || "8".equals(type)) {
            //拍摄
            callbackName = buttonName;
            if (EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                // Button state per type: "1" gives 259, "4" and "8" give 257, "5" gives 258; the
                // final 259 is only the last arm of the expression.
                int buttonState = ("1".equals(type)) ? 259 :
                        ("4".equals(type) || "8".equals(type)) ? 257 :
                                "5".equals(type) ? 258 : 259;
                // number must parse as an int; Integer.parseInt throws NumberFormatException on
                // anything else, which ends the call before recording starts.
                VideoRecord.getInstance()
                        .setMaxCountRange(Integer.parseInt(number))
                        .setMinCutDuration(3000)
                        .setMaxCutDuration(60000)
                        .setDeleteOriginalVideo(true)
                        .setButtonState(buttonState)
                        .startRecord(BasicMinAppActivity.this, "8".equals(type) ? REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT : REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE);
            } else {
                // Without the camera permission nothing is recorded; ASK_PERM identifies
                // this permission request.
                EasyPermissions.requestPermissions(BasicMinAppActivity.this,
                        "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
            }
        } else if ("2".equals(type) || "6".equals(type) || "7".equals(type) || "9".equals(type)) {
            //图片和视频、图片、视频、图片
            callbackName = buttonName;
            String title;
            boolean showImage = true;
            boolean showVideo = true;
            // Title and media kinds per type: 2 shows both, 6 and 9 images only, 7 video only.
            if ("2".equals(type)) {
                title = "图片和视频";
                showImage = true;
                showVideo = true;
            } else if ("6".equals(type) || "9".equals(type)) {
                title = "图片";
                showImage = true;
                showVideo = false;
            } else if ("7".equals(type)) {
                title = "视频";
                showImage = false;
                showVideo = true;
            } else {
                title = "图片和视频";
                showVideo = false;
                showImage = false;
            }

            // The picker's own camera is hidden and its video limits are fixed at 3 to 180 seconds
            // in this form; number sets how many items may be chosen and must parse as an int.
            ImagePicker.getInstance()
                    .setTitle(title)
                    .showCamera(false)
                    .showImage(showImage)
                    .showVideo(showVideo)
                    .setMaxCount(Integer.parseInt(number))
                    .setMaxCountTips("已达上传数量上限，请先删除")
                    .setSingleType(false)
                    .setImagePaths(new ArrayList<String>())
                    .setImageLoader(new GlideLoader())
                    .setVideoSingle(false)
                    .setNeedCut(false)
                    .setMaxCutDuration(180 * 1000L)
                    .setMinCutDuration(3 * 1000L)
                    .setMaxCountRange(10)
                    .setNeedCompress(false)
                    .setDeleteOriginalVideo(false)
                    .start(BasicMinAppActivity.this, "9".equals(type) ? REQUEST_SELECT_IMAGES_CODE_HT : REQUEST_SELECT_IMAGES_CODE);
        } else if ("3".equals(type)) {
            //上传文件
            this.callbackName = buttonName;
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showSingletonToasts("请安装文件管理器");
            }
        }
    }



    /**
     * Same flows as the four-argument form, with the picker's video length limits taken from
     * maxDuration and minDuration in seconds.
     */
    public void uploadAttachments(String type, String size, String number, String maxDuration, String minDuration, String buttonName) {
        if (!TextUtils.isEmpty(size)) {
            try {
                fileMaxSize = Integer.valueOf(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileMaxSize == 0) {
            fileMaxSize = 50;
        }

        if ("1".equals(type) || "4".equals(type) || "5".equals(type) || "8".equals(type)) {
            //拍摄
            callbackName = buttonName;
            if (EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                int buttonState = ("1".equals(type)) ? 259 :
                        ("4".equals(type) || "8".equals(type)) ? 257 :
                                "5".equals(type) ? 258 : 259;
                VideoRecord.getInstance()
                        .setMaxCountRange(Integer.parseInt(number))
                        .setMinCutDuration(3000)
                        .setMaxCutDuration(60000)
                        .setDeleteOriginalVideo(true)
                        .setButtonState(buttonState)
                        .startRecord(BasicMinAppActivity.this, "8".equals(type) ? REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT : REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE);
            } else {
                EasyPermissions.requestPermissions(BasicMinAppActivity.this,
                        "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
            }
        } else if ("2".equals(type) || "6".equals(type) || "7".equals(type) || "9".equals(type)) {
            //图片和视频、图片、视频、图片
            callbackName = buttonName;
            String title;
            boolean showImage = true;
            boolean showVideo = true;
            if ("2".equals(type)) {
                title = "图片和视频";
                showImage = true;
                showVideo = true;
            } else if ("6".equals(type) || "9".equals(type)) {
                title = "图片";
                showImage = true;
                showVideo = false;
            } else if ("7".equals(type)) {
                title = "视频";
                showImage = false;
                showVideo = true;
            } else {
                title = "图片和视频";
                showVideo = false;
                showImage = false;
            }
            // Values that do not parse keep whatever earlier calls stored, since both limits are
            // fields.
            if (!TextUtils.isEmpty(maxDuration)) {
                try {
                    this.maxDuration = Integer.parseInt(maxDuration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(minDuration)) {
                try {
                    this.minDuration = Integer.parseInt(minDuration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Zero falls back to 180 and 3 seconds; on a first call with maxDuration "60" and no
            // minDuration, the picker gets limits of 60,000 and 3,000 ms.
            if (this.maxDuration == 0) {
                this.maxDuration = 180;
            }
            if (this.minDuration == 0) {
                this.minDuration = 3;
            }
            ImagePicker.getInstance()
                    .setTitle(title)
                    .showCamera(false)
                    .showImage(showImage)
                    .showVideo(showVideo)
                    .setMaxCount(Integer.parseInt(number))
                    .setMaxCountTips("已达上传数量上限，请先删除")
                    .setSingleType(false)
                    .setImagePaths(new ArrayList<String>())
                    .setImageLoader(new GlideLoader())
                    .setVideoSingle(false)
                    .setNeedCut(false)
                    .setMaxCutDuration(this.maxDuration * 1000L)
                    .setMinCutDuration(this.minDuration * 1000L)
                    .setMaxCountRange(10)
                    .setNeedCompress(false)
                    .setDeleteOriginalVideo(false)
                    .start(BasicMinAppActivity.this, "9".equals(type) ? REQUEST_SELECT_IMAGES_CODE_HT : REQUEST_SELECT_IMAGES_CODE);
        } else if ("3".equals(type)) {
            //上传文件
            this.callbackName = buttonName;
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_SELECT_FILE_CODE);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showSingletonToasts("请安装文件管理器");
            }
        }
    }

    /**
     * 选择时间
     *
     * @param type           1、带时分 2、不带时分  3、带时
     * @param nowSelectTime  当期选择日期
     * @param startTime      开始日期
     * @param endTime        结束日期
     * @param toastMsg       toast提示
     * @param callback       回调
     */
    public void showTimeSelectors(String type, final String nowSelectTime, final String startTime, final String endTime, final String toastMsg, final String callback) {

        Calendar calendar;
        // Type 1 picks date, hour and minute, read and returned as yyyy-MM-dd HH:mm; an unparsable
        // nowSelectTime opens the picker at the current time.
        if (type.equals("1")) {
            try {
                calendar = DateUtil.strToClendar("yyyy-MM-dd HH:mm", nowSelectTime);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
            TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(final Date date, View v) {
                    if (date != null) {

                        // Bounds are checked only when exactly one of startTime and endTime is
                        // set: with only endTime a later pick is refused, with only startTime an
                        // earlier one; with both or neither, any pick is accepted.
                        if (TextUtils.isEmpty(startTime)) {
                            if (TextUtils.isEmpty(endTime)) {

                            } else {
                                Date endDate = null;
                                if (!TextUtils.isEmpty(endTime)) {
                                    endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
                                }
                                if (date.getTime() > endDate.getTime()) {
                                    ToastUtil.showSingletonToasts(toastMsg+"");
                                    // Returning before dismiss keeps the picker open, so the user
                                    // can choose again after the toast.
                                    return;
                                }
                            }
                        } else {

                            if (TextUtils.isEmpty(endTime)) {
                                if (TextUtils.isEmpty(startTime)) {

                                } else {
                                    Date startDate = null;
                                    if (!TextUtils.isEmpty(startTime)) {
                                        startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                                    }
                                    if (date.getTime() < startDate.getTime()) {
                                        ToastUtil.showSingletonToasts(toastMsg+"");
                                        return;
                                    }
                                }
                            } else {

                            }
                        }
                        // The answer is {time: "yyyy-MM-dd HH:mm"} inserted unquoted, so the
                        // callback receives an object.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject vo = new JSONObject();
                                try {
                                    vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String str = vo.toString();
                                //调用js中的方法
                                webView.loadUrl("javascript:" + callback + "(" + str + ")");

                            }
                        });

                        // The picker closes only after a valid pick has been posted.
                        pvTime.dismiss();
                    }
                }
            };
            // A custom layout replaces the picker's buttons: cancel dismisses, and submit calls
            // returnData(), which hands the current wheel values to timeSelectListener. setType
            // flags year, month, day, hour, minute and second in that order, matching the labels.
            pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvTitle = v.findViewById(R.id.tvTitle);
                            Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                            Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                            tvTitle.setText("选择时间");
                            cancleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.dismiss();
                                }
                            });
                            submitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.returnData();
                                }
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(15)
                    .setLineSpacingMultiplier(2.0f)
                    .setDate(calendar)
                    .setDecorView(null)
                    .build();

            // build() has just returned the picker, and show() opens it; the listener above closes
            // it after an accepted pick.
            if (pvTime != null) {
                pvTime.show();
            }

        } else if (type.equals("2")) {
            // Type 2 picks a date only, read, checked and returned as yyyy-MM-dd.
            try {
                calendar = DateUtil.strToClendar("yyyy-MM-dd", nowSelectTime);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
            TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(final Date date, View v) {
                    if (date != null) {
                        // In this type the bounds check and the dismiss run inside a posted
                        // runnable, so a refused pick still leaves the picker open.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(startTime)) {
                                    if (TextUtils.isEmpty(endTime)) {
                                        // 都为空
                                    } else {
                                        Date endDate = null;
                                        if (!TextUtils.isEmpty(endTime)) {
                                            endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd");
                                        }
                                        if (date.getTime() > endDate.getTime()) {
                                            ToastUtil.showSingletonToasts(toastMsg+"");
                                            return;
                                        }
                                    }
                                } else {

                                    if (TextUtils.isEmpty(endTime)) {
                                        if (TextUtils.isEmpty(startTime)) {

                                        } else {
                                            Date startDate = null;
                                            if (!TextUtils.isEmpty(startTime)) {
                                                startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd");
                                            }
                                            if (date.getTime() < startDate.getTime()) {
                                                ToastUtil.showSingletonToasts(toastMsg+"");
                                                return;
                                            }
                                        }
                                    } else {

                                    }
                                }
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        JSONObject vo = new JSONObject();
                                        try {
                                            vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String str = vo.toString();
                                        //调用js中的方法
                                        webView.loadUrl("javascript:" + callback + "(" + str + ")");
                                    }
                                });

                                pvTime.dismiss();
                            }
                        });

                    }
                }
            };
            pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvTitle = v.findViewById(R.id.tvTitle);
                            Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                            Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                            tvTitle.setText("选择时间");
                            cancleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.dismiss();
                                }
                            });
                            submitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.returnData();
                                }
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(15)
                    .setLineSpacingMultiplier(2.0f)
                    .setDate(calendar)
                    .setDecorView(null)
                    .build();

            if (pvTime != null) {
                pvTime.show();
            }

        }else if (type.equals("3")) {
            // Type 3 shows date and hour. nowSelectTime is read as yyyy-MM-dd, while startTime and
            // endTime are read, and the answer written, as yyyy-MM-dd HH:mm.
            try {
                calendar = DateUtil.strToClendar("yyyy-MM-dd", nowSelectTime);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
            TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(final Date date, View v) {
                    if (date != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(startTime)) {
                                    if (TextUtils.isEmpty(endTime)) {
                                        // 都为空
                                    } else {
                                        Date endDate = null;
                                        if (!TextUtils.isEmpty(endTime)) {
                                            endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
                                        }
                                        if (date.getTime() > endDate.getTime()) {
                                            ToastUtil.showSingletonToasts(toastMsg+"");
                                            return;
                                        }
                                    }
                                } else {

                                    if (TextUtils.isEmpty(endTime)) {
                                        if (TextUtils.isEmpty(startTime)) {

                                        } else {
                                            Date startDate = null;
                                            if (!TextUtils.isEmpty(startTime)) {
                                                startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                                            }
                                            if (date.getTime() < startDate.getTime()) {
                                                ToastUtil.showSingletonToasts(toastMsg+"");
                                                return;
                                            }
                                        }
                                    } else {

                                    }
                                }
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        JSONObject vo = new JSONObject();
                                        try {
                                            vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String str = vo.toString();
                                        //调用js中的方法
                                        webView.loadUrl("javascript:" + callback + "(" + str + ")");
                                    }
                                });

                                pvTime.dismiss();
                            }
                        });

                    }
                }
            };
            pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                    .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvTitle = v.findViewById(R.id.tvTitle);
                            Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                            Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                            tvTitle.setText("选择时间");
                            cancleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.dismiss();
                                }
                            });
                            submitBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DSAgent.onClickView(view);
                                    pvTime.returnData();
                                }
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, false, false})
                    .setLabel("年", "月", "日", "点", "", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(15)
                    .setLineSpacingMultiplier(2.0f)
                    .setDate(calendar)
                    .setDecorView(null)
                    .build();

            if (pvTime != null) {
                pvTime.show();
            }

        }
    }


    /**
     * 选择时间
     *
     * @param json
     *              type           1、带时分 2、不带时分   <br>
     *              nowSelectTime  当期选择日期 <br>
     *              startTime   开始日期 <br>
     *              endTime  结束日期 <br>
     *              maxIntervalTime  最大间隔时间 <br>
     *              toastMsg    toast提示<br>
     *              callback     回调<br>
     */
    public void showTimeSelectors(String json) {

        try {
            // Every listed key, including maxIntervalTime, must be present: getString and getInt
            // throw JSONException for a missing key, the catch prints it and no picker opens.
            JSONObject status = new JSONObject(json);
            String type = status.getString("type");
            final String nowSelectTime = status.getString("nowSelectTime");
            final String startTime = status.getString("startTime");
            final String endTime = status.getString("endTime");
            final String toastMsg = status.getString("toastMsg");
            final String callback = status.getString("callback");
            // 设置最大间隔时间
            final int maxIntervalTime = status.getInt("maxIntervalTime");


            Calendar calendar;
            // Only types 1 and 2 are handled in this form; any other type opens nothing.
            if (type.equals("1")) {
                try {
                    calendar = DateUtil.strToClendar("yyyy-MM-dd HH:mm", nowSelectTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    calendar = Calendar.getInstance();
                }
                TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(final Date date, View v) {
                        if (date != null) {

                            if (TextUtils.isEmpty(startTime)) {
                                if (TextUtils.isEmpty(endTime)) {

                                } else {
                                    Date endDate = null;
                                    if (!TextUtils.isEmpty(endTime)) {
                                        endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
                                    }
                                    if (date.getTime() > endDate.getTime()) {
                                        ToastUtil.showSingletonToasts(toastMsg + "");
                                        return;
                                    } else {
                                        // maxIntervalTime limits the distance from the bound in
                                        // whole days. The difference in ms is divided by
                                        // 86,400,000 with integer division, so 10 days and 5 hours
                                        // counts as 10 and passes a limit of 10, while 11 days is
                                        // refused; 0 or less turns the check off.
                                        if (maxIntervalTime > 0) {

                                            Date c1 = date;
                                            Date c2 = endDate;
                                            long d1 = c2.getTime();
                                            long d2 = c1.getTime();
                                            //间隔天数
                                            if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                ToastUtil.showSingletonToasts(toastMsg + "");
                                                return;
                                            }

                                        }
                                    }
                                }
                            } else {

                                if (TextUtils.isEmpty(endTime)) {
                                    if (TextUtils.isEmpty(startTime)) {

                                    } else {
                                        Date startDate = null;
                                        if (!TextUtils.isEmpty(startTime)) {
                                            startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
                                        }
                                        if (date.getTime() < startDate.getTime()) {
                                            ToastUtil.showSingletonToasts(toastMsg + "");
                                            return;
                                        } else {
                                            // The same whole-day limit applies against startTime,
                                            // measured forward from the start.
                                            if (maxIntervalTime > 0) {

                                                Date c1 = date;
                                                Date c2 = startDate;
                                                long d1 = c1.getTime();
                                                long d2 = c2.getTime();
                                                //间隔天数
                                                if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                    ToastUtil.showSingletonToasts(toastMsg + "");
                                                    return;
                                                }

                                            }
                                        }
                                    }
                                } else {

                                }
                            }
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject vo = new JSONObject();
                                    try {
                                        vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd HH:mm"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    String str = vo.toString();
                                    //调用js中的方法
                                    webView.loadUrl("javascript:" + callback + "(" + str + ")");

                                }
                            });

                            pvTime.dismiss();
                        }
                    }
                };
                pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                        .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                final TextView tvTitle = v.findViewById(R.id.tvTitle);
                                Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                                Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                                tvTitle.setText("选择时间");
                                cancleBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.dismiss();
                                    }
                                });
                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.returnData();
                                    }
                                });
                            }
                        })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "")
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(15)
                        .setLineSpacingMultiplier(2.0f)
                        .setDate(calendar)
                        .setDecorView(null)
                        .build();

                if (pvTime != null) {
                    pvTime.show();
                }

            } else if (type.equals("2")) {
                // Date-only form with the same bound and day-limit checks, run inside a posted
                // runnable so a refused pick leaves the picker open.
                try {
                    calendar = DateUtil.strToClendar("yyyy-MM-dd", nowSelectTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    calendar = Calendar.getInstance();
                }
                TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(final Date date, View v) {
                        if (date != null) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (TextUtils.isEmpty(startTime)) {
                                        if (TextUtils.isEmpty(endTime)) {
                                            // 都为空
                                        } else {
                                            Date endDate = null;
                                            if (!TextUtils.isEmpty(endTime)) {
                                                endDate = DateUtil.parseDate(endTime, "yyyy-MM-dd");
                                            }
                                            if (date.getTime() > endDate.getTime()) {
                                                ToastUtil.showSingletonToasts(toastMsg + "");
                                                return;
                                            } else {
                                                if (maxIntervalTime > 0) {

                                                    Date c1 = date;
                                                    Date c2 = endDate;
                                                    long d1 = c2.getTime();
                                                    long d2 = c1.getTime();
                                                    //间隔天数
                                                    if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                        ToastUtil.showSingletonToasts(toastMsg + "");
                                                        return;
                                                    }

                                                }

                                            }
                                        }
                                    } else {

                                        if (TextUtils.isEmpty(endTime)) {
                                            if (TextUtils.isEmpty(startTime)) {

                                            } else {
                                                Date startDate = null;
                                                if (!TextUtils.isEmpty(startTime)) {
                                                    startDate = DateUtil.parseDate(startTime, "yyyy-MM-dd");
                                                }
                                                if (date.getTime() < startDate.getTime()) {
                                                    ToastUtil.showSingletonToasts(toastMsg + "");
                                                    return;
                                                } else {
                                                    if (maxIntervalTime > 0) {

                                                        Date c1 = date;
                                                        Date c2 = startDate;
                                                        long d1 = c1.getTime();
                                                        long d2 = c2.getTime();
                                                        //间隔天数
                                                        if (Math.abs((d1 - d2) / (1000 * 60 * 60 * 24)) > maxIntervalTime) {
                                                            ToastUtil.showSingletonToasts(toastMsg + "");
                                                            return;
                                                        }

                                                    }
                                                }
                                            }
                                        } else {

                                        }
                                    }
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            JSONObject vo = new JSONObject();
                                            try {
                                                vo.put("time", "" + DateUtil.dateToString(date, "yyyy-MM-dd"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            String str = vo.toString();
                                            //调用js中的方法
                                            webView.loadUrl("javascript:" + callback + "(" + str + ")");
                                        }
                                    });

                                    pvTime.dismiss();
                                }
                            });

                        }
                    }
                };
                pvTime = new TimePickerView.Builder(BasicMinAppActivity.this, timeSelectListener)
                        .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                final TextView tvTitle = v.findViewById(R.id.tvTitle);
                                Button cancleBtn = (Button) v.findViewById(R.id.btnCancel);
                                Button submitBtn = (Button) v.findViewById(R.id.btnSubmit);
                                tvTitle.setText("选择时间");
                                cancleBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.dismiss();
                                    }
                                });
                                submitBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DSAgent.onClickView(view);
                                        pvTime.returnData();
                                    }
                                });
                            }
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(15)
                        .setLineSpacingMultiplier(2.0f)
                        .setDate(calendar)
                        .setDecorView(null)
                        .build();

                if (pvTime != null) {
                    pvTime.show();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * 上传图片
     */
    private void setLoadImage(final String callback) {
        // Ends the upLoadImage chain: the collected names go to the page as a JSON array string in
        // single quotes, e.g. '["a.jpg","b.jpg"]', then upLoadlist and imageList start over empty.
        closeLoadDialog();

        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl("javascript:" + callback + "('" + JSON.toJSONString(upLoadlist) + "')");
                upLoadlist = new ArrayList<>();
                imageList = new ArrayList<String>();

            }
        });
    }


    /**
     * Closes the screen after stopping location and clearing the listener that setLocation
     * registered on the application, so no location result is sent to this screen's WebView after
     * it has gone.
     */
    protected void finishActivity() {
        BaseApplication.getInstance().stopLocation();
        BaseApplication.getInstance().setLocationListener(null);
        finish();
    }


    /**
     * 激活系统 OCR 身份证识图（2 为背面，其余为正面）
     */
    public void onIDCardOcrClick(int idCard, String callback) {
        // Launches the OCR camera with a save path, contentType and callback; request 259 routes
        // the result to recIDCard in onActivityResult. idCard 2 scans the back, any other value
        // the front.
        Intent intent = new Intent(BasicMinAppActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                com.belrario.bdlibrary.ocr.util.FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                idCard == 2 ? "IDCardBack" : "IDCardFront");
        intent.putExtra("callback", callback);
        startActivityForResult(intent, 259);
    }

    /**
     * 激活系统 OCR  银行卡识图
     */
    public void onBankCardOcrClick(String callback) {
        // Same launch with contentType bankCard and request 258, which onActivityResult hands to
        // recBankCard.
        Intent intent = new Intent(BasicMinAppActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                com.belrario.bdlibrary.ocr.util.FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "bankCard");
        intent.putExtra("callback", callback);
        startActivityForResult(intent, 258);
    }

    /**
     * 激活系统 OCR  通用文字识图
     */
    public void onCompanyOcrClick(String callback) {
        // Launches with contentType general and request 257, whose result onActivityResult passes
        // to recBusinessLicense.
        Intent intent = new Intent(BasicMinAppActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                com.belrario.bdlibrary.ocr.util.FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "general");
        intent.putExtra("callback", callback);
        startActivityForResult(intent, 257);
    }



    /**
     * Registers one receiver for screen off, screen on, close-system-dialogs and the
     * stopLockScreenReceiver action; the isReceiver flag makes repeat calls do nothing.
     */
    public void registerLockReceiver() {
        if (!isReceiver) {
            mLockPatternUtils = new LockPatternUtils(this);
            receiver = new LockScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction("stopLockScreenReceiver");
            this.registerReceiver(this.receiver, filter);
            isReceiver = true;
        }
    }



    /**
     * Receives the upload service's messages through the Messenger built in onActivityResult and
     * uploadData(String). msg.what selects the branch, and the bundle carries the url, position
     * and progress values.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<BasicMinAppActivity> mActivity;

        public CommonHandler(BasicMinAppActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected activity yields null here, and the message is dropped.
            BasicMinAppActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Case 2 is one finished file with its url, skkeyUrl and zero-based position in
                // uploadFiles. The entry's type string copies file types 1 to 4; any other type
                // leaves name, type and URL unset.
                case 2:
                    Bundle bundle = msg.getData();
                    String url = bundle.getString("url");
                    String skkeyUrl = bundle.getString("skkeyUrl");
                    int position = bundle.getInt("position");

                    UploadPicVideoEntity uploadPicVideoEntity = new UploadPicVideoEntity();

                    // A blank url counts as a failure and is reported to the page with error text
                    // instead of an entry.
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
                        if (!StringUtils.nullOrBlank(skkeyUrl)) {
                            uploadPicVideoEntity.setSkkeyUrl(skkeyUrl);
                        } else {
                            uploadPicVideoEntity.setSkkeyUrl("");
                        }

                        // The page is told after each file, with uploadPicVideoList holding all
                        // results so far.
                        activity.uploadPicVideoList.add(uploadPicVideoEntity);
                        activity.uploadData();
                    } else {
                        activity.errorStr = "上传失败";
                        activity.uploadData();
                        ToastUtil.showSingletonToast("上传失败，返回url为空");
                    }

                    break;
                // Cases 3 and 5 close the dialog and report a network error to the page through
                // uploadData().
                case 3:
                case 5:
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    activity.errorStr = "上传失败，请检查网络重试";
                    activity.uploadData();
                    ToastUtil.showSingletonToast("上传失败，Token获取失败");
                    break;
                case 6:
                    // Case 6 is progress with a percent and a position; the dialog shows the
                    // percent, e.g. 40 becomes 40%, and nothing happens when the dialog is not
                    // showing.
                    Bundle bundle6 = msg.getData();
                    int percent = bundle6.getInt("progress");
                    int position6 = bundle6.getInt("position");

                    int finish = position6 + 1;
                    String text = "正在上传..." + finish + "/" + activity.uploadFiles.size();
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.setProgress(percent);
                        activity.mBasicProgressDialog.setText(percent + "%");
                    }
                    break;
                // Case 7 only closes the dialog, and does nothing once the screen is finishing.
                case 7:
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    break;
                case 8://上传取消
                    // The cancellation reaches the page as error text through uploadData().
                    activity.errorStr = "上传已取消";
                    activity.uploadData();
                    break;
            }
        }
    }

    /**
     * 权限请求的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the permission again rather than reading grantResults, so the toast shows
        // whenever the camera or microphone is still missing; super then passes the result on,
        // which lets EasyPermissions call onPermissionsGranted or onPermissionsDenied.
        if (requestCode == 999 || requestCode == ASK_PERM) {//拍摄
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
            }
        } else if (requestCode == 1000) {
            //检查是否有语音权限
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                ToastUtil.showSingletonToast(this, "需开启访问麦克风权限，方可使用录音功能");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Nothing starts automatically after a grant; the page has to repeat the call that asked for
     * the permission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Forwards screen and home events to the page: screen off calls screenOff(),
     * close-system-dialogs, which is also sent when home is pressed, calls onHome(), and screen on
     * calls screenOn().
     */
    class LockScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:screenOff()");
                    }
                });
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onHome()");
                    }
                });
            }
            // On stopLockScreenReceiver the receiver unregisters itself; isReceiver stays true,
            // which onDestroy's catch handles.
            if ("stopLockScreenReceiver".equals(intent.getAction())) {
                unregisterReceiver(this);
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:screenOn()");
                    }
                });
            }
        }
    }

    /**
     * Choice from BasicBottomPhotoFragment: 0 opens the gallery with request code 1, any other
     * value the camera with request code 2, passing the external storage state along.
     */
    class MyPhotoSelectOnClickListener implements BasicBottomPhotoFragment.PhotoSelectOnClickListener {

        @Override
        public void click(int state) {
            if (state == 0) {
                IntentUtils.openPicIntent(BasicMinAppActivity.this, 1);
            } else {
                final String sdState = Environment.getExternalStorageState();
                IntentUtils.tackPicIntent(BasicMinAppActivity.this, 2, sdState);
            }
        }
    }

    /**
     * Implements each call the page can make on injs. Calls that touch views or the WebView post
     * their work to it or use runOnUiThread, and answers go back as javascript: calls to the
     * function name the page passed.
     */
    class MyOnInJavaScriptListener implements MinAppInJavaScript.OnInJavaScriptListener {

        /**
         * Basic share: stores the page's title and image for the card, then builds and forwards it
         * with shareMinApp.
         */
        @Override
        public void onShare(String contentId, String title, String desc, String image) {
            shareTitle=title;
            shareImage=image;
            shareMinApp();
        }
        /**
         * Stores the share mode consulted by the more menu; 1 makes its share item call the page's
         * webShare().
         */
        @Override
        public void onShare(int type) {
            ylykDetailsShareType=type;
        }
        /**
         * ylykDetails "1" sends the MinAppYlykAttachment card with sharingUrl as its description;
         * anything else sends the plain card. Both run on the UI thread.
         */
        @Override
        public void onShare(String contentId, String title , String sharingUrl, String image, String extra,final String ylykDetails) {
            shareTitle=title;
            shareImage=image;
            desContent=sharingUrl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(ylykDetails)&&"1".equals(ylykDetails)){
                        shareMinAppYxyk();
                    }else {
                        shareMinApp();
                    }
                }
            });

        }

        /**
         * query, iname and des become the house id, content and rent content of the community
         * share.
         */
        @Override
        public void onShareCommunity(String query,String image,String title, String iname, String des) {
            shareTitle=title;
            shareImage=image;
            shareMinAppCommunity(query,iname,des);

        }

        /**
         * Captures the WebView as a bitmap and saves it to the gallery.
         */
        @Override
        public void screenshot() {
            Bitmap bitmap = ScreenShot.captureWebView(webView);
            ScreenShot.saveImageToGallery(BasicMinAppActivity.this, bitmap);

        }

        /**
         * getLaunchIntentForPackage returns null for a package that is not installed; starting a
         * null intent throws, and the catch then opens url with ACTION_VIEW instead.
         */
        @Override
        public void openApp(String packageName, String url) {

            try {
                Intent intent1 = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(intent1);
            } catch (Exception e) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

        }

        /**
         * Unlike the title bar's back, this does not call webGoBackConfirm(); it goes back in
         * history or closes the screen.
         */
        @Override
        public void onBack(String param) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishActivity();
                    }
                }
            });

        }

        /**
         * Sets the title text on the UI thread; a later http page can replace it again through
         * onReceivedTitle.
         */
        @Override
        public void getTitle(final String param) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(param);
                }
            });

        }

        /**
         * param must be a color string that Color.parseColor accepts, such as #FF3366 or
         * #80FF3366; anything else throws inside the posted runnable.
         */
        @Override
        public void getTitleColor(final String param) {
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    titleView.setTextColor(Color.parseColor(param));
                }
            });

        }

        /**
         * Colors both the title bar and the status bar; ImmersionBar is reset first so the new
         * color replaces the one set in onCreate.
         */
        @Override
        public void setbarColor(final String param) {
            barColor.post(new Runnable() {
                @Override
                public void run() {
                    barColor.setBackgroundColor(Color.parseColor(param));
                    //更改状态栏颜色
                    ImmersionBar.with(BasicMinAppActivity.this).reset();
                    ImmersionBar.with(BasicMinAppActivity.this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                            .statusBarColor(param).init();
                }
            });
        }

        /**
         * Same as above, with the status bar icon color chosen by isDarkFont.
         */
        @Override
        public void setbarColor(final String param, final boolean isDarkFont) {
            barColor.post(new Runnable() {
                @Override
                public void run() {
                    barColor.setBackgroundColor(Color.parseColor(param));
                    //更改状态栏颜色
                    ImmersionBar.with(BasicMinAppActivity.this).reset();
                    ImmersionBar.with(BasicMinAppActivity.this).statusBarDarkFont(isDarkFont, Config.IMMERSIONBAR).fitsSystemWindows(true)
                            .statusBarColor(param).init();
                }
            });

        }

        @Override
        public void setBackIcon(boolean isDark) {
            if (isDark){
                leftBtn.setImageResource(R.mipmap.basic_back_icon);
            }else {
                leftBtn.setImageResource(R.mipmap.back_white);
            }

        }

        /**
         * Switches all title bar icons between the dark and the white set, so they stay visible on
         * light and dark bar colors.
         */
        @Override
        public void setDarkStyle(boolean isDark) {
            if(isDark){
                leftBtn.setImageResource(R.mipmap.basic_back_icon);
                //right
                mLayoutRightView.setBackgroundResource(R.drawable.min_app_top_line);
                morebtn.setImageResource(R.mipmap.minapp_more);
                closeapp.setImageResource(R.mipmap.minapp_close);
                homeBtn.setImageResource(R.mipmap.minapp_home_dark);


            }else {
                leftBtn.setImageResource(R.mipmap.back_white);
                mLayoutRightView.setBackgroundResource(R.drawable.min_app_top_line_white);
                morebtn.setImageResource(R.mipmap.minapp_more_white);
                closeapp.setImageResource(R.mipmap.minapp_close_white);
                homeBtn.setImageResource(R.mipmap.minapp_home_white);
            }
        }

        /**
         * Closes the screen without asking the page and without using the WebView history.
         */
        @Override
        public void webGoBack() {
            finishActivity();
        }

        @Override
        public void setUserInfo() {
            loadUserInfo();
        }

        /**
         * Restarts the application's location client and answers setLocation(...) with lat, lng
         * and addres as strings inside single quotes; the client is stopped again at the first
         * result or failure.
         */
        @Override
        public void setLocation() {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().mLocationClient.stop();
                    BaseApplication.getInstance().mLocationClient.start();
                    BaseApplication.getInstance().setLocationListener(new BaseApplication.LocationListener() {
                        @Override
                        public void onReceiveSuccess(BDLocation bdLocation) {
                            // Stopping here makes this a one-shot request; finishActivity also
                            // clears the listener when the screen closes.
                            BaseApplication.getInstance().mLocationClient.stop();

                            JSONObject json = new JSONObject();
                            try {
                                json.put("lat", "" + bdLocation.getLatitude());
                                json.put("lng", "" + bdLocation.getLongitude());
                                json.put("addres", "" + bdLocation.getAddrStr());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:setLocation('" + json.toString() + "')");
                        }

                        @Override
                        public void onReceiveFailure() {
                            BaseApplication.getInstance().mLocationClient.stop();

                            JSONObject json = new JSONObject();
                            try {
                                json.put("lat", "");
                                json.put("lng", "");
                                json.put("addres", "");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:setLocation('" + json.toString() + "')");
                        }
                    });

                }
            });

        }

        /**
         * param is the callback name; the stored city name and code are sent, with the literal
         * defaults when none is stored.
         */
        @Override
        public void setLocalCity(final String param) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("cityName",AppPrefs.get(BasicMinAppActivity.this).getString("citys_name","深圳"));
                        json.put("cityCode",AppPrefs.get(BasicMinAppActivity.this).getString("citys_code","000002"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:" + param + "(" + json.toString() + ")");
                }
            });

        }

        /**
         * The city list is read before posting, on the thread of the bridge call; the page
         * receives {datas: [...]} as an object.
         */
        @Override
        public void setSubCitiesByCode(final String cityCode, final String method) {
            final List cityList = NewCityUtils.getInstance().getSubCities(BasicMinAppActivity.this,cityCode);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",cityList);
                    String str=json.toString();
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");
                }
            });


        }

        /**
         * Dictionary items of cateCode, answered in the same {datas: [...]} shape.
         */
        @Override
        public void setDictItemsByCode(final String cateCode, final String method) {
            final List dictItems = NewDictItemsUtils.getInstance().getDictItems(BasicMinAppActivity.this,cateCode);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",dictItems);
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");
                }
            });

        }



        /**
         * Metro lines of cityCode, answered in the same {datas: [...]} shape.
         */
        @Override
        public void setLocalMetroListByCityCode(final String cityCode, final String method) {
            final List ditieList = NewMetroUtils.getInstance().getMetroList(BasicMinAppActivity.this,cityCode);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",ditieList);
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");

                }
            });

        }

        /**
         * An empty rid returns without an answer; rid must parse as a long, or Long.valueOf throws
         * NumberFormatException.
         */
        @Override
        public void setStationListByRailId(final String rid, final String method) {
            if(TextUtils.isEmpty(rid)){
                return;
            }
            final List stationList = NewMetroUtils.getInstance().getStationList(BasicMinAppActivity.this,Long.valueOf(rid));
            webView.post(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject json=new com.alibaba.fastjson.JSONObject();
                    json.put("datas",stationList);
                    webView.loadUrl("javascript:" + method + "(" + json.toString() + ")");

                }
            });

        }

        /**
         * Hands the number to CommonUtil.call.
         */
        @Override
        public void showTelNo(String param) {

            CommonUtil.call(BasicMinAppActivity.this, param);
        }

        /**
         * Opens messaging for phone through IntentUtils.sendMsg.
         */
        @Override
        public void showSmg(String phone, String msg) {
            IntentUtils.sendMsg(BasicMinAppActivity.this, phone);
        }

        @Override
        public void setDate() {
            loadDate();
        }

        @Override
        public void setAddress() {
            loadAddress();
        }

        /**
         * param is the account to start a P2P chat with; an empty value only shows a toast.
         */
        @Override
        public void showIM(String param) {
            if (TextUtils.isEmpty(param)) {
                ToastUtil.showSingletonToast("信息获取异常");
                return;
            }
            SessionHelper.minStartMyP2P(BasicMinAppActivity.this, param,0);
        }

        /**
         * Shows the gallery-or-camera sheet; its choice is handled by
         * MyPhotoSelectOnClickListener.
         */
        @Override
        public void setPhoto() {
            BasicBottomPhotoFragment basicBottomPhotoFragment = BasicBottomPhotoFragment.newInstance();
            basicBottomPhotoFragment.setListener(new MyPhotoSelectOnClickListener());
            basicBottomPhotoFragment.show(getFragmentManager(),BasicMinAppActivity.class.getSimpleName());
        }

        //拍照上传图片
        @Override
        public void takePicture(final String maxSize, String callback) {
            // Without camera permission, the request is made and the call ends; the page has to
            // call again after the grant.
            if (!EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(BasicMinAppActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                return;
            }
            // maxSize is in MB: "2" turns compression on with a limit of 2 × 1024 × 1024 =
            // 2,097,152 bytes, while empty or "0" turns compression off with size 0; a non-numeric
            // value throws NumberFormatException.
            boolean isCompress = TextUtils.isEmpty(maxSize) || Integer.valueOf(maxSize) == 0 ? false : true;
            int size = TextUtils.isEmpty(maxSize) ? 0 : Integer.valueOf(maxSize) * 1024 * 1024;
            // The result returns under REQUEST_RECORD_CAPTURE_CAMERA_CODE with the callback as the
            // callBack extra.
            VideoRecord.getInstance()
                    .setNeedCompress(isCompress)
                    .setButtonState(257)
                    .setMaxPhotoSize(size)
                    .setCallBack(callback)
                    .startRecord(BasicMinAppActivity.this, REQUEST_RECORD_CAPTURE_CAMERA_CODE);
        }

        //录制视频上传
        @Override
        public void recordVideo(String min, String max, String callback) {
            if (!EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(BasicMinAppActivity.this, "需开启访问相机权限，方可使用录像功能", ASK_PERM, Manifest.permission.CAMERA);
                return;
            }
            // min and max are seconds, e.g. "3" and "15" give 3,000 and 15,000 ms; both must parse
            // as integers.
            VideoRecord.getInstance()
                    .setMaxCountRange(10)
                    .setMinCutDuration(Integer.valueOf(min) * 1000)
                    /*要裁剪视频的最小的时间*/
                    .setMaxCutDuration(Integer.valueOf(max) * 1000)
                    /*要裁剪视频的最大的时间*/
                    .setCallBack(callback)
                    /*裁减回调函数*/
                    .setNeedCompress(false)
                    /*是否需要压缩*/
                    .setDeleteOriginalVideo(true)
                    /*裁剪之后，是否删除原始视频*/
                    .setButtonState(258)
                    .startRecord(BasicMinAppActivity.this, REQUEST_RECORD_CAPTURE_CAMERA_CODE);
        }

        @Override
        public void setFile(int type) {
            loadFile();
        }


        /**
         * Shares shareInfo to a channel chosen by shareType; when it has a miniPath it becomes
         * content type 5 and gets a mini-program type from the build flavor.
         */
        @Override
        public void minAppShare(int shareType, final ShareInfo shareInfo) {
            if (shareInfo == null) {
                return;
            }
            shareInfo.setAppName(getResources().getString(R.string.app_name));
            if (!TextUtils.isEmpty(shareInfo.getMiniPath())){
                AppUrlPrefs config_consts = AppUrlPrefs.get(BasicMinAppActivity.this);
                String netType = config_consts.getString("flavor", "");
                // A non-empty flavor other than sharetest gives miniType 0; an empty flavor or
                // sharetest gives 2.
                if (!TextUtils.isEmpty(netType)&&!netType.equalsIgnoreCase("sharetest")){
                    shareInfo.setMiniType(0);
                }else {
                    shareInfo.setMiniType(2);
                }
                shareInfo.setContentType(5);
            }
            // Page share types map to Share platform numbers: 2→1, 3→2, 4→3, 7→5, while 8 and 9 go
            // to 1 and 2 with content type 2; 5 goes to SMS, 6 to IM, and any other value opens
            // the share panel.
            if (shareType == 2) {
                Share.getInstance().share(BasicMinAppActivity.this, 1, shareInfo
                        , new MyOnShareListener());
            } else if (shareType == 3) {
                Share.getInstance().share(BasicMinAppActivity.this, 2, shareInfo
                        , new MyOnShareListener());
            } else if (shareType == 4) {
                Share.getInstance().share(BasicMinAppActivity.this, 3, shareInfo
                        , new MyOnShareListener());
            } else if (shareType == 5) {
                // When the summary already contains both the title and the target URL it is sent
                // alone; otherwise title, summary and URL are joined with spaces.
                if (shareInfo.getSummary().contains(shareInfo.getTitle())
                        && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
                    ShareUtil.gotoSendMsmActivity(BasicMinAppActivity.this, "", shareInfo.getSummary());
                } else {
                    ShareUtil.gotoSendMsmActivity(BasicMinAppActivity.this, "", shareInfo.getTitle()
                            + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
                }
            } else if (shareType == 6) {
                ChatUtils.shareIMMessage(BasicMinAppActivity.this,shareInfo);
            }else if(shareType==7){
                Share.getInstance().share(BasicMinAppActivity.this, 5, shareInfo
                        , new MyOnShareListener());
            }else if(shareType==8){
                // shareInfo2 is the same object, so setting its content type also changes
                // shareInfo.
                ShareInfo shareInfo2 = shareInfo;
                shareInfo2.setContentType(2);
                Share.getInstance().share(BasicMinAppActivity.this, 1, shareInfo2
                        , new MyOnShareListener());
            }else if(shareType==9){
                ShareInfo shareInfo2 = shareInfo;
                shareInfo2.setContentType(2);

                Share.getInstance().share(BasicMinAppActivity.this, 2, shareInfo2
                        , new MyOnShareListener());
            }else {
                // The boolean array chooses which entries of the share panel appear.
                new ShareViewFragment.Builder(BasicMinAppActivity.this)
                        .setmAttachActivity(BasicMinAppActivity.this)
                        .setmShareInfo(shareInfo)
                        .setIsShow(new boolean[]{false,true,true,true,true,false,true,true,false})
                        .build()
                        .show(getSupportFragmentManager());
            }
        }

        /***
         * 重加载监听
         * @param i
         */
        @Override
        public void webReload(int i) {
            // Only the value is stored; onResume acts on it the next time the screen returns to
            // the foreground.
            isReload = i;
        }
        /**
         * 重加载监听
         */
        @Override
        public void minAppReload() {
            // The reload runs 100 ms later on the WebView's thread.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            },100);
        }

        /**
         * Opens a native screen named by the page; only pages that pass isOwnPage may do so. Face
         * verification first needs camera permission (request 999), two class names get their own
         * extras, and all others go through goToActivity.
         */
        @Override
        public void toAppactivity(final String className, final String params, final String callback) {
            if (!isOwnPage()) {
                return;
            }
            if (className.contains("FaceOnlineVerifyActivity")) {
                if (!EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.CAMERA)) {
                    // When the permission is missing nothing opens, even after a grant; the page
                    // has to call again.
                    EasyPermissions.requestPermissions(
                            BasicMinAppActivity.this
                            , "需开启访问相机权限，方可使用拍照功能"
                            , 999
                            , Manifest.permission.CAMERA);
                }else {
                    goToActivity(className, params, callback);
                }
            } else if (className.contains("SendConnectActivity")) {
                // params must hold client as CusListEntity JSON, pageType as a numeric string and
                // source; any parse or class error is swallowed and nothing opens.
                try {
                    JSONObject jb=new JSONObject(params);
                    CusListEntity cusListEntity = JSON.parseObject(jb.getString("client"), CusListEntity.class);
                    Class clazz = Class.forName("com.belrario.oa.client.activity.SendConnectActivity");
                    Intent intent = new Intent(BasicMinAppActivity.this, clazz);
                    intent.putExtra("client",cusListEntity);
                    intent.putExtra("pageType",Integer.valueOf(jb.getString("pageType")));
                    intent.putExtra("source",jb.getString("source"));
                    startActivity(intent);
                }catch (Exception e){
                }
            } else if (className.contains("ImportHtMainActivity")) {
                // This screen is started without a result, so onActivityResult does not call its
                // callback here.
                try {
                    Class clazz = Class.forName(className);
                    Intent intent = new Intent(BasicMinAppActivity.this, clazz);
                    intent.putExtra("prams", params);
                    intent.putExtra("from", "minApp");
                    intent.putExtra("callback", callback);
                    startActivity(intent);
                }catch (Exception e){
                }
            }else {
                goToActivity(className, params, callback);
            }
        }

        /**
         * Whether the page this screen shows (path; its links open in a new screen) is a file of
         * the mini-app's own unpacked package, or the page a tester opened from H5 debugging
         * (isTestWeb): only these may start screens.
         */
        private boolean isOwnPage() {
            if (getIntent().getBooleanExtra("isTestWeb", false)) {
                return true;
            }
            Uri page = path == null || minAppVer == null ? null : Uri.parse(path);
            return page != null && "file".equals(page.getScheme()) && page.getPath() != null
                    && new File(page.getPath()).getPath().startsWith(MinAppManage.getInstance().getMinAppUrl(BasicMinAppActivity.this, minAppKey, minAppVer) + "/");
        }

        /**
         * Starts className for result 1 with callback and each top-level key of params as a string
         * extra, e.g. {"id":5} becomes the extra id = "5"; onActivityResult request 1 then calls
         * the callback with the returned data.
         */
        private void goToActivity(String className, String params, String callback) {
            try {
                Class clazz = Class.forName(className);
                Intent intent = new Intent(BasicMinAppActivity.this, clazz);
                intent.putExtra("callback", callback);
                if (!TextUtils.isEmpty(params)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(params);
                    Set<String> set = jsonObject.keySet();
                    for (String key : set) {
                        intent.putExtra(key, jsonObject.getString(key));
                    }
                }
                // A bad class name or params JSON ends in the catch, which only prints a trace.
                startActivityForResult(intent,1);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        /**
         * Queues minAppPost on the WebView; the request itself then runs through NetworkTask and
         * answers later.
         */
        @Override
        public void post(final String path, final Map<String, String> paramsMap, final Map<String, String> headMap, final String callback) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    minAppPost(path, paramsMap, headMap, callback);
                }
            });
        }

        /**
         * Queues minAppKyPost the same way; the page receives the HttpRes form of the response.
         */
        @Override
        public void kyPost(final String path, final Map<String, String> paramsMap, final Map<String, String> headMap, final String callback) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    minAppKyPost(path, paramsMap, headMap, callback);
                }
            });
        }

        /**
         * filePath is the JSON array of paths; serverPath, serverCode and methodCode fill
         * uploadImage's result, isAreaBg and state slots, and callback becomes businessCode, the
         * function setLoadImage calls.
         */
        @Override
        public void minAppUpLoadFile(String filePath, String serverPath, int serverCode, int methodCode, String callback) {
            uploadImage(filePath,serverPath,serverCode,methodCode,callback);
        }

        /**
         * Long-press sheet for an image: option 0 saves the base64 image to the device, and flag 1
         * lists a second item.
         */
        @Override
        public void minAppPicLongOnClick(final String base64Img, int flag) {
            List<ComBottomSheetData> mDsheetData=new ArrayList<>();
            mDsheetData.add(new ComBottomSheetData("保存到手机"));
            if (1==flag){
                mDsheetData.add(new ComBottomSheetData("识别二维码"));
            }
            BottomSheetFragment mBottomSheetFragment = new BottomSheetFragment.Builder(
                    BasicMinAppActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options, BottomSheetFragment bottomSheetFragment) {
                    if (0 == options) {
                        //首先保存图片
                        ImageUtil.base64ToFile(BasicMinAppActivity.this, base64Img);
                    }
                    bottomSheetFragment.dismiss();
                }
            }).setItemTextColor(Color.parseColor("#252525")).create();
            mBottomSheetFragment.setListData(mDsheetData);
            mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        }

        /**
         * Saves the base64 image and opens the share panel for it; when base64Save returns no path
         * nothing opens.
         */
        @Override
        public void minAppShareImage(String base64ImgData, int type) {
            String path = ImageUtil.base64Save(BasicMinAppActivity.this, base64ImgData);
            if(TextUtils.isEmpty(path))return;
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setLocalImageUrl(path);
            shareInfo.setTitle("test");
            shareInfo.setSummary("test");
            shareInfo.setTargetUrl("www.app.example");
            shareInfo.setSite("www.app.example");
            shareInfo.setAppName(getResources().getString(R.string.app_name));
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
            shareInfo.setContentType(1);
            new ShareViewFragment.Builder(BasicMinAppActivity.this)
                    .setmAttachActivity(BasicMinAppActivity.this)
                    .setmShareInfo(shareInfo)
                    .setIsShow(new boolean[]{false,true,true,true,false,false,false,false,false})
                    .build()
                    .show(getSupportFragmentManager());

        }
        /***
         * toast 显示
         *
         * @param toast
         */
        @Override
        public void minAppToast(String toast) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, toast);
        }
        /***
         * 小程序首页
         */
        @Override
        public void minAppHome() {
            gotoMinAppHome();
        }
        /***
         * 小程序清除缓存，首页
         */
        @Override
        public void minAppHomeReload() {
            //添加关闭当前页 业务中心刷新  首页刷新
            EventBus.getDefault().post("closeMinChilePage");
            // Order: child pages are told to close, the registry goes home, then the home screen
            // is told to reload.
            MinAppActivityUtils.getInstance(BasicMinAppActivity.this).goMinappHome();
            EventBus.getDefault().post("reload_home");
        }

        /**
         * jsonStr must be a JSON object with image, content, jsonData and optional fangContent;
         * when present, fangContent goes before the fixed poster text on its own line.
         */
        @Override
        public void onShareJZSell(String jsonStr) {
            //首页集中销售分享
            if (TextUtils.isEmpty(jsonStr)) return;

            com.alibaba.fastjson.JSONObject jb = JSON.parseObject(jsonStr);
            ImjzsellData jzsellData = new ImjzsellData();
            jzsellData.setImgUrl(jb.getString("image"));
            jzsellData.setContent(jb.getString("content"));
            jzsellData.setJsonData(jb.getString("jsonData"));
            if (TextUtils.isEmpty(jb.getString("fangContent"))) {
                jzsellData.setFangContent("带个人展位的海报已备好，一键发圈快速成交\uD83D\uDC47");
            } else {
                jzsellData.setFangContent(jb.getString("fangContent") + "\n带个人展位的海报已备好，一键发圈快速成交\uD83D\uDC47");
            }
            IMMessage imMessage = MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P, new ImjzsellAttachment(jzsellData));
            IMMessage imMessage2 = PushContentUtil.setPushContent(BasicMinAppActivity.this, imMessage);

            List<IMMessage> messageList = new ArrayList<>();
            messageList.add(imMessage2);
            Intent intent = new Intent(BasicMinAppActivity.this, ChatForwardActivity.class);
            intent.putExtra("msgContent", "集中销售分享");
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("isToChat", true);
            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
            // CLEAR_WHEN_TASK_RESET with MULTIPLE_TASK opens the forward screen in its own task;
            // isToChat is passed along to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(intent);
        }

        /**
         * Opens the short-video player of a companion app by implicit action and package, choosing
         * the test package for any non-empty flavor other than online; without that app installed
         * it opens the download page in a browser instead.
         */
        @Override
        public void toLXTShortVideo(String videoId, String videoUrl, String videoCover) {
            String flavor = AppUrlPrefs.get(BasicMinAppActivity.this).getString("flavor", "");
            String packgeName="com.belrario.optionalexam";
            if (!TextUtils.isEmpty(flavor)&&!flavor.equals("online")){
                packgeName="com.belrario.optionalexam.test";
            }

            boolean isInstall = InstallUtil.isAppInstalleds(BasicMinAppActivity.this, packgeName);
            if (isInstall) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.belrario.shortVideoPlayListActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("videoCover", videoCover);
                    // videoId must be numeric; a parse failure lands in the catch and shows the
                    // failure toast.
                    intent.putExtra("id", Integer.valueOf(videoId));
                    intent.setPackage(packgeName);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(BasicMinAppActivity.this,"调用失败");
                    e.printStackTrace();
                }
            } else {
                Uri uri = Uri.parse("http://i.app.example/app/download.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    ToastUtil.showSingletonToast(BasicMinAppActivity.this,"无法打开此链接");
                }
            }
        }

        /**
         * Sends content as an IM message to sessionId through ChatUtils.
         */
        @Override
        public void toImSendMsg(String sessionId, String content) {
            ChatUtils.sentIMMessage(BasicMinAppActivity.this,sessionId,content);
        }

        /**
         * Queues aicpPost; serverCode, methodCode and apiVersion become its three sign values.
         */
        @Override
        public void minAppaicpPost(final String url, final Map<String, String> paramsMap, final Map<String, String> headMap, final String serverCode, final String methodCode, final String apiVersion, final String callback) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    aicpPost(url, paramsMap, headMap, serverCode, methodCode, apiVersion, callback);

                }
            });
        }

        /**
         * Only posts the loadRequestParams event string on the EventBus.
         */
        @Override
        public void loadRequestParams(String s) {
            //重新加载最新参数
            EventBus.getDefault().post(loadRequestParams);
        }

        @Override
        public void webShareLive(String s) {

            //网页传递直播分享对象
            webShareLiveId = s;
            EventBus.getDefault().post(webShareLive);
        }

        /**
         * Records microphone audio to a new WAV file and tells the page with callback(1), or,
         * without permission, calls callback(0) and asks for it with request 1000.
         */
        @Override
        public void startRecord(final String callback) {
            if (EasyPermissions.hasPermissions(BasicMinAppActivity.this, Manifest.permission.RECORD_AUDIO)) {
                //开始录音
                if (configuration==null){
                    // The configuration is built once and reused; it sends volume levels to
                    // handlerRecorder and failures to listener.
                    configuration = new AuditRecorderConfiguration.Builder()
                            .recorderListener(listener)
                            .handler(handlerRecorder)
                            .uncompressed(true)
                            .builder();
                }
                // An existing recorder is reset and reused; a new one is created only on the first
                // call.
                if (recorder!=null){
                    recorder.reset();
                }
                if (recorder == null) {
                    recorder = new ExtAudioRecorder(configuration);
                }
                // Each recording goes to a new file in the external storage root named by the
                // current time in milliseconds.
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".wav";
                recorder.setOutputFile(filePath);
                recorder.prepare();
                recorder.start();
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "(1)");
                    }
                });
            }else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:" + callback + "(0)");
                    }
                });
                EasyPermissions.requestPermissions(BasicMinAppActivity.this,
                        "需开启访问麦克风权限，方可使用录音功能",
                        1000,
                        Manifest.permission.RECORD_AUDIO);
            }
        }

        /**
         * Stops recording and sends {filePath, time}, with time as a string, when stop() reports a
         * positive length; otherwise only the too-short toast appears. The recorder is reset
         * either way, so each recording needs a new startRecord.
         */
        @Override
        public void endRecord(final String callback) {
            final int time=recorder.stop();
            if (time>0){
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("filePath",filePath);
                            jsonObject.put("time",""+time);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webView.loadUrl("javascript:" + callback + "(" + jsonObject.toString() + ")");
                    }
                });
            }else{
                String msg = getResources().getString(R.string.The_recording_time_is_too_short);
                Toast.makeText(BasicMinAppActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
            recorder.reset();
        }
        /**
         * Discards the current recording; the page gets no callback.
         */
        @Override
        public void cancelRecord() {
            //结束录音
            if (recorder != null) {
                recorder.discardRecording();
                recorder.reset();
            }

        }

        /**
         * Stores cache both as the single webCache value and under webKey in the static
         * Constants.webKey map; both live only in memory for the process and are shared by all
         * mini-app screens.
         */
        @Override
        public void initWebCaches(String cache, String webKey) {
            Constants.webCache = cache;
            if (Constants.webKey == null) {
                Constants.webKey = new HashMap<>();
            }
            Constants.webKey.put(webKey, cache);
        }
        /**
         * Persists value under key in AppPrefs, so it survives a restart, unlike the values from
         * initWebCaches.
         */
        @Override
        public void initWebDisCaches(String value,String key){
            AppPrefs.get(BasicMinAppActivity.this).putString(key,value);
        }

        /**
         * Answers callBack with {webKey: stored value}, using an empty string when nothing is
         * stored.
         */
        @Override
        public void loadWebDisCache(final String webKey,final String callBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String webKeyValue= AppPrefs.get(BasicMinAppActivity.this).getString(webKey,"");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put(webKey, webKeyValue);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:" + callBack + "(" + jsonObject.toString() + ")");
                        }
                    });
                }
            });
        }
        /**
         * Answers with {webKey: value} from the in-memory map; org.json drops a key put with a
         * null value, so an unknown key yields {}.
         */
        @Override
        public void loadWebCaches(final String webKey, final String callBack) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(webKey, Constants.webKey.get(webKey));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:" + callBack + "(" + jsonObject.toString() + ")");
                }
            });

        }

        @Override
        public void initWebCache(String cache) {
            Constants.webCache = cache;
        }

        /**
         * webCache is inserted unquoted, so it must be a JavaScript value; a null cache arrives as
         * null.
         */
        @Override
        public void loadWebCache() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:loadWebCache(" + Constants.webCache + ")");
                }
            });
        }

        /**
         * Forwards a statistics event to DSAgent; failures only print a trace.
         */
        @Override
        public void dSAgentOnEvent(String string1, String string2) {
            try {
                DSAgent.onEvent(string1, string2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 跳转其他小程序
         *
         * @param miniAppKey  小程序标识
         * @param miniAppPage 打开指定页面
         */
        @Override
        public void toOtherMiniApp(String miniAppKey, String miniAppPage) {
            try {
                if (!TextUtils.isEmpty(miniAppKey)) {
                    Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    // mContext is inherited; the new screen reads minAppKey and the optional
                    // minAppPage, the same extras initView reads.
                    Intent intent = new Intent(mContext, aClass);
                    // 每个小程序以单独的任务打开
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // Using the key as both action and category makes the intents of different
                    // mini-apps differ from each other.
                    intent.setAction(miniAppKey);
                    intent.addCategory(miniAppKey);
                    intent.putExtra("minAppKey", miniAppKey);
                    if (!TextUtils.isEmpty(miniAppPage)) {
                        intent.putExtra("minAppPage", miniAppPage);
                    }
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 任务转卡
         *
         * @param title 标题，可为空
         */
        @Override
        public void taskToCheat(String title) {
            // Opens AddNoteActivity by class name, with taskTitle set when title is given.
            try {
                Class<?> aClass = Class.forName("com.belrario.mobileoa.ui.note.activity.AddNoteActivity");
                Intent intent = new Intent(BasicMinAppActivity.this, aClass);
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("taskTitle", title);
                }
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        /**
         * 选择房源
         *
         * @param type     type 1-自营出租  2-自营二手  3-乙建商家
         */
        @Override
        public void minAppSelectHouse(String type, String maxCount, String callback) {
            // maxCount must parse as an int. Types 1 and 2 open /esf/main with the matching
            // HouseSelectType and type 3 opens /main/app/xf/main; each uses its own request code
            // so onActivityResult can pass the result to setSelectHouseId.
            if ("1".equals(type)) {
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ZF)
                        .withInt("maxCount", Integer.valueOf(maxCount))
                        .withString("callback", callback)
                        .navigation(BasicMinAppActivity.this, HOUSE_SELECT_ZF);
            } else if ("2".equals(type)) {
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ESF)
                        .withInt("maxCount", Integer.valueOf(maxCount))
                        .withString("callback", callback)
                        .navigation(BasicMinAppActivity.this, HOUSE_SELECT_ESF);
            } else if ("3".equals(type)) {
                ARouter.getInstance().build("/main/app/xf/main")
                        .withInt("maxCount", Integer.valueOf(maxCount))
                        .withBoolean("isYiJianShangJia", true)
                        .withString("callback", callback)
                        .navigation(BasicMinAppActivity.this, HOUSE_SELECT_XF);
            }
        }

        /**
         * 保存图片
         *
         * @param photoUrl 要保存的图片URL
         */
        @Override
        public void minAppSaveImg(final String photoUrl) {
            // Needs network and mounted external storage; the image is loaded through ImageLoader
            // with memory and disk caching, saved into the Pictures folder of external storage,
            // and a media scan is requested.
            if (NetworkUtil.isNetAvailable(BasicMinAppActivity.this)) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showLoadDialog(BasicMinAppActivity.this, getResources().getString(R.string.on_loading));
                    final File imgFile = new File(Environment.getExternalStorageDirectory(), "Pictures");
                    if (!imgFile.exists()) {
                        imgFile.mkdirs();
                    }
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Log.e("JJSApplication", "type==100 url=" + photoUrl);

                        final String url;
                        if (!TextUtils.isEmpty(photoUrl)) {
                            url = photoUrl;
                            //加载并保存图片
                            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
                            ImageLoader.getInstance().loadImage(url, options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    closeLoadDialog(); //加载失败取消loding
                                    ToastUtil.showSingletonToast("保存失败--onFailure");
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    closeLoadDialog(); //取消loading
                                    //保存加载到的图片
                                    String fileName = "";
                                    // The name keeps its leading separator, e.g. img/a.jpg gives
                                    // /a.jpg.
                                    if (url.contains("/")) {
                                        fileName = url.substring(url.lastIndexOf("/"));
                                    } else if (url.contains("\\")) {
                                        fileName = url.substring(url.lastIndexOf("\\"));
                                    } else {
                                        fileName = url;
                                    }
                                    Log.e("JJSApplication", "fileName=" + fileName);
                                    File saveFile = ImageUtil.saveBitmapToFile(loadedImage, imgFile, fileName);
                                    if (saveFile != null) {
                                        // The success toast is moved to the UI thread; the scan
                                        // broadcast then lets the gallery list the new file.
                                        BasicMinAppActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showSingletonToast("保存成功");
                                            }
                                        });
                                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        scannerIntent.setData(Uri.fromFile(saveFile));
                                        sendBroadcast(scannerIntent);
                                    } else {
                                        ToastUtil.showToast(BasicMinAppActivity.this, "图片保存失败");
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    closeLoadDialog();//取消loading
                                }
                            });
                        }
                    }
                    Log.e("JJSApplication", "photoUrl=" + photoUrl);
                }
            } else {
                ToastUtil.showSingletonToast("请先确保网络已正常连接！");
            }
        }

        /**
         * 分享图文
         *
         * @param resultStr
         */
        @Override
        public void minAppShareWXImgText(String resultStr) {
            // resultStr must be JSON with img (base64) and content; the image is saved, then sent
            // with the text to the timeline share screen of the app with package com.tencent.mm,
            // or a toast appears when that package is not installed.
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String imgStr = jsonObject.getString("img");
                String content = jsonObject.getString("content");

                if (TextUtils.isEmpty(imgStr)) {
                    ToastUtil.showSingletonToast("图片为null");
                    return;
                }

                String path = ImageUtil.base64Save(BasicMinAppActivity.this, imgStr);
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                File pic = new File(path);

                if (InstallUtil.isAppInstalleds(BasicMinAppActivity.this, "com.tencent.mm")) {
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.SEND");
                    //分享图片，type设置为image/*
                    intent.setType("image/*");
                    if (pic.isFile() && pic.exists()) {
                        Uri uri = null;
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(BasicMinAppActivity.this,
                                    DeviceUtils.getAppProcessName(BasicMinAppActivity.this) + ".fileprovider", pic);
                        } else {
                            uri = Uri.fromFile(pic);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                    }
                    intent.putExtra("Kdescription", TextUtils.isEmpty(content) ? "" : content);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(BasicMinAppActivity.this, "您需要安装微信客户端", Toast.LENGTH_LONG);
                    toast.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 分享图片
         *
         * @param resultStr
         */
        @Override
        public void minAppShareWXImg(String resultStr) {
            // Saves the base64 img and shares it as an image (content type 1) to Share platform 2,
            // with empty result callbacks.
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String imgStr = jsonObject.getString("img");

                if (TextUtils.isEmpty(imgStr)) {
                    ToastUtil.showSingletonToast("图片为null");
                    return;
                }

                String path = ImageUtil.base64Save(BasicMinAppActivity.this, imgStr);
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setLocalImageUrl(path);
                shareInfo.setTitle("test");
                shareInfo.setSummary("test");
                //这里是要打开的路径
                shareInfo.setTargetUrl("www.share-site.example");
                shareInfo.setSite("www.share-site.example");//托管平台
                shareInfo.setAppName(getResources().getString(R.string.app_name));
                shareInfo.setResource(R.mipmap.ralravik_icon_big);

                shareInfo.setContentType(1);

                int platformType = 2;
                Share.getInstance().share(BasicMinAppActivity.this, platformType, shareInfo, new OnShareListener() {
                    @Override
                    public void onComplete(int platformType, @Nullable String message) {
                    }

                    @Override
                    public void onError(int platformType, @Nullable String message) {
                    }

                    @Override
                    public void onCancel(int platformType, @Nullable String message) {
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 分享图片
         *
         * @param resultStr
         * @param platformType
         */
        @Override
        public void minAppShareImg(String resultStr, int platformType) {
            // Same image share, with the page's platform number mapped to the Share library: 1 and
            // 2 are swapped, 3 to 5 pass through, and any other number does nothing.
            try {
                JSONObject jsonObject = new JSONObject(resultStr);
                String imgStr = jsonObject.getString("img");

                if (TextUtils.isEmpty(imgStr)) {
                    ToastUtil.showSingletonToast("图片为null");
                    return;
                }

                String path = ImageUtil.base64Save(BasicMinAppActivity.this, imgStr);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setLocalImageUrl(path);
                shareInfo.setTitle("test");
                shareInfo.setSummary("test");
                //这里是要打开的路径
                shareInfo.setTargetUrl("www.share-site.example");
                shareInfo.setSite("www.share-site.example");//托管平台
                shareInfo.setAppName(getResources().getString(R.string.app_name));
                shareInfo.setResource(R.mipmap.ralravik_icon_big);
                shareInfo.setContentType(1);

                // 小程序的平台编号与分享库的平台编号对应
                if (platformType == 1) {
                    share(2, shareInfo);
                } else if (platformType == 2) {
                    share(1, shareInfo);
                } else if (platformType == 3) {
                    share(3, shareInfo);
                } else if (platformType == 4) {
                    share(4, shareInfo);
                } else if (platformType == 5) {
                    share(5, shareInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void share(int platformType, ShareInfo shareInfo) {
            Share.getInstance().share(BasicMinAppActivity.this, platformType, shareInfo, new OnShareListener() {
                @Override
                public void onComplete(int platformType, @Nullable String message) {
                }

                @Override
                public void onError(int platformType, @Nullable String message) {
                }

                @Override
                public void onCancel(int platformType, @Nullable String message) {
                }
            });
        }

        /**
         * @param type        上传类型
         * @param maxFileSize 文件大小
         * @param maxFile     上传文件数量
         * @param callBack    给小程序的回调
         */
        @Override
        public void uploadAttachment(final String type, final String maxFileSize, final String maxFile, final String callBack) {
            // Posted so the flow starts on the WebView's thread, where uploadAttachments reads and
            // writes fields and starts activities.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    uploadAttachments(type, maxFileSize, maxFile, callBack);
                }
            });
        }

        /**
         * @param type        上传类型
         * @param maxFileSize 文件大小
         * @param maxFile     上传文件数量
         * @param maxDuration 视频最大时长
         * @param minDuration 视频最小时长
         * @param callBack    给小程序的回调
         */
        @Override
        public void uploadAttachmentNew(final String type, final String maxFileSize, final String maxFile, final String maxDuration, final String minDuration, final String callBack) {
            // Posted like uploadAttachment, for the form that also carries video length limits.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    uploadAttachments(type, maxFileSize, maxFile, maxDuration, minDuration, callBack);
                }
            });
        }

        @Override
        public void showTimeSelector(final String type, final String nowSelectTime, final String startTime, final String endTime, final String toastMsg, final String callback) {

            // Posted so the picker is built and shown on the WebView's thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showTimeSelectors(type, nowSelectTime, startTime, endTime, toastMsg, callback);
                }
            });
        }

        @Override
        public void showTimeSelector(final String json) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showTimeSelectors(json);
                }
            });
        }

        /**
         * Types 1 and 2 scan the ID card front and back, 3 a bank card, and 4 starts the
         * request-257 flow; other types do nothing.
         */
        @Override
        public void miniAppOCR(String type, String callback) {
            if ("1".equals(type)) {//身份证
                onIDCardOcrClick(1, callback);
            } else if ("2".equals(type)) {//身份证
                onIDCardOcrClick(2, callback);
            } else if ("3".equals(type)) {//银行卡
                onBankCardOcrClick(callback);
            } else if ("4".equals(type)) {//营业执照
                onCompanyOcrClick(callback);
            }
        }

        /**
         * 保存base64图片
         *
         * @param base64Str base64字符串
         */
        @Override
        public void saveBase64Img(String base64Str) {
            ImageUtil.base64ToFile(BasicMinAppActivity.this, base64Str);
        }


        /**
         * Posted so the download and its loading dialog start on the WebView's thread.
         */
        @Override
        public void saveDataToDevice(final String type, final String url, final String name) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    saveDataToDevices(type, url, name);
                }
            });
        }
    }

    /**
     * Continues the upLoadImage chain after each file; its fields hold the list and the three
     * values upLoadImage needs to start the next file, stored in the constructor's order (list,
     * isAreaBg, businessCode, result).
     */
    class MyCallBackListener implements CallBackListener {

        private List<String> list;
        private String callback;
        private String tokenUrl;

        private int fileType;

        public MyCallBackListener(List<String> list,int fileType, String callback, String token) {
            this.list = list;
            this.callback = callback;
            this.tokenUrl = token;
            this.fileType=fileType;
        }

        @Override
        public void onTokenSuccess(String name, String suffix) {

        }

        @Override
        public void onSuccess(File file, String name, String suffix) {
            if (upLoadlist == null) {
                upLoadlist = new ArrayList<>();
            }
            // When nothing is stored yet and the current index is 1, the name is not recorded and
            // the chain does not continue.
            if (upLoadlist.size() == 0 && uploadpistion == 1) {
                return;
            }
            // The name is inserted at the source index, so for ["a","b"] the names land at 0 and 1
            // in source order.
            upLoadlist.add(uploadpistion, name);
            // uploadpistion is below list.size() after upLoadImage sets it, so the chain advances,
            // and upLoadImage calls setLoadImage once no non-empty entry remains; for ["a","b"]
            // the last step scans from 2 and ends the chain.
            if (uploadpistion < list.size()) {
                uploadpistion = uploadpistion + 1;
                upLoadImage(list,uploadpistion,fileType,callback,tokenUrl);
            } else {
                setLoadImage(callback);
            }
        }

        /**
         * A failure closes the dialog and shows the message; the page gets no callback and the
         * chain stops.
         */
        @Override
        public void onFailed(String message) {
            closeLoadDialog();
            ToastUtil.showSingletonToast(message);
        }

        @Override
        public void onTokenFaild(String message) {
            closeLoadDialog();
            ToastUtil.showSingletonToast(message);
        }

        @Override
        public void intProgress(String s, double v) {

        }
    }

    class MyOnShareListener implements OnShareListener{

        @Override
        public void onComplete(int type, @Nullable String msg) {

        }

        @Override
        public void onError(int type, @Nullable String msg) {

        }

        @Override
        public void onCancel(int type, @Nullable String msg) {

        }
    }

    /**
     * Handles the more-menu item at position. On http and https pages positions shift up by one,
     * so 0 there is the desktop shortcut and 1 the info page; on local pages 0 shares, 1 adds the
     * shortcut and 2 or more opens MinAppInfoActivity.
     */
    class MyMinAppMoreOnClickListener implements MinAppBottomFragment.MinAppMoreOnClickListener {
        @Override
        public void click(int position) {
            if (minAppList == null) {
                return;
            }
            int postion = position;
            try {
                // A null URL throws here and is caught, leaving the position unshifted.
                if (webView.getUrl().startsWith("http") || webView.getUrl().startsWith("https")) {
                    postion = postion + 1;
                }
            } catch (Exception e) {

            }
            if (postion == 0) {
                // With share mode 1 the page handles sharing through its own webShare(); otherwise
                // the native card is built.
                if (1 == ylykDetailsShareType) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:webShare()");
                        }
                    });

                } else {
                    shareMinApp();
                }
            } else if (postion == 1) {
                addLanDialog = new BasicDialog(BasicMinAppActivity.this, "", "已经尝试发送到桌面，如果在桌面未能找到该小程序图标，请检查系统设置中是否开启了\"创建桌面快捷方式权限\"", "", "我知道了"
                        , null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        addLanDialog.dismiss();
                    }
                });
                addLanDialog.show();
                // addminAppLauncher is stored as 1 before the shortcut is attempted.
                AppPrefs.get(BasicMinAppActivity.this).putInt("addminAppLauncher", 1);
                // The shortcut uses the MinAppList icon; without one only the failure toast
                // appears, after the dialog has already opened.
                if (!TextUtils.isEmpty(minAppList.getIcon())) {
                    MinAppInitiate.getInstance().addShortCutCompact(BasicMinAppActivity.this, minAppName, minAppList.getId(), minAppList.getIcon());
                } else {
                    ToastUtil.showSingletonToast("添加失败");
                }
            } else {
                if (minAppList == null) {
                    ToastUtil.showSingletonToast("小程序信息获取异常");
                    return;
                }
                Intent intent = new Intent(BasicMinAppActivity.this, MinAppInfoActivity.class);
                intent.putExtra("minAppList", minAppList);
                startActivity(intent);
            }
        }
    }
}
