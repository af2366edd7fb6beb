/*
 * Stores one record's worth of values as a mutable JavaBean: every private field below has exactly
 * one getter that returns it and one setter that overwrites it, with no checks, conversions or
 * side effects. No accessor reads or writes any field but its own, so calls may come in any order
 * and the only shared state is the object's own fields. Objects come from the implicit no-argument
 * constructor, so before any setter runs each int and long reads 0 and each String or List reads
 * null. The three List fields are kept by reference, never copied.
 */
package com.belrario.cus.bean;

import java.util.List;

/**
 * The class keeps Object's equals, hashCode and toString, so two instances holding identical
 * values are not equal, each is a separate key in a HashMap or HashSet, and printing one shows
 * only the class name and hash.
 */
public class BranchWashUserBean {
    /**
     * No String field here is trimmed, length-checked or tested for emptiness, so null (the
     * default) and "" are two distinct states that any reader of these values must handle
     * separately.
     */
    private String csBh;
    /**
     * Every int field defaults to 0 and its setter accepts any int, negatives included, so an
     * unset value and one explicitly set to 0 look the same to callers.
     */
    private int mainOrder;
    private String remobephone;
    private String workerName;
    private int authStatus;
    /**
     * The long date and time fields hold raw numbers with no unit, zone or conversion applied
     * here; they are not volatile, so a value written on one thread without outside locking may be
     * seen late on another, or under the Java memory model even half-written.
     */
    private long updateDate;
    private String csSfz;
    private String csEmail;
    private int csFrom;
    private String remarkName;
    private String newDynamicContent;
    private long newDynamicDate;
    /**
     * workerId, workerName, workerPhone, workerCompany, workerDeptname and workerTopname are
     * stored side by side but never checked against each other, so a bean can carry a workerName
     * that does not match its workerId.
     */
    private String workerId;
    /**
     * dupdateTime, bupdateTime, eupdateTime, updateDate and maxUdateDate are separate fields;
     * nothing here computes maxUdateDate from the others or keeps any order among them, so each
     * must be set on its own.
     */
    private long dupdateTime;
    private int countRecentlyDate;
    private int csProperty;
    private long biDate;
    private long newestFwDate;
    private int zjStatus;
    private int toMatch;
    private String wxViewId;
    private long newLookDate;
    private String cid;
    private int followNumber;
    /**
     * The BandLookNumber counts (halfMonth, oneMonth, thereeMonth, halfYear, yuar and the plain
     * bandLookNumber) are independent ints; the class neither sums them nor checks that, say, a
     * halfMonth value of 5 is not above a oneMonth value of 3, so any such relation is up to
     * whoever fills them.
     */
    private int halfMonthBandLookNumber;
    private int speedPinWorker;
    private int markerOrder;
    private int shareGj;
    private int signStarNumber;
    private String workerTopname;
    /**
     * The list passed to setEntrustTypeList is stored as is: if the caller later adds to it, this
     * bean sees the addition, and the getter hands back that same instance, so callers that modify
     * it change the bean.
     */
    private List<String> entrustTypeList;
    private int userSex;
    private String userName;
    private int speedPinStatus;
    private String insertWorkerId;
    private long bupdateTime;
    private long maxUdateDate;
    private String workerCompany;
    private int shareRq;
    private int state;
    private long removeMdrDate;
    private String workerDeptname;
    private long insertCustomerTime;
    private String customerInsertWorkerId;
    private String avatarUrl;
    private int countJoinedDate;
    private long eupdateTime;
    private int thereeMonthBandLookNumber;
    private String csTel;
    private String csHz;
    private int ownerInviter;
    private int accessPhoneStatus;
    private int cjStatus;
    private int csStatus;
    private String csGatxz;
    private int halfYearBandLookNumber;
    private long latelyFollowDate;
    private String workerPhone;
    private int csRequireType;
    /**
     * autoId is a 32-bit int, so it tops out at 2147483647; a wider source value must be narrowed
     * before it reaches the setter, and the bean itself keeps nothing tying it to id or cid.
     */
    private int autoId;
    private long insertDate;
    private String csTwsfz;
    private String id;
    private String csJgz;
    private String csWx;
    private String csZjnumber;
    private int alertMatch;
    private int alertFollow;
    private String csXgsfz;
    private String csPhonenumber;
    private String csAmsfz;
    private int buyerJourney;
    private int yuarBandLookNumber;
    private String category;
    private int thereRisks;
    private int riskStatus;
    private String csYyzz;
    /**
     * phoneNumbers and areaPhoneNumbers follow the same by-reference rule as entrustTypeList;
     * nothing links them to mainPhone, csPhonenumber, csTel, remobephone or workerPhone, so
     * setting one phone value leaves all the others unchanged.
     */
    private List<String> phoneNumbers;
    private List<String> areaPhoneNumbers;
    private int oneMonthBandLookNumber;
    private int bandLookNumber;
    /**
     * mainPhone is not checked against phoneNumbers, so it may hold a value absent from that list,
     * or be set while the list is still null.
     */
    private String mainPhone;

