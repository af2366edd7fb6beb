package com.belrario.chat.common.util.sys;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallUtil {

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isAppInstalleds(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
