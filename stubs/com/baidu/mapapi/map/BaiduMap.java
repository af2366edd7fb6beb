// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served on Maven Central):
// the map of a plain MapView: it keeps the status (centre, zoom), the overlays and the shown info window,
// tells status changes to the listener on the main thread (reason 3, a change made by the app), and draws
// nothing but the info window's view. The centre starts at 0,0 and zoom 12 until the app sets them.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    final ViewGroup host;
    LatLng target = new LatLng(0, 0);
    float zoom = 12f;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapStatusChangeListener statusListener;
    private View infoWindowView;

    BaiduMap(ViewGroup host) {
        this.host = host;
    }

    public void setMapType(int type) {
    }

    public MapStatus getMapStatus() {
        int w = host.getWidth();
        int h = host.getHeight();
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(0, h)))
                .include(projection.fromScreenLocation(new Point(w, 0)))
                .build();
        return new MapStatus(target, zoom, new Point(w / 2, h / 2), bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        infoWindowView = infoWindow.view;
        Point point = projection.toScreenLocation(infoWindow.position);
        host.addView(infoWindowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindowView.setTranslationX(point.x);
        infoWindowView.setTranslationY(point.y + infoWindow.yOffset);
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            host.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    private void apply(MapStatusUpdate update) {
        if (update.bounds != null) {
            LatLng ne = update.bounds.northeast;
            LatLng sw = update.bounds.southwest;
            target = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            if (host.getWidth() > 0 && host.getHeight() > 0) {
                double metresX = (ne.longitude - sw.longitude) * 111320d * Projection.cos(target);
                double metresY = (ne.latitude - sw.latitude) * 111320d;
                double mpp = Math.max(metresX / host.getWidth(), metresY / host.getHeight());
                if (mpp > 0) {
                    zoom = clamp((float) (18 - Math.log(mpp) / Math.log(2)));
                }
            }
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom >= 0) {
            zoom = clamp(update.zoom);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    MapStatus status = getMapStatus();
                    statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
                    statusListener.onMapStatusChange(status);
                    statusListener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    private static float clamp(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
