/*
 * Holds one shop record as a Serializable object. The record covers shop number and name, address,
 * manager, city, region, zone and area names and ids, camera status, label, distance and paging
 * counters. Java serialization writes fields by name under the computed serial version of the
 * class, so adding, removing or retyping a field changes which previously serialized copies can be
 * read back.
 */
package com.taldaza.vedioinspect.bean;

import java.io.Serializable;

/**
 * 附近门店 bean
 */

public class CurrShopInfoEntity implements Serializable {


    /**
     * 门店编号
     */
    private String deptNumber;
    /**
     * totalRecord, totalPage, start, end, pageSize and pageNo are paging values stored on each
     * shop record. Nothing here checks them against each other; for example, totalPage is not
     * derived from totalRecord and pageSize.
     */
    private int totalRecord;
    private String cityName;
    private int totalPage;
    /**
     * upIndexStr, downIndexStr and equalIndexStr are stored and returned as given; no method
     * builds or compares them.
     */
    private String upIndexStr;
    private int end;
    private int shopLabel;
    private String areaId;
    /**
     * Integer id, held apart from the string deptNumber; the two are never checked against each
     * other.
     */
    private int id;
    /**
     * The region-level ids areaId, zoneId, regionId and cityId are Strings, unlike the int id, so
     * comparing them with numeric ids needs a conversion.
     */
    private String zoneId;
    private String regionId;
    private String downIndexStr;
    private String cityId;
    private String equalIndexStr;
    private int start;
    private int shopNew;
    private int pageSize;
    private String regionName;
    private int pageNo;
    /**
     * managerNumber, managerName and managerJgStr are three independent strings; setting one does
     * not update the others.
     */
    private String managerNumber;
    private String deptAddr;
    /**
     * Raw int with no range check; an unset status reads as 0, which cannot be told apart from a
     * received 0.
     */
    private int cameraStatus;
    private String zoneName;
    private String managerName;
    private String areaName;
    private int recordType;
    private String managerJgStr;
    /**
     * Stored as given with no unit conversion or rounding; 0.0 when never set.
     */
    private double distance;
    private String deptName;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getUpIndexStr() {
        return upIndexStr;
    }

    public void setUpIndexStr(String upIndexStr) {
        this.upIndexStr = upIndexStr;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getShopLabel() {
        return shopLabel;
    }

    public void setShopLabel(int shopLabel) {
        this.shopLabel = shopLabel;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDownIndexStr() {
        return downIndexStr;
    }

    public void setDownIndexStr(String downIndexStr) {
        this.downIndexStr = downIndexStr;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getEqualIndexStr() {
        return equalIndexStr;
    }

    public void setEqualIndexStr(String equalIndexStr) {
        this.equalIndexStr = equalIndexStr;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getShopNew() {
        return shopNew;
    }

    public void setShopNew(int shopNew) {
        this.shopNew = shopNew;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getManagerNumber() {
        return managerNumber;
    }

    public void setManagerNumber(String managerNumber) {
        this.managerNumber = managerNumber;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getManagerJgStr() {
        return managerJgStr;
    }

    public void setManagerJgStr(String managerJgStr) {
        this.managerJgStr = managerJgStr;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * deptNumber is declared first but its accessors come last. Java serialization matches fields
     * by name, so this order has no effect on the stored form.
     */
    public String getDeptNumber() {
        return deptNumber;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }
}
