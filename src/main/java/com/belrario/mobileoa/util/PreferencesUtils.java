package com.belrario.mobileoa.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of the note screens, kept in the private preferences file "notePreferences".
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "notePreferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns false when the key was never stored.
     */
    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }
}
