package com.belrario.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：发送启动器的角标广播
 */
public class ShortcutBadger {

    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String EXTRA_COUNT = "badge_count";
    private static final String EXTRA_PACKAGE = "badge_count_package_name";
    private static final String EXTRA_CLASS = "badge_count_class_name";

    /**
     * count 为 0 时清除角标；找不到启动页时返回 false
     */
    public static boolean applyCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return false;
        }
        ComponentName component = launch.getComponent();
        if (component == null) {
            return false;
        }
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(EXTRA_COUNT, Math.max(count, 0));
        intent.putExtra(EXTRA_PACKAGE, component.getPackageName());
        intent.putExtra(EXTRA_CLASS, component.getClassName());
        context.sendBroadcast(intent);
        return true;
    }
}
