/*
 * A serializable bean holding a shop name, rent and area as unparsed strings. Each setter stores
 * its argument unchanged, and instances are collected in ExpandReportEntity's
 * shopExpandNearRentList.
 */
package com.belrario.approval.entity;

import java.io.Serializable;

/**
 * 附近门店租金
 */
public class ShopExpandNearRent implements Serializable{
    private String shopName;
    private String shopRent;
    private String shopArea;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopRent() {
        return shopRent;
    }

    public void setShopRent(String shopRent) {
        this.shopRent = shopRent;
    }

    public String getShopArea() {
        return shopArea;
    }

    public void setShopArea(String shopArea) {
        this.shopArea = shopArea;
    }
}
