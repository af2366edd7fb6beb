/*
 * Wraps fastjson to build request bodies and to parse response strings. getMap serializes the
 * whole data map into one "msgBody" entry. The parsing helpers either bind the top-level string or
 * first read a named field or "data" field before binding it to the given class. Most of them
 * swallow parse errors and return null.
 */
package com.belrario.approval.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestHelper {

    /**
     * 获取请求参数
     *
     * @return
     */
    public static Map<String, String> getMap(String methodcode, Map<String, ?> dataMap) {
        // The map always holds exactly one entry, whose value is the whole dataMap as a JSON
        // string.
        Map<String, String> map = new HashMap<String, String>();
        map.put("msgBody", JSON.toJSONString(dataMap));
        return map;
    }

    public static JSONObject dataJson(String str) {
        return JSON.parseObject(str);
    }

    /**
     * Binds the whole string to cls. Unlike the helpers below, it lets parse exceptions reach the
     * caller.
     */
    public static <T> T dataJson(String str, Class<T> cls) {
        return JSON.parseObject(str, cls);
    }

    /**
     * Reads field name as raw JSON text and then binds that text to cls. Any failure, including
     * input that is not an object, is printed and turns into a null result.
     */
    public static Object dateJson1(String str, String name, Class<?> cls) {
        Object t = null;
        try {
            String fieldJson = dataJson(str).getString(name);
            t = JSON.parseObject(fieldJson, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * The same as dateJson1, with the field name fixed to "data".
     */
    public static Object dateJson(String str, Class<?> cls) {
        Object t = null;
        try {
            String fieldJson = dataJson(str).getString("data");
            t = JSON.parseObject(fieldJson, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * Parses a top-level array. On failure it returns null without logging anything.
     */
    public static <T> List<T> dataArrayJson(String str, Class<T> cls) {
        List<T> t = null;
        try {
            t = JSON.parseArray(str, cls);
        } catch (Exception e) {

        }
        return t;
    }

    /**
     * Looks inside the "data" object for the named array. If either level is missing, an exception
     * is thrown inside the try and null comes back.
     */
    public static List<?> strArrayJson(String str, String name, Class<?> cls) {
        List<?> t = null;
        try {
            JSONObject dataObject = dataJson(str).getJSONObject("data");
            String arrayJson = dataObject.getString(name);
            t = JSON.parseArray(arrayJson, cls);
        } catch (Exception e) {
        }
        return t;
    }
}
