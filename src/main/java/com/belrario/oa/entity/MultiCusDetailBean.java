/*
 * Holds one entry's userName, userTel, telQh, an ID, two status values and three URLs, all as
 * Strings, with plain accessors and no checks; every field is null on a new instance.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so any field change alters the computed ID and
 * stops older serialized copies from loading.
 */
public class MultiCusDetailBean implements Serializable {


    /**
     * Status values are Strings here, while LookHousePerson stores commentStatus as an int, so
     * code moving values between the two must convert between text and number.
     */
    private String commentStatus;
    private String id;
    private String inspectionStatus;
    private String previewUrl;
    private String qrUrl;
    private String telQh;
    private String userName;
    private String userTel;
    private String wxUrl;

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getTelQh() {
        return telQh;
    }

    public void setTelQh(String telQh) {
        this.telQh = telQh;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }
}
