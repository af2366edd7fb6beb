/*
 * Ties location updates to the fragment's lifecycle. On create it registers itself as the
 * application's location listener; each resume starts a location request, and pause and destroy
 * stop it. Both callbacks are empty here, so a subclass must override them to react to results.
 */
package com.belrario.oa.esf.fragment;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragment;
import com.belrario.oa.activity.JJSOAAplication;

/**
 * 定位
 */
public class BasicLocationFragment extends BaseFragment  implements BaseApplication.LocationListener {
    JJSOAAplication application=null;

    private void requestLocation() {
        // Set in onCreate, which runs before onResume, onPause and onDestroy, so those calls find
        // it non-null.
        application = JJSOAAplication.getInstance();
        application.setLocationListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestLocation();
    }

    @Override
    public void onReceiveFailure() {
    }
    @Override
    public void onReceiveSuccess(BDLocation location) {
    }
    @Override
    public void onPause() {
        super.onPause();
        application.stopLocation();
    }
    @Override
    public void onResume() {
        super.onResume();
        application.requestLocation();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        application.stopLocation();
    }
}
