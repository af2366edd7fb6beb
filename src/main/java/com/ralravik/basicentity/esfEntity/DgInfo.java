package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds a set of house detail values matching the sample keys below, including a nested ValueType
 * for the security access entry.
 */
public class DgInfo implements Serializable {

    /**
     * hasElevator : 2
     * grantDate : 1479139200000
     * thbArr : 00010001111
     * securityAccessType : {"key":"1","value":"人脸 密码"}
     * doubleHouseAge : 2.0
     */

    private String hasElevator;
    /**
     * Kept as a raw long with no conversion to a date type here.
     */
    private long grantDate;
    /**
     * A String rather than a number, so leading zeros in values like the sample are kept.
     */
    private String thbArr;
    private ValueType securityAccessType;
    /**
     * Stored as a double; the sample shows a whole value written as 2.0.
     */
    private double doubleHouseAge;

    public String getHasElevator() {
        return hasElevator;
    }

    public void setHasElevator(String hasElevator) {
        this.hasElevator = hasElevator;
    }

    public long getGrantDate() {
        return grantDate;
    }

    public void setGrantDate(long grantDate) {
        this.grantDate = grantDate;
    }

    public String getThbArr() {
        return thbArr;
    }

    public void setThbArr(String thbArr) {
        this.thbArr = thbArr;
    }

    public ValueType getSecurityAccessType() {
        return securityAccessType;
    }

    public void setSecurityAccessType(ValueType securityAccessType) {
        this.securityAccessType = securityAccessType;
    }

    public double getDoubleHouseAge() {
        return doubleHouseAge;
    }

    public void setDoubleHouseAge(double doubleHouseAge) {
        this.doubleHouseAge = doubleHouseAge;
    }
}
