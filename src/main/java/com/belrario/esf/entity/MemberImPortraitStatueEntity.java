package com.belrario.esf.entity;

/**
 * Whether the member portrait is opened, and its price.
 */
public class MemberImPortraitStatueEntity {

    private boolean openStatus;
    private double openStatusAmount;
    private double openStatusAmountReal;

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public double getOpenStatusAmount() {
        return openStatusAmount;
    }

    public void setOpenStatusAmount(double openStatusAmount) {
        this.openStatusAmount = openStatusAmount;
    }

    public double getOpenStatusAmountReal() {
        return openStatusAmountReal;
    }

    public void setOpenStatusAmountReal(double openStatusAmountReal) {
        this.openStatusAmountReal = openStatusAmountReal;
    }
}
