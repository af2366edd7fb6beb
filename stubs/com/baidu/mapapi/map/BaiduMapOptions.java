// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central):
// the settings a MapView starts with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.mapStatus = status;
        return this;
    }
}
