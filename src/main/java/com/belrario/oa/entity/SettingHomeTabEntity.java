package com.belrario.oa.entity;

import java.io.Serializable;

public class SettingHomeTabEntity implements Serializable {
    private String appName;
    private boolean allowMove;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isAllowMove() {
        return allowMove;
    }

    public void setAllowMove(boolean allowMove) {
        this.allowMove = allowMove;
    }
}
