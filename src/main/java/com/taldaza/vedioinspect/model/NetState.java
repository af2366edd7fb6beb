/*
 * Reports the current connection as one of three int codes, read from ConnectivityManager's Wi-Fi
 * and mobile network info.
 */
package com.taldaza.vedioinspect.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetState {
    public static final int NETWORK_NONE = 997;
    public static final int NETWORK_WIFI = 998;
    public static final int NETWORK_MOBILE = 999;

    public static int getNetWorkState(Context context) {
        int stateCode = NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is checked first, so the result is NETWORK_WIFI when both are connected. If
        // neither is connected, NETWORK_NONE stays.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            stateCode = NETWORK_WIFI;
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            stateCode = NETWORK_MOBILE;
        }
        return stateCode;
    }
}
