// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central):
// converts between screen points of the map view and coordinates, with the map centre in the middle of the
// view and 2^(18 - zoom) metres per pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double METRES_PER_DEGREE = 111320d;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = map.target;
        double mpp = metresPerPixel();
        double lat = target.latitude - (point.y - map.host.getHeight() / 2d) * mpp / METRES_PER_DEGREE;
        double lng = target.longitude + (point.x - map.host.getWidth() / 2d) * mpp / (METRES_PER_DEGREE * cos(target));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng target = map.target;
        double mpp = metresPerPixel();
        int x = (int) Math.round(map.host.getWidth() / 2d + (latLng.longitude - target.longitude) * METRES_PER_DEGREE * cos(target) / mpp);
        int y = (int) Math.round(map.host.getHeight() / 2d - (latLng.latitude - target.latitude) * METRES_PER_DEGREE / mpp);
        return new Point(x, y);
    }

    double metresPerPixel() {
        return Math.pow(2, 18 - map.zoom);
    }

    static double cos(LatLng latLng) {
        return Math.max(Math.cos(Math.toRadians(latLng.latitude)), 1e-6);
    }
}
