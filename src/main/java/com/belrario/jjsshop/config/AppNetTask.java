/*
 * Wraps request parameters for the network layer: getMap serializes the parameter map with
 * fastjson into one msgBody entry.
 */
package com.belrario.jjsshop.config;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class AppNetTask {
    public AppNetTask() {}

    /**
     * 将请求参数序列化为 JSON 后放入 msgBody
     */
    public static Map getMap(String methodCode, Map<String, ?> params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("msgBody", JSON.toJSONString(params));
        return map;
    }
}
