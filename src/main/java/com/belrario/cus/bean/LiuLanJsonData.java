package com.belrario.cus.bean;

/**
 * 浏览动态
 */
public class LiuLanJsonData {

    private String lpName;
    private String cityName;
    private String areaName;
    private String placeName;
    private String rentSellType;
    private String price;
    private String rooms;

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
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

    public String getRentSellType() {
        return rentSellType;
    }

    public void setRentSellType(String rentSellType) {
        this.rentSellType = rentSellType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }
}
