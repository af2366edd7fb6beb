package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class YslKfInfoBean implements Serializable {

    private String yslKfId;
    private String lpId;
    private String lpName;
    private String customerId;
    private String customerName;
    private int customerSex;
    private String customerPhone;
    private String telQh;
    private long seeTime;
    private String accompanyWorkerIds;
    private String accompanyWorkerNames;
    private int status;
    private int commentStatus;
    private String cancleReason;

    public String getYslKfId() {
        return yslKfId;
    }

    public void setYslKfId(String yslKfId) {
        this.yslKfId = yslKfId;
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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(int customerSex) {
        this.customerSex = customerSex;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getTelQh() {
        return telQh;
    }

    public void setTelQh(String telQh) {
        this.telQh = telQh;
    }

    public long getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(long seeTime) {
        this.seeTime = seeTime;
    }

    public String getAccompanyWorkerIds() {
        return accompanyWorkerIds;
    }

    public void setAccompanyWorkerIds(String accompanyWorkerIds) {
        this.accompanyWorkerIds = accompanyWorkerIds;
    }

    public String getAccompanyWorkerNames() {
        return accompanyWorkerNames;
    }

    public void setAccompanyWorkerNames(String accompanyWorkerNames) {
        this.accompanyWorkerNames = accompanyWorkerNames;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getCancleReason() {
        return cancleReason;
    }

    public void setCancleReason(String cancleReason) {
        this.cancleReason = cancleReason;
    }
}
