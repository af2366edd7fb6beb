/*
 * Holds a shop record with the same core fields as ShopDetailsBean, plus idPath, isxd, isBad, jl,
 * isSign and an int recordType. Unlike ShopDetailsBean, every getter returns its field exactly as
 * stored. An unset dimension, week or bjId value therefore comes back as null rather than "0.0" or
 * "0". Code that moves data between the two classes must apply those defaults itself if it needs
 * them. Each field has one setter and one getter and nothing else.
 */
package com.belrario.inspection.entity;

public class ShopEntity {

    /**
     * id is a String here, while InspectIndexBean and KnowledgePoint use int ids.
     */
    private String id;
    private String deptName;
    private String deptNumber;
    private String deptAddr;
    /**
     * shopX and shopY are Strings, so any numeric use needs parsing by the caller.
     */
    private String shopX;
    private String shopY;
    private String shopkeeperName;
    private String shopkeeperNumber;
    /**
     * Stored as text with no parsing.
     */
    private String createTime;
    private String cityId;
    private String cityName;
    /**
     * Returned unchanged; nothing in this class splits or checks its contents.
     */
    private String idPath;
    private String isxd;
    /**
     * Flags such as isxd, isBad and isSign are Strings, not booleans, so their accepted values are
     * set by whoever fills them.
     */
    private String isBad;
    private String jl;
    private String isSign;
    /**
     * Dimension and week values are Strings with no fallback. getDimension1 returns null when
     * unset, where ShopDetailsBean.getDimension1 returns "0.0".
     */
    private String dimension1;
    private String dimension2;
    private String dimension3;
    private String dimension4;
    private String dimension5;
    private String dimension6;
    private String week1;
    private String week2;
    private String week3;
    private String week4;
    /**
     * avg has no default here either, matching ShopDetailsBean.
     */
    private String avg;
    /**
     * getBjId returns null when unset, while ShopDetailsBean.getBjId returns "0".
     */
    private String bjId;
    private String bjStatus;
    /**
     * The only primitive field: an int that reads as 0 until setRecordType is called.
     */
    private int recordType;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public void setShopX(String shopX) {
        this.shopX = shopX;
    }

    public void setShopY(String shopY) {
        this.shopY = shopY;
    }

    public void setShopkeeperName(String shopkeeperName) {
        this.shopkeeperName = shopkeeperName;
    }

    public void setShopkeeperNumber(String shopkeeperNumber) {
        this.shopkeeperNumber = shopkeeperNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIdPath(String idPath) {
        this.idPath = idPath;
    }

    public void setIsxd(String isxd) {
        this.isxd = isxd;
    }

    public void setIsBad(String isBad) {
        this.isBad = isBad;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public void setDimension1(String dimension1) {
        this.dimension1 = dimension1;
    }

    public void setDimension2(String dimension2) {
        this.dimension2 = dimension2;
    }

    public void setDimension3(String dimension3) {
        this.dimension3 = dimension3;
    }

    public void setDimension4(String dimension4) {
        this.dimension4 = dimension4;
    }

    public void setDimension5(String dimension5) {
        this.dimension5 = dimension5;
    }

    public void setDimension6(String dimension6) {
        this.dimension6 = dimension6;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public void setWeek3(String week3) {
        this.week3 = week3;
    }

    public void setWeek4(String week4) {
        this.week4 = week4;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    public void setBjStatus(String bjStatus) {
        this.bjStatus = bjStatus;
    }

    public String getId() {
        return id;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public String getShopX() {
        return shopX;
    }

    public String getShopY() {
        return shopY;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }

    public String getShopkeeperNumber() {
        return shopkeeperNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIdPath() {
        return idPath;
    }

    public String getIsxd() {
        return isxd;
    }

    public String getIsBad() {
        return isBad;
    }

    public String getJl() {
        return jl;
    }

    public String getIsSign() {
        return isSign;
    }

    /**
     * Returns the field as stored, with no "0.0" fallback.
     */
    public String getDimension1() {
        return dimension1;
    }

    public String getDimension2() {
        return dimension2;
    }

    public String getDimension3() {
        return dimension3;
    }

    public String getDimension4() {
        return dimension4;
    }

    public String getDimension5() {
        return dimension5;
    }

    public String getDimension6() {
        return dimension6;
    }

    public String getWeek1() {
        return week1;
    }

    public String getWeek2() {
        return week2;
    }

    public String getWeek3() {
        return week3;
    }

    public String getWeek4() {
        return week4;
    }

    public String getAvg() {
        return avg;
    }

    /**
     * Returns null when unset, so callers comparing against ShopDetailsBean values should expect
     * that.
     */
    public String getBjId() {
        return bjId;
    }

    public String getBjStatus() {
        return bjStatus;
    }
}
