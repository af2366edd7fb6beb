/*
 * Activity base that takes location updates from BaseApplication. It registers as the listener in
 * onCreate, requests a fix on each resume when isAutoRequestLocation is true, and stops location
 * on pause and destroy. Subclasses override the empty success and failure callbacks.
 */
package com.belrario.base.activity;

import android.os.Bundle;

import com.baidu.location.BDLocation;

/**
 * 功能：带定位的Activity基类
 */
public abstract class BaseLocationFragmentActivity extends BaseActivity implements BaseApplication.LocationListener {

    /**
     * Set false before onResume to skip the automatic request.
     */
    protected boolean isAutoRequestLocation = true;
    protected BaseApplication application = null;

    private void requestLocation() {
        application = BaseApplication.getInstance();
        application.setLocationListener(this);
    }

    /**
     * Only re-registers this activity as the listener, fetching the application first if needed;
     * it does not start a request.
     */
    public void onRequestLocation() {
        if (application != null) {
            application.setLocationListener(this);
        } else {
            application = BaseApplication.getInstance();
            application.setLocationListener(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isAutoRequestLocation) {
            application.requestLocation();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        application.stopLocation();
    }

    @Override
    public void onReceiveSuccess(BDLocation location) {
    }

    @Override
    public void onReceiveFailure() {
    }
}
