/*
 * Downloads an update package from the URL passed in the start intent and reports on it in two
 * ways: a status-bar notification and AppUpdateEvent objects posted on the default EventBus. It
 * also hands the finished file to the installer. onCreate creates the notification channel and
 * shows a 0% notification. onHandleIntent reads the URL and gives LYJDownloadUtils a listener
 * whose callbacks all reuse the shared mBuilder, mNoti and notificationId, so each update replaces
 * the same notification. onRate caches values that the next onProgress copies into its event.
 * Success, failure and out-of-memory each end with stopSelf, and onDestroy then posts a final
 * "service_destroy" event.
 */
package com.belrario.oa.appUpdate.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.belrario.oa.R;
import com.belrario.oa.appUpdate.event.AppUpdateEvent;
import com.belrario.tool.LYJDownloadListener;
import com.belrario.tool.LYJDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * package: com.belrario.oa.appUpdate.utils
 * describe app升级服务-intentService
 */

public class AppUpdateService extends IntentService {

    /**
     * Puts the address under the "downUrl" key that onHandleIntent reads back; an IntentService
     * queues repeated starts and handles them one at a time on its worker thread.
     */
    public static void startAppUpdateService(Context context, String downUrl) {
        Intent intent = new Intent(context, AppUpdateService.class);
        intent.putExtra("downUrl", downUrl);
        context.startService(intent);
    }

    /**
     * Taken once when the class loads and narrowed to int, so every notify call in this process
     * uses the same id and replaces the previous update notification instead of adding another.
     */
    private static final int notificationId = (int) System.currentTimeMillis();
    private Notification mNoti;
    private NotificationManager mNotiManager;
    /**
     * Kept as a field so each callback changes only the parts that differ (text, progress, tap
     * action) and rebuilds from the previous state.
     */
    private NotificationCompat.Builder mBuilder;

    public AppUpdateService() {
        super("AppUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotify();
    }

    /**
     * Must finish before onHandleIntent runs, because every listener callback dereferences
     * mBuilder and mNotiManager set here; onCreate guarantees that order.
     */
    private void initNotify() {
        mNotiManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android O; the id "channel_id" given to the builder below must
        // match the channel created here for the notification to appear on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //channelId为"channel_id",channelName为"channel_name"
            NotificationChannel channel = new NotificationChannel("channel_id","channel_name", NotificationManager.IMPORTANCE_LOW);
            //是否绕过请勿打扰模式
            channel.canBypassDnd();
            //闪光
            channel.enableLights(false);
            //锁屏时不显示通知
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //指定闪光是的灯光颜色
            channel.setLightColor(Color.RED);
            //是否显示角标
            channel.canShowBadge();
            //是否允许震动
            channel.enableVibration(false);
            //获取通知取样声音，震动频率
            channel.getAudioAttributes();
            //获取通知的组
            channel.getGroup();
            //设置可以绕过，请勿打扰模式
            channel.setBypassDnd(true);
            mNotiManager.createNotificationChannel(channel);
        } else {
            mBuilder = new NotificationCompat.Builder(this);
        }
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setAutoCancel(false);
        mBuilder.setContentTitle(getString(R.string.upgrade_is_loading));
        mBuilder.setSmallIcon(R.mipmap.ic_notification);
        mBuilder.setChannelId("channel_id");
        // The maximum of 100 makes progress a percentage, the same scale onProgress and onSuccess
        // use; indeterminate is false so a real bar is drawn.
        mBuilder.setProgress(100, 0, false);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setTicker(getString(R.string.upgrade_is_loading));
        mNoti = mBuilder.build();
        mNoti.flags = Notification.FLAG_SHOW_LIGHTS;// 显示指示灯
        mNoti = mBuilder.build();
        mNoti.flags = Notification.FLAG_SHOW_LIGHTS;// 显示指示灯
        mNoti.defaults = Notification.DEFAULT_SOUND;
        mNoti.ledARGB = Color.CYAN;
        mNoti.ledOffMS = 2000;
        mNoti.ledOnMS = 2000;
        // Shows the 0% notification immediately, before the download has reported anything.
        mNotiManager.notify(notificationId, mNoti);
    }

    @Override
    public void onDestroy() {
        // Posted on every stop whatever the outcome, so subscribers get it after "success", "fail"
        // or "out_of_memory", always with progress 0.
        AppUpdateEvent eventBusBean = new AppUpdateEvent();
        eventBusBean.type = "service_destroy";
        eventBusBean.progress = 0;
        EventBus.getDefault().post(eventBusBean);
        super.onDestroy();
    }

    /**
     * Written by onRate and read by the next onProgress, so each "loading" event carries the
     * latest rate and surplus reported before it; both stay 0 until onRate first fires.
     */
    float curRate;
    int curSurplus;
    String downUrl;

