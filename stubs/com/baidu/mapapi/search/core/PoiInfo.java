// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// one place of a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class PoiInfo implements Serializable {
    public enum POITYPE {
        SUBWAY_STATION
    }

    public String name;
    public String uid;
    public String address;
    public String city;
    public LatLng location;
    public POITYPE type;
}
