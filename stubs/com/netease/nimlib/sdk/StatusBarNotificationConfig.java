// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public String notificationSound;
    public boolean vibrate = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public NotificationFoldStyle notificationFoldStyle = NotificationFoldStyle.ALL;
}
