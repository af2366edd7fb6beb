/*
 * Holds one house listing with community, layout, floor, sale and rent price, image, tags and link
 * data, all behind plain getters and setters. Sale and rent prices sit side by side as doubles, so
 * whichever pair is not filled reads 0.0.
 */
package com.belrario.cus.bean;

import java.io.Serializable;
import java.util.List;

public class XiuQiuFxbgHosueBean implements Serializable {
    /**
     * Ids are Strings here, while HouseViewRecordListBean keeps houseId and comId as ints.
     */
    private String houseId;
    private String comId;
    private String comName;
    private String comAlias;		//别名
    private String title;
    /**
     * room, parlor, kitchen and toilet are counts that read 0 when unset.
     */
    private int room;
    private int parlor;
    private int kitchen;
    private int toilet;
    /**
     * buildingArea is a double but indoorArea is a String, so the indoor figure must be parsed
     * before it can be compared with the building figure.
     */
    private double buildingArea;
    private String indoorArea;
    private String orientation;
    /**
     * layer, floorStr and surfaceLayer are free text; nothing here derives one from another.
     */
    private String layer;
    private String floorStr;
    private String surfaceLayer;
    /**
     * The field isDSAgent is paired with isDSAgent() and setDSAgent(), so the bean property name
     * is DSAgent, not isDSAgent; name-based mapping has to use that form.
     */
    private boolean isDSAgent;
    private double salePrice;
    private double saleUnitPrice;
    private String imageUrl;

    /**
     * Rent price and rent unit price are independent of the sale pair; nothing here computes a
     * unit price from a price and an area.
     */
    private double rentPrice;
    private double rentUnitPrice;

    /**
     * starHouse reads false until set.
     */
    private boolean starHouse;

    /**
     * The tag list is stored and returned as the same reference and may be null.
     */
    private List<String> tags;

    private String houseUrl;


    public boolean isDSAgent() {
        return isDSAgent;
    }

    public void setDSAgent(boolean DSAgent) {
        isDSAgent = DSAgent;
    }

    public String getHouseUrl() {
        return houseUrl;
    }

    public void setHouseUrl(String houseUrl) {
        this.houseUrl = houseUrl;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public boolean isStarHouse() {
        return starHouse;
    }

    public void setStarHouse(boolean starHouse) {
        this.starHouse = starHouse;
    }

    public String getSurfaceLayer() {
        return surfaceLayer;
    }

    public void setSurfaceLayer(String surfaceLayer) {
        this.surfaceLayer = surfaceLayer;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComAlias() {
        return comAlias;
    }

    public void setComAlias(String comAlias) {
        this.comAlias = comAlias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getParlor() {
        return parlor;
    }

    public void setParlor(int parlor) {
        this.parlor = parlor;
    }

    public int getKitchen() {
        return kitchen;
    }

    public void setKitchen(int kitchen) {
        this.kitchen = kitchen;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public String getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(String indoorArea) {
        this.indoorArea = indoorArea;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getFloorStr() {
        return floorStr;
    }

    public void setFloorStr(String floorStr) {
        this.floorStr = floorStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getSaleUnitPrice() {
        return saleUnitPrice;
    }

    public void setSaleUnitPrice(double saleUnitPrice) {
        this.saleUnitPrice = saleUnitPrice;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public double getRentUnitPrice() {
        return rentUnitPrice;
    }

    public void setRentUnitPrice(double rentUnitPrice) {
        this.rentUnitPrice = rentUnitPrice;
    }
}
