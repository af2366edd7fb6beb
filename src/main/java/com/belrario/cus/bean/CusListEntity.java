/*
 * Holds one row of a customer list as a mutable, serializable bean: phone number lists, contact
 * handles, display-label flags, the latest activity text and timestamp, and assorted status codes.
 * Each method only reads or writes one field, with no validation or derived values, so every
 * show-or-hide rule in the field notes is applied by whoever reads the bean. Unset ints and the
 * long read 0, and references read null.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the runtime derives one from the field layout, so changing
 * any field here changes the serialized form's identity.
 */
public class CusListEntity implements Serializable {

    /**
     * Four List<String> fields (areaPhoneNumbers, phoneNumbers, zjNumbers, showNumbers) are held
     * by reference: setters store the caller's list and getters hand back that same list, so edits
     * on either side are visible to both.
     */
    private List<String> areaPhoneNumbers;
    /**
     * Several fields share a name with CustomerBean but differ in type. authStatus, riskStatus,
     * commercialDynamic, contactPerson, onlineStatus, ownerInviter, signStarNumber, showNumber,
     * mainOrder and newDynamic are ints here and Strings there, and newDynamicDate is a long here.
     * Copying between the two classes therefore needs explicit conversion, e.g.
     * Integer.parseInt("2") gives mainOrder 2.
     */
    private int authStatus;
///////////////两种标签  begin////////////////
    private int highQuality; /**是否o2o高质量客户， 大于0 展示高质量客户*/
    private int riskStatus;//大于0为风险客户，展示"风险"标签
///////////////两种标签  end ////////////////
    private int commercialDynamic;
    private int contactPerson;//不为0为创宇自积
    private String csEmail;
    /**
     * Only the int code is kept here; this class declares no sysFrom field, whereas CustomerBean
     * carries both csFrom and sysFrom.
     */
    private int csFrom; //来源,1.体验码 2.口令  如果不显示sysFrom = "XLY"
    private int csStatus;
    private String csWb;
    private String csWx;
    private String entrustType; // 不为空  门店经理的客户标识为置业管家的标签
    private int buyerJourney;/*观察箱:1,意向:2,成交:3,失败:4.没有就0*/
    private int mainOrder;/*是否有主单.有显示2，没有不显示*/
    private int newDynamic;/*新动态显示，大于0：显示 0：不显示*/
    private String newDynamicContent;
    /**
     * A long with default 0, separate from newDynamicDateStr; the bean never derives one from the
     * other, so the two can disagree if only one is set.
     */
    private long newDynamicDate; // 不是“急”, 加日历图片，显示 日期
    private String newDynamicDateStr;
    private int onlineStatus;
    private int ownerInviter;
    private List<String> phoneNumbers;
    private String remarkName;
    private int signStarNumber;
    private int speedPinStatus;/*不显示急标*/
    private int showSmsNumber;
    private String showSmsMsg;
    private String showMsg;
    private int showNumber;
    private String userName;
    private int userSex;
    private String cid;
    private List<String> zjNumbers;

    /**
     * Independent of the int showNumber field; setting one never updates the other.
     */
    private List<String> showNumbers; // 其他客户手机号，（置业顾问成交客户分享后）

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

    /**
     * Declared after its accessors, which Java allows; it is still an ordinary instance field and
     * is serialized with the rest.
     */
    private String csQq;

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
}
