/*
 * A mutable customer record that is also used as a list row, with paging and follow-up counters
 * carried on the same object. Each private field is reached through a plain getter and setter, and
 * nothing is checked, converted or copied. Numeric flags such as sex, isTop and shareGj are
 * primitive ints, so a field that was never filled reads as 0. Counts and page values are held as
 * Strings, so any arithmetic on them has to parse them first. The class is neither Serializable
 * nor Parcelable, so moving it between components needs some other form of conversion.
 */
package com.belrario.oa.constomer.entity;

import java.util.List;

public class CustomerEntity {
    private String customerId; //客户ID
    /**
     * This is a long, while fwInsertDate, tsDate and redDate are Strings, so comparing or showing
     * these times together needs two different kinds of handling.
     */
    private long shareDate; //共享操作时间
    private String belongDeptName; //所属部门名称
    private String belongWorkerName; //登录客户经纪人名称
    private String userName; //客户名称
    private String kcwId;
    /**
     * Because this is a primitive, an entity whose sex was never set reads as 0, which cannot be
     * told apart from an explicit 0.
     */
    private int sex; //1：男  0：女
    private String csTel; //客户电话
    private String belongWorkerId; //登录客户所属人id
    private String fwContent; //跟踪内容
    private String fwInsertDate; //跟进时间
    private String fwWorkerName; //跟进人名称
    /**
     * A record whose isTop was never set gets the default of 0, so it counts as the normal,
     * not-pinned case.
     */
    private int isTop; //0:正常 1:置顶
    private String typeStr;
    private String houseName; //楼盘名称
    /**
     * totalRecord, pageNo, pageSize, sum, followCount and notFollowCount are all Strings. Code
     * that adds or compares them must parse them and cope with null or non-numeric text.
     */
    private String totalRecord;
    private String pageNo;
    private String pageSize;
    private String sum;
    private String followCount;//已跟踪数量
    private String notFollowCount;//未跟踪数量
    /**
     * This is null until it is set. The getter returns the same list object the setter received,
     * so a change made through either reference shows through the other.
     */
    private List<String> showNumbers;
    /**
     * A record whose shareGj was never set reads as 0, which is the "no" case.
     */
    private int shareGj;//共享跟进  0：否  1：是
    /**
     * The code here defines no set of allowed values, and the default is 0.
     */
    private int csRequireType;//需求类型
    /**
     * tsDate, redDate and their matching status and remark fields are free Strings. No format or
     * allowed value is enforced here.
     */
    private String tsDate;//曝光投诉申请时间
    private String redDate;//红黑榜申请时间
    private String redStatus;//红黑榜审核状态
    private String redRemark;//红黑榜拒绝原因
    private String tsStatus;//投诉审核状态
    private String tsRemark;//投诉拒绝原因

    public String getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(String redStatus) {
        this.redStatus = redStatus;
    }

    public String getRedRemark() {
        return redRemark;
    }

    public void setRedRemark(String redRemark) {
        this.redRemark = redRemark;
    }

    public String getTsRemark() {
        return tsRemark;
    }

    public void setTsRemark(String tsRemark) {
        this.tsRemark = tsRemark;
    }

    public String getTsStatus() {
        return tsStatus;
    }

    public void setTsStatus(String tsStatus) {
        this.tsStatus = tsStatus;
    }

    public String getRedDate() {
        return redDate;
    }

    public void setRedDate(String redDate) {
        this.redDate = redDate;
    }

    public String getTsDate() {
        return tsDate;
    }

    public void setTsDate(String tsDate) {
        this.tsDate = tsDate;
    }

    public int getCsRequireType() {
        return csRequireType;
    }

    public void setCsRequireType(int csRequireType) {
        this.csRequireType = csRequireType;
    }

    public int getShareGj() {
        return shareGj;
    }

    public void setShareGj(int shareGj) {
        this.shareGj = shareGj;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public long getShareDate() {
        return shareDate;
    }

    public void setShareDate(long shareDate) {
        this.shareDate = shareDate;
    }

    public String getBelongDeptName() {
        return belongDeptName;
    }

    public void setBelongDeptName(String belongDeptName) {
        this.belongDeptName = belongDeptName;
    }

    public String getBelongWorkerName() {
        return belongWorkerName;
    }

    public void setBelongWorkerName(String belongWorkerName) {
        this.belongWorkerName = belongWorkerName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKcwId() {
        return kcwId;
    }

    public void setKcwId(String kcwId) {
        this.kcwId = kcwId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCsTel() {
        return csTel;
    }

    public void setCsTel(String csTel) {
        this.csTel = csTel;
    }

    public String getBelongWorkerId() {
        return belongWorkerId;
    }

    public void setBelongWorkerId(String belongWorkerId) {
        this.belongWorkerId = belongWorkerId;
    }

    public List<String> getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(List<String> showNumbers) {
        this.showNumbers = showNumbers;
    }

    public String getFwContent() {
        return fwContent;
    }

    public void setFwContent(String fwContent) {
        this.fwContent = fwContent;
    }

    public String getFwInsertDate() {
        return fwInsertDate;
    }

    public void setFwInsertDate(String fwInsertDate) {
        this.fwInsertDate = fwInsertDate;
    }

    public String getFwWorkerName() {
        return fwWorkerName;
    }

    public void setFwWorkerName(String fwWorkerName) {
        this.fwWorkerName = fwWorkerName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getNotFollowCount() {
        return notFollowCount;
    }

    public void setNotFollowCount(String notFollowCount) {
        this.notFollowCount = notFollowCount;
    }

    public String getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }


}
