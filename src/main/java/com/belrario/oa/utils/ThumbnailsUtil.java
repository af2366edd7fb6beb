/*
 * Keeps one process-wide Integer-to-String map shared by all callers. put and clear change it, and
 * MapgetHashValue reads it with a fallback.
 */
package com.belrario.oa.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ThumbnailsUtil {
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> hash = new HashMap<Integer, String>();

    public static String MapgetHashValue(int key, String defaultvalue) {
        String dd;
        // A key stored with a null value returns null, not the default.
        if (hash != null && hash.containsKey(key)) {
            dd = hash.get(key);
            return dd;
        }
        return defaultvalue;
    }

    public static void put(Integer key, String value) {
        hash.put(key, value);
    }

    public static void clear() {
        hash.clear();
    }
}
