/*
 * Holds one house listing as a mutable bean that callers fill through setters and read through
 * getters. It stores room, building and estate identifiers and names, a photo path, physical
 * attributes, sale and rent prices with averages and trends, tags, follow-up and exclusivity
 * flags, and a ValueType property category. There is no validation, no derived value and no link
 * between fields. toString is the only method that reads more than one field, and it joins them
 * all into one line.
 */
package com.belrario.oa.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

/**
 * No equals or hashCode is declared, so two listings with identical field values are unequal, and
 * collections hash them by identity.
 */
public class MyHouseList {


    /**
    * 房屋ID
    */
    private String houseId;
    /**
     * 当前楼层
     */
    private int currentFloor;
    /**
     * 总楼层
     */
    private  int totalFloor;
    /**
    * 层高
     */
    private int layerHeight;
    /**
     * 朝向 1:东  2-东北  3:东南  4:南  5-西南  6:西  7-西北  8:北  9:东西
     *                       10:东南北  11：东北西
     */
    private int orientation;
    /**
     * 建面
     */
    private int buildArea;
    /**
     * 室
     */
    private int room;
    /**
     * 厅
     */
    private int hall;
    /**
     * 该房源的当前售价
     */
    private double salePrice;
    /**
     * 小区平均售价
     */
    private double avgSalePrice;
    /**
     * 出租:小区平均租价
     */
    private double rentAvgPrice;

    /**
     * 房屋特色标签，以逗号隔开
     */
    private String tags;
    /**
     * 0:无客户跟进 1:有客户跟进
     */
    private int csFollow;
    /**
     * 房屋提醒信息
     */
    private String warnInfo;

    /**
     * 是否独家
     * 0-否 1-是
     */
    private int rsType;

    /**
     * The explicit no-argument constructor leaves every field at its Java default. Ints are 0,
     * doubles 0.0, and the String and ValueType fields null. So a fresh instance reads csFollow 0
     * (no customer follow-up) and rsType 0 (not exclusive), while orientation 0 matches none of
     * the listed orientation codes.
     */
    public MyHouseList() {
        super();
    }

    /**
     * 成交且出售中房屋价格趋势【%】
     */
    private double salePriceTrend;
    /**
     * 租赁房屋价格趋势【%】
     */
    private double rentPriceTrend;

    /**
     * 当前租价
     */
    private double rentPrice;

    /**
     * 平均租价
     */
    private double avgRentPrice;
    //租赁：0出租；1合租
    //住宅：0多层，1高层，2高层（电梯），3平房，4小高层，5由多层改高，6新高层，7新小高层
    //别墅类：8独栋，9双拼，10联排，11多拼，12公寓，13叠拼
    private ValueType propertyType;
    //车位数
    private String parkingCount;

    /**
     * fhId and the other room, building and estate fields are declared further down. Java lets a
     * method use a field declared later in the class body, so the order of declarations has no
     * effect here.
     */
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

    /**
     * lpId and lpName are set on their own, and nothing keeps the name in step with the id.
     * Changing lpId leaves the earlier lpName in place, and the same holds for dgId/dgName and
     * fhId/fhName.
     */
    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    /**
     * 房号ID
     */
    private String fhId;
    /**
     * 房号名称
     */
    private String fhName;

    /**
     * 栋阁ID
     */
    private String dgId;
    /**
     * 栋阁名称
     */
    private String dgName;
    /**
     * 楼盘ID
     */
    private String lpId;
    /**
     * 楼盘名称
     */
    private String lpName;
    /**
     * 房源图片路径
     */
    private String syPhotoPath;
    @Override
    public String toString() {
        // The fhId through syPhotoPath group is printed first, then the remaining fields in
        // declaration order. String fields are wrapped in single quotes, so an unset one prints as
        // 'null', while numbers print bare, e.g. currentFloor=0. parkingCount is quoted because it
        // is a String. propertyType is rendered by ValueType's own toString, or as null when
        // unset.
        return "MyHouseList{" +
                "fhId='" + fhId + '\'' +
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
                ", avgRentPrice=" + avgRentPrice+
                ", propertyType=" + propertyType+
                ", parkingCount='" + parkingCount+ '\'' +
                '}';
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

    /**
     * totalFloor and currentFloor are independent ints, and no check keeps currentFloor within
     * totalFloor.
     */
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

    /**
     * Any int is accepted; the orientation codes listed at the field are not enforced here.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * buildArea is an int, so it cannot hold a fractional area; a value such as 89.5 has to be
     * reduced to a whole number before it is set.
     */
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

    /**
     * rentAvgPrice and avgRentPrice are separate fields with separate accessors, and setting one
     * does not change the other.
     */
    public double getRentAvgPrice() {
        return rentAvgPrice;
    }

    public void setRentAvgPrice(double rentAvgPrice) {
        this.rentAvgPrice = rentAvgPrice;
    }

    public String getTags() {
        return tags;
    }

    /**
     * The whole comma-joined tag list is stored as one string. No method here splits or joins it,
     * so callers handle the separator themselves.
     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getCsFollow() {
        return csFollow;
    }

    /**
     * csFollow and rsType are ints rather than booleans, so values other than 0 and 1 are stored
     * unchanged.
     */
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

    /**
     * Trend values are stored exactly as given; nothing here computes them from salePrice,
     * rentPrice or the averages.
     */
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

    public ValueType getPropertyType() {
        return propertyType;
    }

    /**
     * The setter keeps whatever ValueType reference it receives, including null. The codes
     * described at the field are not checked here.
     */
    public void setPropertyType(ValueType propertyType) {
        this.propertyType = propertyType;
    }

    public String getParkingCount() {
        return parkingCount;
    }

    /**
     * parkingCount is text, so the count is neither parsed nor range-checked here.
     */
    public void setParkingCount(String parkingCount) {
        this.parkingCount = parkingCount;
    }
}
