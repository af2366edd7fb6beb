/*
 * On each start, reads the stored worker id and, when it is non-empty, posts it with source "A" to
 * the agent phone status endpoint. Both callbacks ignore the response. PollingThread shares the
 * count and workerId fields with the service and repeats the post on every fifth run.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class PollingService  extends   Service{
    public   static   final String ACTION = "com.belrario.oa.service.PollingService";
    static final String TAG = "PollingService";
    String workerId;
    /**
     * Run counter, incremented only by PollingThread.
     */
    int count = 0;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {


    }
    @Override
    public   int  onStartCommand(Intent intent,  int  flags,  int  startId) {
        Log.i(TAG,  "onStartCommand");
        // The id is reset and then re-read, so each start uses the worker id stored at that
        // moment.
        workerId = "";
        workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        if (isLogin()) {
            loginOut();
        }
        // super returns START_STICKY for Service, so the system may recreate the service after it
        // is killed.
        return  super.onStartCommand(intent, flags, startId);
    }
    @Override
    public   void  onStart(Intent intent,  int  startId) {
    }
    @Override
    public   void  onDestroy() {
        super.onDestroy();
    }

    /**
     * 判断是否已登录
     * @return
     */
    private  boolean isLogin(){
        // Being logged in is judged only by a non-empty stored worker id.
        return  !StringUtil.isEmpty(workerId);
    }

    /**
     * 退出
     */
    private  void loginOut(){
        Map<String, String> params = new HashMap<>();
        params.put("workerId", workerId);
        params.put("source", "A");
        String url = HostManage.getBaseUrl(this) +"/remote/updateAgentPhoneStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
            }
            @Override
            public void _onError(String e) {
            }
        });
    }

    class PollingThread  extends  Thread{
        @Override
        public   void  run() {
            count++;
            Log.i(TAG,  "count = "  + count);
            // With count at 5, 10, 15 and so on, a logged-in worker is posted again. Runs 1 to 4
            // only log.
            if  (count %  5  ==  0 && isLogin()) {
                loginOut();
            }
        }
    }

}
