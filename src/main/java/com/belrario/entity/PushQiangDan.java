package com.belrario.entity;

import java.io.Serializable;

public class PushQiangDan implements Serializable {

    private String id;
    private int orderType;
    private int type;
    private int referType;
    private String businessType;
    private String title;
    private String content;
    private String lpId;
    private String lpName;
    private String fhId;
    private String region;
    private String replyTips;
    private int timeOut;
    private String userYxId;
    private String phone;
    private String phoneCode;
    private String vrJson;

    public PushQiangDan() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReferType() {
        return referType;
    }

    public void setReferType(int referType) {
        this.referType = referType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getReplyTips() {
        return replyTips;
    }

    public void setReplyTips(String replyTips) {
        this.replyTips = replyTips;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getUserYxId() {
        return userYxId;
    }

    public void setUserYxId(String userYxId) {
        this.userYxId = userYxId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getVrJson() {
        return vrJson;
    }

    public void setVrJson(String vrJson) {
        this.vrJson = vrJson;
    }

}
