/*
 * Serializable bundle of extra share settings for a house: ids, type codes, a leave message,
 * recommendation and outside-share values, a reason string tied to outside sharing, and a VR path,
 * each kept as a String with plain accessors and no checks.
 */
package com.ralravik.share.model;

import java.io.Serializable;

public class ShareOtherBean implements Serializable {
    private String houseId;
    private String rsType;
    private String houseType;
    private String shareLeaveMessage;
    private String fId;
    /**
     * Flag-like values such as this one are Strings, so any text, empty or null is accepted and
     * callers must agree on the encoding.
     */
    private String isLeRecommend;
    private String outsideShare;
    /**
     * Stored independently of outsideShare; nothing ties the reason to that value being set.
     */
    private String notOutsideShareReason;
    private String vrPath;

    public String getVrPath() {
        return vrPath;
    }

    public void setVrPath(String vrPath) {
        this.vrPath = vrPath;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getRsType() {
        return rsType;
    }

    public void setRsType(String rsType) {
        this.rsType = rsType;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getShareLeaveMessage() {
        return shareLeaveMessage;
    }

    public void setShareLeaveMessage(String shareLeaveMessage) {
        this.shareLeaveMessage = shareLeaveMessage;
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getOutsideShare() {
        return outsideShare;
    }

    public void setOutsideShare(String outsideShare) {
        this.outsideShare = outsideShare;
    }

    public String getIsLeRecommend() {
        return isLeRecommend;
    }

    public void setIsLeRecommend(String isLeRecommend) {
        this.isLeRecommend = isLeRecommend;
    }

    public String getNotOutsideShareReason() {
        return notOutsideShareReason;
    }

    public void setNotOutsideShareReason(String notOutsideShareReason) {
        this.notOutsideShareReason = notOutsideShareReason;
    }

    /**
     * Lists every field except vrPath, so the VR path never appears in this string.
     */
    @Override
    public String toString() {
        return "ShareOtherBean{" +
                "houseId='" + houseId + '\'' +
                ", rsType='" + rsType + '\'' +
                ", houseType='" + houseType + '\'' +
                ", shareLeaveMessage='" + shareLeaveMessage + '\'' +
                ", fId='" + fId + '\'' +
                ", isLeRecommend='" + isLeRecommend + '\'' +
                ", outsideShare='" + outsideShare + '\'' +
                ", notOutsideShareReason='" + notOutsideShareReason + '\'' +
                '}';
    }
}
