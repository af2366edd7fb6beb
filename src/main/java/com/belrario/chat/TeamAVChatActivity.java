/*
 * Runs a multi-party audio/video meeting screen: it reads the room, creator and role from the
 * launch intent, builds a member grid with the current user at index 0, and starts the call only
 * after the permission check. Call callbacks (join, leave, volume, control bytes, system messages)
 * all edit the shared `data` list, and both the grid adapter and the right-drawer adapter render
 * that list, so each change is followed by a notify on one or both adapters. The bottom buttons
 * toggle the local camera, microphone and speaker and broadcast control bytes so other clients can
 * update their tiles. The creator can mute or remove members from the drawer and dissolve the room
 * through a server request. Going to the background or pressing collapse binds a floating-window
 * service, and invitations go either through an in-app forward screen or a share link.
 */
package com.belrario.chat;

import android.bluetooth.BluetoothHeadset;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.adapter.TeamAVChatAdapter;
import com.belrario.chat.adapter.TeamAVChatRithtAdapter;
import com.belrario.chat.avchatkit.AVChatKit;
import com.belrario.chat.avchatutils.AvChatConstents;
import com.belrario.chat.avchatutils.AvChatUtil;
import com.belrario.chat.base.BaseAVChatActivity;
import com.belrario.chat.bean.TeamAVChatItem;
import com.belrario.chat.fragment.YaoqingBottomFragment;
import com.belrario.chat.receiver.HeadsetPlugReceiver;
import com.belrario.chat.service.FloatVideoWindowService;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.common.AvChatDSAgent;
import com.netease.nim.uikit.common.permission.MPermission;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.session.extension.AvChatAttachment;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nrtc.video.render.IVideoRender;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音视频聊天界面（群聊）
 */
public class TeamAVChatActivity extends BaseAVChatActivity implements View.OnClickListener {
    /**
     * Ties the MPermission request in checkPermission to the annotated granted, denied and
     * never-ask callbacks below, so all three must use this same code.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;
    private View surfaceLayout; // 音视频面板
    private RecyclerView recyclerView;
    private RecyclerView rightRecyclerView;
    private TextView timerText; // 计时
    private TextView avchatEnableAudio; // 静音开关
    private TextView avchatSwitchCamera; // 前后摄像头切换
    private TextView avchatEnableVideo; // 摄像头开关
    private TextView avchatVolume; // 音量开关
    private ImageView shouqiBtn;
    private ImageView hangupbtn; // 挂断
    private ImageView addUserBtn; // 邀请人
    private RelativeLayout userbgLayout; // 人员bg布
    /**
     * Only chooses which camera-switch icon is shown; it flips on each switch and is left
     * unchanged while video is muted, because the switch branch returns early in that case.
     */
    private boolean cameraMute = false; // 是否停止摄像头
    // data
    private List<IMMessage> messageList = new ArrayList<>(); //群名片
    /**
     * Single source of member tiles shared by both adapters; it is created in initRecyclerView
     * with the current user first, and every lookup goes through getItemIndex.
     */
    private List<TeamAVChatItem> data; // 成员列表
    private TeamAVChatAdapter adapter;

    /**
     * Renders the same `data` list as the grid in the right drawer, so code that changes members
     * calls notifyDataSetChanged on it as well as on the grid adapter.
     */
    private TeamAVChatRithtAdapter rightAdapter;
    private String creater;// 创建者
    /**
     * Read from the launch intent with a default of 0; only 3 and 4 make this client announce its
     * role with control byte 65 or 66.
     */
    private int userType; //3.客户，4.业主

    private DrawerLayout drawerLayoutRight;
    private RelativeLayout rightLayout;
    private LinearLayout rightAddLayout;
    /**
     * Decides whether onPause shrinks the call to a floating window; it is cleared before the
     * in-app forward screen opens and set again before external sharing and in onRestart.
     */
    private boolean showXuanFou = true;
    /**
     * The one dialog currently shown; showDialog dismisses it before creating a replacement.
     */
    BasicMyDialog myDialog;

