package com.belrario.mobileoa.entity;

public class RequestZrBs {

    private String imei;
    private String oldId;
    private String userName;
    private String workerId;

    public RequestZrBs(String imei, String oldId, String workerId) {
        this.imei = imei;
        this.oldId = oldId;
        this.workerId = workerId;
    }

    public RequestZrBs(String imei, String oldId, String userName, String workerId) {
        this.imei = imei;
        this.oldId = oldId;
        this.userName = userName;
        this.workerId = workerId;
    }

    public String getImei() {
        return imei;
    }

    public String getOldId() {
        return oldId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWorkerId() {
        return workerId;
    }
}
