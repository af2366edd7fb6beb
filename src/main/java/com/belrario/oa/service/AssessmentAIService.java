/*
 * Saves a fixed one-number list under the "aicontact" preference, then syncs that number into the
 * phone's contacts on a background thread. The service calls stopSelf right after starting the
 * thread, so the contact work runs after the service has stopped.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrario.oa.utils.ShowAITelUtil;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 约访评估联系人
 */

public class AssessmentAIService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            List<String> tels = new ArrayList<>();
            tels.add("000000000000");
            AppPrefs.get(this).putObject("aicontact", tels);
            addContants(tels);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void addContants(final List<String> tels) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 只在首次运行时删除旧联系人
                if (AppPrefs.get(AssessmentAIService.this).getBoolean("second_tel", true)) {
                    AppPrefs.get(AssessmentAIService.this).putBoolean("second_tel", false);
                    IntentUtils.deleteContans(AssessmentAIService.this, "乐有家电话机器人考核");
                }

                // 添加号码到手机联系人
                try {
                    List<String> hasAddTels = ShowAITelUtil.hasAddTel(AssessmentAIService.this, tels);
                    // Only a non-null, non-empty result from hasAddTel is passed to refshContact;
                    // any exception here is printed and dropped.
                    if (hasAddTels != null && hasAddTels.size() != 0) {
                        ShowAITelUtil.refshContact(AssessmentAIService.this, hasAddTels);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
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
