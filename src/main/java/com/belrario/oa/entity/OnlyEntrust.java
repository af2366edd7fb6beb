/*
 * Holds one entrust record as a bean of type, prices, number, end date, payment, room id, style
 * and worker fields, all set and read through plain accessors without validation.
 */
package com.belrario.oa.entity;

public class OnlyEntrust {

    //委托类型,1为出售,2为出租

    private int entrType;

    /**
     * The sale price, rent price and end date are Strings, so no number or date parsing happens
     * here and whatever format the caller supplies is kept.
     */
    private String entrSalePrice;

    private String entrNumber;

    private String entrEndDate;

    private String entrRentPrice;

    /**
     * payMent is an int that defaults to 0, and no valid range is checked.
     */
    private int payMent;

    /**
     * fhId is an int here, so an unset record reports room id 0 rather than null.
     */
    private int fhId;

    private String entrStyle;

    private String entrWorkerId;

    private String entrWorker;

    public String getEntrSalePrice() {
        return entrSalePrice;
    }

    public void setEntrSalePrice(String entrSalePrice) {
        this.entrSalePrice = entrSalePrice;
    }

    public int getEntrType() {
        return entrType;
    }

    /**
     * Any int is accepted. Only 1 and 2 carry the meanings noted at the field, and an unset record
     * reads 0.
     */
    public void setEntrType(int entrType) {
        this.entrType = entrType;
    }


    public String getEntrNumber() {
        return entrNumber;
    }

    public void setEntrNumber(String entrNumber) {
        this.entrNumber = entrNumber;
    }

    public String getEntrEndDate() {
        return entrEndDate;
    }

    public void setEntrEndDate(String entrEndDate) {
        this.entrEndDate = entrEndDate;
    }

    public String getEntrRentPrice() {
        return entrRentPrice;
    }

    public void setEntrRentPrice(String entrRentPrice) {
        this.entrRentPrice = entrRentPrice;
    }

    public int getPayMent() {
        return payMent;
    }

    public void setPayMent(int payMent) {
        this.payMent = payMent;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public String getEntrStyle() {
        return entrStyle;
    }

    public void setEntrStyle(String entrStyle) {
        this.entrStyle = entrStyle;
    }

    public String getEntrWorkerId() {
        return entrWorkerId;
    }

    public void setEntrWorkerId(String entrWorkerId) {
        this.entrWorkerId = entrWorkerId;
    }

    public String getEntrWorker() {
        return entrWorker;
    }

    public void setEntrWorker(String entrWorker) {
        this.entrWorker = entrWorker;
    }
}
