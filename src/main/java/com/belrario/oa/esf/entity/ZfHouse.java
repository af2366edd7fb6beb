package com.belrario.oa.esf.entity;

/**
 * A rental house of the list.
 */
public class ZfHouse {

    private String fhId;
    private String lpName;
    private String syPhotoPath;
    private double buildArea;
    private int currentFloor;
    private int totalFloor;
    private int orientation;
    private double rentPrice;
    private int csFollow;
    private double priceTrend;
    private String tags;

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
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

    public double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(double buildArea) {
        this.buildArea = buildArea;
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

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public int getCsFollow() {
        return csFollow;
    }

    public void setCsFollow(int csFollow) {
        this.csFollow = csFollow;
    }

    public double getPriceTrend() {
        return priceTrend;
    }

    public void setPriceTrend(double priceTrend) {
        this.priceTrend = priceTrend;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
