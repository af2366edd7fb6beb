/*
 * Builds request parameter maps. getMap serializes the given map to JSON with fastjson and returns
 * it under the single key "msgBody". A lazily created singleton comes from getInstance, which is
 * synchronized so concurrent first calls create only one instance.
 */
package com.belrario.onlineseatselection.http;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数Map
 */
public class NetworkTaskMap {

    public static synchronized NetworkTaskMap getInstance() {
        if (networkTaskMap == null) {
            networkTaskMap = new NetworkTaskMap();
        }
        return networkTaskMap;
    }

    private static NetworkTaskMap networkTaskMap;


    /**
     * 接口名+请求参数
     * @return
     */
    public static Map getMap(String serviceCode, Map<String, ?> map){
        //接口功能ID请求参数
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("msgBody", JSON.toJSONString(map));
        return paraMap;
    }
}
