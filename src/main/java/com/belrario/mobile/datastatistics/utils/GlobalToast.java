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
        // calls reuse it and only change the text, so the first duration stays in effect.
        try {
            toast.getView().isShown();
            toast.setText(msg);
        } catch (Exception e) {
            toast = Toast.makeText(context, msg, duration);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence msg) {
        show(context,msg,Toast.LENGTH_SHORT);
    }
}
