package com.belrario.cus.bean;

/**
 * 我的分组
 */
public class MyGroupListBean {

    private String crowdId;
    private String crowdName;
    private int userCount;
    private long updateTime;
    private String buyerJourenyJson;

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getBuyerJourenyJson() {
        return buyerJourenyJson;
    }

    public void setBuyerJourenyJson(String buyerJourenyJson) {
        this.buyerJourenyJson = buyerJourenyJson;
    }
}
