package com.belrario.utils;

import android.util.Log;

/**
 * Log wrapper that writes only while DEBUG is true.
 */
public class JLog {

    public static boolean DEBUG = true;
    private static final String TAG = "JLog";

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    private static String tag(String tag) {
        return tag == null || tag.length() == 0 ? TAG : tag;
    }
}
