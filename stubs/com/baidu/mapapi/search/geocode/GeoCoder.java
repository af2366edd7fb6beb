// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served on Maven Central):
// addresses come from the framework's Geocoder (with the Context given to SDKInitializer), off the main
// thread; the listener gets the result on the main thread, RESULT_NOT_FOUND where the Geocoder has none.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (listener == null || option.address == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String query = (option.city == null ? "" : option.city) + option.address;
                Address found = lookUp(query, null);
                final GeoCodeResult result = found == null
                        ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                        : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.address,
                        new LatLng(found.getLatitude(), found.getLongitude()));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address found = lookUp(null, option.location);
                final ReverseGeoCodeResult result;
                if (found == null) {
                    result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null, null, null);
                } else {
                    ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
                    component.province = found.getAdminArea();
                    component.city = found.getLocality();
                    component.district = found.getSubLocality();
                    component.street = found.getThoroughfare();
                    component.streetNumber = found.getSubThoroughfare();
                    String address = found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : null;
                    result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address, option.location,
                            component, new ArrayList<PoiInfo>());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static Address lookUp(String name, LatLng point) {
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> found = name != null ? geocoder.getFromLocationName(name, 1)
                    : geocoder.getFromLocation(point.latitude, point.longitude, 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
