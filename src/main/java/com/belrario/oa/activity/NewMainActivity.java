package com.belrario.oa.activity;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.service.AssistantService;
import com.belrario.assistant.service.SchedulePushService;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.assistant.ui.fragment.OnGuideItemClickListener;
import com.belrario.badger.ShortcutBadger;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.UpLoadLogsServer;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.event.LqNewCountEvent;
import com.belrario.buildingcircle.utils.AppUrlPrefsBuildingCircle;
import com.belrario.chat.main.helper.SystemMessageUnreadManager;
import com.belrario.chat.main.reminder.ReminderItem;
import com.belrario.chat.main.reminder.ReminderManager;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.utils.TwDBUtils;
import com.belrario.cus.utils.UploadTelTxlIntentService;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PushQiangDan;
import com.belrario.entity.TwCache;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.ExtraConfig;
import com.belrario.mobileoa.service.UploadGPSService;
import com.belrario.oa.BuildConfig;
import com.belrario.oa.R;
import com.belrario.oa.assignment.QiangDanDialogActivity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.deal.deal.activity.GenDanListActivity;
import com.belrario.oa.dial_400.activity.OrderListActivity;
import com.belrario.oa.entity.CircleCount;
import com.belrario.oa.entity.GradeEntity;
import com.belrario.oa.entity.HomePushInfo;
import com.belrario.oa.entity.HomePushInfoDetails;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.huodong.ZhongShanUtils;
import com.belrario.oa.huodong.ZhongShangFragmentDialog;
import com.belrario.oa.hzdk.activity.CooperationWithPeopleActivity;
import com.belrario.oa.msg.SystemMsgListActivity;
import com.belrario.oa.ranking.fragment.RankingFragment;
import com.belrario.oa.receiver.CheckLqNewCountReceiver;
import com.belrario.oa.service.MessageForegroundService;
import com.belrario.oa.service.SettingTagService;
import com.belrario.oa.service.ShowTelService;
import com.belrario.oa.tab.fragment.HomeFragment;
import com.belrario.oa.tab.fragment.MainFragment;
import com.belrario.oa.tab.fragment.NewChatListFragment;
import com.belrario.oa.tab.fragment.NewUserCenterFragment;
import com.belrario.oa.tab.fragment.SettingFragment;
import com.belrario.oa.user.activity.CreditScoreActivity;
import com.belrario.oa.utils.AppUpdateUtils;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ContactEntity86;
import com.belrario.oa.utils.ShowAITelUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.PublishDialog;
import com.belrario.oa.xf.activity.XfLookHouseOldViewActivity;
import com.belrario.oa.xf.activity.XfLookHouseViewActivity;
import com.belrario.oa.xf.entity.KfStatusEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.ACache;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.common.IMUrl;
import com.netease.nim.uikit.common.MsgCounEvent;
import com.netease.nim.uikit.common.permission.MPermission;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class NewMainActivity extends AppCompatActivity implements ReminderManager.UnreadNumChangedCallback, View.OnClickListener, OnGuideItemClickListener {


    private UpdateUIReceiver updateUIReceiver;
    private TextView[] mTabs;
    private RelativeLayout mMainLayout;
    private RelativeLayout mMainBottom;
    private TextView mBtnHome, mBtnChatHistory, mBtnCommunity, mBtnUser;

    private RelativeLayout mFragmentContainer;
    private Fragment[] fragments = new Fragment[4];
    private int index;
    public static int currentTabIndex;

    private OncheckHasNewShare mOncheckHasNewShare;

    private OncheckHasNewZnxd mOncheckHasNewZnxd;

    private BGABadgeTextView mUnreadMsgNumber;
    private TextView mUnreadMsgNumberUser;
    private RelativeLayout rlMoreAdd;
    private Intent homeIntent;
    private int taskRefrshType;
    private String workerNo;
    public static final String UPDATE_UI = "UPDATE_UI";
    public static final String UPDATE_UI_LOOK = "UPDATE_UI_LOOK";
    public static final String UPDATE_UI_SELL = "UPDATE_UI_SELL";
    private PublishDialog pDialog;
    private Timer timer;
    MyDialog dialog;
    private View mCommunityRedIcon;
    private View view_red_point;
    private LinearLayout llAssistant;
    private ImageView ivYellowDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 清除所有通知栏通知（推送消息）
        try {
            JPushInterface.clearAllNotifications(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        startServer();
        registerReceiver();
        ActivityUtils.getInstance(this).addMain(this);


        mMainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUpdateUtils.getInstance().versionsUpdate(NewMainActivity.this, null, null, false);
            }
        }, 500);
        try {
            ContactEntity86.getDictItems(getApplicationContext());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (getIntent().getBooleanExtra("showDialog", false)) {
            String theReportId = getIntent().getStringExtra("reportId");
            if (!TextUtils.isEmpty(theReportId)) {
                queryKfStatus(theReportId);
            } else {
                Log.e("theReportId", "theReportId为null");
            }
        }

        inTChat();
        requestSystemMessageUnreadCount();

        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            int type = getIntent().getIntExtra("type", 1);
            Intent intent = new Intent();
            pushDo(intent, type, msg, "");
        }

        if (getIntent().getIntExtra("isLogin", 0) == 1) {
            loadLoginOut();
        }
        getCityList();
        checkUser();
        loadComIds();
        setAlias();
        authPhoneDevice();

        if (!CommonUtil.isServiceWork(getApplicationContext(),"com.belrario.oa.service.MessageForegroundService")&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ContextCompat.startForegroundService(this, new Intent(this, MessageForegroundService.class));

        }
        ExtraConfig config = new ExtraConfig();
    //用户数据池基本信息初始化
        config.setChannel("lyj");
        config.setPhone(UserPreferenceUtils.getInstance(this).getStringValue("PHONE"));
        if(!TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getStringValue("USER_ID"))){
            config.setUid(UserPreferenceUtils.getInstance(this).getStringValue("USER_ID"));
        }

        config.setCityCode(AppPrefs.get(this).getString("citys_code","000002"));
        DSAgent.setExtraConfig(config);
        mMainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ZhongShanUtils.isShow(NewMainActivity.this)){
                    ZhongShangFragmentDialog mainFragment = new ZhongShangFragmentDialog();
                    FragmentTransaction fragmentTransaction = NewMainActivity.this.getFragmentManager().beginTransaction();
                    fragmentTransaction.add(mainFragment, "MainFragment");
                    fragmentTransaction.commitAllowingStateLoss();
                }

            }
        },800);

        cheackCusUpload();
        if(getIntent().getIntExtra("isShowQd", 0)==1){
            shouQiangDan();
        }
        DSAgent.recordAppInfo(this);
        String workerNo = getIntent().getStringExtra("workerNo");
        if (!TextUtils.isEmpty(workerNo)){
            SessionHelper.startP2PSession(this, workerNo);

        }

        intImei();
        //上传通讯录
        uploadTel();
    }

    /**
     * 上传通讯录
     */
    private void uploadTel() {
        String uploadTelTime = AppPrefs.get(this).getString("uploadTelTime", "");
        String currentDate = DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
        //判断是否已上传
        if (TextUtils.isEmpty(uploadTelTime) || !uploadTelTime.equals(currentDate)) {
            UploadTelTxlIntentService.startUploadTelTxlIntentService(this, null);
        }
    }

    private void intImei() {
        ACache.get(Environment.getExternalStoragePublicDirectory("ACache")).put("lbgToken",""+DeviceUtil.getImeiCode(this));

        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(getApplicationContext());
        Map<String, String> map = new HashMap<>();
        map.put("token", instance.getToken());
        map.put("workerId", instance.getWorkerId());
        map.put("headPic", instance.getHeadPic());
        map.put("deptName", instance.getDeptName());
        map.put("workerName", instance.getWorkerName());
        map.put("workerNo", instance.getWorkerNo());
        map.put("imei", ""+ DeviceUtil.getImeiCode(this));
        if (BuildConfig.APPLICATION_ID.equals("com.belrario.oatest")) {
            ACache.get(Environment.getExternalStoragePublicDirectory("ACache")).put("userJsonTest", JSON.toJSONString(map));
        } else {
            ACache.get(Environment.getExternalStoragePublicDirectory("ACache")).put("userJson", JSON.toJSONString(map));

        }

    }

    /**
     * 创建并启动需要的服务
     */
    private void startServer() {
        startService(new Intent(this, SettingTagService.class));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, ShowTelService.class));
            List<String> tels = new ArrayList<>();
            tels.add("055100000000");
            addAiContant(tels);
        }
        startService(new Intent(getApplicationContext(), UploadGPSService.class));
        startService(new Intent(this, UpLoadLogsServer.class));
        //启动电话记录日历添加任务
        if (!CommonUtil.isServiceWork(this, "com.belrario.assistant.service.AssistantService") &&
                !TextUtils.isEmpty(UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId()) &&
                CalendarUtils.requestPermission(this)) {
            startService(new Intent(getApplicationContext(), AssistantService.class));
        }
        int currentHour = Integer.parseInt(DateUtil.formatDate(new Date(), "HH"));
        //9点-17点
        if (currentHour >= 9 && currentHour < 17) {
            String lastTime = PreferenceUtils.getInstance(this).getString("9_TO_17_TIME");
            //时间存在晚于今天0点
            if (StringUtil.isEmpty(lastTime) || !DateUtil.isToday(lastTime, "yyyy/MM/dd_HH:mm")) {
                if (!CommonUtil.isServiceWork(getApplicationContext(), "com.belrario.assistant.service.SchedulePushService") &&
                        !TextUtils.isEmpty(UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId())) {
                    startService(new Intent(getApplicationContext(), SchedulePushService.class));
                }
            }
        }
        //17点-22点
        else if (currentHour >= 17 && currentHour < 22) {
            String lastTime = PreferenceUtils.getInstance(this).getString("17_TO_22_TIME");
            //时间存在晚于今天0点
            if (StringUtil.isEmpty(lastTime) || !DateUtil.isToday(lastTime, "yyyy/MM/dd_HH:mm")) {
                if (!CommonUtil.isServiceWork(getApplicationContext(), "com.belrario.assistant.service.SchedulePushService") &&
                        !TextUtils.isEmpty(UserPreferenceUtils.getInstance(getApplicationContext()).getWorkerId())) {
                    startService(new Intent(getApplicationContext(), SchedulePushService.class));
                }
            }
        }
    }

    /**
     * 注册全局
     */
    private void registerReceiver() {
        updateUIReceiver = new UpdateUIReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_UI);
        registerReceiver(updateUIReceiver, filter);

        // 注册网络变化广播，用以查询楼圈新消息数
        this.mReceiver = new CheckLqNewCountReceiver();
        IntentFilter filter2 = new IntentFilter();
        String packageName = DeviceUtils.getAppProcessName(this);
        filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter2.addAction(Intent.ACTION_USER_PRESENT);
        filter2.addAction(packageName + ".CHECKLQNEWCOUNT");
        registerReceiver(this.mReceiver, filter2);

        Intent myIntent = new Intent(packageName + ".CHECKLQNEWCOUNT");
        myIntent.setPackage(getPackageName());
        sendBroadcast(myIntent);

        registerMsgUnreadInfoObserver(true);
        registerSystemMessageObservers(true);
        JJSOAAplication.getInstance().registerLockReceiver();

    }
    /**
     * 设置自定义的别名
     */
    private void setAlias() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 调用JPush API设置Alias
                JPushInterface.setAlias(getApplicationContext(), 1, UserPreferenceUtils.getInstance(NewMainActivity.this).getWorkerNo());
            }
        }).start();
    }

    /**
     * 添加ai客服号码
     */
    private void addAiContant(final List<String> tels) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> list = ShowAITelUtil.hasAddTel(NewMainActivity.this, tels);
                    if (list != null && list.size() != 0) {
                        String accountName = "示例电话机器人考核";
                        String id = IntentUtils.getRowId(NewMainActivity.this, accountName);
                        if (TextUtils.isEmpty(id)) {
                            IntentUtils.addNewContactS(NewMainActivity.this, accountName, list);
                        } else {
                            try {
                                IntentUtils.insertContact(NewMainActivity.this, list, id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 认证设备，认证失效时退出登录
     */
    private void authPhoneDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("imei", DeviceUtil.getImeiCode(this));
        String url = HostManage.getBaseUrl(this) + "/device/mobile/api/authPhoneDevice";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new StringCallback() {
            @Override
            public void onResponse(String s) {
                boolean isAuth = false;
                try {
                    JSONObject jsonObject = JSON.parseObject(s);
                    isAuth = jsonObject.getBoolean("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isAuth) {
                    ToastUtil.showSingletonToast(NewMainActivity.this, "认证信息已失效，请重新认证登录");
                    LoginOut.getInstance().logOut(NewMainActivity.this, 0, "认证信息已失效，请重新认证登录");
                }
            }

            @Override
            public void _onError(Throwable e) {
            }
        });
    }

    /**
     * 加载comIds
     */
    private void loadComIds() {
        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryComId";
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String comIds = res.getData();
                    if (!TextUtils.isEmpty(comIds)) {
                        comIds = comIds.replace("[", "");
                        comIds = comIds.replace("]", "");
                    }

                    UserPreferenceUtils.getInstance(NewMainActivity.this).setComIds(comIds);
                }
            }

            @Override
            public void _onError(String e) {

            }
        });

    }

    /**
     * 检测当前账号状态，异常时退出登录
     */
    private void checkUser() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        if (!StringUtil.nullOrBlank(workerId)) {
            Map<String, String> map = new HashMap<>();
            JSONObject jsonMap = new JSONObject();
            jsonMap.put("empNumber", workerId);
            map.put("msgBody", JSON.toJSONString(jsonMap));
            String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.COM_SERVICE.getValue(), "60001", "1", map, new JJSOAFastJsonCallback(this, url, map) {
                @Override
                public void onResponse(HttpRes res) {
                    if (res.isSuccess() && !"10000".equals(res.getErrorCode())) {
                        LoginOut.getInstance().logOut(NewMainActivity.this.getApplicationContext(), 0, res.getErrorMsg());
                    } else {
                        if (res.isSuccess() && "99995".equals(res.getErrorCode())) {
                            LoginOut.getInstance().logOut(NewMainActivity.this.getApplicationContext(), 0, "登录已失效");
                        }
                        else if (res.isSuccess() && "99996".equals(res.getErrorCode())) {
                            LoginOut.getInstance().logOut(NewMainActivity.this.getApplicationContext(), 0, "登录已失效");
                        }
                    }
                }

                @Override
                public void _onError(Throwable e) {
                }
            });
        }
    }

    private void loadLoginOut() {
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "applogin",
                "exceptionMsg", ASEComm.ASE_V, params, new OAAseFastJsonCallback() {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            JSONObject json = JSON.parseObject(res.getData());
                            String msg = json.getString("msg");
                            if (!TextUtils.isEmpty(msg)) {
                                showDialog(msg);
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                    }
                });
    }

    private void showDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        dialog = new MyDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dialog.dismiss();
            }
        }, R.style.MyDialogStyle, 3);
        if (!isFinishing()) {
            dialog.show();
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
    }

    private void inTChat() {
        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    SessionHelper.startP2PSession(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;
                default:
                    break;
            }
        }
    }

    private void registerSystemMessageObservers(boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver, register);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isPassword();
    }

    // 系统消息未读数变化观察者
    private Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(unreadCount);
            ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
        }
    };

    private void requestSystemMessageUnreadCount() {
        int unread = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(unread);
        ReminderManager.getInstance().updateContactUnreadNum(unread);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        homeIntent = intent;
        super.onNewIntent(intent);
    }

    class UpdateUIReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals(UPDATE_UI)) {
                Log.e("UpdateUIReceiver", "intent=" + intent + "   taskRefrshType=" + taskRefrshType + "   extras=" + intent.getExtras());
                taskRefrshType = intent.getIntExtra("type", -1);
                String msg = intent.getStringExtra("msg");
                Log.e("MainActivity", "收到的update-ui的type=" + taskRefrshType);
                String theReportId = intent.getStringExtra("reportId");
                Intent intent1 = new Intent();
                pushDo(intent1, taskRefrshType, msg, theReportId);
            }
        }
    }

    private String getTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return formatter.format(date);
    }

    private void registerMsgUnreadInfoObserver(boolean register) {
        if (register) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
    }

    private CheckLqNewCountReceiver mReceiver;

    public void onEvent(LqNewCountEvent lqNewCountEvent) {
        if (lqNewCountEvent != null) {
            int unreadNewsCount = lqNewCountEvent.getLqNewCountBean().getUnreadNewsCount();
            int newLqCount = lqNewCountEvent.getLqNewCountBean().getNewLqCount();
            AppUrlPrefsBuildingCircle.get(this).putInt("jjr+&buildingCircleNewCount_unreadNewsCount", lqNewCountEvent.getLqNewCountBean().getUnreadNewsCount());
            AppUrlPrefsBuildingCircle.get(this).putInt("jjr+&buildingCircle_newLqCount", lqNewCountEvent.getLqNewCountBean().getNewLqCount());
            if (unreadNewsCount + newLqCount > 0) {
                isXfHdqRedShow = true;
                setFindRedIcon();
            } else {
                isXfHdqRedShow = false;
                setFindRedIcon();
            }
        }
    }

    private void queryKfStatus(String theReportId) {
        Map<String, String> params = new HashMap<>();
        params.put("var1", theReportId);
        params.put("force", "true");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/fxCustomerServiceSelectCustomerInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        KfStatusEntity.DataBean dataBean = JSON.parseObject(new String(res.getData()), KfStatusEntity.DataBean.class);
                        if (dataBean != null) {
                            KfStatusEntity.DataBean.FullStatusBean fullStatusBean = dataBean.getFullStatus();
                            String orderId = dataBean.getSeeRecordId();
                            String customerId = dataBean.getCustomerId();
                            if (fullStatusBean != null) {
                                int value = fullStatusBean.getValue();
                                Log.e("queryKfStatus", "value=" + value);
                                Log.e("queryKfStatus", "android.text.TextUtils.isEmpty(orderId)=" + android.text.TextUtils.isEmpty(orderId));
                                if (value > 0) {
                                    if (value < 10) {
                                        Intent intent = new Intent(NewMainActivity.this, XfLookHouseOldViewActivity.class);
                                        intent.putExtra("type", 1);
                                        if (!android.text.TextUtils.isEmpty(customerId)) {
                                            intent.putExtra("customerId", customerId);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(NewMainActivity.this, XfLookHouseViewActivity.class);
                                        intent.putExtra("type", 2);
                                        if (!android.text.TextUtils.isEmpty(orderId)) {
                                            intent.putExtra("yslKfId", orderId);
                                            startActivity(intent);
                                        }
                                    }

                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {

            }
        });

    }

    /**
     * 消息个数通知变化的回调，用来更新底部消息tab总数提示
     */
    @Override
    public void onUnreadNumChanged(ReminderItem reminderItem) {
        if (mUnreadMsgNumber != null) {
            if (reminderItem.getId() == 0) {
                updateTab(reminderItem.getUnread());
            }
        }
    }


    public void updateTab(int unreadNum) {
        mUnreadMsgNumber.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        if (unreadNum > 0) {
            mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F74C31"));
            if (unreadNum > 99) {
                mUnreadMsgNumber.showTextBadge("99+");
            } else {
                mUnreadMsgNumber.showTextBadge(unreadNum + "");
            }
            mUnreadMsgNumber.setDragDismissDelegage(new BGADragDismissDelegate() {
                @Override
                public void onDismiss(BGABadgeable badge) {
                    //已读所有消息
                    List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
                    if (recents != null) {
                        for (RecentContact recent : recents) {
                            MsgManage.doRead(recent);
                        }
                        if (SystemMessageUnreadManager.getInstance().getSysMsgUnreadCount() > 0) {
                            NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
                        }
                    }
                }
            });
        } else {
            mUnreadMsgNumber.showTextBadge("0");
        }

        try {
            ShortcutBadger.applyCount(this, unreadNum);
        } catch (Exception e) {
        }
        MsgCounEvent msgCounEvent = new MsgCounEvent();
        msgCounEvent.setEventStr("SET_MSG_COUNT");
        msgCounEvent.setCount(mUnreadMsgNumber.getBadgeViewHelper().getBadgeText().toString());
        EventBus.getDefault().post(msgCounEvent);
    }

    //获取未读系统消息条数
    public int getSystemCount() {
        String workerNo = UserPreferenceUtils.getInstance(this).getWorkerNo();
        return AppPrefs.get(this).getInt("unread_msg_count" + workerNo, 0);
    }


    @Override
    public void onGuideItemClick(View view) {
        if (view.getId() == R.id.ll_assistant) {
            DSAgent.onEvent("ZNZL001", JSON.toJSONString(new AssistantDsEntity("ZNZL001", "进入智能助理", "0112-补充",
                    new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            startActivity(new Intent(this, AssistantMainActivity.class));
            ivYellowDot.setVisibility(View.GONE);
        }
    }

    /**
     * 推送点击事件
     *
     * @param intent
     * @param type    推送的类型
     * @param msg     消息的内容
     * @param theType 报告id
     */
    private void pushDo(Intent intent, int type, String msg, String theType) {

        switch (type) {
            case 2:
                showQiangDan(msg);
                break;
            case 3:
                intent.setClass(this, OrderListActivity.class);
                break;
            case 4:
                intent.putExtra("type", 2);
                intent.putExtra("whichFrom", "1");
                intent.setClass(this, CooperationWithPeopleActivity.class);
                break;
            case 5:
                intent.setClass(this, GenDanListActivity.class);
                break;
            case 6:
                intent.setClass(this, SystemMsgListActivity.class);
                break;
            case 16:
                startActivity(new Intent(this, CreditScoreActivity.class));
                break;
            case 9:
            case 17:
                //弹出对话框
                showQiangDan(msg);
                break;
            case 11:
                if (!TextUtils.isEmpty(theType)) {
                    Log.e("theReportId", "theReportId不为null---" + theType);
                    queryKfStatus(theType);
                } else {
                    Log.e("theReportId", "theReportId为null");
                }
                break;
            default:
                break;
        }
        if (intent.getComponent() != null) {
            startActivity(intent);
        }

    }

    /**
     * 显示抢单对话框
     *
     * @param msg
     */
    private void showQiangDan(String msg) {
        PushQiangDan pushQiangDan = JSON.parseObject(msg, PushQiangDan.class);

        DSAgent.onEvent("A43057152", orderEvent("点击抢单消息推送push", pushQiangDan));

        String topActivityName = CommonUtil.getTopActivityName(this);
        if (topActivityName.equals(QiangDanDialogActivity.class.getName())) {
            EventBus.getDefault().post("finish");
        }

        Intent intent = new Intent(this, QiangDanDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pushQiangDan", pushQiangDan);
        startActivity(intent);
    }

    /**
     * @param event      事件名称
     * @param pushQiangDan 抢单的数据实体
     */
    private String orderEvent(String event, PushQiangDan pushQiangDan) {
        Map<String, String> event1AgoParam = new HashMap<>();
        event1AgoParam.put("eventName", event);

        Map<String, Object> event1AgoParamValues = new HashMap<>();
        event1AgoParamValues.put("workerid", UserPreferenceUtils.getInstance(this).getWorkerId());
        event1AgoParamValues.put("orderId", pushQiangDan.getId());
        event1AgoParamValues.put("time", System.currentTimeMillis() + "");
        event1AgoParamValues.put("timeOut", pushQiangDan.getTimeOut()+"");
        event1AgoParam.put("eventValue", JSON.toJSONString(event1AgoParamValues));
        return JSON.toJSONString(event1AgoParam);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
    }

    public static void logout(Context context, boolean quit) {
        Intent extra = new Intent();
        extra.putExtra(EXTRA_APP_QUIT, quit);
        start(context, extra);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, NewMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    private void initView() {
        if (!UserPreferenceUtils.getInstance(this).getPartTime()) {
            NewMainActivity.currentTabIndex = 1;
        } else {
            NewMainActivity.currentTabIndex = 0;
        }

        llAssistant = (LinearLayout) findViewById(R.id.ll_assistant);
        ivYellowDot = (ImageView) findViewById(R.id.iv_yellow_dot);
        mMainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        mMainBottom = (RelativeLayout) findViewById(R.id.main_bottom);
        mBtnHome = (TextView) findViewById(R.id.btn_home);
        mBtnChatHistory = (TextView) findViewById(R.id.btn_chat_history);

        mUnreadMsgNumber = (BGABadgeTextView) findViewById(R.id.number_tip);
        rlMoreAdd = (RelativeLayout) findViewById(R.id.rl_more_add);

        mBtnCommunity = (TextView) findViewById(R.id.btn_community);
        mCommunityRedIcon = findViewById(R.id.community_red_icon);
        mBtnUser = (TextView) findViewById(R.id.btn_user);

        mUnreadMsgNumberUser = (TextView) findViewById(R.id.unread_msg_number_user);
        mFragmentContainer = (RelativeLayout) findViewById(R.id.fragment_container);
        view_red_point = findViewById(R.id.view_red_point);

        llAssistant.setOnClickListener(this);
        mBtnHome.setOnClickListener(this);
        mBtnChatHistory.setOnClickListener(this);
        mBtnCommunity.setOnClickListener(this);
        mBtnUser.setOnClickListener(this);
        rlMoreAdd.setOnClickListener(this);
        mTabs = new TextView[4];
        mTabs[0] = mBtnHome;
        mTabs[1] = mBtnChatHistory;
        mTabs[2] = mBtnCommunity;
        mTabs[3] = mBtnUser;
        fragments[0] = HomeFragment.newInstance();
        fragments[1] = NewChatListFragment.newInstance();
        fragments[2] = RankingFragment.newInstance();
        fragments[3] = NewUserCenterFragment.newInstance();
        if (UserPreferenceUtils.getInstance(this).getPartTime()) {
            mTabs[0].setSelected(true);
            mTabs[1].setEnabled(false);
            mBtnChatHistory.setTextColor(Color.parseColor("#D3D3D3"));
        } else {
            mTabs[1].setSelected(true);
        }

        getSupportFragmentManager().beginTransaction().
                add(R.id.fragment_container, fragments[currentTabIndex]).
                show(fragments[currentTabIndex]).commitAllowingStateLoss();
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);

    }

    private void updateUnreadNum(int num) {
        //未读消息
        if (num > 0) {
            mUnreadMsgNumber.setVisibility(View.VISIBLE);
            if (num > 99) {
                num = 99;
            }
            mUnreadMsgNumber.getBadgeViewHelper().setBadgeBgColorInt(Color.parseColor("#F74C31"));
            mUnreadMsgNumber.showTextBadge(num + "");
        } else {
            mUnreadMsgNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.ll_assistant) {
            DSAgent.onClickEvent("A18957824", "智能小乐入口");
            DSAgent.onEvent("ZNZL001", JSON.toJSONString(new AssistantDsEntity("ZNZL001", "进入智能助理", "0112-补充",
                    new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));
            SessionHelper.startMyP2P(NewMainActivity.this, IMUrl.getHuanjingNumber(this), 0);
            return;
        } else if (viewId == R.id.btn_home) {
            index = 0;
            if (fragments[index] == null) {
                fragments[index] = HomeFragment.newInstance();
            }
        } else if (viewId == R.id.btn_chat_history) {
            index = 1;
            if (fragments[index] == null) {
                fragments[index] = new NewChatListFragment();
            }
            checkHasNewShare();
            checkHasNewZnxd();
        } else if (viewId == R.id.btn_community) {
            index = 2;
            DSAgent.onEvent("A25929472", JSON.toJSONString(new AssistantDsEntity("A25929472", "发现", "乐办公底", new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), "", ""))));

            if (fragments[index] == null) {
                fragments[index] = RankingFragment.newInstance();
            }
            DSAgent.onClickEvent("A67953920", "发现入口");
            checkHasNewShare();
            checkHasNewZnxd();
        } else if (viewId == R.id.btn_user) {
            index = 3;
            if (fragments[index] == null) {
                fragments[index] = SettingFragment.newInstance();
            }
            DSAgent.onClickEvent("A92190976", "我的入口");
        } else if (viewId == R.id.rl_more_add) {
            index = 4;//这里是为了判断页面，不是为了打开页面
            isShortcut = true;
            if (pDialog == null) {
                pDialog = new PublishDialog(this);
            }
            if (!isFinishing()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("des", "记录现场评估按钮曝光情况");
                params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                DSAgent.onEvent("A40913408", params);

                pDialog.show();
                StatisticsTools.initDialog(pDialog);
            }
            DSAgent.onClickEvent("A62759936", "底部菜单加号");
            return;
        }
        if (NewMainActivity.currentTabIndex == index && index == 1) {
            EventBus.getDefault().post("chat_tab_onclick");
        }
        if (NewMainActivity.currentTabIndex != index) {
            if (fragments[NewMainActivity.currentTabIndex] == null) {
                return;
            }
            if (fragments[index] == null) {
                return;
            }
            android.support.v4.app.FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[NewMainActivity.currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);

            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        try {
            mTabs[NewMainActivity.currentTabIndex].setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabs[index].setSelected(true);
        NewMainActivity.currentTabIndex = index;

    }

    public static boolean isOnResume = false;
    boolean isFirst = true;

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        ActivityUtils.getInstance(this).setOldP2PMessageActivity(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkHasNewShare();
        checkHasNewZnxd();
        isOnResume = true;
        if (!isFirst) {
            refreshTaskTag();
        }
        isFirst = false;
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        getAutoAiRemindList();

        if (homeIntent != null) {
            Bundle bundle = homeIntent.getExtras();
            if (null == bundle) {
                return;
            }
            int type = bundle.getInt("type");
            if (type == 0) {
                if (NewMainActivity.currentTabIndex != 0) {
                    android.support.v4.app.FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                    trx.hide(fragments[NewMainActivity.currentTabIndex]);
                    index = 0;
                    if (!fragments[0].isAdded()) {
                        trx.add(R.id.fragment_container, fragments[0]);
                    }
                    trx.show(fragments[0]).commitAllowingStateLoss();
                    try {
                        mTabs[NewMainActivity.currentTabIndex].setSelected(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mTabs[0].setSelected(true);
                    NewMainActivity.currentTabIndex = 0;
                }
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            homeIntent = null;
        }
        showBlessing();
    }


    public TagEntity tagEntity;

    public void refreshTaskTag() {
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/queryRemindCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, null, new FastJsonCallback(this, url, null) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        tagEntity = JSON.parseObject(res.getData(), TagEntity.class);
                        if (tagEntity != null) {
                            EventBus.getDefault().post(tagEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(String e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (updateUIReceiver != null)
                unregisterReceiver(updateUIReceiver);
            if(mReceiver!=null){
                unregisterReceiver(this.mReceiver);
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            NewMainActivity.currentTabIndex = 0;

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (timer != null)
            timer.cancel();
        registerMsgUnreadInfoObserver(false);
        registerSystemMessageObservers(false);
        ActivityUtils.getInstance(this).removeActivity(this);

    }

    private void getHomePush() {
        final Map<String, String> params = new HashMap<>();
        String url = JJSUrl.getBaseUrl("/jjrplus/xfremote/selectNewestPushInfo");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String data = res.getData();
                    HomePushInfo homePushInfo = JSONObject.parseObject(data, HomePushInfo.class);
                    List<HomePushInfoDetails> homePushList = getHomePush(homePushInfo);
                    if (homePushList != null && homePushList.size() != 0) {
                        MainFragment mainFragment = new MainFragment();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("homePushInfoDetailses", (Serializable) homePushList);
                        arguments.putString("title", homePushInfo.getTitle());
                        mainFragment.setArguments(arguments);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.add(mainFragment, "MainFragment");
                        fragmentTransaction.commitAllowingStateLoss();
                    }

                }
            }

            @Override
            public void _onError(String e) {

            }
        });
    }

    private List<HomePushInfoDetails> getHomePush(HomePushInfo homePushInfo) {
        List<HomePushInfoDetails> homePushList = new ArrayList<>();
        if (homePushInfo == null) {
            return homePushList;
        }
        String homePush = AppPrefs.get(this).getString("home_push", "");
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        if (!TextUtils.isEmpty(workerId)) {
            AppPrefs.get(this).putString("home_push", workerId + homePushInfo.getId());
        }
        if ((workerId + homePushInfo.getId()).equals(homePush)) {
            return homePushList;
        }
        homePushList = homePushInfo.getPushInfoDetails();
        return homePushList;
    }

    public void onEvent(String event) {
        try {
            if (event.equals("GETHOMEPUSH")) {
                getHomePush();
            } else if (event.equals("closepDialog")) {
                pDialog.dismiss();
            } else if (event.equals("GET_MSG_COUNT")) {
                MsgCounEvent msgCounEvent = new MsgCounEvent();
                msgCounEvent.setEventStr("SET_MSG_COUNT");
                msgCounEvent.setCount(mUnreadMsgNumber.getBadgeViewHelper().getBadgeText().toString());
                EventBus.getDefault().post(msgCounEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void isPassword() {
        if (((BaseApplication) getApplication()).isLocked && PreferenceUtils.getInstance(this).getPasswordLock() == 1) {
            try {
                Class<?> cls = Class.forName("com.belrario.oa.activity.UnlockGesturePasswordActivity");
                Intent intent = new Intent(this, cls);
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 获取智能助理提醒数量，控制红点显示
     */
    private void getAutoAiRemindList() {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(this, getString(R.string.the_current_network));
            return;
        }
        String url = AssistantURL.getHost(this) + "/jjsznzl/api/remind/selectGradeAiRemindCount";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    GradeEntity gradeEntity = RequestUtil.dataJson(res.getData(), GradeEntity.class);
                    if (gradeEntity != null && gradeEntity.getGrade3() > 0) {
                        view_red_point.setVisibility(View.VISIBLE);
                    } else {
                        view_red_point.setVisibility(View.GONE);
                    }
                } else {
                    view_red_point.setVisibility(View.GONE);
                }
            }

            @Override
            public void _onError(String e) {
                view_red_point.setVisibility(View.GONE);
            }
        });
    }

    class NetWorkBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUtil.getNetWorkInfo(NewMainActivity.this, null);
        }
    }

    private class PhoneStatListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            NetworkUtil.getNetWorkInfo(NewMainActivity.this, signalStrength);
        }
    }

    /**
     * 请求权限后回调的方法
     *
     * @param requestCode 就是请求权限时设置的唯一码
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 权限申请成功,有注解的在这里设置成功的回调
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        pDialog.onPermissionChecked();
    }

    /**
     * 权限申请失败，有注解的在这里设置失败的回调
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        //针对某些权限申请失败
        showDialog("", "音视频通话所需权限未全部授权，部分功能可能无法正常运行！", "", "確定", new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 9) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(localIntent);
                }

            }
        });
    }

    /**
     * 权限申请提示
     *
     * @param title
     * @param msg
     */
    private void showDialog(String title, String msg, String cancelText, String okText, BasicMyDialog.OnDialogBtnListener onDialogBtnListener) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle(title);
        dialog.setMsg(msg);
        dialog.setCancelText(cancelText);
        dialog.setSingleBtn(true);
        dialog.setOkText(okText);
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(onDialogBtnListener);
        dialog.show();
    }

    private static final int BASIC_PERMISSION_REQUEST_CODE = 8888;


    private void shouQiangDan() {
        final String qiangDanInfo = AppPrefs.get(this).getString("qiangDanInfo", "");
        //取出缓存抢单并清除
        if (!TextUtils.isEmpty(qiangDanInfo)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppPrefs.get(NewMainActivity.this).putString("qiangDanInfo", "");
                        List<String> qds = JSON.parseArray(qiangDanInfo, String.class);
                        if (qds == null || qds.size() == 0) {
                            return;
                        }
                        PushQiangDan nowQiangDan = null;
                        int count = 0;
                        List<PushQiangDan> pushQiangDanList = new ArrayList<>();
                        for (String qd : qds) {
                            PushQiangDan pushQiangDan = JSON.parseObject(qd, PushQiangDan.class);
                            nowQiangDan = pushQiangDan;
                            count = count + 1;
                            pushQiangDanList.add(nowQiangDan);
                        }
                        if (nowQiangDan == null) {
                            return;
                        }

                        Class<?> cls = Class.forName("com.belrario.oa.assignment.QiangDanDialogActivity");
                        Intent intent = new Intent(NewMainActivity.this, cls);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("pushQiangDan", nowQiangDan);
                        intent.putExtra("pushQiangDanList", (Serializable) pushQiangDanList);
                        intent.putExtra("count", count);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    private boolean isEsfHdqRedShow;
    private boolean isXfHdqRedShow;
    private boolean isZnxdRedShow;

    public interface OncheckHasNewShare {
        void onResponse(boolean isRed, int shareNewCount);
    }

    public interface OncheckHasNewZnxd {
        void onResponse(boolean isRed, int shareNewCount);
    }

    private void checkHasNewShare() {

        String url = BuildingCircleConstant.getCommonURL(this, "/jjrplus/share/checkHasNewShare");
        HashMap<String, String> params = new HashMap<>();

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        int newCount = 0;
                        CircleCount circleCount = JSONObject.parseObject(res.getData(), CircleCount.class);

                        if (circleCount != null) {
                            if (circleCount.getCount() > 0) {
                                newCount = circleCount.getCount();
                                isEsfHdqRedShow = true;
                            } else if (circleCount.isHasNew()) {
                                isEsfHdqRedShow = true;
                            } else {
                                isEsfHdqRedShow = false;
                            }
                        }
                        if (mOncheckHasNewShare != null) {
                            mOncheckHasNewShare.onResponse(isEsfHdqRedShow, newCount);
                        }
                        setFindRedIcon();
                    } else {
                        isEsfHdqRedShow = false;
                        if (mOncheckHasNewShare != null) {
                            mOncheckHasNewShare.onResponse(false, 0);
                        }
                        setFindRedIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {
                isEsfHdqRedShow = false;
                if (mOncheckHasNewShare != null) {
                    mOncheckHasNewShare.onResponse(false, 0);
                }
                setFindRedIcon();
            }
        });

    }

    private void checkHasNewZnxd() {

        String url = BuildingCircleConstant.getCommonURL(this, "/aiShop/machine/getRemind");
        HashMap<String, String> params = new HashMap<>();

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    int newCount = 0;
                    if (res.isSuccess()) {
                        if ("1".equals(res.getData())) {
                            isZnxdRedShow = true;
                        } else {
                            isZnxdRedShow = false;
                        }
                        if (mOncheckHasNewZnxd != null) {
                            mOncheckHasNewZnxd.onResponse(isZnxdRedShow, newCount);
                        }
                        setFindRedIcon();
                    } else {
                        isZnxdRedShow = false;
                        if (mOncheckHasNewZnxd != null) {
                            mOncheckHasNewZnxd.onResponse(false, 0);
                        }
                        setFindRedIcon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void _onError(String e) {
                isZnxdRedShow = false;
                if (mOncheckHasNewZnxd != null) {
                    mOncheckHasNewZnxd.onResponse(false, 0);
                }
                setFindRedIcon();
            }
        });

    }

    public void setOncheckHasNewShare(OncheckHasNewShare oncheckHasNewShare) {
        this.mOncheckHasNewShare = oncheckHasNewShare;
    }

    public void setOncheckHasNewZnxd(OncheckHasNewZnxd oncheckHasNewShare) {
        this.mOncheckHasNewZnxd = oncheckHasNewShare;
    }

    /**
     * 设置发现的红点
     */
    private void setFindRedIcon() {
        if (isEsfHdqRedShow || isXfHdqRedShow || isZnxdRedShow) {
            mCommunityRedIcon.setVisibility(View.VISIBLE);
        } else {
            mCommunityRedIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 上报缓存中尚未处理的上传记录
     */
    private void cheackCusUpload() {
        List<TwCache> twCaches = TwDBUtils.getAllRightDataWithNoIM(this);
        if (!CommonUtils.isServiceWork(getApplicationContext(), "com.belrario.cus.utils.CusTWUploadIntentService")
                && twCaches != null && twCaches.size() > 0) {
            for (TwCache twCache : twCaches) {
                uploadImgError(twCache);
            }
        }
    }

    private void uploadImgError(final TwCache twCache) {
        Map params = new HashMap<>();
        params.put("cid", twCache.getCId());
        params.put("uploadDate", twCache.getTime());
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/uploadImgError";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    TwDBUtils.updateIM(NewMainActivity.this, twCache.getCId());
                }
            }

            @Override
            public void _onError(String e) {

            }
        });
    }

    private void getCityList() {

    }

    /**
     * 在指定日期范围内每天弹出一次祝福对话框
     */
    private void showBlessing() {
        if (isFinishing()) {
            return;
        }
        Date startDate = DateUtil.parseDate("20200125 00:00:00", "yyyyMMdd HH:mm:ss");
        Date endDate = DateUtil.parseDate("20200131 23:59:59", "yyyyMMdd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();

        String showDateTag = DateUtil.formatDate(nowDate, "yyyyMMdd");
        //超过有效时间段
        if (nowDate.getTime() > endDate.getTime() || startDate.getTime() > nowDate.getTime()) {
            return;
        }

        //今天不再提示
        if (AppPrefs.get(this).getInt(showDateTag + "blessing", 0) == 1) {
            return;
        }

        //标记今天弹出，第二天再弹
        AppPrefs.get(this).putInt(showDateTag + "blessing", 1);
        final MyDialog dialog = new MyDialog(this,R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int pos) {
            }
        },226);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }

    }

    private boolean isShortcut = false;

}
