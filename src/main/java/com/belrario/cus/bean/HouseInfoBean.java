/*
 * Holds one house listing as a mutable, Serializable record. It carries identity (houseId, comId),
 * location names and codes at city, area and place level, and room, parlor, kitchen and toilet as
 * strings. It also holds floor text, sale and rent prices, an image link and tags. Every member is
 * a plain field with a getter and setter that read or write it directly. No method validates input
 * or keeps fields consistent with each other, so whoever fills the bean decides what goes
 * together.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes it and makes previously written instances unreadable.
 */
public class HouseInfoBean implements Serializable {
    /**
     * Primitive int, so an unset id reads as 0 rather than null; the same holds for comId, portal
     * and saleUnitPrice.
     */
    private int houseId;
    private String areaCode;
    private String areaName;
    /**
     * Primitive double defaulting to 0.0, whereas both prices are boxed Double, so only the prices
     * can express absence with null.
     */
    private double buildingArea;
    private String imageUrl;
    private String kitchen;
    /**
     * Boxed, so it may be null; unboxing a null into a double, for example in arithmetic, throws
     * NullPointerException.
     */
    private Double rentPrice;//出租价格
    private String room;
    private Double salePrice;
    private String title;
    private boolean starHouse; //是否为明星盘，true为明星盘
    private String orientation;
    /**
     * Only the reference is stored. For Java serialization to succeed, the assigned List
     * implementation must itself be Serializable, otherwise writing the bean throws
     * NotSerializableException.
     */
    private List<String> tags;
    private String cityName;
    private String placeName;
    private int portal;
    private String placeCode;
    private String parlor;
    private String layer;//楼层
    private String floorStr;
    /**
     * An int, so unlike salePrice it cannot carry a fractional part or be null.
     */
    private int saleUnitPrice;
    private String cityCode;
    private int comId;
    private String surfaceLayer;

    public boolean isStarHouse() {
        return starHouse;
    }

    public void setStarHouse(boolean starHouse) {
        this.starHouse = starHouse;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getParlor() {
        return parlor;
    }

    public void setParlor(String parlor) {
        this.parlor = parlor;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    /**
     * Declared after its accessors; Java allows a field anywhere in the class body, so this
     * placement has no effect on behaviour.
     */
    private String toilet;


    public String getFloorStr() {
        return floorStr;
    }

    public void setFloorStr(String floorStr) {
        this.floorStr = floorStr;
    }

    public int getPortal() {
        return portal;
    }

    public void setPortal(int portal) {
        this.portal = portal;
    }

    public int getSaleUnitPrice() {
        return saleUnitPrice;
    }

    public void setSaleUnitPrice(int saleUnitPrice) {
        this.saleUnitPrice = saleUnitPrice;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    /**
     * Returns null when never set, so callers assigning it to a primitive double must check first.
     */
    public Double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public Double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getSurfaceLayer() {
        return surfaceLayer;
    }

    public void setSurfaceLayer(String surfaceLayer) {
        this.surfaceLayer = surfaceLayer;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String comName;

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getKitchen() {
        return kitchen;
    }

    public void setKitchen(String kitchen) {
        this.kitchen = kitchen;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }
}
