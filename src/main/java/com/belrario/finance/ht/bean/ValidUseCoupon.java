/*
 * Carries voucher-related amounts as Strings, a canApply flag and a nested Coupon with the voucher
 * list, balance and current selection. Plain getters and setters expose each field. Only getSqje
 * alters what it returns, substituting "0" when the stored value is null or empty. Coupon is a
 * non-static inner class, so code that constructs one directly needs an enclosing ValidUseCoupon
 * instance. Unlike the neighbouring beans, neither class implements Serializable.
 */
package com.belrario.finance.ht.bean;

import android.text.TextUtils;
import com.belrario.deal.library.mydeal.entity.CouponItem;

import java.util.List;

/**
 * 功能描述: 获取可用的抵用券详情返回
 */
public class ValidUseCoupon {
    /**
     * 抵用券信息
     */
    private Coupon coupon;

    /**
     * 保证金金额
     */
    private String bzyj;
    /**
     * 交行托管金额
     */
    private String jhyj;
    /**
     * 优惠总额
     */
    private String yhze;
    /**
     * 申请金额，为空时按 "0" 返回
     */
    private String sqje;

    /**
     * 是否有抵用券
     */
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
     * Callers never receive null or an empty string here. setSqje still stores whatever it is
     * given, so the field itself may stay null.
     */
    public String getSqje() {
        return TextUtils.isEmpty(sqje) ? "0" : sqje;
    }

    public void setSqje(String sqje) {
        this.sqje = sqje;
    }

    public boolean isCanApply() {
        return canApply;
    }

    public void setCanApply(boolean canApply) {
        this.canApply = canApply;
    }

    /**
     * Each Coupon holds a reference to its outer ValidUseCoupon. getCouponItemList hands back the
     * same list object that was set, so changes to it are seen by every holder.
     */
    public class Coupon {
        /**
         * 当前使用抵用券
         */
        private String nowUse;
        /**
         * 抵用券列表
         */
        private List<CouponItem> couponItemList;
        /**
         * 抵用券余额
         */
        private String currBalance;

        private String customerPhone;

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
