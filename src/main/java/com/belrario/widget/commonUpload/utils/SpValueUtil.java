/*
 * Reads the stored worker id from the user preference helper for the given Context.
 */
package com.belrario.widget.commonUpload.utils;

import android.content.Context;

import com.belrario.prefs.UserPreferenceUtils;

public class SpValueUtil {

    public static String getInspectWorkId(Context context) {
        return  UserPreferenceUtils.getInstance(context).getWorkerId();
    }
}
