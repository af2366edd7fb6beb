package com.belrario.oa.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID. Changing the fields changes the derived ID and
 * breaks reading back older serialized data.
 */
public class EsHouse implements Serializable {

    private String fhId;
    private String fhName;
    private String dgId;
    private String dgName;
    private String lpId;
    private String lpName;

    private String syPhotoPath;
    private String houseId;
    /**
     * No check ties the floors together; currentFloor greater than totalFloor, or negative values,
     * are accepted.
     */
    private int currentFloor;
    private int totalFloor;
    private int layerHeight;
    private int orientation;
    private double buildArea;
    /**
     * room and hall default to 0 when not set.
     */
    private int room;
    private int hall;
    /**
     * Prices and areas are binary doubles, so decimal amounts are not exact. For example, 0.1 +
     * 0.2 gives 0.30000000000000004, so compare or total them with care.
     */
    private double salePrice;
    private double avgSalePrice;
    private String tags;
    private int csFollow;
    /**
     * The trend values are plain doubles; the setters accept any sign and do not check the range.
     */
    private double salePriceTrend;
    private double rentPriceTrend;

    private double rentPrice;
    private double avgRentPrice;
    private int rsType;
    /**
     * Held as a String, unlike the int counts above, so it is not parsed or validated here.
     */
    private String parkingCount;


    /**
     * Serializing an EsHouse with a non-null propertyType requires ValueType to be Serializable;
     * otherwise writeObject throws NotSerializableException.
     */
    private ValueType propertyType;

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
