/*
 * Holds a list of FangPanEntity rows next to level, payment, discount and date values. Only
 * accessors are defined, so nothing here derives one value from another.
 */
package com.belrario.oa.constomer.entity;

import java.util.List;

public class FPEntity {
    /**
     * level and showType are primitive ints, so both read as 0 until they are set.
     */
    private int level;
    /**
     * pay, discount and discountPrice are boxed Double values and stay null until set. Assigning
     * one to a primitive double while it is still null throws a NullPointerException.
     */
    private Double pay;
    private Double discount;
    private Double discountPrice;
    private String latelyDate;
    private List<FangPanEntity> data;
    private int showType;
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
    public Double getDiscount() {
        return discount;
    }
    public void setDiscount(Double discount) {
        this.discount = discount;
    }
    public Double getDiscountPrice() {
        return discountPrice;
    }
    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }
    public String getLatelyDate() {
        return latelyDate;
    }
    public void setLatelyDate(String latelyDate) {
        this.latelyDate = latelyDate;
    }
    public List<FangPanEntity> getData() {
        return data;
    }
    public void setData(List<FangPanEntity> data) {
        this.data = data;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
