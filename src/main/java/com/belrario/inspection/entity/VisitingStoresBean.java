/*
 * Holds one store record for the recommendation list: an id, department number, name and address,
 * coordinates, shopkeeper, creation time, city, and several status strings, all kept as raw text.
 * Getters return the stored values unchanged except getJl, which turns the value "0" into an empty
 * string so an unknown distance shows as blank.
 */
package com.belrario.inspection.entity;

/**
 * 智能推荐门店实体
 */
public class VisitingStoresBean {
    /*门店ID*/
    private String id;

    private String deptNumber;
    private String deptName;
    private String deptAddr;
    /**
     * Coordinates stay as strings; any map or distance use must parse them and handle null.
     */
    private String shopX;
    private String shopY;
    private String shopkeeperName;
    private String shopkeeperNumber;
    private String createTime;
    private String cityId;
    private String cityName;
    /**
     * These status values are stored and returned exactly as received; the class applies no checks
     * or defaults to them.
     */
    private String isxd;
    private String isBad;
    /**
     * Distance as received; only the exact string "0" is treated specially on read.
     */
    private String jl;
    private String isSign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptNumber() {
        return deptNumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptNumber(String deptNumber) {
        this.deptNumber = deptNumber;
    }

    public String getDeptAddr() {
        return deptAddr;
    }

    public void setDeptAddr(String deptAddr) {
        this.deptAddr = deptAddr;
    }

    public String getShopX() {
        return shopX;
    }

    public void setShopX(String shopX) {
        this.shopX = shopX;
    }

    public String getShopY() {
        return shopY;
    }

    public void setShopY(String shopY) {
        this.shopY = shopY;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }

    public void setShopkeeperName(String shopkeeperName) {
        this.shopkeeperName = shopkeeperName;
    }

    public String getShopkeeperNumber() {
        return shopkeeperNumber;
    }

    public void setShopkeeperNumber(String shopkeeperNumber) {
        this.shopkeeperNumber = shopkeeperNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIsxd() {
        return isxd;
    }

    public void setIsxd(String isxd) {
        this.isxd = isxd;
    }

    public String getIsBad() {
        return isBad;
    }

    public void setIsBad(String isBad) {
        this.isBad = isBad;
    }

    /**
     * Calling "0".equals avoids a NullPointerException, so a null jl is returned as null. Only the
     * exact text "0" becomes ""; "0.0" or " 0" are returned unchanged.
     */
    public String getJl() {
        //0 代表 距离未知
        if("0".equals(jl)){
            return "";
        }
        return jl;
    }

    public void setJl(String jl) {
        this.jl = jl;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
