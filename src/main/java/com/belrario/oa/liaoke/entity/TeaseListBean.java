package com.belrario.oa.liaoke.entity;

import java.util.List;

/**
 * 我的撩客；statusValue 0 待沟通 1 待客户接受 2 用户拒绝 3 正在沟通 4 已进线
 */
public class TeaseListBean {
    private String id;
    private String userId;
    private String userYxId;
    private String mobile;
    private long createTime;
    private boolean timeOut;
    private int statusValue;
    private int prob;
    private String source;
    private int onlineStatus;
    private int openPhoneStatusValue;
    private int belongOtherAgent;
    private int msgStatusValue;
    private int appPushStatusValue;
    private List<UserProbAreasBean> userProbAreas;
    private List<UserProbCitiesBean> userProbCities;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserYxId() {
        return userYxId;
    }

    public void setUserYxId(String userYxId) {
        this.userYxId = userYxId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }

    public int getProb() {
        return prob;
    }

    public void setProb(int prob) {
        this.prob = prob;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getOpenPhoneStatusValue() {
        return openPhoneStatusValue;
    }

    public void setOpenPhoneStatusValue(int openPhoneStatusValue) {
        this.openPhoneStatusValue = openPhoneStatusValue;
    }

    public int getBelongOtherAgent() {
        return belongOtherAgent;
    }

    public void setBelongOtherAgent(int belongOtherAgent) {
        this.belongOtherAgent = belongOtherAgent;
    }

    public int getMsgStatusValue() {
        return msgStatusValue;
    }

    public void setMsgStatusValue(int msgStatusValue) {
        this.msgStatusValue = msgStatusValue;
    }

    public int getAppPushStatusValue() {
        return appPushStatusValue;
    }

    public void setAppPushStatusValue(int appPushStatusValue) {
        this.appPushStatusValue = appPushStatusValue;
    }

    public List<UserProbAreasBean> getUserProbAreas() {
        return userProbAreas;
    }

    public void setUserProbAreas(List<UserProbAreasBean> userProbAreas) {
        this.userProbAreas = userProbAreas;
    }

    public List<UserProbCitiesBean> getUserProbCities() {
        return userProbCities;
    }

    public void setUserProbCities(List<UserProbCitiesBean> userProbCities) {
        this.userProbCities = userProbCities;
    }

    public static class UserProbAreasBean {
        private int type;
        private String areaName;
        private String areaCode;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }
    }

    public static class UserProbCitiesBean {
        private String cityCode;
        private int type;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
