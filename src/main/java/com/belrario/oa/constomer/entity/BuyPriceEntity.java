/*
 * Holds a level, a discount string and nine boxed average-price figures. The figures cover
 * quarter, half-year and year periods in three groups: unprefixed, ds-prefixed and ec-prefixed.
 * The class has only accessors and computes nothing.
 */
package com.belrario.oa.constomer.entity;

public class BuyPriceEntity {
    private int level;//级别
    /**
     * Each price figure is a boxed Double that may be null; unboxing a null throws
     * NullPointerException.
     */
    private Double quarter;// 一季度成交均价
    private Double halfYear;// 半年成交均价
    private Double year;// 一年成交均价
    /**
     * Kept as a String, so any arithmetic with it needs parsing first.
     */
    private String discount;// 折扣
    /**
     * Repeats the quarter, half-year and year triple of the unprefixed fields, and each of the
     * three is independently nullable.
     */
    private Double dsQuarter;
    private Double dsHalfYear;
    private Double dsYear;
    /**
     * A third copy of the same period triple, with the same nullability.
     */
    private Double ecQuarter;
    private Double ecHalfYear;
    private Double ecYear;


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Double getQuarter() {
        return quarter;
    }

    public void setQuarter(Double quarter) {
        this.quarter = quarter;
    }

    public Double getHalfYear() {
        return halfYear;
    }

    public void setHalfYear(Double halfYear) {
        this.halfYear = halfYear;
    }

    public Double getYear() {
        return year;
    }

    public void setYear(Double year) {
        this.year = year;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public Double getDsQuarter() {
        return dsQuarter;
    }

    public void setDsQuarter(Double dsQuarter) {
        this.dsQuarter = dsQuarter;
    }

    public Double getDsHalfYear() {
        return dsHalfYear;
    }

    public void setDsHalfYear(Double dsHalfYear) {
        this.dsHalfYear = dsHalfYear;
    }

    public Double getDsYear() {
        return dsYear;
    }

    public void setDsYear(Double dsYear) {
        this.dsYear = dsYear;
    }

    public Double getEcQuarter() {
        return ecQuarter;
    }

    public void setEcQuarter(Double ecQuarter) {
        this.ecQuarter = ecQuarter;
    }

    public Double getEcHalfYear() {
        return ecHalfYear;
    }

    public void setEcHalfYear(Double ecHalfYear) {
        this.ecHalfYear = ecHalfYear;
    }

    public Double getEcYear() {
        return ecYear;
    }

    public void setEcYear(Double ecYear) {
        this.ecYear = ecYear;
    }
}
