/*
 * Wraps android.util.Log behind the static DEBUG switch, and nothing is written while DEBUG is
 * false. Each level offers a call with the default tag, a call with a given tag and a format call.
 * Non-string messages go through toJson, which serializes them with fastjson and caps them at 500
 * characters.
 */
package com.belrario.mobileoa.util;

import com.alibaba.fastjson.JSON;

public class Logger {

    private static final String TAG = "Logger";

    /**
     * Public and mutable, so any caller can turn every method here on or off at run time; it
     * starts as true.
     */
    public static boolean DEBUG = true;

    public static void v(Object msg) {
        if (DEBUG) {
            android.util.Log.v(Logger.TAG, toJson(msg));
        }
    }

    public static void v(String tag, Object msg) {
        if (DEBUG) {
            android.util.Log.v(tag, toJson(msg));
        }
    }

    /**
     * String.format uses the default locale and throws if the format and arguments do not match;
     * it runs only while DEBUG is true.
     */
    public static void v(String tag, String format, Object... args) {
        if (DEBUG) {
            String s = String.format(format, args);
            android.util.Log.v(tag, s);
        }
    }

    public static void d(Object msg) {
        if (DEBUG) {
            android.util.Log.d(Logger.TAG, toJson(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (DEBUG) {
            android.util.Log.d(tag, toJson(msg));
        }
    }

    public static void d(String tag, String format, Object... args) {
        if (DEBUG) {
            String s = String.format(format, args);
            android.util.Log.d(tag, s);
        }
    }

    public static void i(Object msg) {
        if (DEBUG) {
            android.util.Log.i(Logger.TAG, toJson(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (DEBUG) {
            android.util.Log.i(tag, toJson(msg));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (DEBUG) {
            String s = String.format(format, args);
            android.util.Log.i(tag, s);
        }
    }

    public static void w(Object msg) {
        if (DEBUG) {
            android.util.Log.w(Logger.TAG, toJson(msg));
        }
    }

    public static void w(String tag, Object msg) {
        if (DEBUG) {
            android.util.Log.w(tag, toJson(msg));
        }
    }

    public static void w(String tag, String format, Object... args) {
        if (DEBUG) {
            String s = String.format(format, args);
            android.util.Log.w(tag, s);
        }
    }

    public static void e(Object msg) {
        if (DEBUG) {
            android.util.Log.e(Logger.TAG, toJson(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (DEBUG) {
            android.util.Log.e(tag, toJson(msg));
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (DEBUG) {
            String s = String.format(format, args);
            android.util.Log.e(tag, s);
        }
    }

    // 输出日志
    public static void logExc(Exception e) {
        // Prints the stack trace to standard error rather than through android.util.Log.
        if (DEBUG) {
            e.printStackTrace();
        }
    }

    /**
     * Strings are returned whole, even when longer than 500 characters. Anything else is
     * serialized to JSON and cut to its first 500 characters, so an 800-character result keeps
     * characters 0 to 499 and may end partway through a value.
     */
    public static String toJson(Object msg) {
        if (msg instanceof String) {
            return msg.toString();
        }
        String json = JSON.toJSONString(msg);
        if (json.length() > 500)
            return json.substring(0, 500);
        else
            return json;
    }

    /**
     * Writes to standard output, switched by DEBUG like the other methods.
     */
    public static void sys(String content) {
        if (DEBUG) {
            System.out.println(content);
        }
    }
}
