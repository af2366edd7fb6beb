package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds one error record for a house, with fields matching the sample keys below and plain
 * accessors.
 */
public class ErrorHouseInfos implements Serializable {

    /**
     * errorCondition : 未发布租售不正确
     * errorContent
     * dutyPeople : Right
     * sginId : 1042090
     * updateDate : 2017-07-31 17:16:06
     * ywId : null
     */

    private String errorCondition;
    private String errorContent;
    private String dutyPeople;
    /**
     * Boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer sginId;
    /**
     * Kept as a String in the sample's text form and never parsed here.
     */
    private String updateDate;
    /**
     * Also an Integer because the sample shows it as null, so callers should test for null before
     * use.
     */
    private Integer ywId;

    public String getErrorCondition() {
        return errorCondition;
    }

    public void setErrorCondition(String errorCondition) {
        this.errorCondition = errorCondition;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public String getDutyPeople() {
        return dutyPeople;
    }

    public void setDutyPeople(String dutyPeople) {
        this.dutyPeople = dutyPeople;
    }

    public Integer getSginId() {
        return sginId;
    }

    public void setSginId(Integer sginId) {
        this.sginId = sginId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getYwId() {
        return ywId;
    }

    public void setYwId(Integer ywId) {
        this.ywId = ywId;
    }
}
