package com.belrario.utils;

import android.content.Context;

/**
 * Application-wide access to string resources once init has run.
 */
public class Res {

    private static Res instance;
    private Context context;

    public static synchronized Res getInstance() {
        if (instance == null) {
            instance = new Res();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
