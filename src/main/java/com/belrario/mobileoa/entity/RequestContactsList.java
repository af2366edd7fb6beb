/*
 * Has the same two String fields and the same constructor order as RequestContactsInfoById.
 * Nothing in the types tells the two classes apart, so callers must choose the right one.
 */
package com.belrario.mobileoa.entity;

public class RequestContactsList {
    /**
     * workerId : 000001
     * imei : 666666666666666
     */

    private String workerId;
    private String imei;

    public RequestContactsList(String workerId, String imei) {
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
