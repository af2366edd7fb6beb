// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimStore.options = options;
        if (options != null) {
            NimStore.notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null) {
            NimStore.login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(NimServices.SUPER_TEAMS)) {
            return (T) NimServices.SUPER_TEAMS;
        }
        if (clazz.isInstance(NimServices.INSTANCE)) {
            return (T) NimServices.INSTANCE;
        }
        throw new IllegalArgumentException("no service " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return NimStore.status;
    }

    public static void toggleNotification(boolean on) {
        NimStore.notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimStore.notificationConfig = config;
    }

    public static void updateStrings(NimStrings strings) {
    }
}
