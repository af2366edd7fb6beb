/*
 * Carries the data for sharing one listing: its identity, name, photo, floor, orientation, area,
 * layout counts, sale and rent prices, type codes, media flags and counts. Its fields are public,
 * and its accessors only read or assign them, so code may bypass the setters entirely. Because the
 * class is Serializable, a non-null propertyType must also be serializable at runtime, or
 * serialization throws NotSerializableException.
 */
package com.belrario.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;

public class HouseShareEntity implements Serializable{

    public String  vrPath;

    public String getVrPath() {
        return vrPath;
    }

    public void setVrPath(String vrPath) {
        this.vrPath = vrPath;
    }

    /**
     * 分享原因
     */
    public String shareReason;
    /**
     * 房源来源type
     * MFRoomList(1, "买房平台"),
     * ZFRoomList(2, "租房平台"),
     * ZX(3, "资源库");
     */
    public int houseFromType;
    /**
     * 楼盘方向
     */
    public String orientationStr;


    /**
     * A string kept separate from the int orientation; neither is derived from the other here.
     */
    public String getOrientationStr() {
        return orientationStr;
    }

    public void setOrientationStr(String orientationStr) {
        this.orientationStr = orientationStr;
    }

    public String getShareReason() {
        return shareReason;
    }

    public void setShareReason(String shareReason) {
        this.shareReason = shareReason;
    }

    public int getHouseFromType() {
        return houseFromType;
    }

    public void setHouseFromType(int houseFromType) {
        this.houseFromType = houseFromType;
    }

    /**
     * Leaves numbers at 0 and references null. rsType and houseFromType therefore both start at 0,
     * which matches none of their documented codes until they are set.
     */
    public HouseShareEntity() {
    }

    /**
     * 房源ID
     */
    public String fhId;

    /**
     * 楼盘名称
     */
    public String lpName;

    /**
     * 效果图
     */
    public String syPhotoPath;

    /**
     * 楼层
     */
    public int currentFloor;
    /**
     * 总楼层
     */
    public int totalFloor;
    /**
     * 朝向
     */
    public int orientation;
    /**
     * 面积
     */
    public double buildArea;

    /**
     * 室
     */
    public int room;

    /**
     * 厅
     */
    public int hall;

    /**
     * 售价
     */
    public double salePrice;

    /**
     * One string; no splitting or parsing of tags happens in this class.
     */
    public String tags;

    /**
     * An int rather than a boolean, and the setter stores any int unchecked.
     */
    public int isXw;

    /**
     * Stored as a plain int in the same way as isXw.
     */
    public int isVR;

    /**
     * 租金
     */
    public double rentPrice;

    /**
     * 租售类型 1 出售  2 出租
     */
    public int rsType;

    /**
     * 房源类型
     */
    public ValueType propertyType;

    /**
     * 车位数
     */
    public String parkingCount;


    /**
     * A count that starts at 0; no code here links it to isVR or isXw.
     */
    public int videoNum;

    public int getIsXw() {
        return isXw;
    }

    public void setIsXw(int isXw) {
        this.isXw = isXw;
    }

    public int getIsVR() {
        return isVR;
    }

    public void setIsVR(int isVR) {
        this.isVR = isVR;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * Held as text rather than a number, so no count validation happens here.
     */
    public String getParkingCount() {
        return parkingCount;
    }

    public void setParkingCount(String parkingCount) {
        this.parkingCount = parkingCount;
    }

    public ValueType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(ValueType propertyType) {
        this.propertyType = propertyType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    /**
     * rentPrice and salePrice are both kept whatever rsType is; nothing here picks one by type.
     */
    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }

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

    /**
     * currentFloor and totalFloor are set separately, with no check that the first does not exceed
     * the second.
     */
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

    /**
     * A double, so an area such as 89.5 keeps its fraction.
     */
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
}
