// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// the details of one place (old form).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
