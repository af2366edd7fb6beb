/*
 * Fetches the worker's reminder message and shows it as a notification that opens
 * AssistantMainActivity. onHandleIntent calls getRemindListByDate. Its callback first records the
 * response time in a preference key for the 9–17 or the 17–22 window. It then either posts the
 * notification with the response data or toasts the error message, and stops the service. mContext
 * is set in onCreate and used by every request and notification call.
 */
package com.belrario.assistant.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.common.R;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：指令推送提醒
 **/
public class SchedulePushService extends IntentService {
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotiManager;
    private Notification mNoti;
    private Context mContext;
    /**
     * Computed once when the class loads by truncating the current milliseconds to an int, so each
     * notification from this process reuses the id and replaces the previous one.
     */
    private static final int notificationId = (int) System.currentTimeMillis();
    public SchedulePushService(String name) {
        super(name);
    }

    //默认构造函数，必须要有。否则报错
    public SchedulePushService() {
        super("SchedulePushService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            getRemindListByDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRemindListByDate() {
        String url = AssistantURL.getHost(mContext) + "/jjsznzl/api/remind/selectAiRemindMsg";
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String error) {
                stopSelf();
            }

            @Override
            public void onResponse(HttpRes response) {
                // Hour of day from "HH", 0 to 23; for example 16 records under 9_TO_17_TIME, 17
                // under 17_TO_22_TIME, and 22 or 8 records nothing.
                int hour = Integer.parseInt(DateUtil.formatDate(new Date(), "HH"));
                if (hour >= 9 && hour < 17) {
                    //包含了9点不包含17点
                    PreferenceUtils.getInstance(SchedulePushService.this.mContext);
                    // Stored as yyyy/MM/dd_HH:mm, before the success check, so a failed response
                    // still records the time.
                    PreferenceUtils.putString("9_TO_17_TIME", DateUtil.formatDate(new Date(), "yyyy/MM/dd_HH:mm"));
                } else if (hour >= 17 && hour < 22) {
                    //包含了17点不包含22点
                    PreferenceUtils.getInstance(SchedulePushService.this.mContext);
                    PreferenceUtils.putString("17_TO_22_TIME", DateUtil.formatDate(new Date(), "yyyy/MM/dd_HH:mm"));
                }
                if (response.isSuccess()) {
                    showNotification(response.getData());
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
                // Reached on both success and error responses.
                stopSelf();
            }
        });

    }

    /**
     * The content text is used as both title and ticker. The pending intent uses request code 100
     * with FLAG_CANCEL_CURRENT, so an earlier pending intent with that code is cancelled and
     * replaced.
     */
    private void showNotification(String content) {
        // 点击通知打开助手主页
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                100, new Intent(mContext, AssistantMainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        mNotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setAutoCancel(false);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);//设置优先级
        // This later call overrides the setAutoCancel(false) two lines above.
        mBuilder.setAutoCancel(true);//点击后自动消失
        mBuilder.setContentTitle(content);
        mBuilder.setSmallIcon(R.mipmap.ic_notification);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(content);//设置第一次弹出的文字
        mBuilder.setContentIntent(pendingIntent);
        mNoti = mBuilder.build();

        // Plain assignment replaces any flags the builder set, leaving only FLAG_AUTO_CANCEL and FLAG_SHOW_LIGHTS.
        mNoti.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        // Only the default sound is applied; vibration and default lights are not requested.
        mNoti.defaults = Notification.DEFAULT_SOUND;

        mNoti.ledARGB = 0xff00ffff;
        // With 2000 ms on and 2000 ms off, the LED blinks on a four-second cycle.
        mNoti.ledOffMS = 2000;
        mNoti.ledOnMS = 2000;

        // Because notificationId is fixed, a new reminder replaces a visible one instead of
        // stacking.
        mNotiManager.notify(notificationId, mNoti);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
