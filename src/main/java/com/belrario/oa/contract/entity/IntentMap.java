package com.belrario.oa.contract.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 合同请求参数，供预览页使用：参数表与拼好的查询串
 */
public class IntentMap implements Serializable {

    private HashMap<String, String> map;
    private String str;

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
