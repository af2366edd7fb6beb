package com.belrario.finance.receipt.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The outcome of a payment.
 */
public class PayResult implements Serializable {

    private String paymentOrder;
    private String tradeNumber;
    private BigDecimal amount;

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