    /**
     * This getter, like every accessor below, touches only its own field, so setting the same
     * field twice keeps only the last value and reading it never changes state.
     */
    public int getOwnerInviter() {
        return ownerInviter;
    }

    public void setOwnerInviter(int ownerInviter) {
        this.ownerInviter = ownerInviter;
    }

    public int getThereRisks() {
        return thereRisks;
    }

    public void setThereRisks(int thereRisks) {
        this.thereRisks = thereRisks;
    }

    public int getRiskStatus() {
        return riskStatus;
    }

    public void setRiskStatus(int riskStatus) {
        this.riskStatus = riskStatus;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getBuyerJourney() {
        return buyerJourney;
    }

    public void setBuyerJourney(int buyerJourney) {
        this.buyerJourney = buyerJourney;
    }

    public int getAlertFollow() {
        return alertFollow;
    }

    public void setAlertFollow(int alertFollow) {
        this.alertFollow = alertFollow;
    }

    public String getCsXgsfz() {
        return csXgsfz;
    }

    public void setCsXgsfz(String csXgsfz) {
        this.csXgsfz = csXgsfz;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getAlertMatch() {
        return alertMatch;
    }

    public void setAlertMatch(int alertMatch) {
        this.alertMatch = alertMatch;
    }

    public String getCsBh() {
        return csBh;
    }

    public void setCsBh(String csBh) {
        this.csBh = csBh;
    }

    public String getWxViewId() {
        return wxViewId;
    }

    public void setWxViewId(String wxViewId) {
        this.wxViewId = wxViewId;
    }

    public long getRemoveMdrDate() {
        return removeMdrDate;
    }

    public void setRemoveMdrDate(long removeMdrDate) {
        this.removeMdrDate = removeMdrDate;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns the stored reference itself, which is null until setEntrustTypeList runs with a
     * non-null list, so iterating callers need a null check first.
     */
    public List<String> getEntrustTypeList() {
        return entrustTypeList;
    }

    /**
     * Passing null clears the value; passing a list keeps a reference to it rather than a copy, so
     * the caller and this bean then share one list.
     */
    public void setEntrustTypeList(List<String> entrustTypeList) {
        this.entrustTypeList = entrustTypeList;
    }

    public int getCountJoinedDate() {
        return countJoinedDate;
    }

    public void setCountJoinedDate(int countJoinedDate) {
        this.countJoinedDate = countJoinedDate;
    }

    public String getMainPhone() {
        return mainPhone;
    }

    public void setMainPhone(String mainPhone) {
        this.mainPhone = mainPhone;
    }

    /**
     * Returns 0 both before any setter call and after setAutoId(0), so 0 cannot serve as a marker
     * for an unset value.
     */
    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getCustomerInsertWorkerId() {
        return customerInsertWorkerId;
    }

    public void setCustomerInsertWorkerId(String customerInsertWorkerId) {
        this.customerInsertWorkerId = customerInsertWorkerId;
    }

    public int getShareRq() {
        return shareRq;
    }

    public void setShareRq(int shareRq) {
        this.shareRq = shareRq;
    }

    public String getWorkerTopname() {
        return workerTopname;
    }

    public void setWorkerTopname(String workerTopname) {
        this.workerTopname = workerTopname;
    }

    /**
     * id is a String separate from autoId and cid; setting one never updates the others.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * JavaBeans introspection derives the property name "thereeMonthBandLookNumber" from this
     * getter and its setter, so renaming either changes that name for any code that binds
     * properties by name.
     */
    public int getThereeMonthBandLookNumber() {
        return thereeMonthBandLookNumber;
    }

    public void setThereeMonthBandLookNumber(int thereeMonthBandLookNumber) {
        this.thereeMonthBandLookNumber = thereeMonthBandLookNumber;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getCsTel() {
        return csTel;
    }

    public void setCsTel(String csTel) {
        this.csTel = csTel;
    }

    public String getWorkerPhone() {
        return workerPhone;
    }

    public void setWorkerPhone(String workerPhone) {
        this.workerPhone = workerPhone;
    }

    public long getDupdateTime() {
        return dupdateTime;
    }

    public void setDupdateTime(long dupdateTime) {
        this.dupdateTime = dupdateTime;
    }

    public int getToMatch() {
        return toMatch;
    }

    public void setToMatch(int toMatch) {
        this.toMatch = toMatch;
    }

    public int getCsRequireType() {
        return csRequireType;
    }

    public void setCsRequireType(int csRequireType) {
        this.csRequireType = csRequireType;
    }

    public int getCountRecentlyDate() {
        return countRecentlyDate;
    }

    public void setCountRecentlyDate(int countRecentlyDate) {
        this.countRecentlyDate = countRecentlyDate;
    }

    public int getCsStatus() {
        return csStatus;
    }

    public void setCsStatus(int csStatus) {
        this.csStatus = csStatus;
    }

    public int getMainOrder() {
        return mainOrder;
    }

    public void setMainOrder(int mainOrder) {
        this.mainOrder = mainOrder;
    }

    public String getRemobephone() {
        return remobephone;
    }

    public void setRemobephone(String remobephone) {
        this.remobephone = remobephone;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    /**
     * updateDate is returned exactly as last set; the class does not refresh it when other setters
     * run, so it reflects only what the caller stored.
     */
    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public long getNewDynamicDate() {
        return newDynamicDate;
    }

    public void setNewDynamicDate(long newDynamicDate) {
        this.newDynamicDate = newDynamicDate;
    }

    public String getCsAmsfz() {
        return csAmsfz;
    }

    public void setCsAmsfz(String csAmsfz) {
        this.csAmsfz = csAmsfz;
    }

    public String getCsEmail() {
        return csEmail;
    }

    public void setCsEmail(String csEmail) {
        this.csEmail = csEmail;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNewDynamicContent() {
        return newDynamicContent;
    }

    public void setNewDynamicContent(String newDynamicContent) {
        this.newDynamicContent = newDynamicContent;
    }

    public int getShareGj() {
        return shareGj;
    }

    public void setShareGj(int shareGj) {
        this.shareGj = shareGj;
    }

    public int getSignStarNumber() {
        return signStarNumber;
    }

    public void setSignStarNumber(int signStarNumber) {
        this.signStarNumber = signStarNumber;
    }

    public int getCsFrom() {
        return csFrom;
    }

    public void setCsFrom(int csFrom) {
        this.csFrom = csFrom;
    }

    public String getCsSfz() {
        return csSfz;
    }

    public void setCsSfz(String csSfz) {
        this.csSfz = csSfz;
    }

    public String getCsWx() {
        return csWx;
    }

    public void setCsWx(String csWx) {
        this.csWx = csWx;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(int followNumber) {
        this.followNumber = followNumber;
    }

    public int getHalfMonthBandLookNumber() {
        return halfMonthBandLookNumber;
    }

    public void setHalfMonthBandLookNumber(int halfMonthBandLookNumber) {
        this.halfMonthBandLookNumber = halfMonthBandLookNumber;
    }

    public int getAccessPhoneStatus() {
        return accessPhoneStatus;
    }

    public void setAccessPhoneStatus(int accessPhoneStatus) {
        this.accessPhoneStatus = accessPhoneStatus;
    }

    public String getWorkerCompany() {
        return workerCompany;
    }

    public void setWorkerCompany(String workerCompany) {
        this.workerCompany = workerCompany;
    }

    public int getMarkerOrder() {
        return markerOrder;
    }

    public void setMarkerOrder(int markerOrder) {
        this.markerOrder = markerOrder;
    }

    public long getNewLookDate() {
        return newLookDate;
    }

    public void setNewLookDate(long newLookDate) {
        this.newLookDate = newLookDate;
    }

    public int getSpeedPinWorker() {
        return speedPinWorker;
    }

    public void setSpeedPinWorker(int speedPinWorker) {
        this.speedPinWorker = speedPinWorker;
    }

    public String getWorkerDeptname() {
        return workerDeptname;
    }

    public void setWorkerDeptname(String workerDeptname) {
        this.workerDeptname = workerDeptname;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long insertDate) {
        this.insertDate = insertDate;
    }

    public String getCsTwsfz() {
        return csTwsfz;
    }

    public void setCsTwsfz(String csTwsfz) {
        this.csTwsfz = csTwsfz;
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

    public int getBandLookNumber() {
        return bandLookNumber;
    }

    public void setBandLookNumber(int bandLookNumber) {
        this.bandLookNumber = bandLookNumber;
    }

    public int getZjStatus() {
        return zjStatus;
    }

    public void setZjStatus(int zjStatus) {
        this.zjStatus = zjStatus;
    }

    public String getCsYyzz() {
        return csYyzz;
    }

    public void setCsYyzz(String csYyzz) {
        this.csYyzz = csYyzz;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getCjStatus() {
        return cjStatus;
    }

    public void setCjStatus(int cjStatus) {
        this.cjStatus = cjStatus;
    }

    public long getInsertCustomerTime() {
        return insertCustomerTime;
    }

    public void setInsertCustomerTime(long insertCustomerTime) {
        this.insertCustomerTime = insertCustomerTime;
    }

    /**
     * maxUdateDate is returned exactly as stored; it is not recomputed as the largest of the other
     * date fields when they change.
     */
    public long getMaxUdateDate() {
        return maxUdateDate;
    }

    public void setMaxUdateDate(long maxUdateDate) {
        this.maxUdateDate = maxUdateDate;
    }

    public int getCsProperty() {
        return csProperty;
    }

    public void setCsProperty(int csProperty) {
        this.csProperty = csProperty;
    }

    public int getYuarBandLookNumber() {
        return yuarBandLookNumber;
    }

    public void setYuarBandLookNumber(int yuarBandLookNumber) {
        this.yuarBandLookNumber = yuarBandLookNumber;
    }

    public int getSpeedPinStatus() {
        return speedPinStatus;
    }

    public void setSpeedPinStatus(int speedPinStatus) {
        this.speedPinStatus = speedPinStatus;
    }

    public int getHalfYearBandLookNumber() {
        return halfYearBandLookNumber;
    }

    public void setHalfYearBandLookNumber(int halfYearBandLookNumber) {
        this.halfYearBandLookNumber = halfYearBandLookNumber;
    }

    public long getBiDate() {
        return biDate;
    }

    public void setBiDate(long biDate) {
        this.biDate = biDate;
    }

    /**
     * csPhonenumber is a single String, separate from the phoneNumbers list; storing a number here
     * does not add it to that list.
     */
    public String getCsPhonenumber() {
        return csPhonenumber;
    }

    public void setCsPhonenumber(String csPhonenumber) {
        this.csPhonenumber = csPhonenumber;
    }

    public long getEupdateTime() {
        return eupdateTime;
    }

    public void setEupdateTime(long eupdateTime) {
        this.eupdateTime = eupdateTime;
    }

    public String getCsJgz() {
        return csJgz;
    }

    public void setCsJgz(String csJgz) {
        this.csJgz = csJgz;
    }

    public long getNewestFwDate() {
        return newestFwDate;
    }

    public void setNewestFwDate(long newestFwDate) {
        this.newestFwDate = newestFwDate;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOneMonthBandLookNumber() {
        return oneMonthBandLookNumber;
    }

    public void setOneMonthBandLookNumber(int oneMonthBandLookNumber) {
        this.oneMonthBandLookNumber = oneMonthBandLookNumber;
    }

    public long getBupdateTime() {
        return bupdateTime;
    }

    public void setBupdateTime(long bupdateTime) {
        this.bupdateTime = bupdateTime;
    }

    public String getCsZjnumber() {
        return csZjnumber;
    }

    public void setCsZjnumber(String csZjnumber) {
        this.csZjnumber = csZjnumber;
    }

    /**
     * latelyFollowDate is set independently of followNumber; raising the count does not move the
     * date, nor the reverse.
     */
    public long getLatelyFollowDate() {
        return latelyFollowDate;
    }

    public void setLatelyFollowDate(long latelyFollowDate) {
        this.latelyFollowDate = latelyFollowDate;
    }

    /**
     * Returns the stored list instance, null until setPhoneNumbers is given a list; changes made
     * through the returned list show up in this bean.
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

    /**
     * Stores the given list by reference, as setPhoneNumbers does; null is accepted and clears the
     * value.
     */
    public void setAreaPhoneNumbers(List<String> areaPhoneNumbers) {
        this.areaPhoneNumbers = areaPhoneNumbers;
    }
}
