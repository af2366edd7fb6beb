/*
 * Records one price adjustment: an id, the new int price, the per-cut percentage and a long
 * creation time, exposed through plain setters and getters.
 */
package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

public class AdjustPrice implements Serializable {
    private int id;

    private int price;

    private double priceTrend;//降价当次百分比

    /**
     * Stored as a raw long with no conversion, and it reads 0 until set.
     */
    private long createDate;

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceTrend(double priceTrend) {
        this.priceTrend = priceTrend;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public double getPriceTrend() {
        return priceTrend;
    }

    public long getCreateDate() {
        return createDate;
    }

}
