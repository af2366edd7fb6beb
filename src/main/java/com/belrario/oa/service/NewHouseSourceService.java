/*
 * Downloads city, dictionary and metro reference data and writes it into local storage as a chain
 * of three requests, started fresh for each start command. loadCitys runs first, then loadDictem,
 * then loadMetro; each step is launched from both the success and the error callback of the one
 * before, so a failed step does not block the rest. The chain ends in loadMetro with
 * stopSelf(startId), or earlier in loadCitys when no worker id is stored. Steps that save data
 * also set a matching flag in PreferenceUtils. On API 26 and later the service runs in the
 * foreground until onDestroy.
 */
package com.belrario.oa.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belrario.config.HostManage;
import com.belrario.db.DictItemsDao;
import com.belrario.db.MetroDao;
import com.belrario.db.StationDao;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.entity.HttpRes;
import com.belrario.entity.Metro;
import com.belrario.entity.Station;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CityNotificationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description：后台请求新房相关数据，包括城市,字典,地铁
 */
public class NewHouseSourceService extends IntentService {
    public NewHouseSourceService(String name) {
        super(name);
    }
    /**
     * Public no-argument constructor that Android uses to create the service from the manifest; it
     * names the worker thread.
     */
    public NewHouseSourceService() {
        super("NewHouseSourceService");
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    /**
     * super is not called here, so onHandleIntent never receives these intents and the chain
     * starts directly on the thread that delivers the start command.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 26 the service promotes itself to the foreground with the shared city
        // notification. startForeground needs a non-zero id.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = CityNotificationHelper.getInstance().getNotification();
            startForeground(987654321, notification);
        }

        loadCitys(startId);
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the whole chain runs again.
        return START_REDELIVER_INTENT ;
    }

    /**
     * 获取城市数据
     */
    private void loadCitys(final int  startId){
        // Request parameters: workerId is always sent, and updateDate only when a previous update
        // time is stored.
        Map<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/jjrplus/city/queryIncrementCity";
        // Without a worker id nothing is requested. stopSelf() with no id stops the service even
        // if other starts are still pending.
        if(TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())){
            stopSelf();
            return;
        }else{
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        }
        Long updateTime=NewCityUtils.getInstance().getUpdateTime(this);
        // A null or zero stored time leaves out updateDate, so the query carries only workerId.
        if(updateTime!=null&&updateTime!=0){
            params.put("updateDate",""+NewCityUtils.getInstance().getUpdateTime(this));
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // A successful response with an empty list saves no cities but still sets the
                // config flag and refreshes the timestamp.
                if (res.isSuccess()) {
                    List<City> citys = ResponseHandle.parseArray(res.getData(), City.class);

                    if (null != citys && citys.size() != 0) {
                        NewCityUtils.getInstance().saveCity(NewHouseSourceService.this,citys);
                    }

                    PreferenceUtils.getInstance(NewHouseSourceService.this).putBoolean("PROJECT_CITY_CONFIG", true);
                    PreferenceUtils.getInstance(NewHouseSourceService.this).putLong("PROJECT_CITY_CONFIG_UPDATA_TIME", System.currentTimeMillis());
                }
                // The dictionary step follows whether or not the city response reported success.
                loadDictem(startId);
            }

            @Override
            public void _onError(String msg) {
                loadDictem(startId);
            }
        });
    }

    /**
     * 获取字典文件
     */
    private void loadDictem(final int  startId) {
        // Online reads the production file. A test flavor reads its saved host, else the test CDN.
        String json = HostManage.getCdnUrl(this, "http://test-cdn.house-app.example") + "/fangyuan-dict-source.json";

        Map<String, String> params = new HashMap<>();
        // The dictionary is a static JSON file, so no parameters are sent.
        NetworkTask.getInstance().OkHttpNoteApi(json, params, new FastJsonCallback(this, json, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    List<DictItems> dictItems = ResponseHandle.parseArray(res.getResponseDataJson(), DictItems.class);
                    // On a null or empty list the existing dictionary rows are kept and the metro
                    // step is started directly.
                    if (null == dictItems || dictItems.size() == 0) {
                        loadMetro(startId);
                        return;
                    }
                    DictItemsDao dictItemsDao = JJSOAAplication.getDaoSession(NewHouseSourceService.this).getDictItemsDao();
                    // The table is cleared and then refilled in one transaction, so the stored
                    // rows are always those of the latest non-empty download.
                    dictItemsDao.deleteAll();
                    dictItemsDao.insertOrReplaceInTx(dictItems);
                    PreferenceUtils.getInstance(NewHouseSourceService.this).putBoolean("PROJECT_DICTEMS_CONFIG", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadMetro(startId);
            }

            @Override
            public void _onError(String msg) {
                loadMetro(startId);
            }
        });
    }

    /**
     * 地铁线路等信息
     */
    private void loadMetro(final int startId) {
        // A plain OkHttpClient is used here instead of NetworkTask. Its callbacks run on OkHttp's
        // background threads, so the database writes below happen off the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(HostManage.getCdnUrl(this, "https://imgcloud.house-app.example") + "/fangyuan-subway-source.json")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopSelf(startId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole response body is read into a string before it is parsed.
                    List<Metro> metros = ResponseHandle.parseArray(response.body().string(), Metro.class);
                    if (null == metros || metros.size() == 0) {
                        stopSelf(startId);
                        return;
                    }
                    MetroDao metroDao = JJSOAAplication.getDaoSession(NewHouseSourceService.this).getMetroDao();
                    // Metros are replaced before stations. A failure between the two writes leaves
                    // the new metro rows alongside the old station rows.
                    metroDao.deleteAll();
                    metroDao.insertOrReplaceInTx(metros);
                    // Stations come from flattening each metro's own station list, in metro order.
                    List<Station> stations = new ArrayList<Station>();
                    for (int i = 0; i < metros.size(); i++) {
                        stations.addAll(metros.get(i).getStation());
                    }
                    StationDao stationDao =JJSOAAplication.getDaoSession(NewHouseSourceService.this).getStationDao();
                    stationDao.deleteAll();
                    stationDao.insertOrReplaceInTx(stations);
                    PreferenceUtils.getInstance(NewHouseSourceService.this).putBoolean("PROJECT_METRO_CONFIG", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // stopSelf(startId) stops the service only if no newer start has arrived since
                // this chain began.
                stopSelf(startId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification set in onStartCommand.
        stopForeground(true);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

}
