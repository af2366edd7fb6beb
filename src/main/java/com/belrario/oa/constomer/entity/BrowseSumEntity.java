/*
 * Summary wrapper for a customer's browsing activity. Top-level fields hold the intent level,
 * payment, discount figures and latest browse time, while per-building rows sit in a list of
 * BrowseSumItemEntity.
 */
package com.belrario.oa.constomer.entity;

import java.util.List;

public class BrowseSumEntity {
    private int level;//客户意向等级
    /**
     * Boxed Double like discountPrice, so it may be null; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double pay;// 支付金额
    private String discount;// 折扣
    private String latelyDate;// 最近浏览时间
    private Double discountPrice;//折后价
    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * later changes to it show through; it stays null until set.
     */
    private List<BrowseSumItemEntity>  data;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Double getPay() {
        return pay;
    }

    public void setPay(Double pay) {
        this.pay = pay;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getLatelyDate() {
        return latelyDate;
    }

    public void setLatelyDate(String latelyDate) {
        this.latelyDate = latelyDate;
    }

    public List<BrowseSumItemEntity> getData() {
        return data;
    }

    public void setData(List<BrowseSumItemEntity> data) {
        this.data = data;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }
}
