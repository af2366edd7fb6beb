package com.belrario.mobileoa;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The phone's geocoding service for tests that need a located address: every fix lies on one street. */
@Implements(Geocoder.class)
public class StreetGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, "广东省深圳市南山区南山大道1号");
        a.setAdminArea("广东省");
        a.setLocality("深圳市");
        a.setSubLocality("南山区");
        a.setThoroughfare("南山大道");
        a.setSubThoroughfare("1号");
        return Collections.singletonList(a);
    }
}
