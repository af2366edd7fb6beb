/*
 * Mutable record of one customer's details: name, sex, avatar and contact strings, worker ids,
 * many int status flags, and several string lists such as phone numbers, risk messages and tags.
 * Every member is a plain getter or setter that reads or assigns one field, with no checks,
 * defaults or links between fields. Unset strings and lists read as null and unset ints and the
 * long as 0. List getters return the stored list itself, so a caller who edits that list changes
 * this object's state.
 */
package com.belrario.chat.bean;

import java.util.List;

/**
 * Declares no equals or hashCode, so two instances holding identical values still compare unequal
 * and hash apart in sets and maps.
 */
public class IMCustomerWorkerMode {
    /**
     * id
     */
    private String id;
    /**
     * cid
     */
    private String cid;
    /**
     * userName
     */
    private String userName;
    /**
     * userSex
     */
    private int userSex;
    /**
     * contactPerson
     */
    private String contactPerson;
    /**
     * avatarUrl
     */
    private String avatarUrl;
    /**
     * remarkName
     */
    private String remarkName;
    /**
     * nickName
     */
    private String nickName;
    /**
     * ownerInviter
     */
    private String ownerInviter;
    /**
     * entrustType
     */
    private String entrustType;
    /**
     * workerId
     */
    private String workerId;
    /**
     * workerName
     */
    private String workerName;
    /**
     * employWorkerId
     */
    private String employWorkerId;
    /**
     * customerInsertWorkerId
     */
    private String customerInsertWorkerId;
    /**
     * mainOrder
     */
    private String mainOrder;
    /**
     * markerOrder
     */
    private String markerOrder;
    /**
     * wxViewId
     */
    private String wxViewId;
    /**
     * redStatus
     */
    private String redStatus;
    /**
     * csFrom
     */
    private int csFrom;
    /**
     * phoneNumbers
     */
    private List<String> phoneNumbers;
    /**
     * areaPhoneNumbers
     */
    private List<String> areaPhoneNumbers;
    /**
     * zjNumbers
     */
    private String zjNumbers;
    /**
     * csQq
     */
    private String csQq;
    /**
     * csWx
     */
    private String csWx;
    /**
     * csWb
     */
    private String csWb;
    /**
     * csEmail
     */
    private String csEmail;
    /**
     * authStatus
     */
    private int authStatus;
    /**
     * Plain string with no comment of its own; it stays null until setShowName runs.
     */
    private String showName;
    /**
     * Like the other int fields here, it starts at 0, so an unset value cannot be told apart from
     * an explicit 0.
     */
    private int accessPhoneStatus;
    private int speedPinStatus;
    private String showMsg;
    /**
     * showNumber is a single int, while showNumbers below is a list of strings; they are separate
     * fields and no method keeps them in step.
     */
    private int showNumber;
    private int showSmsNumber;
    /**
     * showSmsMsg pairs by name with the int showSmsNumber, but each setter writes only its own
     * field.
     */
    private String showSmsMsg;
    private int alertMatch;
    private int alertFollow;
    private int signStarNumber;
    private int csStatus;
    /**
     * showNumbers
     */
    private List<String> showNumbers;
    /**
     * 在线状态
     */
    private int onlineStatus;
    /**
     * 插入状态
     */
    private int inserStatus;
    /**
     * haveVip is a String, unlike int-typed flags such as highQuality, so callers compare its text
     * rather than a number.
     */
    private String haveVip;
    /**
     * 购房旅程
     */
    private int buyerJourney;
    /**
     * 是否标记为高质
     */
    private int highQuality;
    /**
     * riskStatus
     */
    private int riskStatus;
    /**
     * riskMsgList
     */
    private List<String> riskMsgList;
    /**
     * newDynamic
     */
    private String newDynamic;
    /**
     * newDynamicDate
     */
    private String newDynamicDate;
    /**
     * newDynamicDateStr
     */
    private String newDynamicDateStr;
    /**
     * newDynamicContent
     */
    private String newDynamicContent;
    /**
     * 是否有商机动态
     */
    private int commercialDynamic;
    /**
     * listTags
     */
    private List<String> listTags;
    /**
     * insertCustomerTime
     */
    private long insertCustomerTime;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    /**
     * A long, so it reads 0 when never set.
     */
    public long getInsertCustomerTime() {
        return insertCustomerTime;
    }

    public void setInsertCustomerTime(long insertCustomerTime) {
        this.insertCustomerTime = insertCustomerTime;
    }

    public String getWxViewId() {
        return wxViewId;
    }

