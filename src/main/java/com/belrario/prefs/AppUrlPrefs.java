/*
 * Preferences over a separate "appurl" file that exposes one key, FLAVOR. Because the file name is
 * private, only this class opens that file through BasePrefs.
 */
package com.belrario.prefs;

import android.content.Context;

public class AppUrlPrefs extends BasePrefs{

    private static final String PREFS_NAME = "appurl";

    public static final String FLAVOR = "flavor";

    public static AppUrlPrefs get(Context context) {
        return new AppUrlPrefs(context);
    }

    private AppUrlPrefs(Context context) {
        super(context, PREFS_NAME);
    }
}
