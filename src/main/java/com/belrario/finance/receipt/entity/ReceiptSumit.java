package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * The answer to a submitted receipt: the payment order and where to pay it.
 */
public class ReceiptSumit implements Serializable {

    private String paymentOrder;
    private String amount;
    private String companyName;
    private String zfUrl;

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getZfUrl() {
        return zfUrl;
    }

    public void setZfUrl(String zfUrl) {
        this.zfUrl = zfUrl;
    }
}
