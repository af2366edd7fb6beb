/*
 * Serializable row for a receipt list that holds payer, receipt number, amount and an isChex int,
 * with toString printing all four values on one line for logs.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;

public class ReceiptLis implements Serializable {
    private String payer;
    private String receiptNo;
    /**
     * A double, unlike ReceiptInfo's BigDecimal amount, so converting between the two can change
     * decimal digits.
     */
    private double money;
    private int isChex;

    public int getIsChex() {
        return isChex;
    }

    public void setIsChex(int isChex) {
        this.isChex = isChex;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "ReceiptLis{" +
                "payer='" + payer + '\'' +
                ", receiptNo='" + receiptNo + '\'' +
                ", money=" + money +
                ", isChex=" + isChex +
                '}';
    }
}
