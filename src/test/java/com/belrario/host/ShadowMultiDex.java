package com.belrario.host;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * MultiDex.install takes the JVM for a VM without multidex support (it reads java.vm.version) and
 * fails; on the JVM every class is on the class path already, so install has nothing to do.
 */
@Implements(value = MultiDex.class, isInAndroidSdk = false)
public class ShadowMultiDex {

    @Implementation
    protected static void install(Context context) {
    }
}
