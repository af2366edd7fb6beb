/*
 * Holds the text of a cooperation requirement in eight String fields. It implements Serializable,
 * so the whole entity can be passed as one object. Every field is a String, so default Java
 * serialization covers all of them with no extra code. Every field starts null until its setter
 * runs.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class CooperationRequireEntity implements Serializable{
    private String cqpqName;
    private String houseTypeStr;
    private String rqHxStr;
    private String rqAreaStr;
    private String rePriceStr;
    private String rqCsName;
    private String userNeedStr;
    private String typeStr;

    /**
     * The accessors do no trimming, parsing or checking. Null or empty values pass straight
     * through to whatever displays or sends them.
     */
    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getUserNeedStr() {
        return userNeedStr;
    }

    public void setUserNeedStr(String userNeedStr) {
        this.userNeedStr = userNeedStr;
    }

    public String getRqCsName() {
        return rqCsName;
    }

    public void setRqCsName(String rqCsName) {
        this.rqCsName = rqCsName;
    }

    public String getCqpqName() {
        return cqpqName;
    }

    public void setCqpqName(String cqpqName) {
        this.cqpqName = cqpqName;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public String getRqHxStr() {
        return rqHxStr;
    }

    public void setRqHxStr(String rqHxStr) {
        this.rqHxStr = rqHxStr;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    public String getRePriceStr() {
        return rePriceStr;
    }

    public void setRePriceStr(String rePriceStr) {
        this.rePriceStr = rePriceStr;
    }
}
