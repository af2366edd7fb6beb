// Stand-in for the Baidu location SDK (com.baidu.location, not served on Maven Central):
// fixes come from the framework's LocationManager (the most recent last-known fix of the enabled providers, and
// its updates every scanSpan ms when scanSpan >= 1000), addresses from the framework's Geocoder. Coordinates are
// passed on as the framework gives them, whatever the coordinate type asked for. With no fix the listeners get
// a result of type TypeCriteriaException (62), as the SDK sends when it can't locate. Results arrive on the main
// thread while the client is started.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final int MIN_SCAN_SPAN = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        deliver(lastKnownLocation());
        if (option.scanSpan >= MIN_SCAN_SPAN) {
            LocationManager manager = locationManager();
            try {
                for (String provider : manager.getProviders(true)) {
                    if (option.openGps || !LocationManager.GPS_PROVIDER.equals(provider)) {
                        manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
                    }
                }
            } catch (SecurityException e) {
                // no location permission: only the one answer above
            }
        }
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver(lastKnownLocation());
        return 0;
    }

    public void stop() {
        started = false;
        locationManager().removeUpdates(updates);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastKnownLocation() {
        Location best = null;
        try {
            LocationManager manager = locationManager();
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void deliver(final Location location) {
        final boolean needAddress = option.needAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = toBDLocation(location, needAddress);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(result);
                        }
                    }
                });
            }
        }).start();
    }

    private BDLocation toBDLocation(Location location, boolean needAddress) {
        if (location == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, 0f, null);
        }
        Address address = null;
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    address = new Address(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null,
                            a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare());
                }
            } catch (Exception e) {
                // no address service reachable: the fix comes without an address
            }
        }
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        return new BDLocation(type, location.getLatitude(), location.getLongitude(), location.getAccuracy(), address);
    }
}
