/*
 * Plain data holder for one customer's housing demand: where (city code and name, area, place),
 * what (house type, floors, orientation, decoration, features, area), price and rent terms, plus
 * the customer's phone and demand type. Every field is a String with a matching getter and setter,
 * with no validation, conversion or defaults, so any field never set reads back as null. Values
 * that look numeric, such as prices and area, stay as text, so parsing and formatting are left to
 * the code that reads them.
 */
package com.belrario.oa.constomer.entity;

public class UserPreferenceEntity {
    private String houseOrientation;//朝向

    private String houseFeature;//房屋特色

    private String cityCode;//城市编码

    private String houseDecoration;//装修

    private String houseRentMethod;//出租方式

    private String userPhone;//客户手机号码

    private String houseType;//户型

    /**
     * Two separate floor fields exist, houseCurrent here and houseLayer below; each is set and
     * read on its own, and neither is derived from the other.
     */
    private String houseCurrent;//所在楼层

    /**
     * Price stays text, so callers must handle null, empty or non-numeric values before doing
     * arithmetic with it.
     */
    private String houseSalePrice;//出售价格

    private String type;//客户需求类型

    private String cityName;//城市名称

    private String areaName;//区域名称

    private String tenancyType;//合租整租类型

    private String houseArea;//面积

    /**
     * Carries no label of its own; the setter stores whatever string it is given, null included.
     */
    private String attach;

    private String placeName;//客源地点

    /**
     * Kept apart from houseSalePrice, so one entity can hold a rent price and a sale price at the
     * same time.
     */
    private String houseRentPrice;//客源价格
    private String houseLayer;//客源楼层

    public String getHouseOrientation() {
        return houseOrientation;
    }

    public void setHouseOrientation(String houseOrientation) {
        this.houseOrientation = houseOrientation;
    }

    public String getHouseFeature() {
        return houseFeature;
    }

    public void setHouseFeature(String houseFeature) {
        this.houseFeature = houseFeature;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getHouseDecoration() {
        return houseDecoration;
    }

    public void setHouseDecoration(String houseDecoration) {
        this.houseDecoration = houseDecoration;
    }

    public String getHouseRentMethod() {
        return houseRentMethod;
    }

    public void setHouseRentMethod(String houseRentMethod) {
        this.houseRentMethod = houseRentMethod;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseCurrent() {
        return houseCurrent;
    }

    public void setHouseCurrent(String houseCurrent) {
        this.houseCurrent = houseCurrent;
    }

    public String getHouseSalePrice() {
        return houseSalePrice;
    }

    public void setHouseSalePrice(String houseSalePrice) {
        this.houseSalePrice = houseSalePrice;
    }

    /**
     * Returns the demand-type field declared above; the getter name alone does not say which kind
     * of type this is.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTenancyType() {
        return tenancyType;
    }

    public void setTenancyType(String tenancyType) {
        this.tenancyType = tenancyType;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getHouseRentPrice() {
        return houseRentPrice;
    }

    public void setHouseRentPrice(String houseRentPrice) {
        this.houseRentPrice = houseRentPrice;
    }

    public String getHouseLayer() {
        return houseLayer;
    }

    public void setHouseLayer(String houseLayer) {
        this.houseLayer = houseLayer;
    }
}
