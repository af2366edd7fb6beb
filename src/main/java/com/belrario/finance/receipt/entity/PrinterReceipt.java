/*
 * Holds what a printed receipt shows (order, customer, property, fund name, amount and open date)
 * as plain get-and-set properties with no checks.
 */
package com.belrario.finance.receipt.entity;

public class PrinterReceipt {

    private String paymentOrder;
    private String cusName;
    private String propertyAddress;
    private String fundsName;
    /**
     * A primitive double: an unset value reads 0.0, and decimal values like 0.1 are stored only
     * approximately.
     */
    private double amount;
    /**
     * Plain text; no date format is parsed or enforced.
     */
    private String openDate;

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getFundsName() {
        return fundsName;
    }

    public void setFundsName(String fundsName) {
        this.fundsName = fundsName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }
}
