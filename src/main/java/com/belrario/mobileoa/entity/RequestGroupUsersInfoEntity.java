package com.belrario.mobileoa.entity;

public class RequestGroupUsersInfoEntity {

    private String imei;
    /**
     * JSON array text of the worker numbers to look up.
     */
    private String workerNos;

    public RequestGroupUsersInfoEntity(String imei, String workerNos) {
        this.imei = imei;
        this.workerNos = workerNos;
    }

    public String getImei() {
        return imei;
    }

    public String getWorkerNos() {
        return workerNos;
    }
}
