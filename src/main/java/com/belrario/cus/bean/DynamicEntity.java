/*
 * Holds a line number and five counts as boxed Integers, so each can be null as well as a number.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class DynamicEntity implements Serializable {

    /**
     * browseCount : 7
     * followCount : 1
     * lookCount : 1
     * houseCount : 0
     */

    private Integer lineNum;
    private Integer browseCount;
    private Integer followCount;
    private Integer lookCount;
    private Integer houseCount;
    /**
     * No field is derived from another; any total of the counts has to be computed by the caller.
     */
    private Integer guestNum;

    public Integer getLineNum() {
        return lineNum;
    }

    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
    }

    public Integer getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(Integer browseCount) {
        this.browseCount = browseCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public Integer getLookCount() {
        return lookCount;
    }

    public void setLookCount(Integer lookCount) {
        this.lookCount = lookCount;
    }

    public Integer getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(Integer houseCount) {
        this.houseCount = houseCount;
    }

    public Integer getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(Integer guestNum) {
        this.guestNum = guestNum;
    }
}
