/*
 * Wraps a raw LinkedHashMap so it can travel as a Serializable; serializing succeeds only if the
 * map's keys and values are serializable.
 */
package com.belrario.oa.constomer.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LinkedHashMapSerializable implements Serializable {
    private LinkedHashMap mMap;

    public void setMap(LinkedHashMap map) {
        this.mMap = map;
    }

    public LinkedHashMap getMap() {
        return mMap;
    }

}
