package com.belrario.oa.constomer.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

/**
 * 客户作为业主的放盘房源；rsType 1 租 2 售 3 租售
 */
public class FangPanEntity {
    private long saleCreateDate;
    private long rentCreateDate;
    private int rsType;
    private String comName;
    private Double rentPrice;
    private Double salePrice;
    private ValueType orientation;
    private Double buildArea;
    private String cityName;
    private String areaName;
    private String placeName;
    private int room;
    private int hall;

    public long getSaleCreateDate() {
        return saleCreateDate;
    }

    public void setSaleCreateDate(long saleCreateDate) {
        this.saleCreateDate = saleCreateDate;
    }

    public long getRentCreateDate() {
        return rentCreateDate;
    }

    public void setRentCreateDate(long rentCreateDate) {
        this.rentCreateDate = rentCreateDate;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public Double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public ValueType getOrientation() {
        return orientation;
    }

    public void setOrientation(ValueType orientation) {
        this.orientation = orientation;
    }

    public Double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(Double buildArea) {
        this.buildArea = buildArea;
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

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }
}
