// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// a keyword search in a rectangle.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

public class PoiBoundSearchOption {
    public PoiBoundSearchOption bound(LatLngBounds bound) {
        return this;
    }

    public PoiBoundSearchOption keyword(String keyword) {
        return this;
    }

    public PoiBoundSearchOption pageNum(int pageNum) {
        return this;
    }
}
