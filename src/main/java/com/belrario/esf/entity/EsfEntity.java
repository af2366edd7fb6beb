/*
 * Holds one row of a second-hand housing list as a serializable bean: layout, floors, area, sale
 * and rent prices with their averages and trends, the fh, dg and lp ids with names, the isVf, isVR
 * and isXw flags, and the zhidao strings. Each accessor passes its field straight through, and
 * none computes a value from another field. Derived figures such as averages, trends and
 * orientationStr must therefore be set by the caller along with their sources.
 */
package com.belrario.esf.entity;

import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.Serializable;

/**
 * 二手房列表 实体
 */
public class EsfEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape, and any field
     * change breaks deserializing earlier serialized instances. The ValueType field must also be
     * Serializable for serialization to succeed.
     */
    private String houseId;//二手房房源ID 小区名字
    /**
     * currentFloor and totalFloor are set independently; nothing here checks currentFloor against
     * totalFloor or ties layerHeight to them.
     */
    private int currentFloor;//当前楼层
    private int totalFloor;//总楼层
    private int layerHeight;//楼层高度 0-低层  1-中层  2-高层
    private int orientation;//方位 0-北,1-西北,2-西,3-西南,4-南,5-东南,6-东,7-东北 8-不限;
    /**
     * buildArea and the price fields are doubles, so a value such as 0.1 is stored as a binary
     * approximation and comparing with == can fail. A price of 0 is also what an unset field reads
     * as.
     */
    private double buildArea;//建筑面积
    private int room;//几室
    private int hall;//几厅
    private double salePrice;//出售价格 如果为0 则显示"面议"
    private double avgSalePrice;//均价 如果为0 则显示"面议"
    private String tags;//标签 "看好房#地铁房#次顶层"
    private int csFollow;//是否是超市的跟进房源 0-不是超市的跟进房源 1-是超市的跟进房源
    private double salePriceTrend;//出售价格和本小区平均出售价格的趋势 0,0.45,5.66,-1.23
    private double rentPriceTrend;//租价趋势
    private double rentPrice;//租金
    private double avgRentPrice;//平均租金

    private int rsType ;//产权类型， 1-权证， 2租证
    /**
     * propertyType is a ValueType object and starts null, even though the trailing note lists
     * numeric codes, so callers reading it must handle null.
     */
    private ValueType propertyType;//房和性质 0-非普通住宅 1-普通住宅
    private String parkingCount;//车位
    private int videoNum;

    /**
     * fhId is text here, while EsfAlbumPic keeps fhId as a long. Linking a list row to its
     * pictures therefore needs Long.parseLong, which throws NumberFormatException for null or
     * non-numeric text.
     */
    private String fhId;//饭号ID：字符串类型
    private String fhName;//小区名
    private String dgId;// 大区ID
    private String dgName;// 大区名字
    private String lpId;// 楼盘ID
    private String lpName;// 楼盘名字
    private String syPhotoPath;// 缩略图
    /**
     * isVf, isVR and isXw are ints rather than booleans, so any int is stored without complaint;
     * each defaults to 0.
     */
    private int isVf;
    private int isVR;
    private int isXw;
    private String vrPath;
    private String xcje;
    /**
     * zhidaoRatio, zhidaoZongjia and zhidaojunjia are strings while salePrice is a double, so
     * comparing them needs parsing first.
     */
    private String zhidaoRatio;
    private String zhidaoZongjia;
    private String zhidaojunjia;

    /**
     * orientationStr is stored beside the numeric orientation and is not derived from it, so
     * setting orientation leaves orientationStr unchanged.
     */
    private String orientationStr;

    public String getOrientationStr() {
        return orientationStr;
    }

    public void setOrientationStr(String orientationStr) {
        this.orientationStr = orientationStr;
    }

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

    public int getIsVf() {
        return isVf;
    }

    public void setIsVf(int isVf) {
        this.isVf = isVf;
    }

    public int getIsVR() {
        return isVR;
    }

    public void setIsVR(int isVR) {
        this.isVR = isVR;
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

    /**
     * setRsType accepts any int; only the codes in the field note have a listed meaning, and
     * nothing rejects other values.
     */
    public void setRsType(int rsType) { this.rsType = rsType; }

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

    public int getVideoNum() {
        return videoNum;
    }

    /**
     * videoNum is a plain count with no lower bound: a negative value is stored as given, and 0 is
     * also the unset default.
     */
    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
