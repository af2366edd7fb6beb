// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central):
// keeps the application Context that the map classes load resources and ask the framework's Geocoder with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String SDK_BROADTCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
