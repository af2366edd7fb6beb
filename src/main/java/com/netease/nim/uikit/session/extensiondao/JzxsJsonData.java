/*
 * Serializable house-listing record built from plain getters and setters, with no validation or
 * derived values. Every scalar, including score, the prices and buildArea, is a String, so
 * arithmetic or numeric sorting must parse them first and cope with null or non-numeric text.
 * Nested data comes as lists of tag strings, contacts, JzxsShareList share entries and image URLs,
 * and each stays null until set.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;
import java.util.List;

public class JzxsJsonData implements Serializable {
    private String buildArea;

    private String orientation;

    private String room;

    private String lpName;

    private String imHeaderTag;

    /**
     * Kept as text like the other numbers here; parse before comparing, since "9" sorts after "10"
     * as a string.
     */
    private String score;

    private String follow;

    /**
     * Null when absent, so callers should check before iterating.
     */
    private List<String> imImageTag;

    private String pillHeaderTag;

    private String shareWorkerId;
    private String yzPrice;
    private String houseType;
    private String sellId;
    private String fhId;
    /**
     * Null until set; no member fills it with an empty list by default.
     */
    private List<JzxsJsonDataContact> contactList;

    private String hall;
    /**
     * Each JzxsShareList entry holds one sharer's details.
     */
    private List<JzxsShareList> shareList;
    private List<String> shareUrlList;//分享图片的URL
    /**
     * Text, not a number: a value such as "120" must be parsed before any price math.
     */
    private String salePrice;//售价
    private String shardId;//小区id

    public String getShardId() {
        return shardId;
    }

    public void setShardId(String shardId) {
        this.shardId = shardId;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it reach this object, and the
     * same holds for every list getter here.
     */
    public List<String> getShareUrlList() {
        return shareUrlList;
    }

    public void setShareUrlList(List<String> shareUrlList) {
        this.shareUrlList = shareUrlList;
    }

    public List<JzxsShareList> getShareList() {
        return shareList;
    }

    public void setShareList(List<JzxsShareList> shareList) {
        this.shareList = shareList;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public List<JzxsJsonDataContact> getContactList() {
        return contactList;
    }

    public void setContactList(List<JzxsJsonDataContact> contactList) {
        this.contactList = contactList;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getSellId() {
        return sellId;
    }

    public void setSellId(String sellId) {
        this.sellId = sellId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getYzPrice() {
        return yzPrice;
    }

    public void setYzPrice(String yzPrice) {
        this.yzPrice = yzPrice;
    }

    public String getShareWorkerId() {
        return shareWorkerId;
    }

    public void setShareWorkerId(String shareWorkerId) {
        this.shareWorkerId = shareWorkerId;
    }

    public String getPillHeaderTag() {
        return pillHeaderTag;
    }

    public void setPillHeaderTag(String pillHeaderTag) {
        this.pillHeaderTag = pillHeaderTag;
    }

    public List<String> getImImageTag() {
        return imImageTag;
    }

    public void setImImageTag(List<String> imImageTag) {
        this.imImageTag = imImageTag;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getImHeaderTag() {
        return imHeaderTag;
    }

    public void setImHeaderTag(String imHeaderTag) {
        this.imHeaderTag = imHeaderTag;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }


}
