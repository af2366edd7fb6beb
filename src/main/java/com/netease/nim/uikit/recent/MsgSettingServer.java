/*
 * A started service that fetches message settings for the current worker from the host's
 * "/aicp/mainremote" endpoint, flattens them and stores them locally. onStartCommand reads the
 * worker number into workerNo, and getBody then reads it to build the request, so that order
 * matters. On a successful response, saveMsgSetting splits each setting's value into records,
 * saves them through MsgSettingDaoUtils and posts a refresh event on EventBus. The service calls
 * stopSelf only after a successful parse and save; errors are printed or ignored and leave it
 * running.
 */
package com.netease.nim.uikit.recent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.MsgSettingDaoUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.MsgSetting;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.netease.nim.uikit.config.IMApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * service 消息设置同步
 */
public class MsgSettingServer extends Service {

    private String workerNo;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must run before loadMsgSetting, because getBody reads workerNo when the request body is
        // built.
        workerNo = UserPreferenceUtils.getInstance(this).getWorkerNo();
        loadMsgSetting();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it works only through startService.
        return null;
    }

    private void loadMsgSetting() {
        Map<String, String> mapPost = new HashMap<>();
        // The three body fields are serialized to one JSON string and sent as the single "msgBody"
        // form field.
        mapPost.put("msgBody", JSON.toJSON(getBody()).toString());
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50015", ASEComm.ASE_V, mapPost, new OAAseFastJsonCallback(this, url, mapPost) {

                    // stopSelf is not called on the error path, so the service is stopped only
                    // after a successful response.
                    @Override
                    public void _onError(Throwable ex) {
                    }

                    @Override
                    public void onResponse(HttpRes response) {

                        try {
                            // A response that is not a success is dropped without saving anything
                            // or stopping the service.
                            if (response.isSuccess()) {
                                try {
                                    String jsonStr = response.getData();
                                    JSONObject json = JSON.parseObject(jsonStr);
                                    // The payload is a JSON object whose "data" field holds the
                                    // array of settings, so it is parsed in two steps.
                                    List<MsgSetting> list = JSON.parseArray(json.getString("data"), MsgSetting.class);
                                    saveMsgSetting(list);
                                    stopSelf();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private Map<String, String> getBody() {
        Map<String, String> body = new HashMap<>();
        // String concatenation turns a null worker number into the text "null" instead of leaving
        // the field out.
        body.put("empNo", "" + workerNo);
        body.put("key", "");
        body.put("imei", "" + DeviceUtil.getImeiCode(this));
        return body;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expands each setting into one record per comma-separated item and keeps its empNo and key.
     * For example, the value "a-1,b-2" gives two records with values "1" and "2". Settings with a
     * null or empty value are skipped.
     */
    private void saveMsgSetting(List<MsgSetting> list) {
        List<MsgSetting> mListRS = new ArrayList<>();
        for (MsgSetting msgsetting : list) {
            String valueStr = msgsetting.getValue();
            if (!TextUtils.isEmpty(valueStr)) {
                if (valueStr.contains(",")) {
                    String[] valueArr = valueStr.split(",");
                    for (int i = 0; i < valueArr.length; i++) {
                        MsgSetting mSetting = new MsgSetting();
                        mSetting.setEmpNo(msgsetting.getEmpNo());
                        mSetting.setKey(msgsetting.getKey());
                        mSetting.setValue(getVauleStr(valueArr[i]));
                        mListRS.add(mSetting);
                    }
                } else {
                    MsgSetting mSetting = new MsgSetting();
                    mSetting.setEmpNo(msgsetting.getEmpNo());
                    mSetting.setKey(msgsetting.getKey());
                    mSetting.setValue(getVauleStr(msgsetting.getValue()));
                    mListRS.add(mSetting);
                }

            }

        }
        // The whole expanded list is saved in one call. The "msgsetting_refsh" string event is
        // posted only afterwards, so subscribers that reload see the new rows.
        MsgSettingDaoUtils.getInstance().saveMsgSetting(mListRS);
        EventBus.getDefault().post("msgsetting_refsh");
    }

    /**
     * Returns only the second hyphen-separated field. "a-b-c" gives "b", and "k-" gives "" because
     * the limit of -1 keeps trailing empty fields. A value with no hyphen is returned unchanged.
     */
    private String getVauleStr(String vauleStr) {
        if (vauleStr.contains("-")) {
            return vauleStr.split("-", -1)[1];
        } else {
            return vauleStr;
        }
    }

}
