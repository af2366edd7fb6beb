package com.belrario.chat.session;

import android.content.Context;
import android.content.Intent;

import com.belrario.chat.location.activity.BaiduLocationActivity;
import com.belrario.chat.location.activity.BaiduMapActivity;
import com.belrario.chat.location.activity.LocationExtras;
import com.netease.nim.uikit.LocationProvider;

/**
 * Location messages: picking a place with the map picker, showing a received place on the map.
 */
public class NimDemoLocationProvider implements LocationProvider {

    public void requestLocation(Context context, Callback callback) {
        BaiduLocationActivity.start(context, callback);
    }

    public void openMap(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra(LocationExtras.LONGITUDE, longitude);
        intent.putExtra(LocationExtras.LATITUDE, latitude);
        intent.putExtra(LocationExtras.ADDRESS, address);
        context.startActivity(intent);
    }
}
