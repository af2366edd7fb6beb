package com.belrario.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belrario.base.activity.BaseApplication;
import com.belrario.common.R;

/**
 * The notification of the foreground service that keeps the message connection alive.
 */
public class IMNotificationHelper {

    private static final String CHANNEL_ID = "im_message";
    private static IMNotificationHelper instance;

    public static synchronized IMNotificationHelper getInstance() {
        if (instance == null) {
            instance = new IMNotificationHelper();
        }
        return instance;
    }

    public Notification getNotification() {
        Context context = BaseApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("消息服务运行中")
                .setOngoing(true)
                .build();
    }
}
