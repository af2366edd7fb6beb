/*
 * Runs a VR-guided viewing session: a WebView page is tied to an audio/video call and to
 * peer-to-peer custom notifications with the customer's account. The page calls into this activity
 * through the "WebBridge" JavaScript interface (sendData, call, accept, hangup, mute,
 * getUserInfo). Page data goes to the peer as "VRContent" notifications, and notifications from
 * the peer come back through systemMessage into the page's onData and updateChatStatus functions.
 * Call callbacks from the base class become numeric status codes for the page, order-status posts
 * to the server and analytics events. userAccount (the peer), userBean and the noSendData buffer
 * are the state these paths share.
 */
package com.belrario.oa.assignment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.base.BaseAVChatActivity;
import com.belrario.chat.service.FloatVideoWindowService;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.assignment.entity.VRUserInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.AvChatInfoBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description VR带看聊天室
 */

public class VrQiangDanChatRoomActivity  extends BaseAVChatActivity {

    private WebView mWebView;
    private String url;
    private String orderId;
    private String userAccount;
    private static final int PERMISSIONS_REQUEST_CODE = 0x29A;
    /**
     * Customer profile received in a "lyjUserInfo" notification; while it is null, vrUserInfo
     * builds the customer part from userAccount and fixed defaults.
     */
    private VRUserInfo.CustomerBean userBean;
    /**
     * Sent to the server as "roomId" in the room-status query; getUserInfo only starts that query
     * when this is non-empty.
     */
    private String chatId;
    /**
     * Tracks the dialog built by showDialog so a showing one is dismissed before it is replaced;
     * showReturn builds its own local dialog and does not use this field.
     */
    BasicMyDialog myDialog;

    private boolean showXuanFou = true; // 显示悬浮框标识
    // 引用Service
    private boolean mServiceBound = false;

    /**
     * Page messages held back while fromType is 1 and the peer account is still empty;
     * onAVChatUserJoined replays them in order and then clears the list.
     */
    List<String> noSendData = new ArrayList<>();

    /**
     * The userInfo argument is stored under the "userAccount" extra and avChatType is fixed at 2;
     * NEW_TASK lets a non-activity context start this screen. fromType is not put in the intent,
     * so onCreate reads its default of 0.
     */
    public static void startActivity(Context context, String roomId, String chatId, String url, String userInfo, String orderId) {
        needFinish = false;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, VrQiangDanChatRoomActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("chatId", chatId);
        intent.putExtra("url", url);
        intent.putExtra("userAccount", userInfo);
        intent.putExtra("avChatType", 2);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }


