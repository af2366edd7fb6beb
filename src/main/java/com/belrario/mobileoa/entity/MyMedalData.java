/*
 * Holds one medal record: names, picture URLs, level, honour value, status numbers and date-like
 * values. It is Serializable so it can be stored or passed as a whole. Every int and long starts
 * at 0 and every String at null until its setter runs, and no accessor checks or converts
 * anything.
 */
package com.belrario.mobileoa.entity;

import java.io.Serializable;

public class MyMedalData implements Serializable {

    /**
     * medalWallurl : string
     * medalName : string
     * obtainTime : 0
     * endDate : 0
     * checkListed : 0
     * medalLevelName : string
     * dataStatus : 0
     * remark : string
     * id : 0
     * medalLevel : 0
     * honourValue : 0
     * prizeName : string
     * medalId : 0
     * medalPicUrl : string
     * startDate : 0
     */


    private int checkListed;
    /**
     * The text level name sits beside the numeric medalLevel below. The class keeps the two
     * independent, so setting one does not update the other.
     */
    private String medalLevelName;
    private int dataStatus;
    private String remark;
    /**
     * id and medalId are separate ints and nothing here links them. Callers must pick the one they
     * mean.
     */
    private int id;
    private int medalLevel;
    /**
     * honourValue is an int, so an unset record reads as 0 honour rather than as missing.
     */
    private int honourValue;
    private String prizeName;
    private int medalId;
    private String medalPicUrl;
    /**
     * startDate, obtainTime and endDate are longs, so values beyond the int range fit. No unit or
     * conversion is applied in this class, and an unset value reads as 0.
     */
    private long startDate;
    /**
     * Spelled Wallurl in the field and in both accessors, matching the key list above. Java
     * serialization records the field by this name, so renaming it breaks reading data serialized
     * earlier.
     */
    private String medalWallurl;
    private long obtainTime;
    private String medalName;
    private long endDate;

    public String getMedalWallurl() {
        return medalWallurl;
    }

    public void setMedalWallurl(String medalWallurl) {
        this.medalWallurl = medalWallurl;
    }

    public long getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(long obtainTime) {
        this.obtainTime = obtainTime;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getCheckListed() {
        return checkListed;
    }

    public void setCheckListed(int checkListed) {
        this.checkListed = checkListed;
    }

    public String getMedalLevelName() {
        return medalLevelName;
    }

    public void setMedalLevelName(String medalLevelName) {
        this.medalLevelName = medalLevelName;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public int getHonourValue() {
        return honourValue;
    }

    public void setHonourValue(int honourValue) {
        this.honourValue = honourValue;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public String getMedalPicUrl() {
        return medalPicUrl;
    }

    public void setMedalPicUrl(String medalPicUrl) {
        this.medalPicUrl = medalPicUrl;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
}
