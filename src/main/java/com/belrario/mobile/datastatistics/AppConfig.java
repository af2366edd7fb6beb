package com.belrario.mobile.datastatistics;

import android.content.Context;

import com.belrario.mobile.datastatistics.entity.AppID;

/**
 * What DSAgent.initConfig starts recording with: the app, the server kind (1 test, 2 online test,
 * 3 online) and the device token. dtoken may be replaced later, once the device id can be read.
 */
public class AppConfig {

    public final Context context;
    public final AppID appId;
    public final int serverType;
    public String dtoken;

    private AppConfig(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.serverType = builder.serverType;
        this.dtoken = builder.dtoken;
    }

    public static class Builder {
        private final Context context;
        private AppID appId;
        private int serverType;
        private String dtoken;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder appId(AppID appId) {
            this.appId = appId;
            return this;
        }

        public Builder serverType(int serverType) {
            this.serverType = serverType;
            return this;
        }

        public Builder dtoken(String dtoken) {
            this.dtoken = dtoken;
            return this;
        }

        public AppConfig build() {
            return new AppConfig(this);
        }
    }
}
