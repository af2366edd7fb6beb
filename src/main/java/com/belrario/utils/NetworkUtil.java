package com.belrario.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SignalStrength;

/**
 * Network state from ConnectivityManager.
 */
public class NetworkUtil {

    private static final int TYPE_NONE = -1;
    private static final int TYPE_MOBILE = 0;
    private static final int TYPE_WIFI = 1;

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * TYPE_WIFI (1) on Wi-Fi, TYPE_MOBILE (0) on any other connected network, TYPE_NONE (-1) when
     * not connected.
     */
    public static int getNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    /**
     * Describes the current network, e.g. "WIFI", "MOBILE LTE level 3" or "NONE". The signal
     * level is added when a SignalStrength is given.
     */
    public static String getNetWorkInfo(Context context, SignalStrength signalStrength) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        StringBuilder sb = new StringBuilder(info.getTypeName());
        if (info.getSubtypeName() != null && info.getSubtypeName().length() > 0) {
            sb.append(' ').append(info.getSubtypeName());
        }
        if (signalStrength != null) {
            sb.append(" level ").append(signalStrength.getLevel());
        }
        return sb.toString();
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
