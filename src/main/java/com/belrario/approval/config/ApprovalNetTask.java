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
    public static Map<String, String> getMap(String methodcode, HashMap<String, Object> dataMap) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("msgBody", JSON.toJSONString(dataMap));
        return map;
    }
}