    /**
     * Set from the result of bindService so that onRestart unbinds only after a bind actually
     * succeeded.
     */
    private boolean mServiceBound = false;     // 是否绑定 VideoService 的标志位
    /**
     * The service obtained from the binder is only read into a local and not kept, so this
     * connection exists to pair bindService with unbindService.
     */
    private ServiceConnection mVideoCallServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
            FloatVideoWindowService mService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) { }
    };

    /**
     * On plug-in the speaker choice is kept and only its icon is shown again; on unplug the
     * speaker is forced off and the earphone icon is shown, which is why onClick refuses to toggle
     * the speaker while a wired headset is on.
     */
    private HeadsetPlugReceiver mHeadsetPlugReceiver = new HeadsetPlugReceiver(new HeadsetPlugReceiver.HeadsetPlugListener() {
        @Override
        public void onHeadsetPlug(boolean isPlug) {
            if (isPlug) {
                avchatVolume.setCompoundDrawables(null, changeBtnTop(speakerMode ? R.drawable.avchat_speaker_selector : R.drawable.avchat_speaker_un), null, null);
            } else {
                speakerMode = false;
                AVChatManager.getInstance().setSpeaker(speakerMode);
                avchatVolume.setCompoundDrawables(null, changeBtnTop(R.drawable.avchat_erji_icon), null, null);
            }
        }
    });

    /**
     * NEW_TASK lets a non-activity context start the screen, and SINGLE_TOP reuses an instance
     * already on top, in which case onCreate and onIntent do not run again for the new extras;
     * avChatType is never put here, so onIntent falls back to 1.
     */
    public static void startActivity(Context context, String roomId, String creater, int _userType) {
        needFinish = false;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, TeamAVChatActivity.class);

        intent.putExtra("roomId", roomId);
        intent.putExtra("creater", creater);
        intent.putExtra("userType", _userType);
        context.startActivity(intent);
    }

    /**
     * Must run before initRightBtnView and showSurfaceLayout, which use creater and roomId.
     */
    private void onIntent() {
        Intent intent = getIntent();
        creater = intent.getStringExtra("creater");
        userType = intent.getIntExtra("userType", 0);
        roomId = intent.getStringExtra("roomId");
        avChatType = intent.getIntExtra("avChatType", 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be found before initRightView sizes them, the intent must
        // be read before initRightBtnView checks the creator, and showSurfaceLayout builds the
        // member list before its permission check can start the call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_avchat_activity);
        onIntent();
        findLayouts();
        initRightView();
        showSurfaceLayout();
        initRightBtnView();
        registerHeadSetPlugListener();
        // A navigation bar shorter than 90 px, including 0 when the reflective lookup fails or
        // there is no bar, gets 20 dp of extra bottom padding under the hang-up button.
        if (getVirtualBarHeigh(this) < 90) {
            hangupbtn.setPadding(0, 0, 0, DensityUtil.dip2px(this, 20));
        }
    }

    private void findLayouts() {
        surfaceLayout = findViewById(R.id.team_avchat_surface_layout);
        rightRecyclerView = (RecyclerView) findViewById(R.id.lv_left_menu);
        shouqiBtn = (ImageView) findViewById(R.id.shouqiBtn);
        hangupbtn = (ImageView) findViewById(R.id.hangupbtn);
        hangupbtn.setOnClickListener(this);
        shouqiBtn.setOnClickListener(this);
        addUserBtn = (ImageView) findViewById(R.id.addUserBtn);
        avchatEnableAudio = (TextView) findViewById(R.id.avchat_enable_audio);
        avchatSwitchCamera = (TextView) findViewById(R.id.avchat_switch_camera);
        avchatEnableVideo = (TextView) findViewById(R.id.avchat_enable_video);
        avchatVolume = (TextView) findViewById(R.id.avchat_volume);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        rightAddLayout = (LinearLayout) findViewById(R.id.ll_home_navigation_top);
        userbgLayout = (RelativeLayout) findViewById(R.id.userbg);
        drawerLayoutRight = (DrawerLayout) findViewById(R.id.dl_right);
        avchatSwitchCamera.setOnClickListener(this);
        avchatEnableVideo.setOnClickListener(this);
        avchatVolume.setOnClickListener(this);
        avchatEnableAudio.setOnClickListener(this);
        addUserBtn.setOnClickListener(this);
        rightAddLayout.setOnClickListener(this);
    }

    /**
     * Makes the drawer panel two thirds of the screen width and full height, using integer
     * division first, so a width of 1080 gives 1080 / 3 = 360, then 720; the user background
     * becomes a width-by-width square.
     */
    private void initRightView() {
        WindowManager manager = getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
        layoutParams.width = width / 3 * 2;
        layoutParams.height = height;
        rightLayout.setLayoutParams(layoutParams);
        userbgLayout.setLayoutParams(new LinearLayout.LayoutParams(width, width));
    }

    /**
     * Picks the top-right entry: with no creator it shows an add-user icon; for the creator it
     * shows a settings icon, which onClick uses to open the drawer; other accounts starting with
     * "fcw" get no invite entries at all; everyone else gets the add-user icon.
     */
    private void initRightBtnView() {
        if (creater == null) {
            addUserBtn.setImageResource(R.drawable.avchat_add_user);
            rightAddLayout.setVisibility(View.VISIBLE);
        } else {
            if (creater.equals(AVChatKit.getAccount())) {
                addUserBtn.setImageResource(R.drawable.avchat_setting);  //群聊 表示 创建者
                rightAddLayout.setVisibility(View.VISIBLE);
            } else {
                if (AVChatKit.getAccount().startsWith("fcw")) {
                    addUserBtn.setVisibility(View.GONE);
                    rightAddLayout.setVisibility(View.GONE);
                } else {
                    addUserBtn.setImageResource(R.drawable.avchat_add_user);
                    rightAddLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 虚拟导航栏的高度
     */
    public int getVirtualBarHeigh(Context context) {
        // Subtracts the usable display height from the real screen height read via reflection,
        // e.g. 2340 - 2208 = 132 px; any reflection failure leaves the result at 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int vh = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            vh = displayMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    @Override
    protected void onPause() {
        // When floating mode is on, leaving the screen minimizes to the floating window, but on
        // API 23+ without overlay permission nothing happens here and the call just goes to the
        // background.
        super.onPause();
        //开启浮窗
        if (showXuanFou) {
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            } else {
                startVideoService();
            }
        }
    }

    /*************************************  底部功能listener  ***********************************************************************/

    @Override
    public void onClick(View v) {
        // Every branch below first records a statistics event with its own label and code before
        // acting.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.avchat_switch_camera) {
            AvChatDSAgent.avchatDsAgent(this, "前后置","A33303296");
            // Switching cameras is ignored while the local video is muted, so the icon state and
            // the capturer only change together while video is on.
            if (videoMute) {
                return;
            }
            cameraMute = !cameraMute;
            mVideoCapturer.switchCamera();
            avchatSwitchCamera.setCompoundDrawables(null, changeBtnTop(cameraMute ? R.drawable.avchat_switch_camera_un : R.drawable.avchat_switch_camera_selector), null, null);
        } else if (id == R.id.avchat_enable_video) {  //摄像头
            AvChatDSAgent.avchatDsAgent(this, "摄像头","A74725632");
            // Mutes local video, sends byte 4 or 3 so other clients mark this tile in
            // notificationData, updates the own tile directly, and greys the switch-camera icon
            // while video is off.
            videoMute = !videoMute;
            AVChatManager.getInstance().muteLocalVideo(videoMute);
            int muteVideoSignal = videoMute ? 4 : 3;  //  3. 开视频直播，4. 关视频直播，1.开音频推流，2.关闭音频推流
            AVChatManager.getInstance().sendControlCommand(chatId, (byte) muteVideoSignal, null);
            avchatEnableVideo.setCompoundDrawables(null, changeBtnTop(videoMute ? R.drawable.avchat_camera_un : R.drawable.avchat_camera_selector), null, null);
            updateSelfItemVideoState(!videoMute);
            if (videoMute) {
                avchatSwitchCamera.setCompoundDrawables(null, changeBtnTop(R.drawable.avchat_switch_camera_unselect), null, null);
            } else {
                avchatSwitchCamera.setCompoundDrawables(null, changeBtnTop(cameraMute ? R.drawable.avchat_switch_camera_un : R.drawable.avchat_switch_camera_selector), null, null);
            }
        } else if (id == R.id.avchat_volume) { //免提
            AvChatDSAgent.avchatDsAgent(this, "免提","A34197248");
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // With a wired headset connected the speaker toggle does nothing; the headset receiver
            // owns the icon in that state.
            if (audioManager.isWiredHeadsetOn()) {
                return;
            }
            speakerMode = !speakerMode;
            AVChatManager.getInstance().setSpeaker(speakerMode);
            avchatVolume.setCompoundDrawables(null, changeBtnTop(speakerMode ? R.drawable.avchat_speaker_selector : R.drawable.avchat_speaker_un), null, null);
        } else if (id == R.id.avchat_enable_audio) { //麦克风
            AvChatDSAgent.avchatDsAgent(this, "麦克风","A82780160");
            // Same pattern as the video toggle: mute locally, broadcast byte 2 or 1 for others,
            // then update the own icon and tile.
            microphoneMute = !microphoneMute;
            AVChatManager.getInstance().muteLocalAudio(microphoneMute);
            int status = microphoneMute ? 2 : 1;  //  3. 开视频直播，4. 关视频直播，1.开音频推流，2.关闭音频推流
            AVChatManager.getInstance().sendControlCommand(chatId, (byte) status, null);
            avchatEnableAudio.setCompoundDrawables(null, changeBtnTop(microphoneMute ? R.drawable.avchat_microphone_un : R.drawable.avchat_microphone_selector), null, null);
            updateSelfItemMicrophoneState(!microphoneMute);
        } else if (id == R.id.addUserBtn) {
            // The creator's entry opens the management drawer; for everyone else the same button
            // opens the invite sheet.
            if (creater != null && creater.equals(AVChatKit.getAccount())) {
                drawerLayoutRight.openDrawer(Gravity.RIGHT);
            } else {
                showYaoqingDiaog();
            }
        } else if (id == R.id.ll_home_navigation_top) { // 邀请
            showYaoqingDiaog();
        } else if (id == R.id.hangupbtn) { //挂断
            AvChatDSAgent.avchatDsAgent(this, "离开会议","A11972096");
            // A creator leaving must dissolve the whole room through a confirmed server request,
            // while other members only confirm their own exit.
            if (creater != null && creater.equals(AVChatKit.getAccount())) {
                showJieshu(); //群聊中被创建者
            } else {
                showTuichuDialog();
            }
        } else if (id == R.id.shouqiBtn) {  //小窗口
            AvChatDSAgent.avchatDsAgent(this, "收起","A97930240");
            shouqiQuanxian();
        }
    }

    /**
     * 点击收起按钮，缩小为悬浮窗
     */
    private void shouqiQuanxian() {
        //开启浮窗
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            // On API 23+ without overlay permission the user is asked to grant it instead of
            // minimizing; otherwise the call shrinks to the floating window at once.
            String msg = "您的手机没有授权示例软件获得悬浮窗权限，视频商谈最小化不能正常使用。";
            showQuanxian("悬浮权限未获取", msg);
        } else {
            startVideoService();
        }
    }

    /**
     * Single-button prompt; any button index other than 0 opens this package's overlay-permission
     * settings with request code 100.
     */
    private void showQuanxian(String title, String msg) {
        showDialog(true, title, msg, "", "开启", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which != 0) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * 显示邀请人View
     */
    private void showYaoqingDiaog() {
        // The bottom sheet cannot be closed by back or by tapping outside; its choices reach
        // MyYaoqingListener as positions 1 to 3.
        AvChatDSAgent.avchatDsAgent(this, "加人","A50874880");
        new YaoqingBottomFragment
                .Builder(this)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)             //是否点击外部取消弹窗
                .setAvChatOnClickListener(new MyYaoqingListener())  //点击监听
                .create()
                .show(getSupportFragmentManager(), YaoqingBottomFragment.class.getSimpleName());
    }

    /**
     * 悬浮窗权限申请 提示框
     */
    private void showXuanFuChuanQuanxian(String msg, int roleType) {
        // The cancel button (index 0) still goes on to share without overlay permission, while
        // confirm opens the overlay settings and does not share.
        showDialog(false, "", msg, "取消", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 0) {
                    share(roleType);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 100);
                }
            }
        });
    }


    /**
     * 分享邀请链接到微信中
     */
    private void share(int roleType) {
        //2 业主 3 客户
        StringBuffer buffer = new StringBuffer();
        // Builds the invite link by plain appending with no URL encoding, e.g. roleType 3, roomId
        // "r1", chatId 42 and creater "w7" give
        // ".../wap/videochat/invite?roleType=3&roomId=r1&chatId=42&workerNo=w7"; a null creater is
        // appended as the text "null". Role 2 gets the owner title and any other role the customer
        // title.
        buffer.append(HostManage.getRalravikWap(this))
                .append("/wap/videochat/invite?")
                .append("roleType=")
                .append(roleType)
                .append("&")
                .append("roomId=")
                .append(roomId)
                .append("&")
                .append("chatId=")
                .append(chatId)
                .append("&")
                .append("workerNo=")
                .append(creater); //创建者工号
        String buffer2 = roleType == 2 ? "尊敬的业主,请您加入视频商谈" : "尊敬的客户,请您加入视频商谈";
        toShare(buffer.toString(), buffer2, "业主、客户、经纪三方就房屋交易事宜进行讨论。", 1);
    }

    /******************************** ui操作 *********************************************/

    /**
     * 底部按钮上图标替换图标
     */
    private Drawable changeBtnTop(int resId) {
        // Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws nothing for a drawable without bounds.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /*************************************  功能操作  ***********************************************************************/
    private void commandAudio(String account, int status) {
        // Sends the same "type" 1 and "mute" keys that systemMessage reads, with 1 to unmute and 2
        // to mute the target account.
        Map<String, Integer> params = new HashMap<>();
        params.put("mute", status);  //解麦 1，禁麦 2
        params.put("type", 1);
        AvChatUtil.getInstance().avChatManger(account, params);
    }

    /**
     * 当前会议消息 群名片
     */
    private void getAvChatRoomInfo() {
        // Builds the card only once, so later invites reuse the room name, call type, chatId and
        // creator captured at the first invite; the session id is the current worker number as a
        // P2P message.
        if (messageList == null || messageList.size() == 0) { // 回话
            AvChatData avChatData = new AvChatData();
            avChatData.setRoomName(roomId);
            avChatData.setCallType(callType);
            avChatData.setChatId(chatId + "");
            avChatData.setCreater(creater);
            avChatData.setExtra("");
            IMMessage message = MessageBuilder.createCustomMessage(
                    UserPreferenceUtils.getInstance(this).getWorkerNo(),
                    SessionTypeEnum.P2P, new AvChatAttachment(avChatData)
            );
            messageList.add(message);
        }
    }

    /**
     * 邀请人加入会议
     */
    private void yaoQingUser() {
        // The forward screen is loaded by class name, so if that class is absent the exception is
        // only printed and no invite screen opens; the message list travels as Serializable with
        // request code 0.
        try {
            Class c = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(TeamAVChatActivity.this, c);
            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("fcwType", 1);
            startActivityForResult(intent, 0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新自己的视频状态
     **/
    private void updateSelfItemVideoState(boolean open) {
        // Does nothing when the current account has no tile, for example before the list contains
        // it.
        int index = getItemIndex(AVChatKit.getAccount());
        if (index >= 0) {
            data.get(index).videoLive = open;
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * 更新自己的麦克风状态
     */
    private void updateSelfItemMicrophoneState(boolean open) {
        int index = getItemIndex(AVChatKit.getAccount());
        if (index >= 0) {
            data.get(index).microphone = open;
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * 开启浮窗服务
     */
    private void startVideoService() {
        // Sends the whole task to the background first, then binds the floating-window service
        // with BIND_AUTO_CREATE so it is created if needed; onRestart undoes the binding.
        moveTaskToBack(true);
        Intent service = new Intent(this, FloatVideoWindowService.class);
        mServiceBound = bindService(service, mVideoCallServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 更新加人的信息 数据
     */
    private void upDataUserInfo(String account, String workerName, String headPic, int roleType) {
        // Called with roleType 3 or 4 from control bytes 65/66 and with 2 from loadUserName. For
        // "fcw" accounts the name is the local nickname, or the raw account when none is found,
        // plus a suffix: 3 gives "(客户)" and any other value gives "(业主)". The head picture is
        // overwritten even when empty.
        int index = getItemIndex(account);
        if (index >= 0) {
            TeamAVChatItem item = data.get(index);
            item.userHead = headPic;
            if (account.startsWith("fcw")) {
                String fcwNickName = MsgManage.getFcwNickName(this, account);
                if (!TextUtils.isEmpty(fcwNickName)) {
                    account = fcwNickName;
                }
                if (roleType == 3) {
                    item.nickName = account + "(客户)";
                } else {
                    item.nickName = account + "(业主)";
                }
            } else {
                item.nickName = workerName;
            }
            item.userType = roleType;
            adapter.notifyItemChanged(index);
            rightAdapter.notifyDataSetChanged();
        }
    }

    /*************************************  业务监听  ***********************************************************************/

    @Override
    protected void onRestart() {
        // Runs when the user comes back from the floating window or a share; if a permission was
        // revoked while away, the call is hung up and the screen closed.
        super.onRestart();
        showXuanFou = true;
        isShare = false;
        if (mServiceBound) {
            unbindService(mVideoCallServiceConnection);
            mServiceBound = false;
        }
        if (!AVChatManager.getInstance().checkPermission(TeamAVChatActivity.this).isEmpty()) {
            hangup();
            finish();
        }
    }

    @Override
    public void onJoinRoomSuccess() {
        // Starts local video first, then announces this client's role (65 customer, 66 owner) so
        // others can relabel its tile; other roles send nothing.
        startLocalPreview();
        if (userType == 3) {
            // 1开启音频直播，2关闭音频直播 。3 开视频直播，4 关视频直播。 65客户加入，66业主加入 ，67接受成功回调
            AVChatManager.getInstance().sendControlCommand(chatId, (byte) 65, null);
        } else if (userType == 4) {
            AVChatManager.getInstance().sendControlCommand(chatId, (byte) 66, null);
        }
    }

    @Override
    public void onJoinRoomFailed(int code, Throwable e) {
        // 404 is the only code given its own message; every other failure shows the generic
        // join-failed toast.
        if (code == 404) {
            ToastUtil.showSingletonToast("该视频商谈已解散");
        } else {
            ToastUtil.showSingletonToast("加入房间失败");
        }
    }

    @Override
    public void onSelfJoinRoomSuccess(AVChatData item) {

    }

    /**
     * 通话状态 同步
     */
    private void sendCommand() {
        //通话开音视频
        int muteVideoSignal = videoMute ? 4 : 3;  //  3. 开视频直播，4. 关视频直播，1.开音频推流，2.关闭音频推流

        // Re-broadcasts the current video and microphone state; it runs after every member join so
        // a newcomer sees correct icons for this client.
        AVChatManager.getInstance().sendControlCommand(
                chatId,
                (byte) muteVideoSignal,
                null);

        //通话开关麦
        int muteAudioSignal = microphoneMute ? 2 : 1;
        AVChatManager.getInstance().sendControlCommand(chatId,
                (byte) muteAudioSignal,
                null);
    }

    @Override
    public void onAVChatUserJoined(String account) {
        // An existing tile only gets a renderer when its view holder exists. A new "fcw" account
        // is inserted at position 0 with userType 5, shifting every other tile, and is sent byte
        // 67 so it answers with its role; any other account is appended at the end. In both cases
        // RefshItemUiTask binds the renderer a second later.
        int index = getItemIndex(account);
        if (index >= 0) {
            TeamAVChatItem item = data.get(index);
            IVideoRender surfaceView = adapter.getViewHolderSurfaceView(item);
            if (surfaceView != null) {
                item.state = 1;
                item.videoLive = true;
                adapter.notifyItemChanged(index);
                AVChatManager.getInstance().setupRemoteVideoRender(account, surfaceView, false, 0);
            }
        } else {
            if (account.startsWith("fcw")) {
                TeamAVChatItem teamAVChatItem = new TeamAVChatItem(1, roomId, account);
                teamAVChatItem.state = 1;
                teamAVChatItem.videoLive = true;
                teamAVChatItem.microphone = true;
                teamAVChatItem.userType = 5;
                initUserInfo(teamAVChatItem);
                adapter.add(0, teamAVChatItem);
                rightAdapter.notifyDataSetChanged();  //刷新右侧列表
                new RefshItemUiTask().execute(teamAVChatItem);
                // 1开启音频直播，2关闭音频直播 。3 开视频直播，4 关视频直播。 65客户加入，66业主加入 ，67接受成功回调
                AVChatManager.getInstance().sendControlCommand(chatId, (byte) 67, null);
            } else {
                TeamAVChatItem teamAVChatItem = new TeamAVChatItem(1, roomId, account);
                teamAVChatItem.state = 1;
                teamAVChatItem.videoLive = true;
                teamAVChatItem.microphone = true;
                initUserInfo(teamAVChatItem);
                adapter.add(adapter.getItemCount(), teamAVChatItem);
                rightAdapter.notifyDataSetChanged();  //刷新右侧邀请界面
                new RefshItemUiTask().execute(teamAVChatItem);
            }
        }
        sendCommand();
    }

    /**
     * 加载ui
     */
    class RefshItemUiTask extends AsyncTask<TeamAVChatItem, String, TeamAVChatItem> {
        @Override
        protected TeamAVChatItem doInBackground(TeamAVChatItem... params) {
            // Sleeps one second on a background thread so the RecyclerView can lay out the new
            // tile; if the holder is still not there afterwards, the renderer is skipped.
            TeamAVChatItem item = params[0];
            try {
                Thread.sleep(1000);  //等待View 实例化
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        protected void onPostExecute(TeamAVChatItem item) {
            IVideoRender surfaceView = adapter.getViewHolderSurfaceView(item);
            if (surfaceView != null) {
                adapter.notifyItemChanged(0);
                AVChatManager.getInstance().setupRemoteVideoRender(item.account, surfaceView, false, 0);
            }
        }
    }

    @Override
    public void onAVChatUserLeave(String account) {
        // Marks the tile left with zero volume before removing it from the list, then refreshes
        // the drawer. If the creator left, the ended-meeting dialog is shown and the call hung up.
        int index = getItemIndex(account);
        if (index >= 0) {
            TeamAVChatItem item = data.get(index);
            item.state = 3;
            item.volume = 0;
            adapter.notifyItemChanged(index);
        }
        adapter.remove(index);
        LogUtil.i(TAG, "on user leave, account=" + account);
        rightAdapter.notifyDataSetChanged();
        if (creater != null && account.equals(creater)) {
            showJieshuDialog();
            hangup();
        }
    }

    /**
     * 根据account查找成员位置，找不到返回-1
     */
    private int getItemIndex(String account) {
        // Linear search returning the first tile whose account equals the given one, else -1; e.g.
        // with [self, A, B], "B" returns 2. A null account throws because equals is called on it.
        boolean match = false;
        int index = 0;
        for (TeamAVChatItem item : data) {
            if (account.equals(item.account)) {
                match = true;
                break;
            }
            index++;
        }
        return match ? index : -1;
    }

    @Override
    public void onAudioVolume(Map<String, Integer> speakers) {
        // Only accounts that already have tiles are updated; volumes for unknown accounts are
        // ignored, and each updated tile gets only its volume bar redrawn.
        for (TeamAVChatItem item : data) {
            if (speakers.containsKey(item.account)) {
                int volume = speakers.get(item.account);
                item.volume = volume;
                adapter.updateVolumeBar(item);
            }
        }
    }

    @Override
    public void onChatTime(String time) {
        // Mirrors the elapsed time into the floating window's text view when that window exists.
        timerText.setText(time);
        if (AvChatConstents.mVideoViewLayout != null) {
            AvChatConstents.mVideoViewLayout.setText(time);
        }
    }

    /**
     * 获取各种控制命令消息
     */
    @Override
    public void notificationData(String account, byte commandId) {
        // Bytes 3/4 and 1/2 update the sender's tile, 65/66 relabel the sender as customer or
        // owner, and 67 makes a customer or owner answer with its own role byte; any other byte is
        // ignored.
        if (3 == commandId) { // 3. 开视频直播，4. 关视频直播，1.开音频推流，2.关闭音频推流
            onVideoLive(account);
        } else if (4 == commandId) { // 关闭视频
            onVideoLiveEnd(account);
        } else if (65 == commandId) { // 客户进来
            upDataUserInfo(account, "尊敬的客户", "", 3);
        } else if (66 == commandId) { // 业主进来
            upDataUserInfo(account, "尊敬的业主", "", 4);
        } else if (67 == commandId) { // 接受成功回调
            if (userType == 3) {
                // 1开启音频直播，2关闭音频直播 。3 开视频直播，4 关视频直播。 65客户加入，66业主加入 ，67接受成功回调
                AVChatManager.getInstance().sendControlCommand(chatId, (byte) 65, null);
            } else if (userType == 4) {
                // 1开启音频直播，2关闭音频直播 。3 开视频直播，4 关视频直播。 65客户加入，66业主加入 ，67接受成功回调
                AVChatManager.getInstance().sendControlCommand(chatId, (byte) 66, null);
            }
        } else if (1 == commandId) { //开启音频直播
            microphoneLive(account);
        } else if (2 == commandId) { //关闭音频直播
            microphoneEnd(account);
        }
    }

    @Override
    public void onMyDisconnectServer(int code) {
        // Code 11004 and 11005 both hang up and then show a one-button dialog that finishes the
        // screen on confirm; any other code only shows a network toast and keeps the screen open.
        xuanfouchuan();
        if (code == 11004) { //解散会议
            hangup();
            showJieshuDialog();
        } else if (code == 11005) { //踢人
            hangup();
            showHangupDialog();
        } else {
            ToastUtil.showSingletonToast(TeamAVChatActivity.this, "连接异常，当前网络不稳定");
        }
    }

    public void onVideoLive(String account) {
        // Commands about the current account are ignored because onClick already updated the own
        // tile.
        if (account.equals(AVChatKit.getAccount())) {
            return;
        }
        notifyVideoLiveChanged(account, true);
    }

    public void onVideoLiveEnd(String account) {
        if (account.equals(AVChatKit.getAccount())) {
            return;
        }
        notifyVideoLiveChanged(account, false);
    }

    /*************************************  业务监听  *************************************************************************/
    //1开启音频直播，2关闭音频直播

    /**
     * 开启音频 直播
     */
    private void microphoneLive(String account) {
        // Does nothing for accounts without a tile.
        int index = getItemIndex(account);
        if (index >= 0) {
            data.get(index).microphone = true;
            adapter.notifyItemChanged(index);
        }
    }

    private void microphoneEnd(String account) {
        int index = getItemIndex(account);
        if (index >= 0) {
            data.get(index).microphone = false;
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void systemMessage(String content) {
        // Only type 1 is handled: mute "1" unmutes, any other non-empty value mutes, and an empty
        // value is ignored. A type that is not an integer throws inside the try block and is only
        // printed. The own microphone icon, own tile and drawer are then refreshed.
        JSONObject jsonObject = JSON.parseObject(content);
        if (jsonObject != null && jsonObject.get("type") != null) {
            try {
                int type = jsonObject.getInteger("type");  //1:禁麦
                if (type == 1) { //禁麦操作
                    String mute = jsonObject.getString("mute"); //1:解禁 其他:禁止
                    if (TextUtils.isEmpty(mute)) {
                        return;
                    }
                    if (mute.equals("1")) {
                        microphoneMute = false;
                        AVChatManager.getInstance().muteLocalAudio(microphoneMute); //解麦
                        //主持人打开你的麦克风
                        showbeiJinMaiDialog("主持人已打开您的麦克风");
                    } else {
                        microphoneMute = true;
                        AVChatManager.getInstance().muteLocalAudio(true); //禁麦
                        showbeiJinMaiDialog("您已被主持人禁麦");
                    }
                    avchatEnableAudio.setCompoundDrawables(null, changeBtnTop(microphoneMute ? R.drawable.avchat_microphone_un : R.drawable.avchat_microphone_selector), null, null);
                    updateSelfItemMicrophoneState(microphoneMute ? false : true);
                    rightAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /****************************** IM push 消息 *****************************************/
    private void notifyVideoLiveChanged(String account, boolean live) {
        // Unknown accounts are ignored, so control bytes that arrive before the sender's tile
        // exists have no effect.
        int index = getItemIndex(account);
        if (index >= 0) {
            data.get(index).videoLive = live;
            adapter.notifyItemChanged(index);
        }
    }

    /************************************* UI **********************************/
    private void showSurfaceLayout() {
        // The member list and adapters are built before checkPermission, because checkPermission
        // can start the call immediately and its callbacks use them.
        surfaceLayout.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) surfaceLayout.findViewById(R.id.recycler_view);
        initRecyclerView();
        timerText = (TextView) surfaceLayout.findViewById(R.id.timer_text);
        TextViewUtils.setBoldText(timerText);
        checkPermission();
    }

    /**
     * 初始化 nickname
     */
    private void initUserInfo(TeamAVChatItem item) {
        // The own tile takes name, duty and head picture from preferences. Accounts starting with
        // "fcwhx" use the local nickname. Others are read from the contacts database, or fetched
        // by loadUserName, which fills the tile later through upDataUserInfo.
        if (item.account.equals(AVChatKit.getAccount())) { //是自己
            item.nickName = UserPreferenceUtils.getInstance(this).getWorkerName() + "（" + (UserPreferenceUtils.getInstance(this)).getDutyName() + ")";
            item.userHead = UserPreferenceUtils.getInstance(this).getHeadPic();
        } else {
            if (item.account.startsWith("fcwhx")) {
                item.nickName = MsgManage.getFcwNickName(this, item.account);
            } else {
                //先查询数据库
                ContactsInfoEntity contactsInfo = ContactsDao.getInstance().getContactsByNo(item.account);
                if (contactsInfo != null) {
                    item.nickName = (contactsInfo.getWorkerName() + "（" + contactsInfo.getDutyName() + ")");
                    item.userHead = contactsInfo.getHeadPic();
                } else {
                    //数据库没有 call服务器 获取数据。然后保存起来
                    loadUserName(item.account);
                }
            }
        }
    }

    /**
     * 加载nickname
     */
    private void loadUserName(String account) {
        // Queries a single account through the remote API and keeps only the first returned
        // contact, which is saved locally and applied with roleType 2; an empty list returns
        // quietly, a null response or error shows a server-error toast, and a response that is not
        // a success is ignored.
        String[] user = new String[]{account};

        RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(),
                user, DeviceUtil.getImeiCode(this));
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(requestContactsInfo));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(TeamAVChatActivity.this, getString(com.netease.nim.uikit.R.string.server_error));
                } else if (httpRes.isSuccess()) {
                    //请求信息回调 进行处理
                    List<ContactsInfoEntity> contactsInfoEntity = RequestUtil.strArrayJson(httpRes.getData(), "", ContactsInfoEntity.class);
                    if (contactsInfoEntity == null || contactsInfoEntity.size() == 0) {
                        return;
                    }
                    ContactsInfoEntity contactsInfo = contactsInfoEntity.get(0);
                    //保存数据库
                    ContactsDao.getInstance(TeamAVChatActivity.this).saveContacts(contactsInfo);
                    upDataUserInfo(contactsInfo.getWorkerNo(), contactsInfo.getWorkerName() + "(" + contactsInfo.getDutyName() + ")", contactsInfo.getHeadPic(), 2);
                }
            }

            @Override
            public void _onError(Throwable arg0) {
                ToastUtil.showSingletonToast(TeamAVChatActivity.this, getString(com.netease.nim.uikit.R.string.server_error));
            }
        });
    }

    private void initRecyclerView() {
        // init data
        data = new ArrayList<>();
        // The current user is always the first tile at build time; startLocalPreview relies on
        // finding it at index 0.
        TeamAVChatItem item = new TeamAVChatItem(1, roomId, AVChatKit.getAccount());
        item.state = 1;
        item.microphone = true;
        initUserInfo(item);
        data.add(0, item);

        // init recycler view
        adapter = new TeamAVChatAdapter(recyclerView, data);
        // Tiles are laid out three per row.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Built over the same list object, so both views see every insertion and removal.
        rightAdapter = new TeamAVChatRithtAdapter(this, data);
        rightAdapter.setItemClickListener(new TeamAVChatRithtAdapter.OnAVChatRightListItemClickListener() {
            @Override
            public void onMic(int position, ImageView ivMic) {
                // Negative positions, such as a holder no longer bound, are ignored.
                if (position < 0) {
                    return;
                }
                TeamAVChatItem item = data.get(position);
                if (item != null) {
                    // Mic state 1 switches to 2 and sends a mute request; any other value switches
                    // to 1 and unmutes. The icon changes at once without waiting for a server
                    // reply.
                    if (item.micState == 1) {  // 禁麦
                        item.micState = 2;
                        commandAudio(item.account, 2); //禁麦
                        ivMic.setImageResource(R.drawable.icon_ban_mic);
                        showJinMaiDialog();
                    } else {
                        item.micState = 1;
                        commandAudio(item.account, 1); //解禁麦
                        ivMic.setImageResource(R.drawable.icon_unban_mic);
                    }
                }
            }

            @Override
            public void onRemove(int position, ImageView ivRemove) { //踢人
                // Removal always goes through a confirmation dialog before postTiren is called.
                if (position < 0) {
                    return;
                }
                TeamAVChatItem item = data.get(position);
                showTiRenDialog(item.nickName, item.account);
            }

            @Override
            public void onItem(int position) {
                // Plain item taps have no action beyond the position guard.
                if (position < 0) {
                    return;
                }
            }
        });
        rightRecyclerView.setAdapter(rightAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecyclerView.setLayoutManager(linearLayoutManager);
    }

    // 开启本地预览
    private void startLocalPreview() {
        // Local video is bound only if the own tile is still first and its view holder exists;
        // speaker output is turned off in every case.
        if (data.size() > 0 && data.get(0).account.equals(AVChatKit.getAccount())) {
            IVideoRender surfaceView = adapter.getViewHolderSurfaceView(data.get(0));
            if (surfaceView != null) {
                AVChatManager.getInstance().setupLocalVideoRender(surfaceView, false, 0);
                AVChatManager.getInstance().startVideoPreview();
                data.get(0).state = 1;
                data.get(0).videoLive = true;
                adapter.notifyItemChanged(0);
            }
        }
        AVChatManager.getInstance().setSpeaker(false); //设置扬声器是否开启
    }

    /*********************************** 分享处理 **********************************/
    public static boolean isShare;

    /**
     * @param url     分享链接
     * @param title   分享标题
     * @param summary 分享摘要
     */
    private void toShare(String url, String title, String summary, int type) {
        // Marks that a share is in progress; onRestart clears the flag. The share results are not
        // acted on.
        isShare = true;
        ShareInfo shareInfo = getShareInfo(url, title, summary);
        Share.getInstance().share(this, type, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int platform, @Nullable String message) {
            }

            @Override
            public void onError(int platform, @Nullable String message) {
            }

            @Override
            public void onCancel(int platform, @Nullable String message) {
            }
        });
    }

    private ShareInfo getShareInfo(String url, String title, String summary) {
        // An empty title or summary falls back to fixed defaults; the content type is 0 and the
        // icon is a fixed drawable.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setAppName("示例应用");
        shareInfo.setSite("https://www.app.example/");
        shareInfo.setTargetUrl(url);
        if (TextUtils.isEmpty(title)) {
            shareInfo.setTitle("尊敬的用户,请您加入视频商谈");
        } else {
            shareInfo.setTitle(title);
        }
        if (TextUtils.isEmpty(summary)) {
            shareInfo.setSummary("业主、客户、经纪三方就房屋交易事宜进行讨论。");
        } else {
            shareInfo.setSummary(summary);
        }
        shareInfo.setContentType(0);
        shareInfo.setResource(R.drawable.avchat_weixin_logo);
        return shareInfo;
    }

    /*********************************** 结束 **********************************/
    private String getMsgBodys() {
        // The "roomId" key carries the chatId, so chatId 42 gives {"roomId":"42"}.
        Map<String, String> desMap = new HashMap<>();
        desMap.put("roomId", "" + chatId);
        return JSON.toJSONString(desMap);
    }

    /**
     * 结束会议
     */
    private void jieSanHuiyi() {
        // Only a successful "delete_room" reply hangs up and closes the screen; a failed reply or
        // error shows a toast and keeps the meeting open.
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "" + getMsgBodys());
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "delete_room", ASEComm.ASE_V, params, new OAAseFastJsonCallback(TeamAVChatActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    hangup();
                    finish();
                } else {
                    ToastUtil.showSingletonToast(TeamAVChatActivity.this, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(TeamAVChatActivity.this, throwable.getMessage());
            }
        });
    }

    /********************************* 踢人 ************************************/
    private String getTiRenMsgBodys(String account) {
        // Same room key as getMsgBodys plus the member to remove, e.g.
        // {"roomId":"42","accid":"w9"}.
        Map<String, String> desMap = new HashMap<>();
        desMap.put("roomId", "" + chatId);
        desMap.put("accid", "" + account);  // 被移出者的账号
        return JSON.toJSONString(desMap);
    }

    /**
     * 踢人
     */
    private void postTiren(String account) {
        // Sends "delete_room_emp" and ignores both the response and any error; it changes no local
        // state, so the tile goes away only through onAVChatUserLeave.
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "" + getTiRenMsgBodys(account));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "delete_room_emp", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(TeamAVChatActivity.this, url, params) {
                    @Override
                    public void onResponse(HttpRes httpRes) {

                    }

                    @Override
                    public void _onError(Throwable arg0) {

                    }
                });
    }

    /********************** 快速提示框 *******************************/
    private void showJieshu() {
        // Only the confirm button (index other than 0) starts the dissolve request.
        showDialog(false, "结束会议", "您是会议主持人，若您离会，则其他所有参会者都会同时离会，相当于会议被解散。", "取消", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position != 0) {
                    jieSanHuiyi();
                }
            }
        });
    }

    private void showTiRenDialog(String nickName, final String userAccId) {
        // Shows the nickname, but the request uses the captured account.
        showDialog(false, "您正在进行危险操作", "您确定要将【" + nickName + "】移出会议吗？", "取消", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position != 0) {
                    postTiren(userAccId); //踢人
                }
            }
        });
    }

    private void showHangupDialog() {
        // The caller has already hung up; confirming only closes the screen.
        showDialog(true, "您已被主持人移出会议", "", "", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position != 0) {
                    finish();
                }
            }
        });
    }

    private void showJieshuDialog() {
        // As with the removal notice, hangup happens in the caller and confirm only finishes the
        // screen.
        showDialog(true, "主持人已结束会议", "", "", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position != 0) {
                    finish();
                }
            }
        });
    }

    private void showJinMaiDialog() {
        // Purely informative; confirming does nothing else.
        showDialog(true, "已操作禁麦，请告知原因，避免产生不必要的误会。", "", "", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {

            }
        });
    }

    private void showbeiJinMaiDialog(String msg) {
        // Purely informative notice for the muted or unmuted member.
        showDialog(true, msg, "", "", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {

            }
        });
    }

    private void showTuichuDialog() {
        // Only button index 1 leaves the meeting: hang up first, then close the screen.
        showDialog(false, "离开会议", "您确定要离开会议吗？", "取消", "确定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position == 1) {
                    hangup();
                    finish();
                }
            }
        });
    }

    /**
     * 显示提示框，同一时间只保留一个
     */
    private void showDialog(boolean singleBtn, String title, String msg, String cancelText, String okText,
                            BasicMyDialog.OnDialogBtnListener listener) {
        // Replaces any visible dialog so at most one is shown. Each dialog cannot be cancelled by
        // the user, but the back key is enabled through its own setter; the confirm text is red.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
        }
        myDialog = new BasicMyDialog(this);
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

    /********************************** 会话结束 ********************************************************************/
    // 权限动态获取
    private void checkPermission() {
        // With nothing missing the call starts at once; otherwise the missing permissions are
        // requested, and both grant and denial end in onPermissionChecked, so the call starts even
        // with partial permissions.
        List<String> pers = AVChatManager.getInstance().checkPermission(TeamAVChatActivity.this);
        if (pers.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            String[] permissions = new String[pers.size()];
            for (int i = 0; i < pers.size(); i++) {
                permissions[i] = pers.get(i);
            }
            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to MPermission, which calls the method annotated with the matching
        // request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        onPermissionChecked();
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // Denial only warns; the call still starts below.
        Toast.makeText(TeamAVChatActivity.this, "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", Toast.LENGTH_SHORT).show();
        onPermissionChecked();
    }

    private void onPermissionChecked() {
        // Single place where the call starts, reached only after the permission check.
        startRtc();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate through registerHeadSetPlugListener.
        super.onDestroy();
        unregisterReceiver(mHeadsetPlugReceiver);
    }

    /**************** 耳机插拔 ****************/
    private void registerHeadSetPlugListener() {
        // Listens for wired headset plug changes and bluetooth headset connection changes, both
        // handled by the same receiver.
        IntentFilter headSetFilter = new IntentFilter();
        headSetFilter.addAction(Intent.ACTION_HEADSET_PLUG);//耳机的插入和拔出
        headSetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//蓝牙耳机连接状态的改变
        registerReceiver(mHeadsetPlugReceiver, headSetFilter);
    }

    private void xuanfouchuan() {
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Position 1 invites inside the app through the forward screen; 2 and 3 share a link for an
     * owner or a customer, first asking for overlay permission on API 23+ when it is missing.
     */
    class MyYaoqingListener implements YaoqingBottomFragment.AvChatOnClickListener {
        @Override
        public void onItemListener(int _position) {
            if (_position == 1) {
                // Disabled so that opening the forward screen does not make onPause minimize the
                // call.
                showXuanFou = false;
                getAvChatRoomInfo();
                yaoQingUser();
            } else if (_position == 2) { //邀请业主
                // Enabled so that switching to the external share app shrinks the call to the
                // floating window.
                showXuanFou = true;
                //开启浮窗
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(TeamAVChatActivity.this)) {
                    String msg = "您将跳转到微信，音视频需开启悬浮窗权限，是否开启?";
                    showXuanFuChuanQuanxian(msg, 2);
                } else {
                    share(2);
                }
            } else if (_position == 3) {  //邀请客户
                showXuanFou = true;
                //开启浮窗
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(TeamAVChatActivity.this)) {
                    String msg = "您将跳转到微信，音视频需开启悬浮窗权限，是否开启?";
                    showXuanFuChuanQuanxian(msg, 3);
                } else {
                    share(3);
                }
            }
        }
    }
}
