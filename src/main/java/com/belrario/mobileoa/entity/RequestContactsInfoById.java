/*
 * Carries a workerId and an imei as two Strings, set together by the constructor and replaceable
 * through setters. workerId comes first, and swapped arguments still compile.
 */
package com.belrario.mobileoa.entity;

public class RequestContactsInfoById {

    /**
     * workerId : 000001
     * imei : 666666666666666
     */

    private String workerId;
    private String imei;

    public RequestContactsInfoById(String workerId, String imei) {
        this.workerId = workerId;
        this.imei = imei;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
