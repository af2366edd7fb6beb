package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG_UI = "ui";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 界面流程的日志
     */
    public static void ui(String msg) {
        Log.i(TAG_UI, msg);
    }
}
