package com.belrario.mobileoa.entity;

public class RequestBase {

    private String imei;

    public RequestBase(String imei) {
        this.imei = imei;
    }

    public String getImei() {
        return imei;
    }
}
