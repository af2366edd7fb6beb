/*
 * Holds one voucher line: an id, the fundItems and fundItemsOther texts, and an amount kept as a
 * String.
 */
package com.belrario.finance.receipt.entity;

public class Vouchers {
    /**
     * The fields are public and also wrapped by getters and setters, so callers and serializers
     * may read or write them either way with the same effect.
     */
    public String fundItems;
    public String fundItemsOther;
    public String fundMoney;//金额
    public String id;

    public String getFundItems() {
        return fundItems;
    }

    public void setFundItems(String fundItems) {
        this.fundItems = fundItems;
    }

    public String getFundItemsOther() {
        return fundItemsOther;
    }

    public void setFundItemsOther(String fundItemsOther) {
        this.fundItemsOther = fundItemsOther;
    }

    public String getFundMoney() {
        return fundMoney;
    }

    public void setFundMoney(String fundMoney) {
        this.fundMoney = fundMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
