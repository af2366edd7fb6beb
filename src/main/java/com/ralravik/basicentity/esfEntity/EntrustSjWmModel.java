package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Bundles six String values for an image, two house numbers and a start and end time, set and read
 * through plain accessors with no checks.
 */
public class EntrustSjWmModel implements Serializable {
    /**
     * Kept separate from ewmImg, which holds its own String; the class does not build one from the
     * other.
     */
    private String ewmImgFullUrl;
    private String ewmImg;
    private String houseNumber;
    private String houseNumberCompany;
    /**
     * Both times stay Strings with no parsing, so any comparison of start and end is left to
     * callers.
     */
    private String sjStartTime;
    private String sjEndTime;

    public String getEwmImgFullUrl() {
        return ewmImgFullUrl;
    }

    public void setEwmImgFullUrl(String ewmImgFullUrl) {
        this.ewmImgFullUrl = ewmImgFullUrl;
    }

    public String getEwmImg() {
        return ewmImg;
    }

    public void setEwmImg(String ewmImg) {
        this.ewmImg = ewmImg;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getHouseNumberCompany() {
        return houseNumberCompany;
    }

    public void setHouseNumberCompany(String houseNumberCompany) {
        this.houseNumberCompany = houseNumberCompany;
    }

    public String getSjStartTime() {
        return sjStartTime;
    }

    public void setSjStartTime(String sjStartTime) {
        this.sjStartTime = sjStartTime;
    }

    public String getSjEndTime() {
        return sjEndTime;
    }

    public void setSjEndTime(String sjEndTime) {
        this.sjEndTime = sjEndTime;
    }
}
