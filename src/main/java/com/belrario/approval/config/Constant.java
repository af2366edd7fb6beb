package com.belrario.approval.config;

import android.content.Context;
import android.net.Uri;

import com.belrario.config.HostManage;

public class Constant {
    public static final String SERVER_CODE = "40005";
    public static String ROVA_API_URL =  "";
    /**
     * The rent type is a string, so compare it with equals, not ==.
     */
    public static final String YES_RENT = "0";//是出租类型
    public static final String NO_RENT = "1";//非出租类型
    /**
     * The host is resolved from the context on each call.
     */
    public static String getRovaApiUrl(Context context){
        return HostManage.getBaseUrl(context);
    }

    /**
     * Whether the page is on the host that getRovaApiUrl names, the only pages that get the
     * login headers.
     */
    public static boolean isRovaPage(Context context, String pageUrl){
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(getRovaApiUrl(context)).getHost());
    }


}
