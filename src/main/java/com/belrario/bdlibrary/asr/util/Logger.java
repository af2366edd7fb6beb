package com.belrario.bdlibrary.asr.util;

import android.os.Handler;

/**
 * Holds the screen handler that speech log messages are sent to.
 */
public class Logger {

    private static Handler handler;

    public static void setHandler(Handler handler) {
        Logger.handler = handler;
    }
}
