/*
 * Serializable bean holding a double and two text fields, each stored and returned exactly as
 * given with no conversion.
 */
package com.belrario.finance.receipt.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DqJson implements Serializable{
    /**
     * With fastjson, serialize = false leaves maxPrice out of JSON output while it can still be
     * read from JSON input.
     */
    @JSONField(serialize = false)
    private double maxPrice;
    private String accessMoney;
    private String accessNumbers;

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getAccessMoney() {
        return accessMoney;
    }

    public void setAccessMoney(String accessMoney) {
        this.accessMoney = accessMoney;
    }

    public String getAccessNumbers() {
        return accessNumbers;
    }

    public void setAccessNumbers(String accessNumbers) {
        this.accessNumbers = accessNumbers;
    }
}
