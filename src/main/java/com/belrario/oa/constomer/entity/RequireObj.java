/*
 * Carries a reduced set of requirement values as Strings, the same fields as RequireEntity minus
 * insertWorkerId, totalRecord, isFkp and zjStatus. It implements Serializable, which Java
 * serialization needs when a RequireHouses holding a non-null requireObj is written.
 */
package com.belrario.oa.constomer.entity;

import java.io.Serializable;

public class RequireObj implements Serializable {
    private String id;
    private String cid;
    /**
     * rePriceStr keeps the spelling used in RequireEntity, so values copy across by name between
     * those two types but not from Require's rqPriceStr.
     */
    private String rePriceStr;
    /**
     * updateDate is already text here, so any formatting from a numeric time must happen before
     * setUpdateDate is called.
     */
    private String updateDate;
    private String cqpqName;
    private String rqCsName;
    private String rqHxStr;
    private String rqAreaStr;
    private String userNeedStr;
    private String typeStr;

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserNeedStr() {
        return userNeedStr;
    }

    public void setUserNeedStr(String userNeedStr) {
        this.userNeedStr = userNeedStr;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRePriceStr() {
        return rePriceStr;
    }

    public void setRePriceStr(String rePriceStr) {
        this.rePriceStr = rePriceStr;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    public String getRqCsName() {
        return rqCsName;
    }

    public void setRqCsName(String rqCsName) {
        this.rqCsName = rqCsName;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
