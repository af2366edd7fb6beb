/*
 * Holds one row of a requirement list with most values already as Strings, including updateDate,
 * which is a Long in Require. Its fields are a superset of RequireObj's, adding insertWorkerId,
 * totalRecord, isFkp and zjStatus, so filling a RequireObj from it drops those four.
 */
package com.belrario.oa.constomer.entity;

/**
 *  列表中的实体
 */
public class RequireEntity {
    private String id;
    private String cid;
    /**
     * The name is rePriceStr, not rqPriceStr as in Require, so copying between the two types by
     * matching property names leaves this field unset.
     */
    private String rePriceStr;
    /**
     * updateDate is a String here, and this class does no conversion from Require's Long; the
     * caller chooses the text form.
     */
    private String updateDate;
    private String cqpqName;
    private String rqCsName;
    private String rqHxStr;
    private String insertWorkerId;
    private String rqAreaStr;
    private String userNeedStr;
    /**
     * totalRecord, isFkp and zjStatus are primitive ints, so an unset value reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    private int totalRecord;
    private int isFkp;
    private String typeStr;

    private int zjStatus;

    public String getRePriceStr() {
        return rePriceStr;
    }

    public void setRePriceStr(String rePriceStr) {
        this.rePriceStr = rePriceStr;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getInsertWorkerId() {
        return insertWorkerId;
    }

    public void setInsertWorkerId(String insertWorkerId) {
        this.insertWorkerId = insertWorkerId;
    }

    public String getCqpqName() {
        return cqpqName;
    }

    public void setCqpqName(String cqpqName) {
        this.cqpqName = cqpqName;
    }

    public String getRqHxStr() {
        return rqHxStr;
    }

    public void setRqHxStr(String rqHxStr) {
        this.rqHxStr = rqHxStr;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public String getRqCsName() {
        return rqCsName;
    }

    public void setRqCsName(String rqCsName) {
        this.rqCsName = rqCsName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public int getZjStatus() {
        return zjStatus;
    }

    public void setZjStatus(int zjStatus) {
        this.zjStatus = zjStatus;
    }

    public String getUserNeedStr() {
        return userNeedStr;
    }

    public void setUserNeedStr(String userNeedStr) {
        this.userNeedStr = userNeedStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsFkp() {
        return isFkp;
    }

    public void setIsFkp(int isFkp) {
        this.isFkp = isFkp;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
