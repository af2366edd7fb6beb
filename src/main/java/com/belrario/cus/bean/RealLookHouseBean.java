/*
 * Describes one house entry as a serializable flat record: numeric ids and int status codes sit
 * next to names, price, area and room counts kept as Strings. All methods are plain accessors with
 * no checks, so values are stored exactly as set and unset fields read as 0 or null.
 */
package com.belrario.cus.bean;

import java.io.Serializable;

public class RealLookHouseBean implements Serializable {

    /**
     * dgId and id are ints while lpId and fhId are Strings, so identifiers of the two forms cannot
     * be compared without conversion.
     */
    private int dgId;
    private int id;
    private String houseNumber;
    private String lpName;
    private String fhId;
    private String dgName;
    private String lpId;
    private String buildArea;
    /**
     * type, addType and pjStatus are int codes that default to 0; this class does not define what
     * the values mean.
     */
    private int type;
    private int addType;
    /**
     * The room, hall and toilet counts are text, so a value such as "3" must be parsed before
     * arithmetic, and non-numeric text is stored without complaint.
     */
    private String room;
    private String hall;
    private String toilet;
    private String cityName;
    /**
     * price and buildArea are Strings too, so sorting them as text puts "1000" before "900".
     */
    private String price;
    private int pjStatus;
    /**
     * The explicit 0 matches the default an int field gets anyway.
     */
    private int intentHouse=0;
    private String imgUrl;

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public int getIntentHouse() {
        return intentHouse;
    }

    public void setIntentHouse(int intentHouse) {
        this.intentHouse = intentHouse;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getPjStatus() {
        return pjStatus;
    }

    public void setPjStatus(int pjStatus) {
        this.pjStatus = pjStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public int getDgId() {
        return dgId;
    }

    public void setDgId(int dgId) {
        this.dgId = dgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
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

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}
