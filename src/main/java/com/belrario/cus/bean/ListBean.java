/*
 * Mutable Serializable record for one list row, pairing raw values with ready-made display
 * strings: status with statusStr, type with typeStr, channel with channelStr and insertDate with
 * insertDateStr. Each pair is two separate fields with independent setters, so nothing keeps a
 * code and its text in step, and whoever fills the bean must set both. All accessors simply read
 * or write one field.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID, Java serialization computes one from the fields, so any field change
 * breaks reading previously serialized instances.
 */
public class ListBean implements Serializable{

    /**
     * Kept as a String, so leading zeros or non-digit characters survive, unlike the int id below.
     */
    private String number;
    /**
     * Primitive long defaulting to 0; unlike insertDate, it has no paired display string.
     */
    private long updateDate;
    private String insertWorkerId;
    private String channelStr;
    private String statusStr;
    private String detailDescribe;
    /**
     * Raw long counterpart of insertDateStr; neither is derived from the other inside this class,
     * so updating one leaves the other stale.
     */
    private long insertDate;
    /**
     * Stored as text, so formatting characters and leading zeros are kept.
     */
    private String userTel;
    private String workerId;
    private String typeStr;
    private String insertDeptId;
    /**
     * Int code whose text lives separately in statusStr; it defaults to 0 when unset, so an unset
     * status cannot be told apart from an explicit zero code.
     */
    private int status;
    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int id;
    private String handleDateStr;
    private String insertWorkerName;
    private String userName;
    private String workerName;
    /**
     * A String, while advanceComplain beside it is an int defaulting to 0; there is no link
     * between the two fields.
     */
    private String complainNumberStr;
    private int advanceComplain;
    private String insertDateStr;
    /**
     * Type and channel are int codes, with typeStr and channelStr holding their text; both default
     * to 0 if never set.
     */
    private int type;
    private int channel;
    private String insertDeptName;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getDetailDescribe() {
        return detailDescribe;
    }

    public void setDetailDescribe(String detailDescribe) {
        this.detailDescribe = detailDescribe;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getInsertDeptId() {
        return insertDeptId;
    }

    public void setInsertDeptId(String insertDeptId) {
        this.insertDeptId = insertDeptId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHandleDateStr() {
        return handleDateStr;
    }

    public void setHandleDateStr(String handleDateStr) {
        this.handleDateStr = handleDateStr;
    }

    public String getInsertWorkerName() {
        return insertWorkerName;
    }

    public void setInsertWorkerName(String insertWorkerName) {
        this.insertWorkerName = insertWorkerName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getComplainNumberStr() {
        return complainNumberStr;
    }

    public void setComplainNumberStr(String complainNumberStr) {
        this.complainNumberStr = complainNumberStr;
    }

    public int getAdvanceComplain() {
        return advanceComplain;
    }

    public void setAdvanceComplain(int advanceComplain) {
        this.advanceComplain = advanceComplain;
    }

    public String getInsertDateStr() {
        return insertDateStr;
    }

    public void setInsertDateStr(String insertDateStr) {
        this.insertDateStr = insertDateStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getInsertDeptName() {
        return insertDeptName;
    }

    public void setInsertDeptName(String insertDeptName) {
        this.insertDeptName = insertDeptName;
    }
}
