/*
 * Holds a group id, an imei, a worker number, an int status and a message id. The constructor sets
 * all five, and setters can change them.
 */
package com.belrario.mobileoa.entity;

public class RequestModifyNotice {

    private String imGroupId;
    private String imei;
    private String workerNo;
    private int status;
    private String msgId;

    /**
     * The order is imGroupId, imei, workerNo, status, msgId. Four of the five are Strings, so only
     * status is checked by type and swapped String arguments still compile.
     */
    public RequestModifyNotice(String imGroupId, String imei, String workerNo, int status, String msgId) {
        this.imGroupId = imGroupId;
        this.imei = imei;
        this.workerNo = workerNo;
        this.status = status;
        this.msgId = msgId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
