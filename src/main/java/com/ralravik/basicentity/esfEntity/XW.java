/*
 * Serializable holder for one set of rental terms: a price, payment and rent type codes, start and
 * end years, a lock value and a certificate status, each reached through a plain getter and setter
 * that stores or returns the field unchanged.
 */
package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

public class XW implements Serializable {
    /**
     * A double, so amounts carry binary floating-point rounding.
     */
    private double rentPrice;
    private int paymentType;
    private int endYear;

    public int getXwRentType() {
        return xwRentType;
    }

    public void setXwRentType(int xwRentType) {
        this.xwRentType = xwRentType;
    }

    private int xwRentType;
    private int startYear;
    /**
     * An int rather than a boolean; no range is enforced, so any int is accepted.
     */
    private int isLock;
    private ValueType certificateStatus;

    public ValueType getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(ValueType certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }


}
