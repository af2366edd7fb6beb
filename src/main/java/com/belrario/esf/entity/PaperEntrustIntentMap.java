package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The entrust request parameters, kept for the preview screen: as a map and as a query string.
 */
public class PaperEntrustIntentMap implements Serializable {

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
