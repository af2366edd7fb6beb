/*
 * Carries one customer's full record as a mutable, serializable bean. It holds identity and
 * display names, status codes, the latest activity, phone number lists, social handles, source
 * information, a call-permission code and a set of document numbers. Each method only gets or sets
 * one field with no checks, so no rule between fields is enforced. For instance, speedPinWorker
 * and speedPinStatus, or newDynamicDate and newDynamicDateStr, can be set independently and
 * disagree. Many status codes are Strings, so callers compare text such as "3" rather than
 * numbers.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a serialVersionUID, so the runtime computes one from the fields and any
 * field change alters it. The List fields hold Strings, which serialize; the remaining fields are
 * Strings or primitives.
 */
public class CustomerBean implements Serializable {
    /**
     * A String key with no format check; null or duplicate values are accepted exactly as set.
     */
    private String cid;  /*客户号码*/
    private String workerId;
    /**
     * An int, so an unset bean reads 0, which the note maps to one of the two sexes rather than to
     * an unknown value.
     */
    private int userSex; /*0 女 1 男 */
    private String userName;
    private String showNumber;
    /**
     * Kept as a String, so the note's codes arrive as text such as "3" and must be compared with
     * equals or parsed; null means unset, unlike the int fields that default to 0.
     */
    private String authStatus; /*客户认证状态：0 未审核 1审核中 2审核失败 3审核成功*/
    private int csStatus; /*0 可点评照片图标不显示, 1可点评照片图标显示*/
    /**
     * Although it holds a count, this is a String; arithmetic needs Integer.parseInt, which throws
     * NumberFormatException for null or non-numeric text.
     */
    private String signStarNumber; /*带看客户的签约数量月)*/
    /**
     * The getter returns the stored list itself, so callers that add or remove messages change
     * this bean's data too; nothing here distinguishes a null list from an empty one.
     */
    private List<String> riskMsgList; /*不为空且不为空，字符串数组,显示风险客户"理由*/
    /**
     * Already an int here, matching CusListEntity, so the greater-than-zero test in the note needs
     * no parsing; negative values are kept as given.
     */
    private int highQuality; /*只有高质量客户的会员显示此字段，大于0 显示高质量客户，否则不显示*/
    private String remarkName;  /*带看客户备注*/
    private String newDynamic;    /*动态（微信，qq等数字信息）以空格的分割显示*/
    /**
     * A String here, whereas CusListEntity keeps this timestamp as a long, and nothing here keeps
     * it in step with newDynamicDateStr.
     */
    private String newDynamicDate;    /*动态创建时间*/
    private String newDynamicDateStr;    /*动态创建时间字符串*/
    private String newDynamicContent;    /*动态内容*/
    private String riskStatus;
    private String alertFollow;   /*待跟进当月客户数*/
    private String alertMatch;
    private String commercialDynamic;
    /**
     * showNumbers, phoneNumbers, areaPhoneNumbers and zjNumbers are four independent lists;
     * setters store the caller's list reference, so later changes to that list appear here.
     */
    private List<String> showNumbers; //其他客户手机号（置业顾问成交客户分享给自己，此字段需求另外处理)
    private List<String> phoneNumbers;
    private List<String> areaPhoneNumbers;
    private List<String> zjNumbers;//带看客户的电话(杭州，长沙)
    private String csQq;
    private String csWx;
    private String csWb;
    private String csEmail;
    private String onlineStatus;
    /**
     * A free String; no code here checks it against the fixed text mentioned in the csFrom note.
     */
    private String sysFrom;      //新增：带看分类：置业管家，房地产管家，房地产经纪人
    private String houseDuty;   // 认证经纪人编号
    /**
     * mainOrder, markerOrder, inserStatus, ownerInviter and contactPerson are Strings here.
     * CusListEntity has int mainOrder, ownerInviter and contactPerson, so copying across needs
     * conversion, e.g. "2" parsed to 2.
     */
    private String mainOrder;//是否有主单，1是带看主单，2是跟进主单，3录看主单
    private String markerOrder;//升单状态,//推荐还要 是否有升单：1可见， 0不可见
    private String inserStatus;  //是否是录看客户 ,0 带看客户,1 录看客户
    private String ownerInviter; //是否是当前员工推荐
    private String contactPerson;//是否为创宇自积
    /**
     * The note ties the urgent mark to a non-empty speedPinWorker, but speedPinStatus below is a
     * separate int; neither setter touches the other, so callers decide which one governs.
     */
    private String speedPinWorker;//员工名，有speedPinWorker说明显示急
    /**
     * Separate from workerId; the bean never sets either one from the other.
     */
    private String employWorkerId;
    private String redStatus;
    private String haveVip;
    private int buyerJourney;
    private String entrustType; //置业管家的标志
    /**
     * An int code, so an unset bean reads 0, which matches the first case in the note; a caller
     * that forgets to set it gets that case rather than an error.
     */
    private int accessPhoneStatus;//通话权限 0.无通话权限(需提交cid准入拨打接口) 1.有通话权限（需提交cid电话拨打接口） 2置业管家 通话权限(需提交cid准入拨打接口) 3置业管家 通话权限(需提交cid电话拨打接口 )
    private String csFromName;  //来源说明 1.体验码(目前只有体验码来源)
    /**
     * csFrom, csFromName and csFromOther all describe the source; the bean keeps the three
     * separately and derives none of them.
     */
    private int csFrom; //来源,1.体验码 2.口令  如果不显示sysFrom = "XLY";
    private int speedPinStatus;//不显示急标
    /**
     * A long that reads 0 when unset; this class fixes neither its unit nor its epoch.
     */
    private long insertCustomerTime;
    private String csFromOther;    //来源
    /**
     * Eight document-number fields follow, each a free String with no format check, and all of
     * them are included when the bean is serialized.
     */
    private String csHz;  // 户籍 证件
    private String csGatxz; //港澳通行证
    private String csSfz; // 身份证号 证件
    private String csJgz; // 港澳居住证
    private String csYyzz; //营业执照
    private String csXgsfz; //香港身份证
    private String csAmsfz; //澳门身份证
    private String csTwsfz; //台湾身份证

