/*
 * Static helpers that build request parameters and unpack JSON responses with fastjson. Responses
 * carry their payload under a data field, which getNoteList and getNoteItem parse into a list or a
 * single object of the caller's class. Parse failures come back as null instead of being thrown.
 */
package com.belrario.mobileoa.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.mobileoa.entity.RequestBasic;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JJSMobileOAApi {

    public static String IMAG_URL = "https://i.oa-portal.example";
    public static String SHARE_URL = "/mm/index.html?mmId=";
    public static String XD_VERSION = "1";

    /**
     * Returns null both for unparsable input and when parsing yields null, so callers need only
     * one null check.
     */
    public static RequestBasic requestBasic(String data) {
        try {
            RequestBasic requestBasic = JSON.parseObject(data, RequestBasic.class);
            if (requestBasic != null) {
                return requestBasic;
            }
            return null;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Serializes the whole map into one JSON string stored under msgBody; for example {a=1} gives
     * msgBody mapped to {"a":1}.
     */
    public static Map<String, String> getMap(String code, HashMap<String, Object> map) {
        Map<String, String> map1 = new HashMap<>();
        map1.put("msgBody", JSON.toJSONString(map));
        return map1;
    }

    public static JSONObject dataJson(String s) {
        return JSON.parseObject(s);
    }

    /**
     * 获取集合类型数据
     */
    public static <T> List<T> getNoteList(String dataJson, Class<T> clzz) {
        // Null or unparsable input, or a missing data field that makes a later call throw, ends in
        // null because every exception is caught.
        try {
            return JSON.parseArray(dataJson(dataJson).getString("data"),
                    clzz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取对象
     */
    public static <T> T getNoteItem(String dataJson, Class<T> clzz) {
        try {
            // Same path as getNoteList, but parses data as a single object and prints the stack
            // trace before returning null.
            return JSON.parseObject(dataJson(dataJson).getString("data"),
                    clzz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取工号
     */
    public static String getInspectWorkId(Context context) {
        return UserPreferenceUtils.getInstance(context).getWorkerId();
    }

}
