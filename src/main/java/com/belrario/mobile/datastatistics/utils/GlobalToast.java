package com.belrario.mobile.datastatistics.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 自定义Toast类，复用同一个Toast，避免重复弹出
 */
public class GlobalToast {
    private static Toast toast = null;

    @SuppressLint("ShowToast")
    public static void show(Context context, CharSequence msg, int duration) {
        // On the first call toast is null, so getView() throws and a new Toast is built. Later
        // calls reuse it and change its text and duration.
        try {
            toast.getView().isShown();
            toast.setText(msg);
            toast.setDuration(duration);
        } catch (Exception e) {
            toast = Toast.makeText(context, msg, duration);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence msg) {
        show(context,msg,Toast.LENGTH_SHORT);
    }
}
