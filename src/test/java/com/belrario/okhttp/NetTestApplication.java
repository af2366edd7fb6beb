package com.belrario.okhttp;

import com.belrario.base.activity.BaseApplication;

/**
 * The app's BaseApplication with only what the HTTP layer reads set up (the instance and the
 * application context for RequestHeaderUtils); the SDK start-up of BaseApplication.onCreate is
 * left out of these tests.
 */
public class NetTestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        instance = this;
        applicationContext = this;
    }
}
