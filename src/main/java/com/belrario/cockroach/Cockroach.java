package com.belrario.cockroach;

import android.content.Context;
import android.os.Looper;

/**
 * Keeps the app alive after an uncaught exception. Exceptions of other threads only reach the
 * handler. When the main thread crashes, its message loop is started again in "safe mode" and
 * later main-thread exceptions are caught around the loop.
 */
public final class Cockroach {

    private static ExceptionHandler sExceptionHandler;
    private static boolean sInstalled;
    private static boolean sIsSafeMode;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (sExceptionHandler != null) {
                    sExceptionHandler.onUncaughtExceptionHappened(t, e);
                }
                if (t == Looper.getMainLooper().getThread() && !sIsSafeMode) {
                    safeMode(e);
                }
            }
        });
    }

    private static void safeMode(Throwable first) {
        sIsSafeMode = true;
        if (sExceptionHandler != null) {
            sExceptionHandler.onEnterSafeMode();
            if (isDrawingOrLaunching(first)) {
                sExceptionHandler.onMayBeBlackScreen(first);
            }
        }
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (sExceptionHandler == null) {
                    continue;
                }
                if (isDrawingOrLaunching(e)) {
                    sExceptionHandler.onMayBeBlackScreen(e);
                } else {
                    sExceptionHandler.onBandageExceptionHappened(e);
                }
            }
        }
    }

    private static boolean isDrawingOrLaunching(Throwable e) {
        for (StackTraceElement element : e.getStackTrace()) {
            String cls = element.getClassName();
            String method = element.getMethodName();
            if ("android.view.Choreographer".equals(cls) && "doFrame".equals(method)) {
                return true;
            }
            if ("android.app.ActivityThread".equals(cls) && ("handleLaunchActivity".equals(method)
                    || "handleResumeActivity".equals(method) || "performLaunchActivity".equals(method))) {
                return true;
            }
        }
        return false;
    }
}