    /**
     * fromType and needFinish are set before super.onCreate so they are already in place when the
     * base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            needFinish = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_qiang_dan_chat_room);
        url = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("orderId");
        userAccount = getIntent().getStringExtra("userAccount");
        mWebView = findViewById(R.id.webView);
        roomId = getIntent().getStringExtra("roomId");
        chatId = getIntent().getStringExtra("chatId");
        // With no url there is nothing to show, so the activity closes at once and skips WebView
        // setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Adds the query parameter only for the host checked here, and only once; the "&" form
        // expects the url to already carry a query string.
        if (url.contains("beyond.3dnest.cn") && !url.contains("&getremotetel=on")) {
            url = url + "&getremotetel=on";
        }
        findViewById(R.id.vr_iv_back).setOnClickListener(view -> onBack());
        setWebInfo();
        mWebView.loadUrl(url);
        // With fromType 1 this side starts the call itself once permissions are held; otherwise
        // the call starts when the page calls call() or accept().
        if (fromType == 1) {
            requestPermission();
        }
    }

    /**
     * 更新订单状态
     * @param status
     */
    private void updateVrOrderInfo(int status) {
        // Posts the order's new status (1 when the peer joins, 2 when joining fails). Without an
        // orderId nothing is sent. A failed request or a non-success reply is only recorded as an
        // analytics event and is not retried.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("status", status + "");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/updateVrOrderInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String msg) {
                DSAgent.onEvent("A58333952", vrOrderEvent("updateVrOrderInfo提交失败", orderId, msg + ""));
            }
            @Override
            public void onResponse(HttpRes res) {
                if (!res.isSuccess()) {
                    DSAgent.onEvent("A58333952", vrOrderEvent("updateVrOrderInfo提交失败", orderId, res.getErrorMsg() + ""));
                }
            }
        });
    }

    /**
     * A 404 code is treated as the customer having already left (status 8 and a toast); any other
     * code sends status 9. Both paths then mark the order as 2 and record the failure event.
     */
    @Override
    public void onJoinRoomFailed(int code, Throwable e) {
        Log.e(TAG, "onJoinRoomFailed:" + code);
        if (code != 404) {
            updateChatStatus("9","");
        } else {
            DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", orderId, code+""));
            updateChatStatus("8","");
            ToastUtil.showSingletonToasts("用户已经退出带看");
        }
        updateVrOrderInfo(2);
        DSAgent.onEvent("A58333952", vrOrderEvent("VR带看接通失败", orderId, code+""));
    }

    /**
     * Records the peer account and marks the order as 1. Example: with fromType 1, the page sent
     * an "initdone" message and one other state before the join, so both were buffered; each is
     * replayed through sendData, which now finds userAccount set and sends it as VRContent, then a
     * "jjrWait" state is sent last.
     */
    @Override
    public void onAVChatUserJoined(String account) {
        Log.e(TAG, "onAVChatUserJoined:" + account);
        userAccount = account;
        updateVrOrderInfo(1);
        ToastUtil.showSingletonToasts("VR带看接通成功！带看正式开始啦");
        DSAgent.onEvent("A58333952", vrOrderEvent("VR带看接通成功", orderId, ""));
        // 用户加入后补发之前缓存的webView数据
        if (!TextUtils.isEmpty(userAccount) && noSendData.size() > 0) {
            for (int i = 0; i < noSendData.size(); i++) {
                sendData(noSendData.get(i));
            }
            sendData("{\"data\":{\"state\":\"jjrWait\",\"type\":\"jjrWait\"},\"type\":\"state\"}");
            noSendData.clear();
        }
    }

    /**
     * The peer leaving ends the session on this side too: status 8 goes to the page, the call is
     * hung up and the screen closes.
     */
    @Override
    public void onAVChatUserLeave(String account) {
        updateChatStatus("8","");
        myhangup();
        ToastUtil.showSingletonToasts("VR带看已结束");
        finish();
        Log.e(TAG, "onAVChatUserLeave:" + account);
    }

    @Override
    public void onAudioVolume(Map<String, Integer> speakers) {
        Log.e(TAG, "onAudioVolume:" + speakers.toString());
    }

    @Override
    public void onChatTime(String time) {
        Log.e(TAG, "onChatTime:" + time);
    }

    /**
     * On losing the connection this side hangs up and tells the page status 8, but the activity
     * stays open.
     */
    @Override
    public void onMyDisconnectServer(int code) {
        myhangup();
        updateChatStatus("8","");
    }

    /**
     * Dispatches on the JSON "type": "lyjUserInfo" stores the customer profile and pushes status
     * 200 with the combined info, "VRContent" forwards the inner string to the page, and "lyjMute"
     * pushes status 101 with the mute value. Other types are ignored, and parse errors are caught
     * and printed.
     */
    @Override
    public void systemMessage(String notificationData) {
        Log.d("====收到通知", notificationData);
        if (TextUtils.isEmpty(notificationData)) return;
        try {
            JSONObject json = JSON.parseObject(notificationData);
            if (json.get("type") != null) {
                if (json.getString("type").equals("lyjUserInfo")) {
                    userBean = JSON.parseObject(json.getString("userInfo"), VRUserInfo.CustomerBean.class);
                    updateChatStatus("200", JSON.toJSONString(vrUserInfo()));
                } else if (json.getString("type").equals("VRContent")) {
                    onData(json.getString("VRContent"));
                } else if ("lyjMute".equals(json.getString("type"))) {
                    updateChatStatus("101", json.getString("mute"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBack() {
        showReturn();
    }

    /**
     * App由前台被动切换到后台后，启动FloatVideoWindowService
     */
    @Override
    protected void onPause() {
        // When the screen leaves the foreground, the floating window starts only if overlay
        // drawing is allowed; below API 23 no runtime check exists, so it starts directly.
        super.onPause();
        if (showXuanFou && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) {
            startVideoService();
        }
    }

    /**
     * 显示权限请求弹窗
     * @param title
     * @param content
     */
    private void showQuanxian(String title, String content) {
        // Single-button dialog; a non-zero index opens the system overlay-permission screen for
        // this package.
        showDialog(true, title, content, "", "开启", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int i, BasicMyDialog dialog) {
                if (i != 0) {
                    // 跳转系统设置，开启悬浮框权限
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * 切到后台并绑定FloatVideoWindowService，显示悬浮窗
     */
    private void startVideoService() {
        // Sends the whole task to the back, then binds the floating window service with type 102.
        // The bind result is kept so onRestart only unbinds a connection that was actually made.
        moveTaskToBack(true);
        Intent intent = new Intent(this, FloatVideoWindowService.class);
        intent.putExtra("type", 102);
        mServiceBound = bindService(intent, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Coming back to the foreground re-arms the floating window flag and drops the binding made
     * when minimizing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        showXuanFou = true;
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
    }

    /**
     * On connect it casts the binder to the service's MyBinder and fetches the service; disconnect
     * needs no action.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
            binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void setWebInfo() {
        // 带看，不给你带缓存
        mWebView.clearCache(true);
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        mWebView.addJavascriptInterface(this, "WebBridge");
        if (Build.VERSION.SDK_INT >= 19) {
            // 开启WebView调试
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the session url's host (compared case-insensitively) load inside the
                // WebView; every other url, including one with no host, goes to an external
                // ACTION_VIEW handler, and a missing handler is swallowed. Returning true in both
                // cases stops the WebView from loading the url itself.
                String host = Uri.parse(VrQiangDanChatRoomActivity.this.url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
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
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the base class's loading dialog once the page has loaded.
                closeLoadDialog();
            }

            // On a load error, the bundled 404 asset page is shown instead, with the app's request
            // headers.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Handle the error
                mWebView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
    }


    /**
     * Called by page JavaScript. When chatId is set, it starts an asynchronous room-status check
     * and still returns the combined info JSON at once, without waiting for the check.
     */
    @JavascriptInterface
    public String getUserInfo() {
        if (!TextUtils.isEmpty(chatId)) {
            postChatInfo();
        }
        return JSON.toJSONString(vrUserInfo());
    }

    /**
     * The business part comes from user preferences with identity "3". The customer identity is
     * always "4"; without userBean, the account comes from userAccount, the head image is empty
     * and the nickname and role are fixed text.
     */
    private VRUserInfo vrUserInfo() {
        VRUserInfo vrUserInfo = new VRUserInfo();
        vrUserInfo.setBussiness(getBussinessBean());
        vrUserInfo.setCurrentIdentity("3");
        VRUserInfo.CustomerBean customerBean = new VRUserInfo.CustomerBean();
        if (userBean == null) {
            customerBean.setCustomerAccid(userAccount);
            customerBean.setCustomerHeadImage("");
            customerBean.setCustomerIdentity("4");
            customerBean.setCustomerNickname("乐有家客户");
            customerBean.setCustomerRole("乐有家客户");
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


    /**
     * Builds the agent profile from user preferences. The duty name is cut at the first ASCII or
     * full-width opening parenthesis, e.g. "经理(一部)" or "经理（一部）" both become "经理", and a name
     * starting with a parenthesis becomes empty.
     */
    private VRUserInfo.BussinessBean getBussinessBean() {
        VRUserInfo.BussinessBean bussinessBean = new VRUserInfo.BussinessBean();
        bussinessBean.setBussinessAccid(UserPreferenceUtils.getInstance(this).getWorkerNo());
        bussinessBean.setBussinessHeadImage(JJSUtils.imageUrl(UserPreferenceUtils.getInstance(this).getHeadPic()));
        bussinessBean.setBussinessNickname(UserPreferenceUtils.getInstance(this).getWorkerName());
        bussinessBean.setBussinessIdentity("3");
        String workerRole = UserPreferenceUtils.getInstance(this).getDutyName();
        if (!TextUtils.isEmpty(workerRole) && workerRole.contains("(")) {
            workerRole = workerRole.substring(0, workerRole.indexOf("("));
        }
        if (!TextUtils.isEmpty(workerRole) && workerRole.contains("（")) {
            workerRole = workerRole.substring(0, workerRole.indexOf("（"));
        }
        bussinessBean.setBussinessRole(workerRole);
        return bussinessBean;
    }

    /**
     * 发送经纪人信息
     */
    private void sendUserInfo() {
        // The profile is nested as a JSON string under "userInfo", the same shape systemMessage
        // reads back with getString and parseObject.
        VRUserInfo.BussinessBean bussiness = getBussinessBean();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userInfo", JSON.toJSONString(bussiness));
        jsonObject.put("type", "lyjUserInfo");
        avChatManger(userAccount, JSON.toJSONString(jsonObject));
    }


    /**
     * js触发
     * @param data
     */
    @JavascriptInterface
    public void sendData(final String data) {
        // Page JavaScript calls this off the UI thread, so the work is moved onto it because the
        // WebView and calls depend on it. The expected shape is {"data":{"state":...},"type":...}.
        // "initdone" sends status 2, sends the agent profile to the peer and hands the page the
        // combined info, even when the message itself is then buffered.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // {"data":{"state":"initdone"},"type":"state"}
                JSONObject json = JSON.parseObject(JSON.parseObject(data).getString("data"));
                if ("initdone".equals(json.getString("state"))) {
                    updateChatStatus("2", "");
                    sendUserInfo();
                    mWebView.loadUrl("javascript:onReceiveUserInfo(" + JSON.toJSONString(vrUserInfo())+")");
                }
                // Before the peer is known on a fromType 1 session there is no receiver, so the
                // raw message is kept for replay on join.
                if (fromType == 1 && TextUtils.isEmpty(userAccount)) {
                    noSendData.add(data);
                    return;
                }
                // The whole original string is wrapped as "VRContent"; the peer's systemMessage
                // unwraps it and passes it to its page's onData.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("VRContent", data);
                jsonObject.put("type", "VRContent");
                avChatManger(userAccount, JSON.toJSONString(jsonObject));
            }
        });

    }

    /**
     * JS拔打接通功能（userAccount给用户的）
     */
    @JavascriptInterface
    public void call() {
        // Starts the call from the page's request.
        startRtc();
    }

    /**
     * JS挂断功能（userAccount给用户的）
     */
    @Override
    @JavascriptInterface
    public void hangup() {
        // Posted to the WebView's thread because bridge calls arrive on a background thread and
        // finish must run on the UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                myhangup();
                ToastUtil.showSingletonToasts("VR带看已结束");
                finish();
            }
        });
    }

    /**
     * The page's refuse call is accepted but has no effect here.
     */
    @JavascriptInterface
    public void refuse() {

    }

    /**
     * Only runs when a peer account is known. It puts a local tip message marked successful into
     * the P2P session with the peer to show the session has ended.
     */
    private void sendTipsMsg() {
        if (TextUtils.isEmpty(userAccount)) return;

        // 挂断电话，发送tips类型的IMMessage
        IMMessage message = MessageBuilder.createTipMessage(userAccount, SessionTypeEnum.P2P);
        message.setContent("VR带看已结束");
        // 更改消息状态
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * 经纪人接通(userAccount给用户的)
     */
    @JavascriptInterface
    public void accept() {
        // On fromType 1 sessions this side already started the call in requestPermission, so a
        // page accept is ignored.
        if (fromType == 1) {
            return;
        }
        startRtc();
    }

    /**
     * WebView 打印最新状态和发送的事JSON日志
     * @param info
     */
    @JavascriptInterface
    public void getLog(String info) {
        // Writes page-side status and sent-JSON logs to logcat.
        Log.d("===========", info);

    }

    /**
     * js调用 静音
     */
    @JavascriptInterface
    public void mute() {
        // Mutes the local microphone and tells the peer the new state.
        muteLocalAudio(true);
        setMuteStatus(true);
    }

    /**
     * js调用 取消静音
     */
    @JavascriptInterface
    public void unmute() {
        // Unmutes the local microphone and tells the peer the new state.
        muteLocalAudio(false);
        setMuteStatus(false);
    }

    /**
     * app 主动调用
     * @param status
     */
    public void updateChatStatus(String status, String data) {
        // status is spliced in as a bare JavaScript token, so callers pass numeric strings ("2",
        // "8", "9", "101", "200"). Non-empty data is JSON-quoted into a string literal, e.g.
        // status "101" with data "on" gives javascript:updateChatStatus(101,"on").
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:updateChatStatus("+status+","+ (TextUtils.isEmpty(data) ? data : JSON.toJSONString(data))+")");
                Log.d("VR", "updateChatStatus:status:--->" + status + "--->" + JSON.toJSONString(data));
                Log.d("====updateChatStatus", "status:--->" + status + "===data:--->" + JSON.toJSONString(data));
            }
        });
    }


    /**
     * app 主动调用
     * @param data
     */
    public void onData(final String data) {
        // JSON-quoting turns the text into a JavaScript string literal, e.g. {"a":1} is passed as
        // onData("{\"a\":1}"), so the page receives a string to parse.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:onData("+JSON.toJSONString(data)+")");
                Log.d("====javascript:onData(", JSON.toJSONString(data)+")");
            }
        });
    }

    /**
     * The back key opens the minimize dialog instead of closing the screen, and the key is not
     * passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leads to the same minimize-or-hang-up dialog as the back key.
     */
    @Override
    public void onBackPressed() {
        showReturn();
    }

    /**
     * Ending the session sends the tip message and hangs up. The WebView is detached from its
     * parent before destroy, and any exception is swallowed so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        sendTipsMsg();
        myhangup();
        if (mWebView != null) {
            try {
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
        super.onDestroy();
    }

    /**
     * Sends a P2P custom notification with push, push nickname and unread count off, and with
     * delivery not limited to online users. Success, failure and exceptions are only logged.
     */
    public void avChatManger(String receiveId, String data) {

        // 推送配置
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;

        // 自定义通知
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(receiveId);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        notification.setContent(data);
        notification.setSendToOnlineUserOnly(false);
        Log.d("======乐办公发通知", data);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.d("", "");
            }

            @Override
            public void onFailed(int code) {
                Log.d("", "");
            }

            @Override
            public void onException(Throwable exception) {
                Log.d("", "");
            }
        });
    }


    /**
     * 修改静麦获取开关
     * @param mute
     */
    private void setMuteStatus(boolean mute) {
        // The value is inverted: muting sends "off" and unmuting sends "on" under type "lyjMute".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mute", mute ? "off" : "on");
        jsonObject.put("type", "lyjMute");
        avChatManger(userAccount, JSON.toJSONString(jsonObject));

    }


    @Override
    public void onJoinRoomSuccess() {
    }

    @Override
    public void onSelfJoinRoomSuccess(AVChatData data) {
    }

    /**
     * Needs both microphone and camera. If both are held the call starts now; otherwise the
     * request shows the rationale text, and the annotation brings this method back after the
     * grant.
     */
    @AfterPermissionGranted(PERMISSIONS_REQUEST_CODE)
    protected void requestPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startRtc();
        } else {
            EasyPermissions.requestPermissions(this,
                    "授权后才能为用户进行VR带看", PERMISSIONS_REQUEST_CODE, perms);
        }
    }

    @JavascriptInterface
    public void sendVRCard(String data) {
    }

    @Override
    public void notificationData(String data, byte content_Type) {

    }

    /**
     * 查询房间状态
     */
    private void postChatInfo() {
        // Asks the server for the status of room chatId. A null result, a stats other than 2, or
        // stats 2 with total below 1 all mean the customer has left: a toast, status 8 and an
        // analytics event. Stats 2 with total 1 or more does nothing, and a non-success reply is
        // ignored.
        Map map = new HashMap<>();
        map.put("msgBody", getChatInfoMsgBodys() + "");
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "query_room_status", ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    AvChatInfoBean avChatInfoBean = JSON.parseObject(res.getData(), AvChatInfoBean.class);
                    if (avChatInfoBean == null) {
                        ToastUtil.showSingletonToast(VrQiangDanChatRoomActivity.this, "用户已经退出带看");
                        updateChatStatus("8","");
                        DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", orderId, ""));
                    } else {
                        if (avChatInfoBean.getStats() == 2) {
                            // 接通了
                            if (avChatInfoBean.getTotal() < 1) {
                                ToastUtil.showSingletonToast(VrQiangDanChatRoomActivity.this, "用户已经退出带看");
                                updateChatStatus("8","");
                                DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", orderId, ""));
                            }
                        } else {
                            ToastUtil.showSingletonToast(VrQiangDanChatRoomActivity.this, "用户已经退出带看");
                            updateChatStatus("8","");
                            DSAgent.onEvent("A58333952", vrOrderEvent("用户已经退出带看", orderId, ""));
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Request errors only show the exception message as a toast.
                ToastUtil.showSingletonToast(VrQiangDanChatRoomActivity.this, e.getMessage());
            }
        });

    }

    /**
     * e.g. chatId "r1" yields {"roomId":"r1"}.
     */
    private String getChatInfoMsgBodys() {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", chatId);
        return JSON.toJSONString(params);
    }

    /**
     * VR带看订单埋点数据
     */
    private String vrOrderEvent(String eventName, String orderId, String errorMsg) {
        // Builds {"eventName":...,"eventValue":"<json>"} with eventValue as a nested JSON string
        // of worker id, order id and error message; a null errorMsg becomes the text "null".
        Map<String, String> map = new HashMap<>();
        map.put("eventName", eventName);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("workerid", UserPreferenceUtils.getInstance(this).getWorkerId());
        eventValue.put("orderId", orderId);
        eventValue.put("errorMsg", errorMsg + "");
        map.put("eventValue", JSON.toJSONString(eventValue));
        return JSON.toJSONString(map);
    }

    /**
     * Index 1 ("确定") minimizes and keeps the call. Any other index ("不，我要挂断") finishes the
     * activity, and onDestroy then hangs up.
     */
    private void showReturn() {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMytitle("是否最小化");
        myDialog.setMsgFromHtml(Html.fromHtml("<font color='#333333'>VR带看最小化后会继续和客户保持通话" + "</br></font>"
                + "<font color='#E03236'>不会挂断VR带看" + "</font>"));
        myDialog.setCancelText("不，我要挂断");
        myDialog.setOkText("确定");
        myDialog.setOkTextColor(Color.parseColor("#333333"));
        myDialog.setCancelTextColor(Color.parseColor("#333333"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if (index == 1) {
                    // 开启
                    shouqiQuanxian();
                } else {
                    finish();
                }
            }
        });
        myDialog.show();
    }

    /**
     * 收起权限
     */
    private void shouqiQuanxian() {
        // 开启悬浮框
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            // 启动Service，实现悬浮框功能
            startVideoService();
        } else {
            // Without overlay permission, minimizing cannot work, so the user is offered the
            // settings screen instead.
            showQuanxian("悬浮权限未获取", "您的手机没有授权乐办公获得悬浮窗权限，视频商谈最小化不能正常使用。");
        }
    }

    /**
     * Dismisses any dialog this field still shows, so at most one tracked dialog is on screen; the
     * ok text is red and the cancel text dark.
     */
    private void showDialog(boolean singleBtn, String title, String msg, String cancelText, String okText, BasicMyDialog.OnDialogBtnListener listener) {
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        myDialog = new BasicMyDialog(VrQiangDanChatRoomActivity.this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMytitle(title);
        myDialog.setMsg(msg);
        myDialog.setCancelText(cancelText);
        myDialog.setSingleBtn(singleBtn);
        myDialog.setOkText(okText);
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setCancelTextColor(Color.parseColor("#333333"));
        myDialog.setOnDialogBtnListener(listener);
        myDialog.show();
    }


}
