package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 找房卡，type 1 买房 2 租房
 */
public class NewBwzfEntity implements Serializable {
    public int localType;
    public String cid;
    public String latentId;
    private String type;
    private String cardId;
    private String launchId;
    private String cityName;
    private String areaName;
    private int minPrice;
    private int maxPrice;
    private String maxPriceStr;
    private String payScale;
    private String houseType;
    private String customHouseType;
    private String houseArea;
    private int minHouseArea;
    private int maxHouseArea;
    private String maxHouseAreaStr;
    private String objective;
    private String notAccept;
    private String customNotAccept;
    private String notChange;
    private String inviteWords;
    private String updateTime;


    public NewBwzfEntity() {
    }

    public NewBwzfEntity(int localType) {
        this.localType = localType;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLatentId() {
        return latentId;
    }

    public void setLatentId(String latentId) {
        this.latentId = latentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getLaunchId() {
        return launchId;
    }

    public void setLaunchId(String launchId) {
        this.launchId = launchId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMaxPriceStr() {
        return maxPriceStr;
    }

    public void setMaxPriceStr(String maxPriceStr) {
        this.maxPriceStr = maxPriceStr;
    }

    public String getPayScale() {
        return payScale;
    }

    public void setPayScale(String payScale) {
        this.payScale = payScale;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getCustomHouseType() {
        return customHouseType;
    }

    public void setCustomHouseType(String customHouseType) {
        this.customHouseType = customHouseType;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public int getMinHouseArea() {
        return minHouseArea;
    }

    public void setMinHouseArea(int minHouseArea) {
        this.minHouseArea = minHouseArea;
    }

    public int getMaxHouseArea() {
        return maxHouseArea;
    }

    public void setMaxHouseArea(int maxHouseArea) {
        this.maxHouseArea = maxHouseArea;
    }

    public String getMaxHouseAreaStr() {
        return maxHouseAreaStr;
    }

    public void setMaxHouseAreaStr(String maxHouseAreaStr) {
        this.maxHouseAreaStr = maxHouseAreaStr;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getNotAccept() {
        return notAccept;
    }

    public void setNotAccept(String notAccept) {
        this.notAccept = notAccept;
    }

    public String getCustomNotAccept() {
        return customNotAccept;
    }

    public void setCustomNotAccept(String customNotAccept) {
        this.customNotAccept = customNotAccept;
    }

    public String getNotChange() {
        return notChange;
    }

    public void setNotChange(String notChange) {
        this.notChange = notChange;
    }

    public String getInviteWords() {
        return inviteWords;
    }

    public void setInviteWords(String inviteWords) {
        this.inviteWords = inviteWords;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
