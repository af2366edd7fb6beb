/*
 * Describes one listed house. It holds identifiers; floor, size and room numbers; sale and rent
 * prices with trends and averages; VR, video and viewing flags; tags; warning text; a propertyType
 * of ValueType; and several figures kept as strings. It is a Serializable holder whose accessors
 * only read and write fields. Nothing is derived, so orientation and orientationStr, or salePrice
 * and avgSalePrice, are set independently. toString assembles a one-line text dump of most fields.
 */
package com.belrario.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and bytes written before the change can no longer be
 * deserialized.
 */
public class MyEsfHouseList implements Serializable {

    /**
     * A public field that also has a getter and setter, so it can be changed either way.
     */
    public String vrPath;//VR链接
    private int videoNum;
    private String fhId;
    private String dgId;
    private String syPhotoPath;
    private String houseId;
    /**
     * currentFloor and totalFloor are stored as given; the class does not relate one to the other.
     */
    private int currentFloor;
    private int totalFloor;
    private int layerHeight;
    private int orientation;
    /**
     * An int, while every price figure is a double, so fractional areas cannot be held here.
     */
    private int buildArea;
    private int room;
    private int hall;
    /**
     * A primitive double, so an absent price reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double salePrice;
    private double avgSalePrice;
    private double rentAvgPrice;
    /**
     * One String, not a list; any split into separate tags is not done by this class.
     */
    private String tags;
    private int csFollow;
    private String warnInfo;
    private int rsType;//房屋类型
    private int isXw; //看房标识
    private int isVr;//VR
    private String lpName;// 楼盘名称
    private String dgName;// 户型名称
    private String fhName;//房盘名称
    private  double salePriceTrend;//房屋价格涨幅
    private double rentPriceTrend;//房屋租金涨幅
    private double rentPrice;//房屋租金
    private double avgRentPrice;//房屋租金均价
    /**
     * An object field, so Java serialization writes it too: its runtime ValueType instance must be
     * Serializable, or writing this object throws NotSerializableException. A null value is
     * allowed and serializes as null.
     */
    private ValueType propertyType;
    private String parkingCount;
    /**
     * These figures are Strings, unlike the double price fields, so they hold whatever text is
     * supplied and are never parsed here.
     */
    private String zhidaojunjia;
    private String zhidaoZongjia;
    private String zhidaoRatio;
    /**
     * Has the same String form as the figures above it and is likewise stored and returned
     * unchanged.
     */
    private String xcje;

    public String getZhidaojunjia() {
        return zhidaojunjia;
    }

    public void setZhidaojunjia(String zhidaojunjia) {
        this.zhidaojunjia = zhidaojunjia;
    }

    public String getZhidaoZongjia() {
        return zhidaoZongjia;
    }

    public void setZhidaoZongjia(String zhidaoZongjia) {
        this.zhidaoZongjia = zhidaoZongjia;
    }

    public String getZhidaoRatio() {
        return zhidaoRatio;
    }

    public void setZhidaoRatio(String zhidaoRatio) {
        this.zhidaoRatio = zhidaoRatio;
    }

    public String getXcje() {
        return xcje;
    }

    public void setXcje(String xcje) {
        this.xcje = xcje;
    }

    public String getVrPath() {
        return vrPath;
    }

    public void setVrPath(String vrPath) {
        this.vrPath = vrPath;
    }

    /**
     * Returns the text form of orientation, which is stored separately; setting orientation does
     * not update it.
     */
    public String getOrientationStr() {
        return orientationStr;
    }

    public void setOrientationStr(String orientationStr) {
        this.orientationStr = orientationStr;
    }

    /**
     * Declared after its accessors, which has no effect; it stays null until setOrientationStr is
     * called.
     */
    private String orientationStr;

    /**
     * Builds the text by string concatenation in a fixed field order. String fields are wrapped in
     * single quotes, and a null string prints as null. Numbers print their values, for example a
     * salePrice of 120.5 appears as salePrice=120.5. propertyType prints through its own toString,
     * or as null.
     */
    @Override
    public String toString() {
        return "MyEsfHouseList{" +
                "isXw=" + isXw +
                ", isVr=" + isVr +
                ", videoNum=" + videoNum +
                ", fhId='" + fhId + '\'' +
                ", fhName='" + fhName + '\'' +
                ", dgId='" + dgId + '\'' +
                ", dgName='" + dgName + '\'' +
                ", lpId='" + lpId + '\'' +
                ", lpName='" + lpName + '\'' +
                ", syPhotoPath='" + syPhotoPath + '\'' +
                ", houseId='" + houseId + '\'' +
                ", currentFloor=" + currentFloor +
                ", totalFloor=" + totalFloor +
                ", layerHeight=" + layerHeight +
                ", orientation=" + orientation +
                ", buildArea=" + buildArea +
                ", room=" + room +
                ", hall=" + hall +
                ", salePrice=" + salePrice +
                ", avgSalePrice=" + avgSalePrice +
                ", rentAvgPrice=" + rentAvgPrice +
                ", tags='" + tags + '\'' +
                ", csFollow=" + csFollow +
                ", warnInfo='" + warnInfo + '\'' +
                ", rsType=" + rsType +
                ", salePriceTrend=" + salePriceTrend +
                ", rentPriceTrend=" + rentPriceTrend +
                ", rentPrice=" + rentPrice +
                ", avgRentPrice=" + avgRentPrice +
                ", propertyType=" + propertyType +
                ", parkingCount='" + parkingCount + '\'' +
                '}';
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * Returns the raw int; the class gives no meaning to particular values.
     */
    public int getIsVr() {
        return isVr;
    }

    public void setIsVr(int isVr) {
        this.isVr = isVr;
    }

    public int getIsXw() {
        return isXw;
    }

    public void setIsXw(int isXw) {
        this.isXw = isXw;
    }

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

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    /**
     * Declared next to its accessors; like the other string fields it is null until set.
     */
    private String lpId;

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

    public String getDgName() {
        return dgName;
    }

    public void setDgName(String dgName) {
        this.dgName = dgName;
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

    public int getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(int buildArea) {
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

    public double getRentAvgPrice() {
        return rentAvgPrice;
    }

    public void setRentAvgPrice(double rentAvgPrice) {
        this.rentAvgPrice = rentAvgPrice;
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

    public String getWarnInfo() {
        return warnInfo;
    }

    public void setWarnInfo(String warnInfo) {
        this.warnInfo = warnInfo;
    }

    public int getRsType() {
        return rsType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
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

    /**
     * Returns the stored ValueType reference itself, so changes made through it are shared with
     * this object.
     */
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
