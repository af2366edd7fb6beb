/*
 * Runs a VR house-viewing session: a WebView shows the VR page, and an audio/video room from the
 * NIM SDK carries the call. onCreate reads the intent extras, adjusts the VR URL, loads the page
 * and, for type 1, creates a room. The page drives the call through the methods exposed to
 * JavaScript as "WebBridge". Room callbacks and incoming custom notifications are pushed back into
 * the page through updateChatStatus and onData. Both sides exchange point-to-point custom
 * notifications whose JSON "type" is lyjUserInfo, VRContent or lyjMute. Leaving the screen can
 * minimize into a bound floating video service, and onDestroy unbinds it, posts an end tip and
 * hangs up.
 */
package com.belrario.oa.assignment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.base.BaseAVChatActivity;
import com.belrario.chat.service.FloatVideoWindowService;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.face.utils.DeviceUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.assignment.entity.VRUserInfo;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.LogToFile;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.AvChatInfoBean;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.session.extension.VrDaikanAttachment;
import com.netease.nim.uikit.session.extensiondao.VrDaiKanData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Opened through the router path below; the caller supplies userAccount, fhId, roomId, chatId,
 * type, vrUrl and houseName as intent extras.
 */
@Route(path = "/main/VrDaiKanActivity")
public class VrDaiKanActivity extends BaseAVChatActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSIONS_REQUEST_CODE = 666;
    private WebView mWebView;
    private ImageView mIvH5Return;
    /**
     * Dialog owned by showDialog, which dismisses any still-showing instance before replacing it;
     * showReturn and onPermissionsDenied build their own local dialogs instead.
     */
    BasicMyDialog myDialog;
    private String userAccount;
    private String fhId;
    private String houseName;
    /**
     * Link placed in the invite card for the customer. It is only set for type 1, and it is built
     * from the raw extra before onIntent appends its other URL parameters.
     */
    private String vrUrlForUser;
    private boolean hasSendTips = false;
    /**
     * Customer profile received from the peer in a "lyjUserInfo" notification; until then it is
     * null and vrUserInfo fills in placeholder values.
     */
    private VRUserInfo.CustomerBean userBean;
    /**
     * Type 1 makes this side create the room and send the invite; other values skip both, and type
     * 2 also enables the room-status check in getUserInfo. The intent default is 1.
     */
    private int type;
    private String vrUrl;
    /**
     * Controls whether onPause may minimize into the floating window. It is cleared before the
     * permission prompt and before opening settings, so those pauses do not minimize, and it is
     * set again in onResume and onRestart.
     */
    private boolean showXuanFou = true;
    /**
     * Set by startCall when the room must be created first; onSelfJoinRoomSuccess then sends the
     * invite after joining.
     */
    private boolean isSendIm = false;
    /**
     * Holds the bindService result, so onRestart and onDestroy unbind only after a bind that
     * succeeded.
     */
    private boolean mServiceBound = false;
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only fetches the service instance; nothing is stored, so the binding matters solely
            // for keeping the service running.
            FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
            // 获取服务
            FloatVideoWindowService service1 = binder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        needFinish = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_qiang_dan_chat_room);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        onIntent();
        // With no URL there is nothing to show, so the activity closes before initView; mWebView
        // stays null, which the null check in onDestroy covers.
        if (TextUtils.isEmpty(vrUrl)) {
            finish();
            return;
        }
        initView();
        setWebInfo();
        mWebView.loadUrl(vrUrl);
        // Only the inviting side creates a room here; any other type waits for the page to call
        // accept or call.
        if (type == 1) {
            creatRoom();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables minimizing after returning from the permission prompt or a settings screen.
        showXuanFou = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause that is not a finish minimizes into the floating window, but only where overlays
        // are allowed (always below API 23). Without that permission nothing happens here;
        // shouqiQuanxian is the path that asks for it.
        if (showXuanFou && !isFinishing()) {
            if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
                startVideoService();
            }
        }
    }

    private void onIntent() {
        Intent intent = getIntent();
        userAccount = intent.getStringExtra("userAccount");
        fhId = intent.getStringExtra("fhId");
        roomId = intent.getStringExtra("roomId");
        // roomId and chatId are inherited fields; chatId defaults to 0, which getUserInfo treats
        // as "no room to check".
        chatId = intent.getLongExtra("chatId", 0l);
        type = intent.getIntExtra("type", 1);
        vrUrl = intent.getStringExtra("vrUrl");
        houseName = intent.getStringExtra("houseName");
        if (type == 1) {
            // Example: vrUrl "…?id=5" gives "…?id=5&takelook=on". This is captured before the
            // edits below, so the customer's link never gets the source or getremotetel
            // parameters.
            vrUrlForUser = vrUrl + "&takelook=on";
        }
        // Only for one VR host is the URL normalized, and each step checks first so nothing is
        // added twice. Example: "…?id=5&showbackbtn=on" becomes
        // "…?id=5&takelook=on&source=androidapp&getremotetel=on".
        if (!TextUtils.isEmpty(vrUrl) && vrUrl.contains("beyond.3dnest.cn")) {
            if (!vrUrl.contains("&takelook=on")) {
                vrUrl = vrUrl + "&takelook=on";
            }

            if (!vrUrl.contains("&source=")) {
                vrUrl = vrUrl + "&source=androidapp";
            }

            if (vrUrl.contains("&showbackbtn=on")) {
                vrUrl = vrUrl.replace("&showbackbtn=on", "");
            }
            if (!vrUrl.contains("&getremotetel=on")) {
                vrUrl = vrUrl + "&getremotetel=on";
            }

        }

    }

    /**
     * 进入房间成功(自己已在房间内)
     *
     * @param data
     */
    @Override
    public void onSelfJoinRoomSuccess(AVChatData data) {
        // The invite is sent here only when startCall had to create the room first; otherwise
        // startCall has already sent it and reported status 1.
        if (type == 1 && isSendIm) {
            sendIM();
            updateChatStatus("1", "");
        }
    }

    @Override
    public void onJoinRoomFailed(int code, Throwable exception) {
        Log.e(TAG, "onJoinRoomFailed:" + code);
        // Code 404 is reported to the page as status 8, the same status type 2 uses when the peer
        // leaves; any other code reports 9. Every failure also logs the failure event and closes
        // the activity.
        if (code == 404) {
            DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", code + ""));
            updateChatStatus("8", "");
            ToastUtil.showSingletonToasts("用户已经退出带看");
        } else {
            updateChatStatus("9", "");
        }
        DSAgent.onEvent("A58333952", vrOrderEvent("VR带看接通失败", code + ""));
        finish();
    }

    /**
     * 对方加入房间
     *
     * @param account
     */
    @Override
    public void onAVChatUserJoined(String account) {
        // The status sent when the peer joins depends on role (3 for type 1, 2 otherwise). This
        // side then sends its own business profile to the peer as a lyjUserInfo notification.
        if (type == 1) {
            updateChatStatus("3", "");
        } else {
            updateChatStatus("2", "");
        }
        sendUserInfo();
        ToastUtil.showSingletonToasts("VR带看接通成功！带看正式开始啦");
        DSAgent.onEvent("A58333952", vrOrderEvent("VR带看接通成功", ""));
        Log.e(TAG, "onAVChatUserJoined:" + account);
    }

    /**
     * 对方离开房间
     *
     * @param account
     */
    @Override
    public void onAVChatUserLeave(String account) {
        // When the peer leaves, type 1 reports 7 and others report 8; then the call is hung up and
        // the screen closes.
        if (type == 1) {
            updateChatStatus("7", "");
        } else {
            updateChatStatus("8", "");
        }
        myhangup();
        ToastUtil.showSingletonToasts("VR带看已结束");
        finish();
        Log.e(TAG, "onAVChatUserLeave:" + account);
    }

    @Override
    public void notificationData(String data, byte signalingType) {

    }

    @Override
    public void systemMessage(final String json) {
        // Dispatches incoming JSON on its "type". lyjUserInfo stores the customer profile and
        // pushes the merged info to the page as status 200. VRContent forwards its payload to the
        // page's onData. lyjMute relays the peer's "mute" string as status 101. Other types are
        // ignored, and parse errors are caught and printed.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.get("type") != null) {
                if ("lyjUserInfo".equals(jsonObject.getString("type"))) {
                    userBean = JSON.parseObject(jsonObject.getString("userInfo"), VRUserInfo.CustomerBean.class);
                    updateChatStatus("200", JSON.toJSONString(vrUserInfo()));
                    return;
                }
                if ("VRContent".equals(jsonObject.getString("type"))) {
                    onData(jsonObject.getString("VRContent"));
                    return;
                }
                if ("lyjMute".equals(jsonObject.getString("type"))) {
                    updateChatStatus("101", jsonObject.getString("mute"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioVolume(Map<String, Integer> speakers) {

    }

    @Override
    public void onMyDisconnectServer(int id) {
        // On losing the server, type 1 only reports status 5 and keeps the session; any other type
        // hangs up and reports 8.
        if (type == 1) {
            updateChatStatus("5", "");
        } else {
            myhangup();
            updateChatStatus("8", "");
        }
    }

    /******************************* 业务逻辑 *******************************/
    @JavascriptInterface
    public String getUserInfo() {
        // For type 2 with a known chatId this also starts the asynchronous room-status check. The
        // JSON returned right away does not wait for it.
        if (chatId != 0l && type == 2) {
            postChatInfo();
        }
        return JSON.toJSONString(vrUserInfo());
    }

    @JavascriptInterface
    public void sendVRCard(String vrJson) {
    }

    /**
     * Combines the business side from getBussinessBean with the customer side, taken from userBean
     * or filled with placeholders around userAccount. Identity "3" marks the business side and "4"
     * the customer.
     */
    private VRUserInfo vrUserInfo() {
        VRUserInfo vrUserInfo = new VRUserInfo();
        vrUserInfo.setBussiness(getBussinessBean());
        vrUserInfo.setCurrentIdentity("3");
        VRUserInfo.CustomerBean customerBean = new VRUserInfo.CustomerBean();
        if (null == userBean) {
            customerBean.setCustomerAccid(userAccount);
            customerBean.setCustomerHeadImage("");
            customerBean.setCustomerIdentity("4");
            customerBean.setCustomerNickname("星屿客户");
            customerBean.setCustomerRole("星屿客户");
        } else {
            customerBean.setCustomerAccid(userBean.getCustomerAccid());
            customerBean.setCustomerHeadImage(userBean.getCustomerHeadImage());
            customerBean.setCustomerIdentity("4");
            customerBean.setCustomerRole(userBean.getCustomerRole());
            customerBean.setCustomerNickname(userBean.getCustomerNickname());
        }
        vrUserInfo.setCustomer(customerBean);
        return vrUserInfo;
    }

    private VRUserInfo.BussinessBean getBussinessBean() {
        VRUserInfo.BussinessBean bussinessBean = new VRUserInfo.BussinessBean();
        bussinessBean.setBussinessAccid(UserPreferenceUtils.getInstance(this).getWorkerNo());
        bussinessBean.setBussinessHeadImage(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(this).getHeadPic()));
        bussinessBean.setBussinessNickname(UserPreferenceUtils.getInstance(this).getWorkerName());
        bussinessBean.setBussinessIdentity("3");
        String dutyName = UserPreferenceUtils.getInstance(this).getDutyName();
        // Strips a role suffix in half-width parentheses, then in full-width ones; for example
        // "Agent(Team 2)" becomes "Agent".
        if (!TextUtils.isEmpty(dutyName) && dutyName.contains("(")) {
            dutyName = dutyName.substring(0, dutyName.indexOf("("));
        }
        if (!TextUtils.isEmpty(dutyName) && dutyName.contains("（")) {
            dutyName = dutyName.substring(0, dutyName.indexOf("（"));
        }
        bussinessBean.setBussinessRole(dutyName);
        return bussinessBean;
    }

    private void sendUserInfo() {
        VRUserInfo.BussinessBean bussinessBean = getBussinessBean();
        JSONObject jsonObject = new JSONObject();
        // The bean is nested as a JSON string, not an object; the receiver's systemMessage reads
        // userInfo with getString and parses it a second time.
        jsonObject.put("userInfo", JSON.toJSONString(bussinessBean));
        jsonObject.put("type", "lyjUserInfo");
        avChatManger(userAccount, JSON.toJSONString(jsonObject));
    }

    @JavascriptInterface
    public void sendData(String VRContent) {
        // Relays page content to the peer wrapped as VRContent; the peer's systemMessage hands it
        // to its own page's onData.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("VRContent", VRContent);
        jsonObject.put("type", "VRContent");
        avChatManger(userAccount, JSON.toJSONString(jsonObject));
    }

    @JavascriptInterface
    public void call() {
        // The call starts only once the microphone permission is held; see requestPermission.
        requestPermission();
    }

    @JavascriptInterface
    public void refuse() {

    }

    @Override
    @JavascriptInterface
    public void hangup() {//挂断
        // JavaScript bridge calls arrive on a WebView background thread, so the hang-up and finish
        // are posted to the WebView's thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                myhangup();
                ToastUtil.showSingletonToasts("VR带看已结束");
                finish();
            }
        });
    }

    @JavascriptInterface
    public void accept() {
        startRtc();
    }

    @JavascriptInterface
    public void getLog(String log) {
        Log.d("===========", log);
    }

    @JavascriptInterface
    public void mute() {
        // Mutes the local microphone, then tells the peer through a lyjMute notification.
        muteLocalAudio(true);
        setMuteStatus(true);
    }

    @JavascriptInterface
    public void unmute() {
        muteLocalAudio(false);
        setMuteStatus(false);
    }

    @JavascriptInterface
    public void updateChatStatus(final String status, final String data) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // An all-digit status is passed as a bare JS number and any other status as a
                // quoted JSON string. Non-empty data is JSON-quoted; for example status "101" with
                // data "on" runs updateChatStatus(101,"on").
                String statusArg = status != null && TextUtils.isDigitsOnly(status) ? status : JSON.toJSONString(status);
                mWebView.loadUrl("javascript:updateChatStatus(" + statusArg + "," + (TextUtils.isEmpty(data) ? data : JSON.toJSONString(data)) + ")");
                Log.d("VR", "updateChatStatus:status:--->" + status + "--->" + JSON.toJSONString(data));
            }
        });

    }

    @JavascriptInterface
    public void leftBackAction(String data) {
        // Back requests from the page are ignored once finishing, so no dialog opens on a closing
        // activity.
        if (isFinishing()) {
            return;
        }
        showReturn();
    }

    public void onData(final String serverData) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // JSON-quoting turns the payload into a valid JS string literal, so quotes and
                // line breaks in it do not break the injected script.
                mWebView.loadUrl("javascript:onData(" + JSON.toJSONString(serverData) + ")");
            }
        });
    }

    /**
     * Builds the invite card. roomName carries the roomId string, and roomId carries the numeric
     * chatId.
     */
    private void sendIM() {
        VrDaiKanData data = new VrDaiKanData();
        data.fhId = fhId;
        data.roomName = roomId;
        data.roomId = chatId;
        data.userAccount = userAccount;
        data.vrUrl = vrUrlForUser;
        data.houseName = houseName;
        data.workerNo = UserPreferenceUtils.getInstance(this).getWorkerNo();
        data.workerName = UserPreferenceUtils.getInstance(this).getWorkerName();
        data.userType = 1;
        final IMMessage finalMsg = PushContentUtil.setPushContent(this, MessageBuilder.createCustomMessage(userAccount, SessionTypeEnum.P2P, new VrDaikanAttachment(data)));
        CustomMessageConfig config = finalMsg.getConfig();
        // Roaming, self-sync, persistence and history are all off for this card. On success the
        // local copy is deleted too, so the invite does not stay in this device's chat; failures
        // are only logged.
        config.enableRoaming = false;
        config.enableSelfSync = false;
        config.enablePersist = false;
        config.enableHistory = false;
        finalMsg.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(finalMsg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                NIMClient.getService(MsgService.class).deleteChattingHistory(finalMsg, false);
            }

            @Override
            public void onFailed(int code) {
                LogToFile.e("sendMessage", System.currentTimeMillis() + "===Failed=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogToFile.e("sendMessage", System.currentTimeMillis() + "===Failed=" + exception.toString());
            }
        });
    }

    private void creatRoom() {
        // Room name is millis_workerNo_userAccount_fhId, e.g. "<millis>_W1_u2_f3". It is assigned
        // before the asynchronous create, so roomId is non-empty from here on.
        roomId = System.currentTimeMillis() + "_" + UserPreferenceUtils.getInstance(this).getWorkerNo() + "_" + userAccount + "_" + fhId;
        AVChatManager.getInstance().createRoom(roomId, "", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                // Joining happens only after the room exists. On failure a toast and an event are
                // logged and there is no retry.
                startRtc();
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.showSingletonToasts("VR带看进入失败，请稍后再试");
                DSAgent.onEvent("A58333952", vrOrderEvent("VR带看创建房间失败", ""));
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.showSingletonToasts("VR带看进入失败，请稍后再试");
                DSAgent.onEvent("A58333952", vrOrderEvent("VR带看创建房间失败", ""));
            }
        });
    }

    private String getVrJson(String fhId, long roomId, String userAccount) {
        StringBuffer buffer = new StringBuffer();
        // Joins the three values with commas; for example ("f3", 7, "u2") gives "f3,7,u2".
        buffer.append(fhId).append(",").append(roomId).append(",").append(userAccount);
        return buffer.toString();
    }

    private void initView() {
        mIvH5Return = findViewById(R.id.vr_iv_back);
        // The back icon opens the same minimize-or-hang-up dialog as the back key.
        mIvH5Return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showReturn();
            }
        });
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @SuppressLint("JavascriptInterface")
    private void setWebInfo() {
        // Clearing the cache together with LOAD_NO_CACHE makes the VR page load fresh each time.
        mWebView.clearCache(true);
        WebSettings webSettings = mWebView.getSettings();//获取webview设置属性
        webSettings.setDomStorageEnabled(true);
        // 文字大小不随系统设置缩放
        webSettings.setTextZoom(100);

        //5.0以上默认禁止了https和http混用，以下方式是开启
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//允许使用js
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小 controler
        webSettings.setSupportZoom(true);//可以缩放
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // Exposes this activity to the page as "WebBridge"; on API 17 and up only the
        // @JavascriptInterface methods are callable from script.
        mWebView.addJavascriptInterface(this, "WebBridge");
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote WebView debugging follows the app's debuggable flag.
            mWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Appends an app marker and the version name to the default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " xingyuAndroidApp/" + DeviceUtil.getVersionName(BaseApplication.getInstance()));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link on the same host as vrUrl loads in this WebView. Because true is always
                // returned, links to other hosts are not opened at all.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(vrUrl).getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog managed by the base class once a page finishes.
                closeLoadDialog();
            }

            @Override
            public void onReceivedError(final WebView webView, int i, String s, String s1) {
                // A load error switches the WebView to the bundled error page, sent with the
                // shared request headers.
                mWebView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(webView, i, s, s1);
            }
        });
    }

    public void avChatManger(String account, String json) {
        // With no peer account the notification is dropped. Otherwise it goes point-to-point with
        // push, push nickname and unread counting all off, and it is not limited to peers who are
        // online.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        notification.setContent(json);

        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating-window service is unbound first, then the end tip is sent and the call hung
        // up.
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        sendTipsMsg();
        myhangup();
        if (mWebView != null) {
            try {
                // The WebView is detached from its parent before being torn down; any exception
                // during teardown is swallowed.
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {

            }
        }
    }

    private void sendTipsMsg() {
        if (TextUtils.isEmpty(userAccount)) {
            return;
        }
        // Creates a local "VR session ended" tip already marked as sent, sends it, and posts it on
        // EventBus as an IMMessageEvent with code 1 for subscribers.
        IMMessage message = MessageBuilder.createTipMessage(userAccount, SessionTypeEnum.P2P);
        message.setContent("VR带看已结束");
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        IMMessageEvent event = new IMMessageEvent(message, 1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onJoinRoomSuccess() {

    }

    @Override
    public void onChatTime(String timer) {
    }

    private void startCall() {
        // With no roomId, the room is created and the invite is left to onSelfJoinRoomSuccess.
        // With a roomId, the invite and status 1 go out at once. onCreate already runs creatRoom
        // for type 1, which assigns roomId right away, so a later call() normally takes the second
        // branch.
        if (TextUtils.isEmpty(roomId)) {
            creatRoom();
            isSendIm = true;
        } else {
            isSendIm = false;
            sendIM();
            updateChatStatus("1", "");
        }
    }

    private void setMuteStatus(boolean ifMute) {
        JSONObject jsonObject = new JSONObject();
        // Muting sends "off" and unmuting sends "on"; the peer forwards this string to its page as
        // status 101.
        jsonObject.put("mute", ifMute ? "off" : "on");
        jsonObject.put("type", "lyjMute");
        avChatManger(userAccount, JSON.toJSONString(jsonObject));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the result on lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the method annotated with this request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(PERMISSIONS_REQUEST_CODE)
    private void requestPermission() {
        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 有相应的权限
            // 处理具体的逻辑
            Log.e("zgl", "hasPermissions");
            if (this.type == 1) {
                startCall();
            } else {
                startRtc();
            }
        } else {
            // 申请权限
            showXuanFou = false;
            EasyPermissions.requestPermissions(this, "授权后才能为用户进行VR带看", PERMISSIONS_REQUEST_CODE, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(final int requestCode, List<String> perms) {
        // Only a permanent denial shows the dialog leading to the app details settings; an
        // ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            BasicMyDialog myDialog = new BasicMyDialog(this);
            myDialog.setCancelable(false);
            myDialog.setEanbleBackKey(true);
            myDialog.setMsg("授权后才能为用户进行VR带看");
            myDialog.setCancelText("取消");
            myDialog.setOkText("确定");
            myDialog.setOkTextColor(Color.parseColor("#E03236"));
            myDialog.setCancelTextColor(Color.parseColor("#333333"));
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    // Only which equal to 1 opens settings. showXuanFou is cleared so the
                    // resulting pause does not minimize.
                    if (which == 1) {
                        //用户选在前去设置
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", VrDaiKanActivity.this.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", VrDaiKanActivity.this.getPackageName());
                        }
                        showXuanFou = false;
                        VrDaiKanActivity.this.startActivity(intent);
                    }
                }
            });
            myDialog.show();
        }
    }

    /**
     * Builds nested JSON where eventValue is itself a JSON string. For example ("X", "404") gives
     * {"eventName":"X","eventValue":"{\"workerid\":…,\"errorMsg\":\"404\"}"}.
     */
    private String vrOrderEvent(String name, String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventName", name);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("workerid", UserPreferenceUtils.getInstance(this).getWorkerId());
        map1.put("errorMsg", errorMsg + "");
        map.put("eventValue", JSON.toJSONString(map1));
        return JSON.toJSONString(map);
    }

    private void postChatInfo() {
        final Map<String, Object> params = new HashMap<>();
        // msgBody comes from getChatInfoMsgBodys; chatId 42 gives {"roomId":"42"}.
        params.put("msgBody", getChatInfoMsgBodys() + "");
        final String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "query_room_status", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // The customer is treated as gone in three cases: a null bean, stats other than 2,
                // or total under 1. Each shows a toast, reports status 8 and logs an event, but
                // the activity stays open.
                if (response.isSuccess()) {
                    AvChatInfoBean avChatInfoBean = JSON.parseObject(response.getData(), AvChatInfoBean.class);
                    if (avChatInfoBean == null) {
                        ToastUtil.showSingletonToast(VrDaiKanActivity.this, "用户已经退出带看");
                        updateChatStatus("8", "");
                        DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", ""));
                    } else if (avChatInfoBean.getStats() != 2) {
                        ToastUtil.showSingletonToast(VrDaiKanActivity.this, "用户已经退出带看");
                        updateChatStatus("8", "");
                        DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", ""));
                    } else if (avChatInfoBean.getTotal() < 1) {
                        ToastUtil.showSingletonToast(VrDaiKanActivity.this, "用户已经退出带看");
                        updateChatStatus("8", "");
                        DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", ""));
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // A network error only shows its message.
                ToastUtil.showSingletonToast(VrDaiKanActivity.this, e.getMessage());
            }
        });
    }


    private String getChatInfoMsgBodys() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", chatId + "");
        return JSON.toJSONString(map);
    }

    private void shouqiQuanxian() {
        // On API 23 and up, a missing overlay permission shows the prompt instead of minimizing;
        // otherwise the app minimizes right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            showQuanxian("悬浮权限未获取", "您的手机没有授权星屿办公获得悬浮窗权限，视频商谈最小化不能正常使用。");
        } else {
            startVideoService();
        }
    }

    private void showQuanxian(String title, String msg) {
        showDialog(true, title, msg, "", "开启", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // A non-zero which opens the overlay permission screen for this package, and
                // showXuanFou is cleared so leaving for it does not minimize.
                if (which != 0) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    showXuanFou = false;
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    private void startVideoService() {
        // Sends the whole task to the background, then binds the floating window with extra type
        // 101. BIND_AUTO_CREATE creates the service if it is not running.
        moveTaskToBack(true);
        Intent serviceIntent = new Intent(VrDaiKanActivity.this, FloatVideoWindowService.class);
        serviceIntent.putExtra("type", 101);
        mServiceBound = bindService(serviceIntent, mVideoCallServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the background re-enables minimizing and drops the floating window
        // binding.
        showXuanFou = true;
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes directly; it goes through the minimize-or-hang-up dialog.
        showReturn();
    }

    private void showDialog(boolean single, String title, String msg, String cancel, String ok, BasicMyDialog.OnDialogBtnListener onDialogBtnListener) {
        // Only one shared dialog is shown at a time; a still-visible one is dismissed before the
        // new one replaces the field.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMytitle(title);
        myDialog.setMsg(msg);
        myDialog.setCancelText(cancel);
        myDialog.setSingleBtn(single);
        myDialog.setOkText(ok);
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setCancelTextColor(Color.parseColor("#333333"));
        myDialog.setOnDialogBtnListener(onDialogBtnListener);
        myDialog.show();
    }

    private void showReturn() {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMytitle("是否最小化");
        myDialog.setMsgFromHtml(Html.fromHtml("<font color='#333333'>VR带看最小化后会继续和客户保持通话</br></font><font color='#E03236'>不会挂断VR带看</font>"));
        myDialog.setCancelText("不，我要挂断");
        myDialog.setOkText("确定");
        myDialog.setOkTextColor(Color.parseColor("#333333"));
        myDialog.setCancelTextColor(Color.parseColor("#333333"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                // which equal to 1 minimizes and the call continues. Any other value finishes the
                // activity, and onDestroy then sends the end tip and hangs up.
                if (which == 1) {
                    shouqiQuanxian();
                } else {
                    finish();
                }
            }
        });
        myDialog.show();
    }
}
