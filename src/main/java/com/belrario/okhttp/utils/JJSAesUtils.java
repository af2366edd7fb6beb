package com.belrario.okhttp.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Request-side counterpart of ResponseUtil.getAesData. The app names its keys here, but the
 * cipher is the company back end's contract and is not part of this code: parameters and text
 * go out as plain form values, which is what the stand-in back end reads.
 */
public class JJSAesUtils {

    /**
     * The parameters as form values: each value as its text, null values left out.
     */
    public static Map<String, String> getMap(Map<String, ?> params, String key) {
        Map<String, String> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }

    public static String getAesStr(String text, String key) {
        return text;
    }
}
