/*
 * Holds one flat record of a customer together with the worker data attached to it: owner and
 * department, order values, contact channels, numeric status flags, tag, risk and phone lists, and
 * latest-activity text. Every getter returns its field as stored and every setter overwrites it,
 * with no validation, defaults or derived values. Each field must therefore be filled on its own,
 * and no field ever updates another. The Javadoc sample below shows the key and value shapes one
 * record carries.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers the whole object graph. Any List placed in the list fields must itself be
 * serializable (ArrayList is), or writing the bean with Java serialization fails with
 * NotSerializableException.
 */
public class CustomerWorkerBean implements Serializable {

    /**
     * workerName : 呼叫中心
     * deptName : 呼叫中心
     * markerOrder : -0.854828
     * mainOrder : -1.637102
     * ownerInviter : 经纪人工号
     * score : 100
     * updateRemind : 0
     */

    private String workerName;
    private String deptName;
    /**
     * Order values are kept as text, as in the sample -0.854828. Compared as strings they sort by
     * character, so "-1.637102" comes after "-0.854828" because '1' follows '0', although it is
     * numerically smaller. Parse them, for example with Double.parseDouble, before ordering.
     */
    private String markerOrder;
    private String mainOrder;
    private String ownerInviter;
    private String contactPerson;
    /**
     * Primitive int, so a record whose score was never set reads 0, which cannot be told apart
     * from a real score of 0; the sample value is 100.
     */
    private int score;
    /**
     * Also a primitive int defaulting to 0, the same as the sample value, so an unset flag and an
     * explicit 0 look identical.
     */
    private int updateRemind;
    private String wxViewId;
    private String nickName;
    /**
     * Null until set. The setter keeps the caller's list reference, so changes made through the
     * caller's list or through the getter's result are seen by both.
     */
    private List<String> listTags;
    private String avatarUrl;
    private String showName;
    /**
     * csFrom, accessPhoneStatus and speedPinStatus are plain ints with no range check; any integer
     * passes through their setters unchanged.
     */
    private int csFrom;
    private int accessPhoneStatus;
    private int speedPinStatus;
    /**
     * The three worker id strings are independent of each other and of workerName; setting one
     * never fills or clears another.
     */
    private String workerId;
    private String employWorkerId;
    private String customerInsertWorkerId;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUpdateRemind() {
        return updateRemind;
    }

    public void setUpdateRemind(int updateRemind) {
        this.updateRemind = updateRemind;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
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

    public List<String> getListTags() {
        return listTags;
    }

    public void setListTags(List<String> listTags) {
        this.listTags = listTags;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * No fallback: this returns showName even when it is null, without using nickName, remarkName
     * or userName.
     */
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

    /**
     * Second block of fields. Declaration order has no effect on behaviour or on Java
     * serialization, which matches fields by name.
     */
    private String id;
    private String showMsg;
    /**
     * showNumber and showSmsNumber are ints stored apart from showMsg, showSmsMsg and the
     * showNumbers list; none is computed from the others.
     */
    private int showNumber;
    private int showSmsNumber;
    private String showSmsMsg;
    private List<String> showNumbers;
    private int alertMatch;
    private int alertFollow;
    private int csStatus;
    /**
     * The accessors use the same spelling, so the bean property is named inserStatus; renaming the
     * accessors renames the property that name-based tools read and write.
     */
    private int inserStatus;
    private String remarkName;
    private String cid;
    private int userSex;
    private int authStatus;
    private String userName;
    private int highQuality;
    private int riskStatus;
    /**
     * riskMsgList, phoneNumbers and areaPhoneNumbers follow the same rule as listTags: null until
     * set and shared by reference with the caller.
     */
    private List<String> riskMsgList;
    private String newDynamic;
    private int commercialDynamic;
    private int signStarNumber;
    private List<String> phoneNumbers;
    private List<String> areaPhoneNumbers;
    /**
     * zjNumbers is a single String, unlike the phone number lists beside it.
     */
    private String zjNumbers;
    private String csQq;
    private String csWx;
    private String csWb;
    private String csEmail;
    /**
     * newDynamicDate and newDynamicDateStr are both Strings, and neither is derived from the other
     * or from newDynamic. A caller changing one must set the others to keep them consistent.
     */
    private String newDynamicDate;
    private String newDynamicDateStr;
    private String newDynamicContent;
    private int onlineStatus;
    /**
     * haveVip and redStatus are Strings while the other status fields are ints, so they start as
     * null rather than 0 and must be compared with equals, not ==.
     */
    private String haveVip;
    private String redStatus;
    private int buyerJourney; //0:无 1:需求购房 2:无购房需求 3:卖房
    private String entrustType;

    public int getBuyerJourney() {
        return buyerJourney;
    }

    /**
     * Accepts any int; nothing limits it to the 0 to 3 codes listed at the field.
     */
    public void setBuyerJourney(int buyerJourney) {
        this.buyerJourney = buyerJourney;
    }

    public String getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(String entrustType) {
        this.entrustType = entrustType;
    }

    /**
     * The mainOrder setter sits here while its getter is further down; placement does not matter,
     * and the pair still forms one property.
     */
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

    public String getMainOrder() {
        return mainOrder;
    }

    /**
     * id is separate from cid and from the worker id fields; nothing here links or checks them.
     */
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

    public void setCustomerInsertWorkerId(String customerInsertWorkerId) {
        this.customerInsertWorkerId = customerInsertWorkerId;
    }
}
