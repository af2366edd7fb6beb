/*
 * Runs the process in the foreground with the notification from IMNotificationHelper under a fixed
 * id, and removes that notification when the service is destroyed.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belrario.utils.IMNotificationHelper;

/**
 * 前台服务保活
 */
public class MessageForegroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(123456789, IMNotificationHelper.getInstance().getNotification());
        // START_REDELIVER_INTENT makes the system restart the service with its last intent if it
        // is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
