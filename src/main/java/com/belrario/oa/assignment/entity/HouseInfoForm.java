/*
 * Carries the fields of a house feedback form as a Serializable bean: fhId, worker and order ids,
 * the feedback text, an int type code and three amounts kept as strings. It can be built empty and
 * filled through setters, or filled all at once through the eight-argument constructor. No value
 * is checked or converted, so any unset string reads as null and type reads as 0.
 */
package com.belrario.oa.assignment.entity;

import java.io.Serializable;

public class HouseInfoForm implements Serializable {
    private String fhId;
    private String workerId;
    private String orderId;
    private String houseFeedbackContent;
    /**
     * Kept as an int, so an unset type reads as 0 rather than null.
     */
    private int type;
    private String ownerReservePrice;
    private String downPayment;
    private String taxes;

    public HouseInfoForm() {
        super();
    }

    /**
     * Arguments are stored in the order given, so the last three must be passed as reserve price,
     * down payment, then taxes.
     */
    public HouseInfoForm(String fhId, String workerId, String orderId, String houseFeedbackContent, int type, String ownerReservePrice, String downPayment, String taxes) {
        super();
        this.fhId = fhId;
        this.workerId = workerId;
        this.orderId = orderId;
        this.houseFeedbackContent = houseFeedbackContent;
        this.type = type;
        this.ownerReservePrice = ownerReservePrice;
        this.downPayment = downPayment;
        this.taxes = taxes;
    }

    public String getOwnerReservePrice() {
        return ownerReservePrice;
    }

    public void setOwnerReservePrice(String ownerReservePrice) {
        this.ownerReservePrice = ownerReservePrice;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getTaxes() {
        return taxes;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getHouseFeedbackContent() {
        return houseFeedbackContent;
    }

    public void setHouseFeedbackContent(String houseFeedbackContent) {
        this.houseFeedbackContent = houseFeedbackContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
