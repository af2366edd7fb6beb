/*
 * Serializable detail record for one crowd: counts, ids, timestamps, the stored condition entries,
 * assignment entries, a journey map and per-worker rows held in the nested WorkerModelListBean.
 * Everything is plain state behind getter/setter pairs with no validation, copying or derived
 * values, so list fields are stored and returned by reference and default to null.
 * WorkerModelListBean mixes int flags that default to 0 with String and List<String> fields that
 * default to null.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the runtime derives one from this class's structure, so any
 * field change makes older serialized instances fail to deserialize.
 */
public class CrowdDetailBean implements Serializable{

    /**
     * 买房历程字符串
     */
    private String buyerJourenyJson;
    /**
     * 静默分配人群数量
     */
    private int assignUserCount;
    /**
     * 静默人群抓取字段
     */
    private String crowdNumber;
    /**
     * Serializing this bean only works if the list object and each AssignList element are
     * serializable at runtime; a null list is written as null.
     */
    private List<AssignList> assignList;

    /**
     * Two identifiers coexist: crowdId is a String while id is an int, and the bean does not tie
     * one to the other.
     */
    private String crowdId;
    private String crowdName;
    /**
     * Integer codes such as crowdType and delStatus default to 0 when unset; the values they take
     * are set by whoever fills the bean.
     */
    private int crowdType;
    /**
     * A stored number only; it is not derived from any list in this bean.
     */
    private int csTotal;
    private int delStatus;
    /**
     * Because id is an int, it reads as 0 when never set, whereas the String ids read as null.
     */
    private int id;
    /**
     * insertTime is a String while updateTime is a long, so the two cannot be compared without
     * converting one of them.
     */
    private String insertTime;
    private String insertWorkerId;
    /**
     * Its type JourneyMapBean declares no fields, so the only thing this field can carry is
     * whether an instance is present.
     */
    private JourneyMapBean journeyMap;
    private String shareWorkerId;
    private long updateTime;
    /**
     * userCount and assignUserCount are independent ints; neither is derived from a list size, so
     * both must be set explicitly.
     */
    private int userCount;

    /**
     * Each element is a ConditionListBean carrying its own LogicJsonBean; the list is kept by
     * reference, so edits through the getter change this bean.
     */
    private List<ConditionListBean> conditionList;
    /**
     * workerId, shareWorkerId and insertWorkerId are separate Strings, and the bean does not
     * relate them to the workerModelList entries.
     */
    private String workerId;
    private List<WorkerModelListBean> workerModelList;

    public String getCrowdNumber() {
        return crowdNumber;
    }

    public void setCrowdNumber(String crowdNumber) {
        this.crowdNumber = crowdNumber;
    }

    public int getAssignUserCount() {
        return assignUserCount;
    }

    public void setAssignUserCount(int assignUserCount) {
        this.assignUserCount = assignUserCount;
    }

    /**
     * Returns the text exactly as stored; nothing here parses or validates it.
     */
    public String getBuyerJourenyJson() {
        return buyerJourenyJson;
    }

    public void setBuyerJourenyJson(String buyerJourenyJson) {
        this.buyerJourenyJson = buyerJourenyJson;
    }

    public List<AssignList> getAssignList() {
        return assignList;
    }

    public void setAssignList(List<AssignList> assignList) {
        this.assignList = assignList;
    }

    public List<ConditionListBean> getConditionList() {
        return conditionList;
    }

    /**
     * Accepts null or any list instance and stores it without copying.
     */
    public void setConditionList(List<ConditionListBean> conditionList) {
        this.conditionList = conditionList;
    }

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

    public int getCrowdType() {
        return crowdType;
    }

    public void setCrowdType(int crowdType) {
        this.crowdType = crowdType;
    }

    public int getCsTotal() {
        return csTotal;
    }

