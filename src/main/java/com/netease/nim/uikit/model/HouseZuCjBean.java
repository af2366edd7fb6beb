/*
 * Public-field record of one rental deal, with prices as strings and hall and room as ints.
 */
package com.netease.nim.uikit.model;

/**
 * 租房 最新成交
 */
public class HouseZuCjBean {

    public String comId;
    public String houseId;
    public String buildArea;
    public String dealPrice;
    public String dealPriceStr;
    public String dealDate;
    public int hall;
    public int room;
}
