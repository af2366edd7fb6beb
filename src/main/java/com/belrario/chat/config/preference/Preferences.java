package com.belrario.chat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrario.chat.DemoCache;

/**
 * The IM login kept in preferences.
 */
public class Preferences {
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
