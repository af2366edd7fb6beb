/*
 * Downloads the FX blacklist from the server with an empty parameter map, stores it locally and
 * records that it did so. On a successful reply the service saves the parsed list, sets the
 * PROJECT_FXBLACK_CONFIG flag and the PROJECT_CITY_CONFIG_UPDATA_TIME timestamp, then stops
 * itself. A failed reply goes to ResponseHandle.errorHandler, and a network error is ignored. In
 * both of those cases the service stays started.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrario.config.HostManage;
import com.belrario.db.tools.FxBlackListUtils;
import com.belrario.entity.FxBlackList;
import com.belrario.entity.HttpRes;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.PreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FX 黑名单
 */

public class FxBlackListService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Each start sends one request, so starting again before a reply arrives sends a
            // second one.
            queryAllCity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 查询 FX 黑名单列表
     */
    private void queryAllCity() {
        Map<String, String> params = new HashMap<>();
        String httpUrl = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectFxBlackListList";

        NetworkTask.getInstance().OkHttpNoteApi(httpUrl, params, new FastJsonCallback(this, httpUrl, params) {
            @Override
            public void _onError(String errorMsg) {
            }

            @Override
            public void onResponse(HttpRes response) {
                // Data is stored only when the response succeeds.
                if (response.isSuccess()) {
                    // The data field is parsed as a JSON array of FxBlackList items before
                    // FxBlackListUtils.saveFxBlackList stores it.
                    List<FxBlackList> allCity = ResponseHandle.parseArray(response.getData(), FxBlackList.class);
                    FxBlackListUtils.saveFxBlackList(FxBlackListService.this, allCity);

                    PreferenceUtils.getInstance(FxBlackListService.this).putBoolean("PROJECT_FXBLACK_CONFIG", true);
                    // The timestamp is written only after the save call has returned.
                    PreferenceUtils.getInstance(FxBlackListService.this).putLong("PROJECT_CITY_CONFIG_UPDATA_TIME", System.currentTimeMillis());
                    stopSelf();
                } else {
                    ResponseHandle.errorHandler(FxBlackListService.this, response.getErrorCode(), response.getErrorMsg());
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
