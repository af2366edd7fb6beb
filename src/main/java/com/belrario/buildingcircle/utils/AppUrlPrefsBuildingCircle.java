/*
 * Preference store for this module, backed by BasePrefs under the file name in PREFS_NAME. The key
 * names for the refresh time and the unread counts are kept as constants.
 */
package com.belrario.buildingcircle.utils;

import android.content.Context;

import com.belrario.prefs.BasePrefs;

public class AppUrlPrefsBuildingCircle extends BasePrefs {

    private static final String PREFS_NAME = "appurl";
    /**
     * 获取刷新时间
     */
    public static final String REFRESH_TIME = "jjr+&RefreshTime";

    /**
     * 获取新楼圈的未读最新的楼圈信息
     */
    public static final String BUILDINGCIRCLE_NEWCOUNT = "jjr+&buildingCircle_newLqCount";

    /**
     * 获取新楼圈的未读的新闻数量
     */
    public static final String BUILDINGCIRCLE_UNREADNEWSCOUNT = "jjr+&buildingCircleNewCount_unreadNewsCount";


    /**
     * Private, so instances come only from get, which builds a new one on every call instead of
     * sharing one.
     */
    private AppUrlPrefsBuildingCircle(Context context) {
        super(context, PREFS_NAME);
    }

    public static AppUrlPrefsBuildingCircle get(Context context) {
        return new AppUrlPrefsBuildingCircle(context);
    }
}
