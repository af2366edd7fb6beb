// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central):
// gesture switches of a BaiduMap; the plain map takes no gestures.
package com.baidu.mapapi.map;

public final class UiSettings {
    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
