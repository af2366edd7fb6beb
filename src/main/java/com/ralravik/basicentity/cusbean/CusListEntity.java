/*
 * Carries a flat set of record fields as a mutable, Serializable bean: every field is private and
 * reached through a plain getter and setter that store or return the value with no checks,
 * conversion or derived state. Several values are kept twice in different forms, such as a numeric
 * time beside a display string, and the class never keeps those pairs in step. Five fields
 * (curSfType, hasNewPhone, curSelPhone, option1, option2) carry explicit initializers that run
 * when an instance is constructed. Tasks are held as CusTask objects, which are themselves
 * Serializable.
 */
package com.ralravik.basicentity.cusbean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the tasks list and every List<String> field, so
 * each list object assigned through a setter must itself be serializable or writeObject throws
 * NotSerializableException.
 */
public class CusListEntity implements Serializable {
    private String cid;
    private String id;
    private String userName;
    /**
     * Primitive int fields like this one read as 0 until set, so a stored 0 cannot be told apart
     * from a value that was never supplied.
     */
    private int signStarNumber;
    private String nickName;
    private String wxViewId;
    private String avatarUrl;
    private String csbh;
    private String csFromName;
    private int onlineStatus;
    private int speedPinStatus;
    private String newPhoneType;
    private String newPhoneQh;
    private String newPhone;
    /**
     * showNumbers is a list while showNumber just below is a separate int; the class never relates
     * the two, so setting one leaves the other as it was.
     */
    private List<String> showNumbers;
    private int showNumber;
    private int haveVip;
    private String entrustType;
    private List<String> areaPhoneNumbers;
    private int commercialDynamic;
    private String csEmail;
    /**
     * A primitive long, so an unset value reads 0 rather than null, unlike insertCustomerTime,
     * which is a boxed Long.
     */
    private long newestFwDate;
    private int newDynamic;
    private int riskStatus;
    private int highQuality;
    private int contactPerson;
    private int washedFlag;
    private List<String> zjNumbers;
    private String newDynamicContent;
    /**
     * Kept apart from newDynamicDateStr; nothing here formats one from the other, so after
     * setNewDynamicDate the string still holds whatever was set before.
     */
    private long newDynamicDate;
    private String csHz;
    /**
     * Boxed, so it is null until set; assigning getInsertCustomerTime() to a long unboxes it and
     * throws NullPointerException while it is still null.
     */
    private Long insertCustomerTime;
    private List<String> entrustTypeList;
    private int listStatus;
    private int csStatus;
    private int accessPhoneStatus;
    private String newDynamicDateStr;
    private String showMsg;
    private List<String> phoneNumbers;
    private String requireTypeStr;
    private List<String> listTags;
    private int authStatus;
    private int ownerInviter;
    /**
     * Each element is a CusTask, which implements Serializable, so the tasks serialize along with
     * this object as long as the list implementation does too.
     */
    private List<CusTask> tasks;
    private String csSfz;
    private String csQq;
    private int buyerJourney;
    private int csFrom;
    private int userSex;
    private String csWb;
    private String csWx;
    private String showName;
    private int showSmsNumber;
    private String showSmsMsg;
    private String workerId;
    private int mainOrder;
    private int score;
    private String priceStr;
    private String remarkName;
    private String houseTypeStr;
    private String newRequireId;
    /**
     * Boxed like insertCustomerTime, so it starts null, whereas the int fields above start at 0.
     */
    private Integer newRequireType;
    private String insertCustomerTimeStr;
    private String requireStr;

    /**
     * Returns the string exactly as set; it is not computed from insertCustomerTime, so the two
     * can disagree.
     */
    public String getInsertCustomerTimeStr() {
        return insertCustomerTimeStr;
    }

    public void setInsertCustomerTimeStr(String insertCustomerTimeStr) {
        this.insertCustomerTimeStr = insertCustomerTimeStr;
    }

