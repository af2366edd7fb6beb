/*
 * Holds one house listing's values as a Serializable bean with independent fields: numbers as
 * primitive int or double, identifiers and names as Strings, and propertyType as a ValueType.
 * Getters and setters pass values straight through with no checks or conversions. No field is
 * computed from another, so related values such as salePrice and avgSalePrice, or room and hall,
 * must be set consistently by the caller.
 */
package com.belrario.oa.constomer.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;

public class ShareHouse implements Serializable{
    /**
     * houseId identifies the listing; fhId, dgId and lpId below each come with a matching name
     * field that is set separately.
     */
    private String houseId;
    /**
     * currentFloor and totalFloor are not checked against each other, so a currentFloor of 12 with
     * a totalFloor of 6 is stored as given.
     */
    private int currentFloor;
    private int totalFloor;
    private int layerHeight;
    private int orientation;
    /**
     * Primitive numeric fields default to 0, so an unset buildArea, salePrice or rentPrice reads
     * as 0.0 and cannot be told apart from a real zero.
     */
    private double buildArea;
    private int room;
    private int hall;
    /**
     * Prices are doubles and carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, which
     * matters when comparing computed totals for equality.
     */
    private double salePrice;
    private double rentPrice;
    private double avgSalePrice;
    private String tags;
    private String syPhotoPath;
    private String fhId;
    private String fhName;
    private String dgId;
    private String dgName;
    private String lpId;
    private String lpName;
    private int csFollow;
    /**
     * salePriceTrend and rentPriceTrend are stored as given; this class does not compute them from
     * the price fields.
     */
    private double salePriceTrend;
    private double rentPriceTrend;
    private double avgRentPrice;
    private int rsType;
    /**
     * propertyType is the only field whose type is not built in; writing a ShareHouse with Java
     * serialization throws NotSerializableException if the ValueType object assigned here is not
     * itself serializable.
     */
    private ValueType propertyType;
    /**
     * parkingCount is a String while room, hall and the floor counts are ints, so numeric use
     * needs parsing, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String parkingCount;
    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getFhName() {
        return fhName;
    }

    public void setFhName(String fhName) {
        this.fhName = fhName;
    }

    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getSyPhotoPath() {
        return syPhotoPath;
    }

    public void setSyPhotoPath(String syPhotoPath) {
        this.syPhotoPath = syPhotoPath;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getCurrentFloor() {
        return currentFloor;
    }

    public void setCurrentFloor(int currentFloor) {
        this.currentFloor = currentFloor;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public int getLayerHeight() {
        return layerHeight;
    }

    public void setLayerHeight(int layerHeight) {
        this.layerHeight = layerHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(double buildArea) {
        this.buildArea = buildArea;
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

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getAvgSalePrice() {
        return avgSalePrice;
    }

    public void setAvgSalePrice(double avgSalePrice) {
        this.avgSalePrice = avgSalePrice;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getCsFollow() {
        return csFollow;
    }

    public void setCsFollow(int csFollow) {
        this.csFollow = csFollow;
    }

    public double getSalePriceTrend() {
        return salePriceTrend;
    }

    public void setSalePriceTrend(double salePriceTrend) {
        this.salePriceTrend = salePriceTrend;
    }

    public double getRentPriceTrend() {
        return rentPriceTrend;
    }

    public void setRentPriceTrend(double rentPriceTrend) {
        this.rentPriceTrend = rentPriceTrend;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public double getAvgRentPrice() {
        return avgRentPrice;
    }

    public void setAvgRentPrice(double avgRentPrice) {
        this.avgRentPrice = avgRentPrice;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public ValueType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(ValueType propertyType) {
        this.propertyType = propertyType;
    }

    public String getParkingCount() {
        return parkingCount;
    }

    public void setParkingCount(String parkingCount) {
        this.parkingCount = parkingCount;
    }
}
