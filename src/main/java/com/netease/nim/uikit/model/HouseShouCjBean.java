/*
 * Public-field record of one deal entry, including a totalRecord count that is 0 until assigned.
 */
package com.netease.nim.uikit.model;

/**
 * 楼盘详情 手房 最新成交
 */

public class HouseShouCjBean {

    public String cjPrice;
    public String cjDateStr;
    public String roomStr;
    public String lpName;
    public String buildArea;
    public int totalRecord;
}
