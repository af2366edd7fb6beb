/*
 * Mutable bean gathering what is needed to issue a receipt for one fund item: company, item, payer
 * identity and contact, property address, amount, trade number, file path and order text. Only
 * getAmount has logic: it substitutes zero for an unset amount, so readers never see null. Every
 * other accessor stores or returns its field unchanged.
 */
package com.belrario.finance.receipt.entity;

import java.math.BigDecimal;

public class KaiPiaoInfo {

    private String companyId;
    private String companyName;
    private String fundsItemId;
    private String fundsItemName;
    /**
     * BigDecimal keeps money as an exact decimal; the field itself may stay null, which only the
     * getter hides.
     */
    private BigDecimal amount;
    private String tradeNumber;
    /**
     * propertyAddre and propertyAddr are separate fields with separate accessors; setting one does
     * not fill the other.
     */
    private String propertyAddre;
    private String propertyAddr;
    private int payerType;
    private int payerIdType;
    private String payerName;
    private String payerIdCard;
    private String payerPhone;
    /**
     * An int here, reading 0 when unset.
     */
    private int fundType;
    private String filePath;
    private String paymentOrder;
    private String pjId;

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public int getFundType() {
        return fundType;
    }

    public void setFundType(int fundType) {
        this.fundType = fundType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPaymentOrder() {
        return paymentOrder;
    }

    public void setPaymentOrder(String paymentOrder) {
        this.paymentOrder = paymentOrder;
    }

    public String getPropertyAddr() {
        return propertyAddr;
    }

    public void setPropertyAddr(String propertyAddr) {
        this.propertyAddr = propertyAddr;
    }

    public String getPayerIdCard() {
        return payerIdCard;
    }

    public void setPayerIdCard(String payerIdCard) {
        this.payerIdCard = payerIdCard;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getPayerType() {
        return payerType;
    }

    public void setPayerType(int payerType) {
        this.payerType = payerType;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public int getPayerIdType() {
        return payerIdType;
    }

    public void setPayerIdType(int payerIdType) {
        this.payerIdType = payerIdType;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getFundsItemId() {
        return fundsItemId;
    }

    public void setFundsItemId(String fundsItemId) {
        this.fundsItemId = fundsItemId;
    }

    public String getFundsItemName() {
        return fundsItemName;
    }

    public void setFundsItemName(String fundsItemName) {
        this.fundsItemName = fundsItemName;
    }

    public String getPropertyAddre() {
        return propertyAddre;
    }

    public void setPropertyAddre(String propertyAddre) {
        this.propertyAddre = propertyAddre;
    }

    public BigDecimal getAmount() {
        // When nothing was set, this returns a new zero of scale 0 without storing it, so the
        // field remains null.
        if(amount==null)
            return BigDecimal.valueOf(0l);
        // Otherwise the stored value is returned as is; a value of 12.50 set earlier keeps scale
        // 2, so compare it against the zero default with compareTo, not equals.
        return amount;
    }

    /**
     * Accepts null, which later reads back as zero through getAmount.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
