/*
 * Sets up process-wide services at startup and holds state shared across the app. onCreate runs
 * initThread, which first calls init (hot patching, the static instance, image loaders, the local
 * DB) and then sets up crash handling, sharing, location, debugging, routing and the X5 web core.
 * It ends with two background downloads that cache a keyword list and hot words in AppPrefs.
 * Static fields such as instance, daoSession, lat, lng and startAddres are read from anywhere, so
 * getInstance and the no-argument getDaoSession only work once init has run. Location fixes flow
 * from the LocationClient through MyLocationListener into the static coordinates and the single
 * registered LocationListener.
 */
package com.belrario.base.activity;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.request.target.ViewTarget;
import com.common.ui.library.widget.galleryfinal.CoreConfig;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.ThemeConfig;
import com.common.ui.library.widget.galleryfinal.UILImageLoader;
import com.common.ui.library.widget.galleryfinal.listener.UILPauseOnScrollListener;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.facebook.stetho.Stetho;
import com.belrario.common.R;
import com.belrario.config.HostManage;
import com.belrario.db.DaoMaster;
import com.belrario.db.DaoSession;
import com.belrario.entity.HitWordEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ImageItem;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.marquee.Navigator;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.ShareConfig;
import com.belrario.oautils.LocalDbUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.CrashHandler;
import com.belrario.utils.AppInfo;
import com.belrario.utils.LockPatternUtils;
import com.ralravik.basicentity.esfEntity.AlbumPhotos;
import com.ralravik.basicentity.esfEntity.HousePhotos;
import com.ralravik.share.Constants;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Extends MultiDexApplication so the app can span several dex files; attachBaseContext below also
 * calls MultiDex.install.
 */
public class BaseApplication extends MultiDexApplication {

    /**
     * Preference key names kept as public constants so every reader and writer uses the identical
     * string.
     */
    public static final String PROJECT_CITY_CONFIG = "PROJECT_CITY_CONFIG";
    public static final String PROJECT_DICTEMS_CONFIG = "PROJECT_DICTEMS_CONFIG";
    public static final String PROJECT_FXBLACK_CONFIG = "PROJECT_FXBLACK_CONFIG";
    public static final String PROJECT_METRO_CONFIG = "PROJECT_METRO_CONFIG";
    public static final String PROJECT_CITY_CONFIG_UPDATA_TIME = "PROJECT_CITY_CONFIG_UPDATA_TIME";

    /**
     * Production and test values returned by getSchedulenumber and getMessagenumber, chosen by the
     * stored flavor setting.
     */
    public static final String SCHEDULENUMBER = "087347";
    public static final String SCHEDULENUMBER_TEST = "093482";
    public static final String MESSAGENUMBER = "servenumber000044";
    public static final String MESSAGENUMBER_TEST = "servenumber000011";

    /**
     * Plain-text keyword list with one entry per line; downloadMinGanCi fetches it and caches it
     * as a JSON array under the "minganci" preference.
     */
    public static final String MING_GAN_CI_URL = "https://keyword-filter.example/keyword/keywordsfilter.txt";

    public boolean isLocked = true;
    public int max = 0;

    /**
     * Shared selection buffers that let one screen hand picked images to another through the
     * application object; both start empty, never null.
     */
    public ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
    public ArrayList<PhotoInfo> tempSelectBitmap2 = new ArrayList<>();

    /**
     * Written by MyLocationListener on each successful fix. lat and lng stay 0.0 until the first
     * fix arrives, and startAddres only changes while a LocationListener is registered.
     */
    public static String startAddres = "";
    public static double lat;
    public static double lng;

    public static String VERSION = "";


