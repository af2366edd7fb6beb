/*
 * Carries a current worker number, an array of worker numbers and an imei string as plain state
 * with accessors.
 */
package com.belrario.entity;

public class RequestContactsInfo {
    private String[] workerNo;
    private String imei;
    private String nowWorkerNo;

    /**
     * Arguments run nowWorkerNo, workerNo, imei; the array reference is kept, not copied, so later
     * edits by the caller show through getWorkerNo.
     */
    public RequestContactsInfo(String nowWorkerNo, String[] workerNo, String imei) {
        this.workerNo = workerNo;
        this.imei = imei;
        this.nowWorkerNo = nowWorkerNo;
    }

    public String getNowWorkerNo() {
        return nowWorkerNo;
    }

    public void setNowWorkerNo(String nowWorkerNo) {
        this.nowWorkerNo = nowWorkerNo;
    }

    public String[] getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String[] workerNo) {
        this.workerNo = workerNo;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
