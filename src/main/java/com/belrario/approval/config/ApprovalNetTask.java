package com.belrario.approval.config;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class ApprovalNetTask {

    /**
     * 获取请求参数
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getMap(String methodcode, Map<String, ?> dataMap) {
        // The one value is the msgBody string; callers hold the map as Map<String, String> or
        // Map<String, Object>.
        Map<String, T> map = new HashMap<String, T>();
        map.put("msgBody", (T) JSON.toJSONString(dataMap));
        return map;
    }
}
