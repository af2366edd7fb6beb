package com.belrario.mobileoa.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.config.Constant;
import com.belrario.mobileoa.util.SettingPreferenceUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.LocationService;
import com.belrario.tool.MyBDLocationListener;
import com.belrario.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the worker's position to the server at the interval the server sets (minutes, 30 until
 * it says otherwise). The time of the last report is kept, so a restart waits out the rest of the
 * interval instead of reporting again at once.
 */
public class UploadGPSService extends Service {

    private static final long MINUTE = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationService locationService;
    private MyBDLocationListener locationListener;
    private boolean locating;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            startLocate();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = new LocationService(this);
        locationListener = new MyBDLocationListener(new MyBDLocationListener.LocationListener() {
            @Override
            public void onReceiveSuccess(BDLocation bdLocation) {
                stopLocate();
                upload(bdLocation);
            }

            @Override
            public void onReceiveFailure() {
                stopLocate();
                scheduleNext(intervalMillis());
            }
        });
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(JJSMobileOAApi.getInspectWorkId(this))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        loadInterval();
        if (!locating) {
            scheduleFromLastReport();
        }
        return START_STICKY;
    }

    private long intervalMillis() {
        return SettingPreferenceUtils.getInstance(this).getSyncGPSInterval() * MINUTE;
    }

    /**
     * Waits out what is left of the interval since the last report.
     */
    private void scheduleFromLastReport() {
        long elapsed = System.currentTimeMillis() - SettingPreferenceUtils.getInstance(this).getSyncGPSTime();
        scheduleNext(Math.max(0, intervalMillis() - elapsed));
    }

    private void scheduleNext(long delay) {
        handler.removeCallbacks(locateTask);
        handler.postDelayed(locateTask, delay);
    }

    private void startLocate() {
        locating = true;
        locationService.start();
    }

    private void stopLocate() {
        locating = false;
        locationService.stop();
    }

    private Map<String, String> body(JSONObject json) {
        json.put("workerId", JJSMobileOAApi.getInspectWorkId(this));
        json.put("imei", DeviceUtil.getImeiCode(this));
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", json.toJSONString());
        return params;
    }

    /**
     * The reply's "interval" (minutes) replaces the stored one when it is positive.
     */
    private void loadInterval() {
        Map<String, String> params = body(new JSONObject());
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.COM_SERVICE.getValue(), Constant.GPS_INTERVAL_CODE, "1", params,
                new JJSOAFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getData())) {
                            return;
                        }
                        try {
                            int interval = JSON.parseObject(response.getData()).getIntValue("interval");
                            if (interval > 0 && interval != SettingPreferenceUtils.getInstance(UploadGPSService.this).getSyncGPSInterval()) {
                                SettingPreferenceUtils.getInstance(UploadGPSService.this).setSyncGPSInterval(interval);
                                if (!locating) {
                                    scheduleFromLastReport();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                    }
                });
    }

    private void upload(BDLocation location) {
        JSONObject json = new JSONObject();
        json.put("latitude", location.getLatitude());
        json.put("longitude", location.getLongitude());
        json.put("address", location.getAddrStr());
        Map<String, String> params = body(json);
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.COM_SERVICE.getValue(), Constant.GPS_UPLOAD_CODE, "1", params,
                new JJSOAFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response != null && response.isSuccess()) {
                            SettingPreferenceUtils.getInstance(UploadGPSService.this).setSyncGPSTime(System.currentTimeMillis());
                        }
                        scheduleNext(intervalMillis());
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        scheduleNext(intervalMillis());
                    }
                });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(locateTask);
        locationService.unregisterListener(locationListener);
        locationService.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
