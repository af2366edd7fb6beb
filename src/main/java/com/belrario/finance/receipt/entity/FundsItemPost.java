/*
 * Bean for one posted fund item, holding its id, name and amount.
 */
package com.belrario.finance.receipt.entity;

public class FundsItemPost {

    private String fundItemId;
    private String fundItemName;
    /**
     * The amount is text, so formatting and validation happen outside this class.
     */
    private String amount;

    public String getFundItemName() {
        return fundItemName;
    }

    public void setFundItemName(String fundItemName) {
        this.fundItemName = fundItemName;
    }

    public String getFundItemId() {
        return fundItemId;
    }

    public void setFundItemId(String fundItemId) {
        this.fundItemId = fundItemId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
