/*
 * Wraps android.util.Log with one static DEBUG switch and a default "Log" tag. Each level has
 * three overloads: an object with the default tag, an object with a given tag, and a format string
 * with arguments. Object messages go through toJson, which passes String values through unchanged
 * and cuts any other fastjson output to 500 characters.
 */
package com.belrario.inspection.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * This class is used to intercept the interface layer LOG
 */
public class LogUtils {
    /**
     * Public and mutable; when false, every logging method and logExc does nothing.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "Log";

    /**
     * Object messages use the shared "Log" tag and are rendered by toJson.
     */
    public static void v(final Object object) {
        if (DEBUG) {
            Log.v(TAG, toJson(object));
        }
    }

    public static void v(final String tag, final Object object) {
        if (DEBUG) {
            Log.v(tag, toJson(object));
        }
    }

    /**
     * A call such as v("tag", "count %d") with two String arguments picks v(String, Object),
     * because Java prefers non-varargs overloads, so the text is logged unformatted. String.format
     * errors from mismatched arguments are not caught.
     */
    public static void v(final String tag, final String msg, final Object... args) {
        if (DEBUG) {
            Log.v(tag, String.format(msg, args));
        }
    }

    public static void d(final Object object) {
        if (DEBUG) {
            Log.d(TAG, toJson(object));
        }
    }

    public static void d(final String tag, final Object object) {
        if (DEBUG) {
            Log.d(tag, toJson(object));
        }
    }

    public static void d(final String tag, final String msg, final Object... args) {
        if (DEBUG) {
            Log.d(tag, String.format(msg, args));
        }
    }

    public static void i(final Object object) {
        if (DEBUG) {
            Log.i(TAG, toJson(object));
        }
    }

    public static void i(final String tag, final Object object) {
        if (DEBUG) {
            Log.i(tag, toJson(object));
        }
    }

    public static void i(final String tag, final String msg, final Object... args) {
        if (DEBUG) {
            Log.i(tag, String.format(msg, args));
        }
    }

    public static void w(final Object object) {
        if (DEBUG) {
            Log.w(TAG, toJson(object));
        }
    }

    public static void w(final String tag, final Object object) {
        if (DEBUG) {
            Log.w(tag, toJson(object));
        }
    }

    public static void w(final String tag, final String msg, final Object... args) {
        if (DEBUG) {
            Log.w(tag, String.format(msg, args));
        }
    }

    public static void e(final Object object) {
        if (DEBUG) {
            Log.e(TAG, toJson(object));
        }
    }

    public static void e(final String tag, final Object object) {
        if (DEBUG) {
            Log.e(tag, toJson(object));
        }
    }

    public static void e(final String tag, final String msg, final Object... args) {
        if (DEBUG) {
            Log.e(tag, String.format(msg, args));
        }
    }

    /**
     * Prints the stack trace only while DEBUG is true.
     */
    public static void logExc(final Exception e) {
        if (DEBUG)
            e.printStackTrace();
    }

    /**
     * Strings skip serialization and are never truncated; any other value is serialized by
     * fastjson.
     */
    public static String toJson(Object object) {
    	
    	if(object instanceof String){
    		return object.toString();
    	}
    	
    	String result = JSON.toJSONString(object);
        // Example: a 700-character JSON result keeps characters 0 to 499; a string of exactly 500
        // is returned whole.
        if (result.length() > 500) {
            return result.substring(0, 500);
        }
        return result;
    }
}
