package com.belrario.deal.library.mydeal.entity;

/**
 * One kind of discount within a coupon balance.
 */
public class CouponItem {

    private String couponType;
    private double couponAmount;
    private String couponTips;

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponTips() {
        return couponTips;
    }

    public void setCouponTips(String couponTips) {
        this.couponTips = couponTips;
    }

}