    /**
     * Starts at 1 instead of int's default 0, so a freshly constructed object returns 1 from
     * getCurSfType until setCurSfType is called.
     */
    private int curSfType = 1;
    //线索切换
    private boolean hasNewPhone = false;       //默认是无切换线索
    private int curSelPhone = 0;                //记录当前选中的是那个线索
    /**
     * option1 and option2 both start at -1, so a new instance returns -1 from each getter, not 0,
     * until the matching setter runs.
     */
    private int option1 = -1;
    private int option2 = -1;

    public Long getInsertCustomerTime() {
        return insertCustomerTime;
    }

    public void setInsertCustomerTime(Long insertCustomerTime) {
        this.insertCustomerTime = insertCustomerTime;
    }


    /**
     * Returns the held list itself, not a copy, so adding or removing tasks through the result
     * changes this object; it is null until setTasks is called.
     */
    public List<CusTask> getTasks() {
        return tasks;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getTasks.
     */
    public void setTasks(List<CusTask> tasks) {
        this.tasks = tasks;
    }

    public String getCsFromName() {
        return csFromName;
    }

    public void setCsFromName(String csFromName) {
        this.csFromName = csFromName;
    }

    public String getRequireStr() {
        return requireStr;
    }

    public void setRequireStr(String requireStr) {
        this.requireStr = requireStr;
    }

    public int getListStatus() {
        return listStatus;
    }

    public void setListStatus(int listStatus) {
        this.listStatus = listStatus;
    }

    public String getCsbh() {
        return csbh;
    }

    public void setCsbh(String csbh) {
        this.csbh = csbh;
    }


    public int getAccessPhoneStatus() {
        return accessPhoneStatus;
    }

    public void setAccessPhoneStatus(int accessPhoneStatus) {
        this.accessPhoneStatus = accessPhoneStatus;
    }

    public int getWashedFlag() {
        return washedFlag;
    }

    public void setWashedFlag(int washedFlag) {
        this.washedFlag = washedFlag;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * May be null; this list and the single entrustType string are stored independently and never
     * checked against each other.
     */
    public List<String> getEntrustTypeList() {
        return entrustTypeList;
    }

    public void setEntrustTypeList(List<String> entrustTypeList) {
        this.entrustTypeList = entrustTypeList;
    }

    public long getNewestFwDate() {
        return newestFwDate;
    }

    public void setNewestFwDate(long newestFwDate) {
        this.newestFwDate = newestFwDate;
    }

    public int getCurSfType() {
        return curSfType;
    }

    public void setCurSfType(int curSfType) {
        this.curSfType = curSfType;
    }

    /**
     * No range check is made; whatever int reaches setCurSelPhone is returned here unchanged, and
     * a new instance returns 0.
     */
    public int getCurSelPhone() {
        return curSelPhone;
    }

    public void setCurSelPhone(int curSelPhone) {
        this.curSelPhone = curSelPhone;
    }

    public String getNewPhoneType() {
        return newPhoneType;
    }

    public void setNewPhoneType(String newPhoneType) {
        this.newPhoneType = newPhoneType;
    }

    public String getNewPhoneQh() {
        return newPhoneQh;
    }

    public void setNewPhoneQh(String newPhoneQh) {
        this.newPhoneQh = newPhoneQh;
    }

    /**
     * Follows the is-prefix convention for boolean getters, so bean introspection sees a property
     * named hasNewPhone; it returns false until setHasNewPhone(true) is called.
     */
    public boolean isHasNewPhone() {
        return hasNewPhone;
    }

    public void setHasNewPhone(boolean hasNewPhone) {
        this.hasNewPhone = hasNewPhone;
    }

    public int getOption1() {
        return option1;
    }

    public void setOption1(int option1) {
        this.option1 = option1;
    }

    public int getOption2() {
        return option2;
    }

    public void setOption2(int option2) {
        this.option2 = option2;
    }

    public String getNewPhone() {
        return newPhone;
    }

    /**
     * Does not change hasNewPhone, newPhoneType or newPhoneQh; each of those is set only through
     * its own setter.
     */
    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWxViewId() {
        return wxViewId;
    }

    public void setWxViewId(String wxViewId) {
        this.wxViewId = wxViewId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public List<String> getListTags() {
        return listTags;
    }

    public void setListTags(List<String> listTags) {
        this.listTags = listTags;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRequireTypeStr() {
        return requireTypeStr;
    }

    public void setRequireTypeStr(String requireTypeStr) {
        this.requireTypeStr = requireTypeStr;
    }

    /**
     * Held as text; nothing in this class parses or formats a price value.
     */
    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public String getCsHz() {
        return csHz;
    }

    public void setCsHz(String csHz) {
        this.csHz = csHz;
    }

    public int getHaveVip() {
        return haveVip;
    }

    public void setHaveVip(int haveVip) {
        this.haveVip = haveVip;
    }

    public String getCsSfz() {
        return csSfz;
    }

    public void setCsSfz(String csSfz) {
        this.csSfz = csSfz;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public int getCsFrom() {
        return csFrom;
    }

    public void setCsFrom(int csFrom) {
        this.csFrom = csFrom;
    }

    public int getSpeedPinStatus() {
        return speedPinStatus;
    }

    public void setSpeedPinStatus(int speedPinStatus) {
        this.speedPinStatus = speedPinStatus;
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

    public int getCsStatus() {
        return csStatus;
    }

    public void setCsStatus(int csStatus) {
        this.csStatus = csStatus;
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

    /**
     * Like the other list getters, hands back the stored reference or null, so callers iterating
     * it should check for null first.
     */
    public List<String> getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(List<String> showNumbers) {
        this.showNumbers = showNumbers;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public String getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(String entrustType) {
        this.entrustType = entrustType;
    }

    public List<String> getAreaPhoneNumbers() {
        return areaPhoneNumbers;
    }

    public void setAreaPhoneNumbers(List<String> areaPhoneNumbers) {
        this.areaPhoneNumbers = areaPhoneNumbers;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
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

    public int getMainOrder() {
        return mainOrder;
    }

    public void setMainOrder(int mainOrder) {
        this.mainOrder = mainOrder;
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

    /**
     * Returns 0 when no date was ever set, because the field is a primitive long rather than a
     * nullable Long.
     */
    public long getNewDynamicDate() {
        return newDynamicDate;
    }

    public void setNewDynamicDate(long newDynamicDate) {
        this.newDynamicDate = newDynamicDate;
    }

    public String getNewDynamicDateStr() {
        return newDynamicDateStr;
    }

    public void setNewDynamicDateStr(String newDynamicDateStr) {
        this.newDynamicDateStr = newDynamicDateStr;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getOwnerInviter() {
        return ownerInviter;
    }

    public void setOwnerInviter(int ownerInviter) {
        this.ownerInviter = ownerInviter;
    }

    /**
     * Returns the same list object passed to setPhoneNumbers; this class never reads it when
     * storing curSelPhone.
     */
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getSignStarNumber() {
        return signStarNumber;
    }

    public void setSignStarNumber(int signStarNumber) {
        this.signStarNumber = signStarNumber;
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

    /**
     * Accepts any int; no range of values is enforced here.
     */
    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public List<String> getZjNumbers() {
        return zjNumbers;
    }

    public void setZjNumbers(List<String> zjNumbers) {
        this.zjNumbers = zjNumbers;
    }

    public int getBuyerJourney() {
        return buyerJourney;
    }

    public void setBuyerJourney(int buyerJourney) {
        this.buyerJourney = buyerJourney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null while unset; code such as int t = entity.getNewRequireType(); then throws
     * NullPointerException, so compare against null before unboxing.
     */
    public Integer getNewRequireType() {
        return newRequireType;
    }

    public void setNewRequireType(Integer newRequireType) {
        this.newRequireType = newRequireType;
    }

    /**
     * Stored independently of newRequireType; setting one does not clear or change the other.
     */
    public String getNewRequireId() {
        return newRequireId;
    }

    public void setNewRequireId(String newRequireId) {
        this.newRequireId = newRequireId;
    }
}