    private int defaultImageId;
    /**
     * Assigned inside init(), not at the top of onCreate, so getInstance returns null until init
     * has run.
     */
    protected static BaseApplication instance;
    public static Bitmap bitmap;
    /**
     * Created lazily by getDaoSession and then reused, so every caller shares this one session.
     */
    public static DaoSession daoSession;
    private static DaoMaster daoMaster;
    public static boolean isReStart;
    public static boolean isDownBtn;
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    public static Context applicationContext;
    /**
     * Read from the manifest meta-data in initThread. It stays null when the entry is absent, and
     * sharing then falls back to Constants.WEIXIN_APP_ID.
     */
    public static String WX_SHARE_KEY;
    //存储到本地临时的图片
    private ArrayList<AlbumPhotos> albumPhotoList;
    private String fileDir;
    /**
     * Created lazily by getLockPatternUtils; logout only clears the lock if it was already
     * created.
     */
    protected LockPatternUtils mLockPatternUtils;
    private Application application;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Images cache both in memory and on disk, with disk files named by the MD5 of the URI. Only
     * one decoded size per URI is kept in memory. Loader threads run at priority 3 (NORM_PRIORITY
     * 5 minus 2), and LIFO means the most recently queued request loads first. Any exception is
     * printed and swallowed, which leaves the loader uninitialised.
     */
    public static void initImageLoader(Context context) {
        try {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .defaultDisplayImageOptions(defaultOptions)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the "jjsAgent" SQLite database on the first call and reuses the same DaoMaster
     * afterwards. greenDAO's DevOpenHelper drops and recreates all tables when the schema version
     * rises.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    "jjsAgent", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * Builds the session from the shared DaoMaster on the first call, so the context argument only
     * matters the first time either getter runs.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Same lazy path, but the context comes from getInstance. It therefore needs init() to have
     * set instance first, or the call chain dereferences null.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(BaseApplication.getInstance()
                        .getApplicationContext());
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Glide needs its tag id set before any ViewTarget is created, so this runs first in
        // onCreate.
        ViewTarget.setTagId(R.id.glideIndexTag);
        setVmpolicy();
        // Set to true on every process start; nothing in this class sets it back.
        isReStart = true;
        applicationContext = this;
        application = this;
        // initThread reads applicationContext and application, so both are assigned just before
        // it.
        initThread();
        // MMKV must be initialised before any MMKV instance is opened.
        MMKV.initialize(this);
        // Navigator receives lifecycle callbacks for every Activity created after this point.
        registerActivityLifecycleCallbacks(Navigator.getInstance());
    }


    /**
     * Everything here runs synchronously on the main thread, in this order. Only the two network
     * downloads at the end complete in the background.
     */
    private void initThread() {
        //主线程初始化
        init();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        try {
            //初始化分享
            ApplicationInfo appInfo = applicationContext.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                WX_SHARE_KEY = appInfo.metaData.getString("WX_SHARE_KEY");
            }
            Share.getInstance().init(new ShareConfig.Builder(applicationContext)
                    .setAppId("YOUR_QQ_APP_ID") // qq id
                    .setWeiboAppKey("YOUR_WEIBO_APP_KEY") // weibo appkey
                    .setWeixinAppId(WX_SHARE_KEY == null ? Constants.WEIXIN_APP_ID : WX_SHARE_KEY)//weixin appkey
                    .setWeiboRedirectURL("http://www.company.example")//weibo 分享回调的url地址
                    .build());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // initLocation only builds the client and registers MyLocationListener; no fix is
        // requested until requestLocation is called.
        initLocation();
        Stetho.initializeWithDefaults(applicationContext);
        ARouter.openLog();     // 打印日志
        ARouter.openDebug();   // 开启调试模式
        // ARouter only applies openLog and openDebug if they are called before init.
        // Does what the arouter-register build plugin does: LogisticsCenter.register loads the root
        // tables, the library's own too, before init looks up its interceptor service in them.
        try {
            // register is looked up with getDeclaredMethod and made accessible because it is not
            // reachable through ARouter's public API. Any reflective failure is rethrown as
            // IllegalStateException, which aborts application startup.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$app");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Must follow the three register calls so that init finds the route tables already loaded.
        ARouter.init(application);
        initX5WebView();
        //下载敏感词
        downloadMinGanCi();
        //获取实时热点词
        getHitWord();
    }

    /**
     * Works in two steps. A HEAD request reads the server's Etag, and the full GET runs only when
     * that tag differs from the one stored under "etag". Example: stored "a1" and server "a1"
     * means nothing is downloaded; server "b2" means the list is fetched, saved under "minganci",
     * and "b2" is stored. An empty or missing Etag ends the process, so nothing is fetched from a
     * server that sends none. Both callbacks run on OkHttp worker threads, and every failure is
     * silently ignored.
     */
    private void downloadMinGanCi() {
        // 先用HEAD请求比较Etag，有变化时才重新下载敏感词
        Request request = new Request.Builder()
                .url(MING_GAN_CI_URL)
                .head()
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Declared final because the inner GET callback reads it after this callback
                    // has returned.
                    final String etag = response.headers().get("Etag");
                    if (TextUtils.isEmpty(etag)) {
                        return;
                    }
                    // The empty default means that on a first run, with no stored tag, any
                    // non-empty Etag differs and triggers the download.
                    String curEtag = AppPrefs.get(application).getString("etag", "");
                    if (etag.equals(curEtag)) {
                        return;
                    }
                    Request request2 = new Request.Builder()
                            .url(MING_GAN_CI_URL)
                            .build();
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Call call2 = okHttpClient.newCall(request2);
                    call2.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            System.out.println("currentThread:2 " + Thread.currentThread().getId());
                            InputStream is = null;
                            BufferedReader reader = null;
                            try {
                                // Each line of the body becomes one list entry, stored as a JSON
                                // array string such as ["a","b"].
                                List<String> stringList = new ArrayList<>();
                                is = response.body().byteStream();

                                reader = new BufferedReader(new InputStreamReader(is));
                                String line = null;
                                while ((line = reader.readLine()) != null) {
                                    stringList.add(line);
                                }
                                AppPrefs.get(application).putString("minganci", JSON.toJSONString(stringList));
                                // The line list is written for any status, but the tag is recorded
                                // only for a successful response, so the next launch downloads
                                // again after an unsuccessful reply.
                                if (response.isSuccessful()) {
                                    AppPrefs.get(application).putString("etag", etag);
                                }
                                is.close();
                                reader.close();
                            } catch (Exception e) {

                            } finally {
                                // The finally block closes both objects so that a read exception
                                // still releases the stream.
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                        //
                                    }
                                }

                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException e) {
                                        //
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    //
                }
            }
        });
    }

    /**
     * 获取实时热点词
     */
    private void getHitWord() {
        // With no stored worker id the request is never sent, and the "hitword" preference keeps
        // whatever an earlier run saved.
        if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())) {
            return;
        }

        HashMap params = new HashMap<>();
        String url = HostManage.getBaseUrl(application) + "/kyapi/realTimeHit/getRules";
        // Sends an empty parameter map. On a successful reply the data string is parsed into
        // HitWordEntity objects and serialised back to JSON under "hitword". Errors are ignored.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(application, url, params) {
            @Override
            public void onResponse(HttpRes data) {
                if (data.isSuccess()) {
                    List<HitWordEntity> hitWords = JSON.parseArray(data.getData(), HitWordEntity.class);
                    // A null parse result leaves the previously cached value untouched.
                    if (hitWords != null) {
                        AppPrefs.get(application).putString("hitword", JSON.toJSONString(hitWords));
                    }
                }
            }

            @Override
            public void _onError(String errMsg) {

            }
        });
    }

    //预加载x5内核
    private void initX5WebView() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Starts loading the X5 core; the callback only logs whether loading succeeded.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Only one listener is held, and setLocationListener replaces any earlier one. While it is
     * null, fixes only update the static fields.
     */
    LocationListener listener = null;

    /**
     * Does nothing if initLocation has not created the client yet.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * After start, the 5000 ms scan span keeps the client reporting every five seconds until
     * stopLocation is called.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系
        option.setIsNeedAddress(true);// 需要地址信息
        option.setScanSpan(5000);// 发起定位请求的间隔
        mLocationClient.setLocOption(option);

        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
    }

    /**
     * Assumes initLocation, run from onCreate, has already created the client. start begins the
     * periodic updates, and requestLocation asks for a fix right away.
     */
    public void requestLocation() {
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * An inner, non-static class so it can reach the application's listener field and
     * stopLocation.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                if (listener != null) {
                    listener.onReceiveFailure();
                }

                return;
            }

            // Codes 167, 63, 62, 67 and 68 are each reported as failure; any other code is treated
            // as a usable fix. Failures do not stop the client, so the periodic requests continue
            // until a fix succeeds.
            int errorCode = location.getLocType();
            if (errorCode == 167) { // 服务端定位失败
                if (listener != null) {
                    listener.onReceiveFailure();
                }
            } else if (errorCode == 63) { // 网络异常
                if (listener != null) {
                    listener.onReceiveFailure();
                }
            } else if (errorCode == 62) { // 定位失败
                if (listener != null) {
                    listener.onReceiveFailure();
                }
            } else if (errorCode == 67) { // 离线定位失败
                if (listener != null) {
                    listener.onReceiveFailure();
                }
            } else if (errorCode == 68) { // 网络连接失败
                if (listener != null) {
                    listener.onReceiveFailure();
                }
            } else {
                lat = location.getLatitude();
                lng = location.getLongitude();

                //初始化统计经纬度
                DSAgent.initLocation(lat, lng);
                if (listener != null) {
                    // Updated only when a listener is registered, just before that listener is
                    // notified.
                    startAddres = location.getAddrStr();
                    listener.onReceiveSuccess(location);
                }
                // Stopping after the first good fix ends the 5000 ms repeat, so a later fix needs
                // another requestLocation call.
                stopLocation();
            }

        }

    }

    /**
     * onReceiveFailure carries no reason and is called for every failed attempt. onReceiveSuccess
     * is called at most once per requestLocation, because the client stops after it.
     */
    public interface LocationListener {
        void onReceiveSuccess(BDLocation location);

        void onReceiveFailure();
    }

    /**
     * Clears the pattern lock only if getLockPatternUtils has already created one, then resets the
     * stored password-lock setting to 0.
     */
    public void logout() {
        if (mLockPatternUtils != null)
            mLockPatternUtils.clearLock();

        PreferenceUtils.getInstance(this).setPasswordLock(0);
    }

    public LockPatternUtils getLockPatternUtils() {
        if (mLockPatternUtils == null) {
            mLockPatternUtils = new LockPatternUtils(this);
        }
        return mLockPatternUtils;
    }

    public ArrayList<AlbumPhotos> getAlbumPhotoList() {
        return albumPhotoList;
    }

    /**
     * A null argument is replaced by an empty list, so getAlbumPhotoList is non-null after any
     * call here, though it is still null before the first call.
     */
    public void setAlbumPhotoList(
            ArrayList<AlbumPhotos> albumPhotoList) {
        this.albumPhotoList = albumPhotoList;
        if (this.albumPhotoList == null) {
            this.albumPhotoList = new ArrayList<>();
        }
    }

    /**
     * android 系统升级到7.0会收到Android.os.FileUriExposedException,需要setVmpolicy
     */
    @RequiresApi(api = 18)
    private void setVmpolicy() {
        // Installs a VmPolicy built with no detections enabled, which replaces the platform
        // default.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public void init() {
        // Sophix is set up first with the app's version name and no AES key. Debug output is
        // enabled only when the FLAG_DEBUGGABLE bit is set in the application flags; for example,
        // flags with that bit set give true. The load-status callback is empty.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(AppInfo.getInstance(this).getVersionName())
                .setAesKey(null)
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                    }
                })
                .initialize();

        instance = this;
        // Configured before initGalleryFinal, which hands GalleryFinal a UILImageLoader.
        initImageLoader(getApplicationContext());
        initGalleryFinal();
        // 初始化
        LocalDbUtils.getInstance().init(this);

    }

    /**
     * Dark title bar #21292C with white text, and a single grey, rgb(56, 66, 72), for both
     * floating button states and selected checks. The function config uses all builder defaults.
     */
    private void initGalleryFinal() {
        ThemeConfig.Builder themeBuilder = new ThemeConfig.Builder();
        themeBuilder.setTitleBarBgColor(Color.parseColor("#21292C"));
        themeBuilder.setTitleBarTextColor(Color.WHITE);
        themeBuilder.setIconBack(R.drawable.white_back_selector);
        themeBuilder.setIconCamera(R.mipmap.ic_action_camera);
        themeBuilder.setIconCrop(R.mipmap.ic_action_crop);
        themeBuilder.setIconRotate(R.mipmap.ic_action_rotate);
        themeBuilder.setFabNornalColor(Color.rgb(56, 66, 72));
        themeBuilder.setFabPressedColor(Color.rgb(56, 66, 72));
        themeBuilder.setCheckSelectedColor(Color.rgb(56, 66, 72));

        ThemeConfig theme = themeBuilder.build();

        FunctionConfig.Builder functionBuilder = new FunctionConfig.Builder();
        FunctionConfig functionConfig = functionBuilder.build();
        UILImageLoader gImageLoader = new UILImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(this, gImageLoader,
                theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(
                        new UILPauseOnScrollListener(false, true))
                .setNoAnimcation(false).build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * 是否拥有封面
     *
     * @return
     */
    public int isHasFM() {
        // Scans every album and, within each album, stops at the first photo marked as cover. That
        // cover's srcType 0 gives 1 and srcType 1 gives 2; any other srcType leaves the result
        // unchanged. The outer loop continues, so a later album's cover overwrites an earlier one:
        // album A with a type-0 cover and album B with a type-1 cover return 2. Returns 0 when no
        // cover is found. albumPhotoList must already be set.
        int result = 0;
        for (int i = 0; i < albumPhotoList.size(); i++) {
            AlbumPhotos ap = albumPhotoList.get(i);
            if (ap != null) {
                ArrayList<HousePhotos> hplist = albumPhotoList.get(i).getAlbumList();
                if (hplist != null) {
                    for (int j = 0; j < hplist.size(); j++) {
                        HousePhotos hp = hplist.get(j);
                        if (hp != null && hp.isCover()) {
                            if (hp.getSrcType() == 0) {
                                result = 1;
                            } else if (hp.getSrcType() == 1) {
                                result = 2;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only the memory cache is cleared; images cached on disk stay.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 返回弹出框对应的排班号，根据flavor区分了online和dev-test
     *
     * @return
     */
    public String getSchedulenumber() {
        // An empty flavor counts as online. Example: "" or "online" returns SCHEDULENUMBER, while
        // "dev" returns SCHEDULENUMBER_TEST.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if ((!TextUtils.isEmpty(flavor)) && (!flavor.equals("online"))) {
            return SCHEDULENUMBER_TEST;
        } else {
            return SCHEDULENUMBER;

        }

    }

    /**
     * 返回弹出框对应的信息编号，根据flavor区分了online和dev-test
     *
     * @return
     */
    public String getMessagenumber() {
        // Same flavor rule as getSchedulenumber: only a non-empty value other than "online"
        // selects the test number.
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if ((!TextUtils.isEmpty(flavor)) && (!flavor.equals("online"))) {
            return MESSAGENUMBER_TEST;

        } else {
            return MESSAGENUMBER;

        }

    }
}
