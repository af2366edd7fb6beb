/*
 * Carries the values for a group request: imei, worker id, group id, sender and receiver number
 * arrays, and a message text with an int type. The one constructor sets all seven, and setters can
 * replace any of them.
 */
package com.belrario.mobileoa.entity;

public class RequestApplyGroup {

    private String imei;
    private String workerId;
    private String imGroupId;
    /**
     * senderNo and receiveNo are arrays, so one request can name several numbers on each side.
     * Both are stored by reference, not copied.
     */
    private String[] senderNo;
    private String[] receiveNo;
    /**
     * massage and massageType use this spelling in the field, the accessors and the constructor.
     */
    private String massage;
    private int massageType;

    /**
     * The order is imei, workerId, imGroupId, then the two arrays, the text and the int. The first
     * three are all Strings, so mixing them up still compiles.
     */
    public RequestApplyGroup(String imei, String workerId, String imGroupId, String[] senderNo, String[] receiveNo, String massage,   int massageType) {
        this.imei = imei;
        this.workerId = workerId;
        this.imGroupId = imGroupId;
        this.senderNo = senderNo;
        this.receiveNo = receiveNo;
        this.massage = massage;
        this.massageType = massageType;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public String[] getSenderNo() {
        return senderNo;
    }

    public void setSenderNo(String[] senderNo) {
        this.senderNo = senderNo;
    }

    public String[] getReceiveNo() {
        return receiveNo;
    }

    public void setReceiveNo(String[] receiveNo) {
        this.receiveNo = receiveNo;
    }

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage = massage;
    }

    public int getMassageType() {
        return massageType;
    }

    public void setMassageType(int massageType) {
        this.massageType = massageType;
    }
}