    @Override
    protected void onHandleIntent(Intent intent) {
        // If the extra is absent this is null, and it is handed to downLoadFile unchanged.
        downUrl = intent.getStringExtra("downUrl");

        LYJDownloadUtils.getInstance().downLoadFile(new LYJDownloadListener() {
            @Override
            public void onStartDown() {
                AppUpdateEvent eventBusBean = new AppUpdateEvent();
                eventBusBean.type = "start";
                eventBusBean.progress = 100;
                EventBus.getDefault().post(eventBusBean);
            }

            @Override
            public void onRate(float rate, int surplus) {
                curRate = rate;
                curSurplus = surplus;
            }

            @Override
            public void onSuccess(File file) {
                AppUpdateEvent eventBusBean = new AppUpdateEvent();
                eventBusBean.type = "success";
                eventBusBean.progress = 100;
                EventBus.getDefault().post(eventBusBean);
                // Records the downloaded file's absolute path with AppUpdateDownloadUtil before
                // the install intent is built.
                AppUpdateDownloadUtil.get().setFileName(file.getAbsolutePath());
                //完成,点击通知,安装应用
                Intent intent = AppInstallUtil.getInstance().install(AppUpdateService.this, file.getPath());
                // When the installer returns null, no completion notification is shown and no
                // activity starts, but the service still stops below.
                if (intent != null) {
                    mBuilder.setTicker(getString(R.string.downed_complete));
                    mBuilder.setContentTitle(getString(R.string.downed_complete));
                    mBuilder.setSmallIcon(R.mipmap.ic_notification);
                    // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier
                    // matching pending intent, so a tap always opens this install intent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(AppUpdateService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setContentText(getString(R.string.has_downed) + " " + 100 + "%");
                    mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                    // Sets the bar to full here because onProgress skips the notification update
                    // at 100.
                    mNoti = mBuilder.setProgress(100, 100, false).build();
                    mNoti.flags = Notification.FLAG_SHOW_LIGHTS;// 显示指示灯
                    mNoti.defaults = Notification.DEFAULT_SOUND;
                    mNoti.ledARGB = Color.CYAN;
                    mNoti.ledOffMS = 2000;
                    mNoti.ledOnMS = 2000;
                    mNotiManager.notify(notificationId, mNoti);

                    //安装app
                    startActivity(intent);
                }
                stopSelf();
            }

            @Override
            public void onFailed() {
                AppUpdateEvent eventBusBean = new AppUpdateEvent();
                eventBusBean.type = "fail";
                eventBusBean.progress = 0;
                EventBus.getDefault().post(eventBusBean);
                //下载失败,提示稍后重试
                mBuilder.setTicker(getString(R.string.download_fail));
                mBuilder.setContentTitle(getString(R.string.download_fail));
                mBuilder.setContentText(getString(R.string.please_try_later));
                // FLAG_NO_CREATE returns null when no matching broadcast is already pending,
                // leaving the notification without a tap action; auto-cancel then just clears it
                // when tapped.
                mBuilder.setContentIntent(PendingIntent.getBroadcast(AppUpdateService.this, 0,
                        new Intent(), PendingIntent.FLAG_NO_CREATE));
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                mBuilder.setAutoCancel(true);
                mNoti = mBuilder.build();
                mNoti.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;// 显示指示灯,点击后清除
                mNoti.defaults = Notification.DEFAULT_SOUND;
                mNoti.ledARGB = Color.CYAN;
                mNoti.ledOffMS = 2000;
                mNoti.ledOnMS = 2000;
                mNotiManager.notify(notificationId, mNoti);

                // Marks the downloader as paused before stopping, the same call the pause and
                // cancel callbacks make.
                LYJDownloadUtils.getInstance().onPauseed(true);
                stopSelf();
            }

            @Override
            public void onPause() {
                LYJDownloadUtils.getInstance().onPauseed(true);
            }

            @Override
            public void onCancle() {
                LYJDownloadUtils.getInstance().onPauseed(true);
            }

            @Override
            public void onProgress(int progress) {
                AppUpdateEvent eventBusBean = new AppUpdateEvent();
                eventBusBean.type = "loading";
                eventBusBean.progress = progress;
                eventBusBean.rate = curRate;
                eventBusBean.surplus = curSurplus;
                EventBus.getDefault().post(eventBusBean);
                // The notification is refreshed only below 100; at 100 the event is still posted,
                // but the bar keeps its last value until onSuccess sets 100/100.
                if (progress < 100) {
                    mBuilder.setContentText(getString(R.string.has_downed) + " " + progress + "%");
                    mNoti = mBuilder.setProgress(100, progress, false).build();
                    mNotiManager.notify(notificationId, mNoti);
                }
            }

            @Override
            public void onOutOfMemory() {
                AppUpdateEvent eventBusBean = new AppUpdateEvent();
                eventBusBean.type = "out_of_memory";
                EventBus.getDefault().post(eventBusBean);
                //内存不足
                mBuilder.setTicker("内存不足");
                mBuilder.setContentTitle("内存不足");
                mBuilder.setContentText(getString(R.string.please_try_later));
                mBuilder.setContentIntent(PendingIntent.getBroadcast(AppUpdateService.this, 0,
                        new Intent(), PendingIntent.FLAG_NO_CREATE));
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                mBuilder.setAutoCancel(true);
                mNoti = mBuilder.build();
                mNoti.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;// 显示指示灯,点击后清除
                mNoti.defaults = Notification.DEFAULT_SOUND;
                mNoti.ledARGB = Color.CYAN;
                mNoti.ledOffMS = 2000;
                mNoti.ledOnMS = 2000;
                mNotiManager.notify(notificationId, mNoti);

                stopSelf();
            }
        }, downUrl);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound; returning null means clients cannot bind to it.
        return null;
    }
}