    public String getCsFromOther() {
        return csFromOther;
    }

    public void setCsFromOther(String csFromOther) {
        this.csFromOther = csFromOther;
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

    public List<String> getRiskMsgList() {
        return riskMsgList;
    }

    public void setRiskMsgList(List<String> riskMsgList) {
        this.riskMsgList = riskMsgList;
    }

    public List<String> getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(List<String> showNumbers) {
        this.showNumbers = showNumbers;
    }

    public String getSysFrom() {
        return sysFrom;
    }

    public void setSysFrom(String sysFrom) {
        this.sysFrom = sysFrom;
    }

    public int getCsFrom() {
        return csFrom;
    }

    public void setCsFrom(int csFrom) {
        this.csFrom = csFrom;
    }

    public String getCsFromName() {
        return csFromName;
    }

    public void setCsFromName(String csFromName) {
        this.csFromName = csFromName;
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

    public String getInserStatus() {
        return inserStatus;
    }

    public void setInserStatus(String inserStatus) {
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

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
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

    public String getRiskStatus() {
        return riskStatus;
    }

    public void setRiskStatus(String riskStatus) {
        this.riskStatus = riskStatus;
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

    public String getAlertFollow() {
        return alertFollow;
    }

    public void setAlertFollow(String alertFollow) {
        this.alertFollow = alertFollow;
    }

    public String getAlertMatch() {
        return alertMatch;
    }

    public void setAlertMatch(String alertMatch) {
        this.alertMatch = alertMatch;
    }

    public String getCommercialDynamic() {
        return commercialDynamic;
    }

    public void setCommercialDynamic(String commercialDynamic) {
        this.commercialDynamic = commercialDynamic;
    }

    public String getSignStarNumber() {
        return signStarNumber;
    }

    public void setSignStarNumber(String signStarNumber) {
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

    public List<String> getZjNumbers() {
        return zjNumbers;
    }

    public void setZjNumbers(List<String> zjNumbers) {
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

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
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

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getSpeedPinWorker() {
        return speedPinWorker;
    }

    public void setSpeedPinWorker(String speedPinWorker) {
        this.speedPinWorker = speedPinWorker;
    }

    public String getEmployWorkerId() {
        return employWorkerId;
    }

    public void setEmployWorkerId(String employWorkerId) {
        this.employWorkerId = employWorkerId;
    }

    public String getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(String showNumber) {
        this.showNumber = showNumber;
    }

    public String getHouseDuty() {
        return houseDuty;
    }

    public void setHouseDuty(String houseDuty) {
        this.houseDuty = houseDuty;
    }

    public String getCsSfz() {
        return csSfz;
    }

    public void setCsSfz(String csSfz) {
        this.csSfz = csSfz;
    }

    public String getCsJgz() {
        return csJgz;
    }

    public void setCsJgz(String csJgz) {
        this.csJgz = csJgz;
    }

    public String getCsHz() {
        return csHz;
    }

    public void setCsHz(String csHz) {
        this.csHz = csHz;
    }

    public String getCsGatxz() {
        return csGatxz;
    }

    public void setCsGatxz(String csGatxz) {
        this.csGatxz = csGatxz;
    }

    public String getCsYyzz() {
        return csYyzz;
    }

    public void setCsYyzz(String csYyzz) {
        this.csYyzz = csYyzz;
    }

    public String getCsXgsfz() {
        return csXgsfz;
    }

    public void setCsXgsfz(String csXgsfz) {
        this.csXgsfz = csXgsfz;
    }

    public String getCsAmsfz() {
        return csAmsfz;
    }

    public void setCsAmsfz(String csAmsfz) {
        this.csAmsfz = csAmsfz;
    }

    public String getCsTwsfz() {
        return csTwsfz;
    }

    public void setCsTwsfz(String csTwsfz) {
        this.csTwsfz = csTwsfz;
    }

    public long getInsertCustomerTime() {
        return insertCustomerTime;
    }

    public void setInsertCustomerTime(long insertCustomerTime) {
        this.insertCustomerTime = insertCustomerTime;
    }


}