    public void setCsTotal(int csTotal) {
        this.csTotal = csTotal;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public JourneyMapBean getJourneyMap() {
        return journeyMap;
    }

    public void setJourneyMap(JourneyMapBean journeyMap) {
        this.journeyMap = journeyMap;
    }

    public String getShareWorkerId() {
        return shareWorkerId;
    }

    public void setShareWorkerId(String shareWorkerId) {
        this.shareWorkerId = shareWorkerId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Accepts any long, including 0 or negative values, without checks.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    /**
     * Returns the stored list itself; modifying it changes what this bean holds and what a later
     * serialization of it writes.
     */
    public List<WorkerModelListBean> getWorkerModelList() {
        return workerModelList;
    }

    public void setWorkerModelList(List<WorkerModelListBean> workerModelList) {
        this.workerModelList = workerModelList;
    }

    /**
     * Declares no members, so a serialized instance carries nothing beyond its class descriptor.
     */
    public static class JourneyMapBean implements Serializable{

    }

    /**
     * One row per worker model entry: many int flags alongside contact strings and phone-number
     * lists, with no logic beyond getters and setters.
     */
    public static class WorkerModelListBean implements Serializable{

        /**
         * Each int flag here defaults to 0 when the row is built without setting it, so 0 cannot
         * be told apart from an unset value.
         */
        private int alertFollow;
        private int alertMatch;
        private int authStatus;
        private int buyerJourney;
        private String cid;
        private int commercialDynamic;
        private int contactPerson;
        /**
         * csEmail, csQq, csWb and csWx are plain Strings stored without format checks.
         */
        private String csEmail;
        private String csQq;
        private int csStatus;
        private String csWb;
        private String csWx;
        /**
         * employWorkerId and workerId are separate Strings in each row, not linked to the outer
         * bean's worker ids.
         */
        private String employWorkerId;
        private int haveVip;
        private int highQuality;
        private int houseDuty;
        private int inserStatus;
        /**
         * 主单
         */
        private int mainOrder;
        /**
         * 担保单
         */
        private int markerOrder;
        private int newDynamic;
        private int ownerInviter;
        private int redStatus;
        private int riskStatus;
        private int showNumber;
        /**
         * signStarNumber and showNumber are ints, so they default to 0 and the setters do not
         * range-check them.
         */
        private int signStarNumber;
        private int speedPinWorker;
        private String userName;
        /**
         * userSex is an int code defaulting to 0; the class defines no named values for it.
         */
        private int userSex;
        private String workerId;
        /**
         * entrustType is a String, unlike the neighbouring int flags, so it defaults to null.
         */
        private String entrustType;
        private String newDynamicContent;
        /**
         * newDynamicDate and newDynamicDateStr are two independent Strings; setting one does not
         * update the other.
         */
        private String newDynamicDate;
        private String newDynamicDateStr;
        /**
         * remarkName is independent of userName; setting one leaves the other unchanged.
         */
        private String remarkName;
        /**
         * onlineStatus is a String while the other status fields are ints.
         */
        private String onlineStatus;
        /**
         * All four List<String> fields are stored and returned by reference, so callers that
         * mutate a returned list mutate this row; Java serialization also needs the concrete list
         * to be serializable.
         */
        private List<String> areaPhoneNumbers;
        private List<String> phoneNumbers;
        /**
         * riskMsgList is a separate list from the int riskStatus; neither is derived from the
         * other.
         */
        private List<String> riskMsgList;
        private List<String> zjNumbers;


        public int getAlertFollow() {
            return alertFollow;
        }

        public void setAlertFollow(int alertFollow) {
            this.alertFollow = alertFollow;
        }

        public int getAlertMatch() {
            return alertMatch;
        }

        public void setAlertMatch(int alertMatch) {
            this.alertMatch = alertMatch;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getBuyerJourney() {
            return buyerJourney;
        }

        public void setBuyerJourney(int buyerJourney) {
            this.buyerJourney = buyerJourney;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getCommercialDynamic() {
            return commercialDynamic;
        }

        public void setCommercialDynamic(int commercialDynamic) {
            this.commercialDynamic = commercialDynamic;
        }

        public int getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(int contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getCsEmail() {
            return csEmail;
        }

        public void setCsEmail(String csEmail) {
            this.csEmail = csEmail;
        }

        public String getCsQq() {
            return csQq;
        }

        public void setCsQq(String csQq) {
            this.csQq = csQq;
        }

        public int getCsStatus() {
            return csStatus;
        }

        public void setCsStatus(int csStatus) {
            this.csStatus = csStatus;
        }

        public String getCsWb() {
            return csWb;
        }

        public void setCsWb(String csWb) {
            this.csWb = csWb;
        }

        public String getCsWx() {
            return csWx;
        }

        public void setCsWx(String csWx) {
            this.csWx = csWx;
        }

        public String getEmployWorkerId() {
            return employWorkerId;
        }

        public void setEmployWorkerId(String employWorkerId) {
            this.employWorkerId = employWorkerId;
        }

        public String getEntrustType() {
            return entrustType;
        }

        public void setEntrustType(String entrustType) {
            this.entrustType = entrustType;
        }

        public int getHaveVip() {
            return haveVip;
        }

        public void setHaveVip(int haveVip) {
            this.haveVip = haveVip;
        }

        public int getHighQuality() {
            return highQuality;
        }

        public void setHighQuality(int highQuality) {
            this.highQuality = highQuality;
        }

        public int getHouseDuty() {
            return houseDuty;
        }

        public void setHouseDuty(int houseDuty) {
            this.houseDuty = houseDuty;
        }

        public int getInserStatus() {
            return inserStatus;
        }

        public void setInserStatus(int inserStatus) {
            this.inserStatus = inserStatus;
        }

        public int getMainOrder() {
            return mainOrder;
        }

        public void setMainOrder(int mainOrder) {
            this.mainOrder = mainOrder;
        }

        public int getMarkerOrder() {
            return markerOrder;
        }

        public void setMarkerOrder(int markerOrder) {
            this.markerOrder = markerOrder;
        }

        public int getNewDynamic() {
            return newDynamic;
        }

        public void setNewDynamic(int newDynamic) {
            this.newDynamic = newDynamic;
        }

        public String getNewDynamicContent() {
            return newDynamicContent;
        }

        public void setNewDynamicContent(String newDynamicContent) {
            this.newDynamicContent = newDynamicContent;
        }

        public String getNewDynamicDate() {
            return newDynamicDate;
        }

        public void setNewDynamicDate(String newDynamicDate) {
            this.newDynamicDate = newDynamicDate;
        }

        public String getNewDynamicDateStr() {
            return newDynamicDateStr;
        }

        public void setNewDynamicDateStr(String newDynamicDateStr) {
            this.newDynamicDateStr = newDynamicDateStr;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public int getOwnerInviter() {
            return ownerInviter;
        }

        public void setOwnerInviter(int ownerInviter) {
            this.ownerInviter = ownerInviter;
        }

        public int getRedStatus() {
            return redStatus;
        }

        public void setRedStatus(int redStatus) {
            this.redStatus = redStatus;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public int getRiskStatus() {
            return riskStatus;
        }

        public void setRiskStatus(int riskStatus) {
            this.riskStatus = riskStatus;
        }

        public int getShowNumber() {
            return showNumber;
        }

        public void setShowNumber(int showNumber) {
            this.showNumber = showNumber;
        }

        public int getSignStarNumber() {
            return signStarNumber;
        }

        public void setSignStarNumber(int signStarNumber) {
            this.signStarNumber = signStarNumber;
        }

        public int getSpeedPinWorker() {
            return speedPinWorker;
        }

        public void setSpeedPinWorker(int speedPinWorker) {
            this.speedPinWorker = speedPinWorker;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public List<String> getAreaPhoneNumbers() {
            return areaPhoneNumbers;
        }

        public void setAreaPhoneNumbers(List<String> areaPhoneNumbers) {
            this.areaPhoneNumbers = areaPhoneNumbers;
        }

        public List<String> getPhoneNumbers() {
            return phoneNumbers;
        }

        public void setPhoneNumbers(List<String> phoneNumbers) {
            this.phoneNumbers = phoneNumbers;
        }

        public List<String> getRiskMsgList() {
            return riskMsgList;
        }

        public void setRiskMsgList(List<String> riskMsgList) {
            this.riskMsgList = riskMsgList;
        }

        public List<String> getZjNumbers() {
            return zjNumbers;
        }

        public void setZjNumbers(List<String> zjNumbers) {
            this.zjNumbers = zjNumbers;

        }
    }
}
