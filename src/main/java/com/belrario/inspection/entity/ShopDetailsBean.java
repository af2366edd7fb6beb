/*
 * Holds one shop's details: department name, number and address, shopkeeper, city, six dimension
 * values, four week values, an average, and bjId and bjStatus. Each dimension and week getter
 * returns "0.0" when its field is null or empty, and getBjId returns "0" in the same case, so
 * readers get a numeric-looking string without null checks. The other getters return fields as
 * stored, including null. Setters store raw values, so a default appears only on read and the
 * field itself stays null.
 */
package com.belrario.inspection.entity;

import android.text.TextUtils;

public class ShopDetailsBean {

    /**
     * No default is applied for avg, unlike the dimension and week values, so getAvg can return
     * null.
     */
    private String avg;
    private String bjId;
    private String bjStatus;
    private String cityId;
    private String cityName;
    private String createTime;
    private String deptAddr;
    private String deptName;
    private String deptNumber;
    private String dimension1;
    private String dimension2;
    private String dimension3;
    private String dimension4;
    private String dimension5;
    private String dimension6;
    private String id;
    /**
     * shopX and shopY are Strings, so any numeric use requires parsing by the caller.
     */
    private String shopX;
    private String shopY;
    private String shopkeeperName;
    private String shopkeeperNumber;
    private String week1;
    private String week2;
    private String week3;
    private String week4;

    /**
     * TextUtils.isEmpty is true for both null and zero-length text, so either gives "0.0"; a
     * string of spaces is not empty and is returned unchanged. Example: after setDimension1(null)
     * this returns "0.0", and after setDimension1("4.5") it returns "4.5".
     */
    public String getDimension1() {
        if (TextUtils.isEmpty(dimension1))
            return "0.0";
        return dimension1;
    }

    /**
     * Stores the value as given; only getDimension1 applies the fallback, so the field keeps null
     * or empty text.
     */
    public void setDimension1(String dimension1) {
        this.dimension1 = dimension1;
    }

    public String getDimension2() {
        if (TextUtils.isEmpty(dimension2))
            return "0.0";
        return dimension2;
    }

    public void setDimension2(String dimension2) {
        this.dimension2 = dimension2;
    }

    public String getDimension3() {
        if (TextUtils.isEmpty(dimension3))
            return "0.0";
        return dimension3;
    }

    public void setDimension3(String dimension3) {
        this.dimension3 = dimension3;
    }

    public String getDimension4() {
        if (TextUtils.isEmpty(dimension4))
            return "0.0";
        return dimension4;
    }

    public void setDimension4(String dimension4) {
        this.dimension4 = dimension4;
    }

    public String getDimension5() {
        if (TextUtils.isEmpty(dimension5))
            return "0.0";
        return dimension5;
    }

    public void setDimension5(String dimension5) {
        this.dimension5 = dimension5;
    }

    public String getDimension6() {
        if (TextUtils.isEmpty(dimension6))
            return "0.0";
        return dimension6;
    }

    public void setDimension6(String dimension6) {
        this.dimension6 = dimension6;
    }

    /**
     * Same null-or-empty fallback as the dimension getters: an unset week1 reads as "0.0".
     */
    public String getWeek1() {
        if (TextUtils.isEmpty(week1))
            return "0.0";
        return week1;
    }

    public void setWeek1(String week1) {
        this.week1 = week1;
    }

    public String getWeek2() {
        if (TextUtils.isEmpty(week2))
            return "0.0";
        return week2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public String getWeek3() {
        if (TextUtils.isEmpty(week3))
            return "0.0";
        return week3;
    }

    public void setWeek3(String week3) {
        this.week3 = week3;
    }

    public String getWeek4() {
        if (TextUtils.isEmpty(week4))
            return "0.0";
        return week4;
    }

    public void setWeek4(String week4) {
        this.week4 = week4;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    /**
     * Falls back to "0" rather than "0.0", so an unset bjId reads as zero in integer form.
     */
    public String getBjId() {
        if (TextUtils.isEmpty(bjId))
            return "0";
        return bjId;
    }

    public void setBjId(String bjId) {
        this.bjId = bjId;
    }

    /**
     * No fallback here; bjStatus may be null.
     */
    public String getBjStatus() {
        return bjStatus;
    }

    public void setBjStatus(String bjStatus) {
        this.bjStatus = bjStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptNumber() {
        return deptNumber;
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

    /**
     * createTime is a String here with no format checks, unlike KnowledgePoint's long.
     */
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
}
