package com.belrario.oa.user.entity;

import java.io.Serializable;

public class XqzfEntity implements Serializable {
    private String id;
    private String name;
    private String cityName;
    private String areaName;
    private String placeName;
    private String bdStruct;
    private int completionYear;
    private int saleCount;
    private int rentCount;
    private int saleAvgPrice;
    private String photoPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getBdStruct() {
        return bdStruct;
    }

    public void setBdStruct(String bdStruct) {
        this.bdStruct = bdStruct;
    }

    public int getCompletionYear() {
        return completionYear;
    }

    public void setCompletionYear(int completionYear) {
        this.completionYear = completionYear;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getRentCount() {
        return rentCount;
    }

    public void setRentCount(int rentCount) {
        this.rentCount = rentCount;
    }

    public int getSaleAvgPrice() {
        return saleAvgPrice;
    }

    public void setSaleAvgPrice(int saleAvgPrice) {
        this.saleAvgPrice = saleAvgPrice;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
