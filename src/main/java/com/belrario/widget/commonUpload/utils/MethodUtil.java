/*
 * Wraps a parameter map as JSON text under the single key msgBody and returns a new map with that
 * one entry.
 */
package com.belrario.widget.commonUpload.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class MethodUtil {

    public static Map<String, String> getMap(HashMap<String, Object> hashMap) {
        HashMap<String, String> params = new HashMap<>();

        params.put("msgBody", JSON.toJSONString(hashMap));
        return params;
    }

}
