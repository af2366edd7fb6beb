/*
 * Holds a Coupon with phone, balance, current use and an item list, four String amounts and a
 * canApply flag, all passed through their accessors unchanged. The only accessor with logic is
 * getSqje, which turns a missing value into "0" so callers can parse it without a null check.
 */
package com.belrario.deal.library.mydeal.entity;

import android.text.TextUtils;

import java.util.List;

public class ValidUseCoupon {

    private Coupon coupon;
    private String bzyj;
    private String jhyj;
    private String yhze;
    private String sqje;
    private boolean canApply;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public String getBzyj() {
        return bzyj;
    }

    public void setBzyj(String bzyj) {
        this.bzyj = bzyj;
    }

    public String getJhyj() {
        return jhyj;
    }

    public void setJhyj(String jhyj) {
        this.jhyj = jhyj;
    }

    public String getYhze() {
        return yhze;
    }

    public void setYhze(String yhze) {
        this.yhze = yhze;
    }

    /**
     * TextUtils.isEmpty is true for both null and "". For example, null or "" gives "0" and "120"
     * gives "120", while " " has length 1 and comes back unchanged. The field itself can still
     * hold null, because setSqje stores the raw value.
     */
    public String getSqje() {
        return TextUtils.isEmpty(sqje) ? "0" : sqje;
    }

    public void setSqje(String sqje) {
        this.sqje = sqje;
    }

    /**
     * This is a primitive boolean, so it reads false until setCanApply(true) is called.
     */
    public boolean isCanApply() {
        return canApply;
    }

    public void setCanApply(boolean canApply) {
        this.canApply = canApply;
    }

    /**
     * As a non-static inner class, each Coupon keeps a reference to an enclosing ValidUseCoupon
     * and is created through one.
     */
    public class Coupon {

        private String customerPhone;
        private String currBalance;
        private String nowUse;
        /**
         * Null until set. The getter hands back the stored list itself, so edits to it change this
         * Coupon.
         */
        private List<CouponItem> couponItemList;

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getCurrBalance() {
            return currBalance;
        }

        public void setCurrBalance(String currBalance) {
            this.currBalance = currBalance;
        }

        public String getNowUse() {
            return nowUse;
        }

        public void setNowUse(String nowUse) {
            this.nowUse = nowUse;
        }

        public List<CouponItem> getCouponItemList() {
            return couponItemList;
        }

        public void setCouponItemList(List<CouponItem> couponItemList) {
            this.couponItemList = couponItemList;
        }

    }
}
