package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * A receipt whose balance can be drawn.
 */
public class DiaoQuRec implements Serializable {

    private String receiptNo;
    private double balance;

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
