/*
 * Adapts location SDK callbacks to a two-method listener. Each fix is sorted into success or
 * failure by its location type code.
 */
package com.belrario.tool;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public class MyBDLocationListener extends BDAbstractLocationListener {
    /**
     * Must be non-null, since onReceiveLocation calls it without a check.
     */
    private LocationListener locationListener;

    public MyBDLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix is dropped and neither listener method runs.
        if (bdLocation == null) {
            return;
        }
        // Location error codes reported by the SDK
        if (bdLocation.getLocType() == 167
                || bdLocation.getLocType() == 63
                || bdLocation.getLocType() == 62
                || bdLocation.getLocType() == 67) {
            locationListener.onReceiveFailure();
        } else {
            // Any type code other than the four listed counts as success.
            locationListener.onReceiveSuccess(bdLocation);
        }
    }

    public interface LocationListener {
        void onReceiveSuccess(BDLocation bdLocation);

        void onReceiveFailure();
    }
}
