/*
 * Holds six String values (funds item name and id, customer name, trade number, property address
 * and payment order), set together by the constructor and read or replaced one at a time through
 * getters and setters.
 */
package com.belrario.finance.receipt.msgbody;

/**
 * 收据一码通接口查询
 */
public class MethodCode700008 {
    /**
     * All six fields are Strings, so even tradeNumber and paymentOrder keep whatever text is
     * passed, with no format check.
     */
    private String fundsItemName;
    private String fundsItemId;
    private String cusName;
    private String tradeNumber;
    private String propertyAddress;
    private String paymentOrder;

    /**
     * Parameters follow the field declaration order; since every one is a String, two swapped
     * arguments compile without error and land in the wrong fields.
     */
    public MethodCode700008(String fundsItemName, String fundsItemId, String cusName, String tradeNumber, String propertyAddress, String paymentOrder) {
        this.fundsItemName = fundsItemName;
        this.fundsItemId = fundsItemId;
        this.cusName = cusName;
        this.tradeNumber = tradeNumber;
        this.propertyAddress = propertyAddress;
        this.paymentOrder = paymentOrder;
    }

    public String getFundsItemName() {
        return fundsItemName;
    }

    public void setFundsItemName(String fundsItemName) {
        this.fundsItemName = fundsItemName;
    }

    public String getFundsItemId() {
        return fundsItemId;
    }

    public void setFundsItemId(String fundsItemId) {
        this.fundsItemId = fundsItemId;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }
}
