/*
 * On each start, fetches the list of display phone numbers from the server and caches it under
 * "contact" in AppPrefs. It then refreshes the device contacts on a separate thread and stops the
 * service. The first run ever also deletes existing contacts that carry the shared display name.
 * Any failed or unsuccessful response just stops the service.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.utils.ShowTelUtil;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTelService extends Service {


    //联系人显示名称
    private static final String CONTANTNAME = "房源进线";

    public ShowTelService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The catch only covers setting up the request; the callbacks run later, outside this try.
        try {
                selectShowTels();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 查询所有展示电话
     */
    private void selectShowTels() {
        Map<String, String> params = new HashMap<String, String>();
        String url = HostManage.getBaseUrl(this) + "/jjrplus/phone/selectShowTels";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new StringCallback(this, url,params) {
            @Override
            public void onResponse(String result) {
                // The response is read as raw JSON with a "success" flag and a "tels" array of
                // strings.
                JSONObject obj = JSON.parseObject(result);
                if(obj.getBoolean("success")){
                    List<String> tels = JSON.parseArray(obj.getString("tels"), String.class);
                    // The list is cached before the contacts are touched, so it is stored even if
                    // the contact update fails.
                    AppPrefs.get(ShowTelService.this).putObject("contact", tels);
                    addContants(tels);
                    // stopSelf comes right after the contact thread starts, and that thread keeps
                    // running on its own.
                    stopSelf();
                }else{
                    stopSelf();
                }


                
            }

            @Override
            public void _onError(Throwable e) {
                stopSelf();
            }
        });
    }

    /**
     * 刷新联系人
     * @param tels
     */
    private void addContants(final List<String> tels){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // "first_tel" defaults to true, so the deletion runs only once per install. The
                // flag is cleared before deleting, so a failed delete is not retried.
                if(AppPrefs.get(ShowTelService.this).getBoolean("first_tel",true)){
                    AppPrefs.get(ShowTelService.this).putBoolean("first_tel",false);
                    IntentUtils.deleteContans(ShowTelService.this,CONTANTNAME);
                }
                try {
                   // Only the numbers returned by hasAddTel are written back to the contacts, and
                   // nothing is done when that list is null or empty.
                   List<String> hasTels =  ShowTelUtil.hasAddTel(ShowTelService.this, tels);
                    if(null != hasTels && 0 != hasTels.size()){
                        ShowTelUtil.refshContact(ShowTelService.this,hasTels);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
