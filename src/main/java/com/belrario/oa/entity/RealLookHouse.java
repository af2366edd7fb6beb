package com.belrario.oa.entity;

import java.io.Serializable;

public class RealLookHouse implements Serializable {
    private String id;
    private String fhId;
    private String lpId;
    private String dgId;
    private String lpName;
    private String dgName;
    private String houseNumber;
    private String cityName;
    private int type;
    private String room;
    private String hall;
    private String toilet;
    private String buildArea;
    private String price;
    private String guidePrice;
    private String ownerReservePrice;
    private String downPayment;
    private String taxes;
    private String imgUrl;
    private String houseFeedbackContent;
    private String feedbackWorkerIds;
    private int intentHouse;
    private int pjStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getOwnerReservePrice() {
        return ownerReservePrice;
    }

    public void setOwnerReservePrice(String ownerReservePrice) {
        this.ownerReservePrice = ownerReservePrice;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHouseFeedbackContent() {
        return houseFeedbackContent;
    }

    public void setHouseFeedbackContent(String houseFeedbackContent) {
        this.houseFeedbackContent = houseFeedbackContent;
    }

    public String getFeedbackWorkerIds() {
        return feedbackWorkerIds;
    }

    public void setFeedbackWorkerIds(String feedbackWorkerIds) {
        this.feedbackWorkerIds = feedbackWorkerIds;
    }

    public int getIntentHouse() {
        return intentHouse;
    }

    public void setIntentHouse(int intentHouse) {
        this.intentHouse = intentHouse;
    }

    public int getPjStatus() {
        return pjStatus;
    }

    public void setPjStatus(int pjStatus) {
        this.pjStatus = pjStatus;
    }
}
