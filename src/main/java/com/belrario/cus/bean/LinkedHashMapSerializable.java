/*
 * Serializable holder for one raw LinkedHashMap; setMap stores the caller's reference, not a copy.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LinkedHashMapSerializable implements Serializable {
    private LinkedHashMap mMap;

    public void setMap(LinkedHashMap mp) {
        this.mMap = mp;
    }

    public LinkedHashMap getMap() {
        return mMap;
    }

}
