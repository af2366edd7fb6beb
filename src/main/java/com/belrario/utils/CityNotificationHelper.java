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
 * The notification shown while the city, dictionary and metro data are downloaded in a
 * foreground service.
 */
public class CityNotificationHelper {

    private static final String CHANNEL_ID = "city_data";
    private static CityNotificationHelper instance;

    public static synchronized CityNotificationHelper getInstance() {
        if (instance == null) {
            instance = new CityNotificationHelper();
        }
        return instance;
    }

    public Notification getNotification() {
        Context context = BaseApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "基础数据", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("正在更新城市数据")
                .setOngoing(true)
                .build();
    }
}
