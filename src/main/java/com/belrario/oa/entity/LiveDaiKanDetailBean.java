package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class LiveDaiKanDetailBean implements Serializable {
    private String status;
    private String type;
    private String orderType;
    private String startTime;
    private String endTime;
    private String liveId;
    private String fwContent;
    private String dfjUrl;
    private List<LookHousePerson> lookHousePerson;
    private List<MultiCusDetailBean> userInfos;
    private List<RealLookHouse> realLookHouse;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getFwContent() {
        return fwContent;
    }

    public void setFwContent(String fwContent) {
        this.fwContent = fwContent;
    }

    public String getDfjUrl() {
        return dfjUrl;
    }

    public void setDfjUrl(String dfjUrl) {
        this.dfjUrl = dfjUrl;
    }

    public List<LookHousePerson> getLookHousePerson() {
        return lookHousePerson;
    }

    public void setLookHousePerson(List<LookHousePerson> lookHousePerson) {
        this.lookHousePerson = lookHousePerson;
    }

    public List<MultiCusDetailBean> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<MultiCusDetailBean> userInfos) {
        this.userInfos = userInfos;
    }

    public List<RealLookHouse> getRealLookHouse() {
        return realLookHouse;
    }

    public void setRealLookHouse(List<RealLookHouse> realLookHouse) {
        this.realLookHouse = realLookHouse;
    }
}
