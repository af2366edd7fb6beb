/*
 * Application class that sets up process-wide services in onCreate before any activity runs. It
 * configures the statistics agent and crash interception, and it clears the cached user JSON when
 * no worker id is stored. It reads the share app id from manifest meta-data and initialises the
 * map SDK, push, network resources, and the MApplication, ApprovalApplication and UiConfig
 * singletons. It then sets up shake feedback, file logging and crash reporting, and, in the main
 * process only, the audio/video chat kit. Separately, a caller must invoke registerLockReceiver to
 * install LockScreenReceiver, which marks the app locked and keeps NewHouseSourceService running
 * according to the stored city-config flag.
 */
package com.belrario.oa.activity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.chat.NimApplication;
import com.belrario.chat.avchatkit.AVChatKit;
import com.belrario.chat.avchatkit.AVChatOptions;
import com.belrario.chat.bean.ITeamDataProvider;
import com.belrario.chat.bean.IUserInfoProvider;
import com.belrario.chat.common.TeamHelper;
import com.belrario.cockroach.Cockroach;
import com.belrario.cockroach.ExceptionHandler;
import com.belrario.config.UiConfig;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.mobile.datastatistics.AppConfig;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.ExtraConfig;
import com.belrario.mobile.datastatistics.entity.AppID;
import com.belrario.mobile.shaky.EmailShakeDelegate;
import com.belrario.mobile.shaky.Shaky;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.service.NewHouseSourceService;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ACache;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.LockPatternUtils;
import com.belrario.utils.LogToFile;
import com.belrario.utils.Res;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.share.Constants;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class JJSOAAplication extends NimApplication {
    public static final String TAG = "JJSOAAplication";

    private Application application;
    public final String PREF_USERNAME = "username";

    private SDKReceiver mReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        // This field holds the same instance and is the context passed to the builders below.
        application = this;
        //数据统计
        switch ("online") {
            // Each branch passes the same app id and the device IMEI as token; only the server
            // type differs (1, 2 or 3).
            case "offline100":
            case "offlinetest":
            case "sharetest":
                DSAgent.initConfig(
                        new AppConfig.Builder(application)
                                .appId(AppID.APP002).serverType(1)
                                .dtoken(DeviceUtil.getImeiCode(application))
                                .build());
                break;
            case "onlineTest":
                DSAgent.initConfig(
                        new AppConfig.Builder(application)
                                .appId(AppID.APP002).serverType(2)
                                .dtoken(DeviceUtil.getImeiCode(application))
                                .build());
                break;
            // The switch selector is the literal "online", which matches no case label. So this
            // default branch runs, with server type 3 and, only here, the crash handler from
            // install().
            default:
                //线上
                DSAgent.initConfig(
                        new AppConfig.Builder(application)
                                .appId(AppID.APP002).serverType(3)
                                .dtoken(DeviceUtil.getImeiCode(application))
                                .build());
                install();
                break;
        }
        ExtraConfig extraConfig = new ExtraConfig();
        // The city code stored in AppPrefs goes into the extra statistics config; "000002" is used
        // when none is stored.
        extraConfig.setCityCode(AppPrefs.get(this).getString("citys_code","000002"));//控制项目不同
        DSAgent.setExtraConfig(extraConfig);

        // With no worker id stored, the cached user JSON in the external ACache directory is
        // overwritten with an empty string. The two literals compared below differ, so the
        // "userJson" key is the one written.
        if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(application).getWorkerId())) {
            if("com.belrario.oatest".equals("com.belrario.oa")){
                ACache.get(Environment.getExternalStoragePublicDirectory("ACache")).put("userJsonTest", "");
            }else {
                ACache.get(Environment.getExternalStoragePublicDirectory("ACache")).put("userJson", "");
            }
        }
        FileUtil.createDir();
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup threw, appInfo is still null and a fixed id is used; otherwise the
        // WX_SHARE_KEY meta-data value is copied into the shared Constants field.
        if (appInfo == null) {
            Constants.WEIXIN_APP_ID = "WEIXIN_APP_ID_PLACEHOLDER";
        } else {
            Constants.WEIXIN_APP_ID = appInfo.metaData.getString("WX_SHARE_KEY");
        }
        initBaiduMap();
        JLog.DEBUG = false;

        VERSION = AppInfo.getInstance(application).getVersionName();
        JPushInterface.init(application);
        FileUtil.createDir();
        initRes();
        // Each module singleton receives this Application in its own onCreate, in this order.
        MApplication.getInstance().onCreate(application);
        ApprovalApplication.getInstance().onCreate(application);
        UiConfig.getInstance().onCreate(application);

        //TalkingData
        try {
            ApplicationInfo app = application.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            app.metaData.getString("TD_APP_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Shaky
        Shaky.with(application, new EmailShakeDelegate("feedback@example.com"));
        //初始化日志文件
        LogToFile.init(getApplicationContext());
        // Application.onCreate runs in every process of the app, but the chat kit is set up only
        // in the main process.
        if (NIMUtil.isMainProcess(this)){
            initAVChatKit();
        }

        //腾讯统计上报异常信息
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", false);

        closeAndroid10Dialog();
    }

    /**
     * Uses reflection on hidden platform classes. First it looks up the
     * PackageParser$Package(String) constructor and makes it accessible. Then it gets the current
     * ActivityThread and sets its mHiddenApiWarningShown field to true, so the platform treats the
     * hidden-API warning as already shown. Each step has its own try block, so a missing class,
     * method or field only prints a stack trace, and the second step still runs if the first
     * fails.
     */
    public void closeAndroid10Dialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();

    }

    /**
     * The map SDK is initialised with the application context. SDKReceiver is then registered for
     * the three action strings and kept in mReceiver.
     */
    private void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }

    /**
     * Static, so callers pass their own context and must call it before using
     * ImageLoader.getInstance(). Worker threads run at NORM_PRIORITY - 2 (5 - 2 = 3), and only one
     * size of each image is kept in memory. Disk-cache files are named by MD5 hash, and the most
     * recently queued request is loaded first (LIFO).
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(config);
    }

    private ArrayList<AlbumPhotos> albumPhotoList;

    //锁屏广播
    LockScreenReceiver receiver;

    /**
     * 注册解锁广播
     */
    public void registerLockReceiver() {
        // mLockPatternUtils and isLocked are inherited fields. Calling this twice registers a
        // second receiver, and the receiver field keeps only the newer one.
        mLockPatternUtils = new LockPatternUtils(this);
        receiver = new LockScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("stopLockScreenReceiver");
        registerReceiver(receiver, filter);
    }

    class LockScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Neither screen-off nor close-system-dialogs returns after setting isLocked, so both
            // continue into the service check below.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {// 锁屏
                isLocked = true;
            }
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
                isLocked = true;
            }
            // The stop action unregisters this instance and clears the field, so onTerminate does
            // not unregister it again. It then returns before the service check.
            if ("stopLockScreenReceiver".equals(intent.getAction())) {
                //注销广播
                unregisterReceiver(this);
                receiver = null;
                return;
            }

            // All three tests are on the literal "online", so this first branch is the one taken.
            // isRefsh is called here either way, but its result matters only when the city flag is
            // true.
            if (!TextUtils.isEmpty("online") && !"online".equalsIgnoreCase("offlinetest") && !"online".equalsIgnoreCase("onlineTest")) {
                boolean isReset = NewCityUtils.getInstance().isRefsh(getApplicationContext());
                // With the flag false (the default), the service starts whenever it is not
                // running. With the flag true, it starts only when isReset is also true. On API 26
                // and above it starts as a foreground service; below that, startService is used.
                if (!PreferenceUtils.getInstance(getApplicationContext()).getBoolean("PROJECT_CITY_CONFIG")) {//如果城市切换标志成功，默认标志为FALSE
                    if (!CommonUtil.isServiceWork(getApplicationContext(),"com.belrario.oa.service.NewHouseSourceService")){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //判断当前版本是否大于Android O版本
                            startForegroundService(new Intent(getApplicationContext(), NewHouseSourceService.class));  //启动进程，这里启动前台服务，提高进程的防杀能力
                        } else {
                            startService(new Intent(getApplicationContext(), NewHouseSourceService.class));
                        }
                    }
                } else {
                    if (isReset && !CommonUtil.isServiceWork(getApplicationContext(),"com.belrario.oa.service.NewHouseSourceService")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //判断当前版本是否大于Android O版本
                            startForegroundService(new Intent(getApplicationContext(), NewHouseSourceService.class));  //启动进程，这里启动前台服务，提高进程的防杀能力
                        } else {
                            startService(new Intent(getApplicationContext(), NewHouseSourceService.class));
                        }
                    }
                }
            } else {
                // This branch starts the service whenever it is not running, without consulting
                // the city flag.
                if (!CommonUtil.isServiceWork(getApplicationContext(),"com.belrario.oa.service.NewHouseSourceService")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //判断当前版本是否大于Android O版本
                        startForegroundService(new Intent(getApplicationContext(), NewHouseSourceService.class));  //启动进程，这里启动前台服务，提高进程的防杀能力
                    } else {
                        startService(new Intent(getApplicationContext(), NewHouseSourceService.class));
                    }
                }
            }

        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // receiver is null unless registerLockReceiver was called first and no stop broadcast came since.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Returns the inherited static instance, cast to this class.
     */
    public static JJSOAAplication getInstance() {
        return (JJSOAAplication) instance;
    }

    /**
     * 初始化网络请求连接
     */
    public void initRes() {
        // onCreate calls this after JPush and before the module singletons receive the
        // application.
        Res.getInstance().init(this);
    }

    /**
     * The options are built first and passed to init, then the providers are set. Logout delegates
     * to IndexActivity.logout(context, true), and StartActivity is the entrance activity. User and
     * team lookups are delegated to NimUIKit, UserInfoHelper and TeamHelper.
     */
    private void initAVChatKit() {
        // 初始化
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                IndexActivity.logout(context, true);
            }
        };
        avChatOptions.entranceActivity = StartActivity.class;
        avChatOptions.notificationIconRes = R.drawable.ic_stat_notify_msg;
        AVChatKit.init(avChatOptions);

        // 设置用户相关资料提供者
        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }

            @Override
            public String getUserDisplayName(String account) {
                // Single users are named with the P2P session type; team members below use the
                // Team session type.
                return UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P);
            }
        });

        // 设置群组数据提供者
        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {
            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return UserInfoHelper.getUserTitleName(account, SessionTypeEnum.Team);
            }
        });
    }


    private void install() {
        // The platform's default handler is captured before Cockroach.install replaces it, so
        // onMayBeBlackScreen can still pass an error to it.
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();
        Cockroach.install(this, new ExceptionHandler() { //step2. replace android's exception handler
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) { // step3. exception handling callback
                // Uncaught exceptions are only logged here, with the thread and the stack trace.
                Log.e("AndroidRuntime 1", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();//打印警告级别log，该throwable可能是最开始的bug导致的，无需关心
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // The error is reported against the main thread: a new RuntimeException goes to
                // the captured default handler, which applies the platform's normal crash
                // handling.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime 2", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                //黑屏时建议直接杀死app
                sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
            }

            @Override
            protected void onEnterSafeMode() {

            }
        });
    }

    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

}
