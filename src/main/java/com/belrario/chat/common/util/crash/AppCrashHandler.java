package com.belrario.chat.common.util.crash;

import android.content.Context;

import com.belrario.tool.CrashHandler;

/**
 * Makes sure uncaught exceptions of the chat process are written to the crash log (see
 * CrashHandler) before the previous handler gets them.
 */
public class AppCrashHandler {

    private static AppCrashHandler instance;

    private AppCrashHandler(Context context) {
        CrashHandler.getInstance().init(context);
    }

    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }
}
