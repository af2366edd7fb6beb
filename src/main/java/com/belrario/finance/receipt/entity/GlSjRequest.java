/*
 * Serializable request bundling a customer, property, fund name, receipt and trade numbers, a
 * numeric amount and nested DqJson details; its fields are only stored and returned.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;

public class GlSjRequest  implements Serializable {

    private String cusName;
    private String propertyAddress;
    private String fundsName;
    private String receiptNo;
    private String tradeNumber;
    /**
     * A double, so decimal amounts such as 0.1 are held only approximately; convert with care
     * before comparing or summing money.
     */
    private double amount;
    /**
     * When written with fastjson, the nested DqJson omits its maxPrice because of the serialize =
     * false flag on that field.
     */
    private DqJson dqJson;//打签信息

    public void setFundsName(String fundsName) {
        this.fundsName = fundsName;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getFundsName() {
        return fundsName;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public DqJson getDqJson() {
        return dqJson;
    }

    public void setDqJson(DqJson dqJson) {
        this.dqJson = dqJson;
    }
}
