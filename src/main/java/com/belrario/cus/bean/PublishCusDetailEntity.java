package com.belrario.cus.bean;

import com.belrario.entity.LoginUserInfo;

import java.util.List;

/**
 * 已发布的客户圈内容
 */
public class PublishCusDetailEntity {

    private String cid;
    private String userName;
    private String cwWorkerId;
    private PublishCusDemandEntity clientRequire;
    private String purposeCityNameStr;
    private String purposeAreaCode;
    private List<LoginUserInfo> csWorkerList;
    private List<String> tagList;
    private String scDescribe;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCwWorkerId() {
        return cwWorkerId;
    }

    public void setCwWorkerId(String cwWorkerId) {
        this.cwWorkerId = cwWorkerId;
    }

    public PublishCusDemandEntity getClientRequire() {
        return clientRequire;
    }

    public void setClientRequire(PublishCusDemandEntity clientRequire) {
        this.clientRequire = clientRequire;
    }

    public String getPurposeCityNameStr() {
        return purposeCityNameStr;
    }

    public void setPurposeCityNameStr(String purposeCityNameStr) {
        this.purposeCityNameStr = purposeCityNameStr;
    }

    public String getPurposeAreaCode() {
        return purposeAreaCode;
    }

    public void setPurposeAreaCode(String purposeAreaCode) {
        this.purposeAreaCode = purposeAreaCode;
    }

    public List<LoginUserInfo> getCsWorkerList() {
        return csWorkerList;
    }

    public void setCsWorkerList(List<LoginUserInfo> csWorkerList) {
        this.csWorkerList = csWorkerList;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getScDescribe() {
        return scDescribe;
    }

    public void setScDescribe(String scDescribe) {
        this.scDescribe = scDescribe;
    }
}
