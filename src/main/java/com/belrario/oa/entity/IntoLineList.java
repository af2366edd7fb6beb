package com.belrario.oa.entity;

import com.belrario.oa.dial_400.entity.BussinessInfo;

import java.io.Serializable;
import java.util.List;

public class IntoLineList implements Serializable {
    private String id;
    private String userName;
    private String userTel;
    private String userSex;
    private long createTime;
    private int status;
    private int contactFlag;
    private int callStatus;
    private int intent;
    private String cancelRemark;
    private String cancelTagName;
    private String houseStr;
    private int showHouse;
    private int houseType;
    private String houseTypeStr;
    private Integer lhStatus;
    private String lhRemark;
    private List<BussinessInfo> businessInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getContactFlag() {
        return contactFlag;
    }

    public void setContactFlag(int contactFlag) {
        this.contactFlag = contactFlag;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getIntent() {
        return intent;
    }

    public void setIntent(int intent) {
        this.intent = intent;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }

    public String getCancelTagName() {
        return cancelTagName;
    }

    public void setCancelTagName(String cancelTagName) {
        this.cancelTagName = cancelTagName;
    }

    public String getHouseStr() {
        return houseStr;
    }

    public void setHouseStr(String houseStr) {
        this.houseStr = houseStr;
    }

    public int getShowHouse() {
        return showHouse;
    }

    public void setShowHouse(int showHouse) {
        this.showHouse = showHouse;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public Integer getLhStatus() {
        return lhStatus;
    }

    public void setLhStatus(Integer lhStatus) {
        this.lhStatus = lhStatus;
    }

    public String getLhRemark() {
        return lhRemark;
    }

    public void setLhRemark(String lhRemark) {
        this.lhRemark = lhRemark;
    }

    public List<BussinessInfo> getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(List<BussinessInfo> businessInfo) {
        this.businessInfo = businessInfo;
    }
}
