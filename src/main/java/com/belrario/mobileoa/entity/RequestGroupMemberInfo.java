/*
 * Holds an imei, a group id and a worker number, set by the constructor and changeable through
 * setters.
 */
package com.belrario.mobileoa.entity;

public class RequestGroupMemberInfo {

    private String imei;
    private String imGroupId;
    private String workerNo;

    /**
     * All three are Strings taken in the order imei, imGroupId, workerNo, so the compiler cannot
     * catch a swapped pair.
     */
    public RequestGroupMemberInfo(String imei, String imGroupId, String workerNo) {
        this.imei = imei;
        this.imGroupId = imGroupId;
        this.workerNo = workerNo;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }
}
