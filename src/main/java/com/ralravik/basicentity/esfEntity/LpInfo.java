package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

public class LpInfo implements Serializable {

    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String placeCode;
    private String placeName;
    private String addr;
    private String managerCompany;
    private String managerFee;
    private String parkingCount;
    private double buildingArea;
    private String totalHouse;
    private double cubageRate;
    private double greenRate;
    private String developer;
    private double lat;
    private double lng;

    public LpInfo() {
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getManagerCompany() {
        return managerCompany;
    }

    public void setManagerCompany(String managerCompany) {
        this.managerCompany = managerCompany;
    }

    public String getManagerFee() {
        return managerFee;
    }

    public void setManagerFee(String managerFee) {
        this.managerFee = managerFee;
    }

    public String getParkingCount() {
        return parkingCount;
    }

    public void setParkingCount(String parkingCount) {
        this.parkingCount = parkingCount;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public String getTotalHouse() {
        return totalHouse;
    }

    public double getCubageRate() {
        return cubageRate;
    }

    public double getGreenRate() {
        return greenRate;
    }

    public String getDeveloper() {
        return developer;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
