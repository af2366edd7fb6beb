/*
 * Starts the app's background services when the home screen's activity calls startServer.
 * SettingTagService and UpLoadLogsServer start on every call. The message foreground service, GPS
 * upload and contact-related work start only for a worker number other than one fixed value, and
 * only when the foreground service is not already running. AssistantService starts only when it is
 * not running, a worker id is stored and CalendarUtils.requestPermission returns true.
 * SchedulePushService starts only during two daily hour windows, and is skipped when the time
 * stored for the current window falls on today.
 */
package com.belrario.oa.refactoring.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.belrario.assistant.service.AssistantService;
import com.belrario.assistant.service.SchedulePushService;
import com.belrario.base.activity.UpLoadLogsServer;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.mobileoa.service.UploadGPSService;
import com.belrario.oa.service.MessageForegroundService;
import com.belrario.oa.service.SettingTagService;
import com.belrario.oa.service.ShowTelService;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ShowAITelUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描    述:   启动类服务的
 */
public class IndexStartData {

    private static IndexStartData indexStartData;

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static IndexStartData getInstance(){
        if (indexStartData==null){
            indexStartData=new IndexStartData();
        }
        return indexStartData;
    }

    public void startServer(FragmentActivity mActivity){
        Intent settingTagService = new Intent(mActivity, SettingTagService.class);
        mActivity.startService(settingTagService);

        Intent upLoadLogServer = new Intent(mActivity, UpLoadLogsServer.class);
        mActivity.startService(upLoadLogServer);

        String workerNo = UserPreferenceUtils.getInstance(mActivity).getWorkerNo();
        // For the one fixed worker number, this whole block is skipped: no foreground service, no
        // GPS upload and no contact work.
        if (!"000001".equals(workerNo)) {
            // The service is detected by its class name. If it is already running, the GPS and
            // contact steps inside this block are skipped as well.
            if (!CommonUtil.isServiceWork(mActivity.getApplicationContext(), "com.belrario.oa.service.MessageForegroundService")) {
                //当前版本(26)的设备就用这个调用方法启动服务
                if (Build.VERSION.SDK_INT >= 26) {
                    ContextCompat.startForegroundService(mActivity, new Intent(mActivity, MessageForegroundService.class));
                }

                Intent uploadGPSService = new Intent(mActivity, UploadGPSService.class);
                mActivity.startService(uploadGPSService);

                // The contact-related service and the contact insertion run only once
                // READ_CONTACTS has been granted.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    Intent showTeleservice = new Intent(mActivity, ShowTelService.class);
                    mActivity.startService(showTeleservice);
                    List<String> tels = new ArrayList<String>();
                    tels.add("055100000000");
                    // Contact work runs on a separate thread, so startServer returns without
                    // waiting for it.
                    addAiContant(tels, mActivity);


                }
            }

        }
        if (!CommonUtil.isServiceWork(mActivity, "com.belrario.assistant.service.AssistantService")) {
            if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(mActivity).getWorkerId())) {
                if (CalendarUtils.requestPermission(mActivity)) {
                    Intent itservice = new Intent(mActivity, AssistantService.class);
                    mActivity.startService(itservice);
                }
            }
        }

        // hour is 0 to 23. Hours 9 to 16 use the 9_TO_17_TIME key. Hours 17 to 21 use the
        // 17_TO_22_TIME key. Hours 22 to 8 start nothing. For example, 18 passes both the outer
        // and inner checks, while 23 passes the outer check but fails the inner one.
        int hour = Integer.parseInt(DateUtil.formatDate(new Date(), "HH"));
        if (hour < 9 || hour >= 17) {
            if (hour >= 17 && hour < 22) {
                PreferenceUtils mPreferenceUtils = PreferenceUtils.getInstance(mActivity);
                String time = mPreferenceUtils.getString("17_TO_22_TIME");
                // The stored time has the format yyyy/MM/dd_HH:mm. An empty value, or a value from
                // another day, lets the schedule service start. This class only reads the key and
                // never writes it.
                if (StringUtil.isEmpty(time) || (!DateUtil.isToday(time, "yyyy/MM/dd_HH:mm"))) {
                    if (!CommonUtil.isServiceWork(mActivity, "com.belrario.assistant.service.SchedulePushService")) {
                        if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(mActivity).getWorkerId())) {
                            Intent itservice = new Intent(mActivity, SchedulePushService.class);
                            mActivity.startService(itservice);
                        }
                    }
                }
            }

        } else {
            PreferenceUtils mPreferenceUtils = PreferenceUtils.getInstance(mActivity);
            String time = mPreferenceUtils.getString("9_TO_17_TIME");
            if (StringUtil.isEmpty(time) || (!DateUtil.isToday(time, "yyyy/MM/dd_HH:mm"))) {
                if (!CommonUtil.isServiceWork(mActivity, "com.belrario.assistant.service.SchedulePushService")) {
                    if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(mActivity).getWorkerId())) {
                        Intent itservice = new Intent(mActivity, SchedulePushService.class);
                        mActivity.startService(itservice);
                    }
                }
            }
        }
    }

    /**
     * Runs the contact work on a new thread so the contact-provider calls do not block the caller.
     * It continues only when hasAddTel returns a non-empty list. A contact is looked up by a fixed
     * display name: if no row id is found, a new contact is created with the numbers; otherwise
     * the numbers are inserted into the existing row. Any exception is printed and the thread
     * ends.
     */
    private void addAiContant(final List<String> tels, final FragmentActivity activity) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> telNo = ShowAITelUtil.hasAddTel(activity, tels);
                    if (telNo == null || telNo.size() == 0) {
                        return;
                    }
                    final String name = "示例公司电话机器人考核";
                    final String num = IntentUtils.getRowId(activity, name);
                    if (TextUtils.isEmpty(num)) {
                        IntentUtils.addNewContactS(activity,name, telNo);
                    } else {
                        try {
                            IntentUtils.insertContact(activity, telNo, num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

}
