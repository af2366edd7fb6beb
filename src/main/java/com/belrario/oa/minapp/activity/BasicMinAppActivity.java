package com.belrario.oa.minapp.activity;

import android.Manifest;
import android.content.Intent;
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

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * JSBridge  H5+小程序Webview承载页面的基类
 */
public class BasicMinAppActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final String IMAGE = "Pictures";
    protected LockPatternUtils mLockPatternUtils;
    private TimePickerView pvTime;
    //小程序广播
    protected static final String loadRequestParams = "loadRequestParams";
    protected static final String RELOAD_HOME = "reload_home";
    protected static final String CLOSEMINCHILEPAGE = "closeMinChilePage";
    protected static final String CLOSEMINALLAGE = "closeMinAllPage";
    protected static final String webShareLive = "webShareLive";
    private static final int HOUSE_SELECT_ZF = 20001;
    private static final int HOUSE_SELECT_ESF = 20002;
    private static final int HOUSE_SELECT_XF = 20003;
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_CODE = 10001;
    private static final int VIDEO_REQUEST = 10005;
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE = 10006;
    private static final int REQUEST_SELECT_FILE_CODE = 10007;
    private static final int REQUEST_SELECT_IMAGES_CODE = 10008;
    private static final int REQUEST_RECORD_CAPTURE_CAMERA_NEW_CODE_HT = 10009;
    private static final int REQUEST_SELECT_IMAGES_CODE_HT = 10010;
    protected String minAppKey;
    protected String minAppName;
    protected String minAppType;
    protected String minAppUrl;
    protected String minAppVer;
    protected String minAppIcon;
    protected String minAppPage;
    protected String path;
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
    private BasicDialog addLanDialog;
    private RelativeLayout barColor;
    private LoadingCloseDialog mBasicProgressDialog;
    protected String webShareLiveId;
    String callbackName;
    private String desContent;
    private List<String> imageList;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private int maxDuration;
    private int minDuration;
    private String shareImage;
    private String shareTitle;
    private int uploadpistion;
    private String voicTarget;
    private int ylykDetailsShareType;
    String errorStr = "";
    String finalErrorStr = "";
    private int isReload = -2;
    private String typeStr = "image/*";
    private Uri imageUri = null;
    private boolean isFirst = true;
    private List<UploadPicVideoEntity> uploadPicVideoList = new ArrayList<>();
    private List<UploadFile> uploadFiles = new ArrayList<>();
    private List<String> upLoadlist = new ArrayList<>();
    private int fileMaxSize = 50;
    private boolean isReceiver = false;

    WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title bar only follows the page title for http(s) pages. For local packages it
            // keeps the minAppName set in initView.
            if (webView.getUrl().startsWith("http")) {
                titleView.setText(title);
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadCallbackBelow = uploadMsg;
            typeStr = acceptType;
            // Video is checked first, so an accept string that names both video and image records
            // video.
            if (typeStr.contains("video/*")) {
                recordVideo();
            } else if (typeStr.contains("image/*")) {
                takePhoto();
            }
        }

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
            if (typeStr.contains("video/*")) {
                recordVideo();
            } else if (typeStr.contains("image/*")) {
                takePhoto();
            }
            // Returning true means this activity now owns filePathCallback. Every exit path must
            // call onReceiveValue, with null on cancel, so the page can open a chooser again.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // When loading reaches 100, webShareYlyk() is called on the page, posted so it runs on
            // the WebView's own message queue.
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
            // msg.what carries the volume level itself, not a message type. It is passed as the
            // number argument of loadVolumeLevel(n).
            final int volumeLevel = msg.what;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:loadVolumeLevel(" + volumeLevel + ")");
                    Log.e("MinAppRecorder", volumeLevel + ":loadVolumeLevel");
                }
            });
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 0 means the audio is ready. The dialog is closed before uploading, and any
            // exception from the upload is reported as a format conversion failure.
            if (msg.what == 0) {
                try {
                    closeLoadDialog();
                    uploadData(voicTarget);
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("转换失败，请选择非amr格式文件");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_app);
        isFirst = true;
        initView();
        initWebViewSettings();
        MinAppActivityUtils.getInstance(this).addActivity(this);
        // Posted so webShare() is queued behind the view setup done in initView and
        // initWebViewSettings.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:webShare()");
            }
        });
        // The frame-animation drawable must be set as the background before getBackground() is
        // cast to AnimationDrawable.
        loadImageanim.setBackgroundResource(R.drawable.minapp_frame_anim);
        animationDrawable = (AnimationDrawable) loadImageanim.getBackground();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
        registerLockReceiver();
    }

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
        // A passed MinAppList takes precedence over the single extras. In that case minAppType and
        // minAppPage stay null, because they are only read from the single extras.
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

    BottomSheetFragment bottomSheetFragment;

    /**
     * Offers one option only, the gallery, at position 0. Tapping outside or the bottom button
     * answers both pending callbacks with null. Choosing the item leaves them pending for the
     * result of request 100.
     */
    private void takePhoto() {
        List<ComBottomSheetData> comBottomSheetDatas = new ArrayList<>();
        comBottomSheetDatas.add(new ComBottomSheetData("从手机相册选取"));
        bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 100 is shared with goCamera, and also equals ASK_PERM.
                    // Permission results arrive through a different callback, so the permission
                    // request does not collide with these activity results.
                    startActivityForResult(intent, 100);
                }
                bottomSheetFragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525")).setCanceledOnTouchOutsideListener(new BottomSheetFragment.CanceledOnTouchOutsideListener() {
            @Override
            public void canceledOnTouchOutside() {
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

    private void recordVideo() {
        // Without CAMERA permission, the permission is requested and the pending chooser is
        // cancelled right away with null. After granting, the page has to open the chooser again.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // 调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra("camerasensortype", 2);
            // A 5 second recording limit and high quality are requested from the system camera
            // app.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);    //视频质量录制质量： 0：低画质，1：高画质
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);  //限制时长 5 秒
            startActivityForResult(intent, VIDEO_REQUEST);
        } else {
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


    private void goCamera() {
        // The file name is the current time in milliseconds. imageUri is kept in a field because,
        // with EXTRA_OUTPUT set, the camera writes the photo to that Uri rather than returning it
        // in the result intent.
        imageUri = Uri.fromFile(new File(FileUtil.IMG_DIR + "/" + System.currentTimeMillis() + ".jpg"));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 100);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.closeapp:
                // This does not call finish. Closing is signalled by posting the CLOSEMINALLAGE
                // string on the EventBus to whichever subscribers handle it.
                EventBus.getDefault().post(CLOSEMINALLAGE);
                break;
            case R.id.leftBtn:
                webAppBack();
                break;
            case R.id.homeBtn:
                gotoMinAppHome();
                break;
            case R.id.morebtn:
                // The more menu needs minAppList, so pages opened with the single extras only get
                // this toast.
                if (minAppList == null) {
                    ToastUtil.showSingletonToast("小程序信息获取异常");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("minAppName", minAppName);
                bundle.putString("webUrl", webView.getUrl());
                MinAppBottomFragment minAppBottomFragment = MinAppBottomFragment.newInstance(bundle);
                minAppBottomFragment.setListener(new MyMinAppMoreOnClickListener());
                minAppBottomFragment.show(getFragmentManager(), BasicMinAppActivity.class.getSimpleName());
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
          /* 当权限被拒绝时，会回调此处 */
        if (requestCode == 999 || requestCode == ASK_PERM) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
        } else if (requestCode == 1000) {
            ToastUtil.showSingletonToast(BasicMinAppActivity.this, "需开启访问麦克风权限，方可使用录音功能");
        }
    }


    private void shareMinApp() {
        if (webView.getUrl() == null) {
            ToastUtil.showSingletonToast("小程序加载失败");
            return;
        }
        // minAppKey must be non-null here, since equals is called on it.
        if(minAppKey.equals("17")){
            ToastUtil.showSingletonToast("不允许分享此轻应用");
            return;
        }
        MinAppDao minAppDao = new MinAppDao();
        minAppDao.setMinAppIcon(minAppIcon);
        minAppDao.setMinAppId(minAppKey);
        // This icon is only a default. The image is set again below, to shareImage when that is
        // non-empty.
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
        message = PushContentUtil.setPushContent(this, message);
        List<IMMessage> messageList = new ArrayList<>();
        messageList.add(message);
        // 启动多选或会话转发
        Intent intent = new Intent(this, ChatForwardActivity.class);
        intent.putExtra("msgContent", "小程序");
        // The cast selects the Serializable overload of putExtra for the list.
        intent.putExtra("messageList", (Serializable) messageList);
        intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
        // NEW_DOCUMENT together with MULTIPLE_TASK opens the forward screen as its own task each
        // time, instead of reusing an existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }

    /**
     * This is the same value as the activity request code 100 used for the gallery and camera.
     */
    private static final int ASK_PERM = 100;

    /*录音机*/
    ExtAudioRecorder recorder;
    String filePath;
    /*录音机配置*/
    AuditRecorderConfiguration configuration;

    ExtAudioRecorder.RecorderListener listener = new ExtAudioRecorder.RecorderListener() {
        @Override
        public void recordFailed(FailRecorder failRecorder) {
            // Only NO_PERMISSION gets a specific message. Every other failure type shows the
            // generic error toast.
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


    private CommonHandler commonHandler = new CommonHandler(BasicMinAppActivity.this);


}
