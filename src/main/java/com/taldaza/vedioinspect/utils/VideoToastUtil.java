package com.taldaza.vedioinspect.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.Toast;

import com.belrario.base.activity.BaseApplication;

/**
 * Short toasts of the video screens from any thread. The text may carry simple HTML such as
 * &lt;font color&gt;. A new toast replaces the one still showing.
 */
public class VideoToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void showToast(final String msg) {
        if (msg == null || BaseApplication.applicationContext == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(BaseApplication.applicationContext, Html.fromHtml(msg), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
