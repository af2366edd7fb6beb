// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central).
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
