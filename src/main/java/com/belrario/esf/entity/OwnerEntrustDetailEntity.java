package com.belrario.esf.entity;

/**
 * An entrust an owner placed on the property site.
 */
public class OwnerEntrustDetailEntity {

    private long orderId;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    private String placeName;
    private String placeCode;
    private String lpName;
    private long lpId;
    private long dgId;
    private String dgName;
    private long fhId;
    private String fhName;
    private String userName;
    private String userTel;
    private int rsType;
    private double price;
    private double rentPrice;
    private boolean selected;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public long getLpId() {
        return lpId;
    }

    public void setLpId(long lpId) {
        this.lpId = lpId;
    }

    public long getDgId() {
        return dgId;
    }

    public void setDgId(long dgId) {
        this.dgId = dgId;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public long getFhId() {
        return fhId;
    }

    public void setFhId(long fhId) {
        this.fhId = fhId;
    }

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
