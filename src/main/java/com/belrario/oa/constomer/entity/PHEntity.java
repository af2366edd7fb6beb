/*
 * Holds a level, a date string, a pay amount, a discount as text, a discount price and a list of
 * UserPreferenceEntity items, all through plain getters and setters.
 */
package com.belrario.oa.constomer.entity;

import java.util.List;

public class PHEntity {

    private int level;
    private String latelyDate;
    /**
     * pay and discountPrice are boxed Double, so they are null until set, and unboxing either into
     * a double before then throws NullPointerException.
     */
    private Double pay;
    private List<UserPreferenceEntity> data;
    private String discount;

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

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Declared after its accessors; field position does not matter to them in Java.
     */
    private Double discountPrice;

    public String getLatelyDate() {
        return latelyDate;
    }

    public void setLatelyDate(String latelyDate) {
        this.latelyDate = latelyDate;
    }

    public List<UserPreferenceEntity> getData() {
        return data;
    }

    public void setData(List<UserPreferenceEntity> data) {
        this.data = data;
    }
}
