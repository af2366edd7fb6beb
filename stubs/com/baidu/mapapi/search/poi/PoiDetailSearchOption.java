// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// a request for the details of a place.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    public PoiDetailSearchOption poiUid(String uid) {
        return this;
    }
}
