package com.belrario.analytics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belrario.mobile.datastatistics.DSManager;

/**
 * Click records by page and view id, and the app's manifest facts they are sent with.
 */
public class AnalyticsUtils {

    /**
     * Records a click on the view with viewId in pageName; label says what was clicked.
     */
    public static void saveEvent(Context context, String pageName, String viewId, String label) {
        DSManager.getInstance().record(DSManager.TYPE_CLICK, viewId, pageName, label, null);
    }

    /**
     * The application's meta-data value under key as text, or null when it has none.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getApplicationName(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