    public void setWxViewId(String wxViewId) {
        this.wxViewId = wxViewId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the stored list reference, not a copy; adding or removing tags through it changes
     * this object.
     */
    public List<String> getListTags() {
        return listTags;
    }

    /**
     * Keeps the caller's list as given, null included, so later edits to that list by the caller
     * also show here.
     */
    public void setListTags(List<String> listTags) {
        this.listTags = listTags;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getCsFrom() {
        return csFrom;
    }

    public void setCsFrom(int csFrom) {
        this.csFrom = csFrom;
    }

    public int getAccessPhoneStatus() {
        return accessPhoneStatus;
    }

    public void setAccessPhoneStatus(int accessPhoneStatus) {
        this.accessPhoneStatus = accessPhoneStatus;
    }

    public int getSpeedPinStatus() {
        return speedPinStatus;
    }

    public void setSpeedPinStatus(int speedPinStatus) {
        this.speedPinStatus = speedPinStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    public int getShowSmsNumber() {
        return showSmsNumber;
    }

    public void setShowSmsNumber(int showSmsNumber) {
        this.showSmsNumber = showSmsNumber;
    }

    public String getShowSmsMsg() {
        return showSmsMsg;
    }

    public void setShowSmsMsg(String showSmsMsg) {
        this.showSmsMsg = showSmsMsg;
    }

    /**
     * Same reference sharing as the other list getters; null until setShowNumbers runs.
     */
    public List<String> getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(List<String> showNumbers) {
        this.showNumbers = showNumbers;
    }

    public int getAlertMatch() {
        return alertMatch;
    }

    public void setAlertMatch(int alertMatch) {
        this.alertMatch = alertMatch;
    }

    public int getAlertFollow() {
        return alertFollow;
    }

    public void setAlertFollow(int alertFollow) {
        this.alertFollow = alertFollow;
    }

    public int getCsStatus() {
        return csStatus;
    }

    public void setCsStatus(int csStatus) {
        this.csStatus = csStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getInserStatus() {
        return inserStatus;
    }

    public void setInserStatus(int inserStatus) {
        this.inserStatus = inserStatus;
    }

    /**
     * This cid is independent of the cid field in CheckCustomerByYxId; nothing copies between
     * them.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getHighQuality() {
        return highQuality;
    }

    public void setHighQuality(int highQuality) {
        this.highQuality = highQuality;
    }

    public int getRiskStatus() {
        return riskStatus;
    }

    public void setRiskStatus(int riskStatus) {
        this.riskStatus = riskStatus;
    }

    /**
     * riskMsgList and the int riskStatus are set separately, so a list can be present while
     * riskStatus is still 0, or the reverse.
     */
    public List<String> getRiskMsgList() {
        return riskMsgList;
    }

    public void setRiskMsgList(List<String> riskMsgList) {
        this.riskMsgList = riskMsgList;
    }

    public String getNewDynamic() {
        return newDynamic;
    }

    public void setNewDynamic(String newDynamic) {
        this.newDynamic = newDynamic;
    }

    /**
     * newDynamicDate and newDynamicDateStr are both strings set on their own; neither is derived
     * from the other.
     */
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

    public String getNewDynamicContent() {
        return newDynamicContent;
    }

    public void setNewDynamicContent(String newDynamicContent) {
        this.newDynamicContent = newDynamicContent;
    }

    public int getCommercialDynamic() {
        return commercialDynamic;
    }

    public void setCommercialDynamic(int commercialDynamic) {
        this.commercialDynamic = commercialDynamic;
    }

    public int getSignStarNumber() {
        return signStarNumber;
    }

    public void setSignStarNumber(int signStarNumber) {
        this.signStarNumber = signStarNumber;
    }

    /**
     * phoneNumbers and areaPhoneNumbers are separate lists, and zjNumbers is a single string
     * rather than a list.
     */
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public List<String> getAreaPhoneNumbers() {
        return areaPhoneNumbers;
    }

    public void setAreaPhoneNumbers(List<String> areaPhoneNumbers) {
        this.areaPhoneNumbers = areaPhoneNumbers;
    }

    public String getZjNumbers() {
        return zjNumbers;
    }

    public void setZjNumbers(String zjNumbers) {
        this.zjNumbers = zjNumbers;
    }

    public String getCsQq() {
        return csQq;
    }

    public void setCsQq(String csQq) {
        this.csQq = csQq;
    }

    public String getCsWx() {
        return csWx;
    }

    public void setCsWx(String csWx) {
        this.csWx = csWx;
    }

    public String getCsWb() {
        return csWb;
    }

    public void setCsWb(String csWb) {
        this.csWb = csWb;
    }

    public String getCsEmail() {
        return csEmail;
    }

    public void setCsEmail(String csEmail) {
        this.csEmail = csEmail;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * redStatus is held as a String, not an int like the other status fields.
     */
    public String getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(String redStatus) {
        this.redStatus = redStatus;
    }

    public String getHaveVip() {
        return haveVip;
    }

    public void setHaveVip(String haveVip) {
        this.haveVip = haveVip;
    }

    public int getBuyerJourney() {
        return buyerJourney;
    }

    public void setBuyerJourney(int buyerJourney) {
        this.buyerJourney = buyerJourney;
    }

    public String getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(String entrustType) {
        this.entrustType = entrustType;
    }

    public String getMainOrder() {
        return mainOrder;
    }

    public void setMainOrder(String mainOrder) {
        this.mainOrder = mainOrder;
    }

    public String getMarkerOrder() {
        return markerOrder;
    }

    public void setMarkerOrder(String markerOrder) {
        this.markerOrder = markerOrder;
    }


    public String getOwnerInviter() {
        return ownerInviter;
    }

    public void setOwnerInviter(String ownerInviter) {
        this.ownerInviter = ownerInviter;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    /**
     * workerId, employWorkerId and customerInsertWorkerId are three independent strings; setting
     * one does not fill the others.
     */
    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getEmployWorkerId() {
        return employWorkerId;
    }

    public void setEmployWorkerId(String employWorkerId) {
        this.employWorkerId = employWorkerId;
    }

    public String getCustomerInsertWorkerId() {
        return customerInsertWorkerId;
    }

    /**
     * Last setter; it only assigns the field, so null is stored as given.
     */
    public void setCustomerInsertWorkerId(String customerInsertWorkerId) {
        this.customerInsertWorkerId = customerInsertWorkerId;
    }

}
