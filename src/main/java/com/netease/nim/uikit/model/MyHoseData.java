package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 房源图文链接
 */
public class MyHoseData implements Serializable {
    public String houseId;
    public String houseType;
    private String title;
    private String houseImage;
    private String price;
    private double unitPrice;
    private String area;
    private String minArea;
    private String maxArea;
    private String room;
    private String hall;
    private String forward;
    private String orientation;
    private String fitment;
    private String lpName;
    private String comName;
    private String addr;
    private String areaName;
    private String placeName;
    private String url;
    private String workerId;
    private String houseMessageType;
    private String textType;
    private int source;
    private double suitability;
    private String zhidaoJia;
    private String zhidaoJunjia;
    private String chengjiaoJunjia;
    private String maxChengjiaoPrice;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHouseImage() {
        return houseImage;
    }

    public void setHouseImage(String houseImage) {
        this.houseImage = houseImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMinArea() {
        return minArea;
    }

    public void setMinArea(String minArea) {
        this.minArea = minArea;
    }

    public String getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(String maxArea) {
        this.maxArea = maxArea;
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

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getHouseMessageType() {
        return houseMessageType;
    }

    public void setHouseMessageType(String houseMessageType) {
        this.houseMessageType = houseMessageType;
    }

    public String getTextType() {
        return textType;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public double getSuitability() {
        return suitability;
    }

    public void setSuitability(double suitability) {
        this.suitability = suitability;
    }

    public String getZhidaoJia() {
        return zhidaoJia;
    }

    public void setZhidaoJia(String zhidaoJia) {
        this.zhidaoJia = zhidaoJia;
    }

    public String getZhidaoJunjia() {
        return zhidaoJunjia;
    }

    public void setZhidaoJunjia(String zhidaoJunjia) {
        this.zhidaoJunjia = zhidaoJunjia;
    }

    public String getChengjiaoJunjia() {
        return chengjiaoJunjia;
    }

    public void setChengjiaoJunjia(String chengjiaoJunjia) {
        this.chengjiaoJunjia = chengjiaoJunjia;
    }

    public String getMaxChengjiaoPrice() {
        return maxChengjiaoPrice;
    }

    public void setMaxChengjiaoPrice(String maxChengjiaoPrice) {
        this.maxChengjiaoPrice = maxChengjiaoPrice;
    }
}
