/*
 * Public-field record of one follow-up entry, with no accessors; createDate is 0 until assigned.
 */
package com.netease.nim.uikit.model;

/**
 * 楼盘详情 跟进记录
 */

public class HouseGenJinBean {

    public String deptName;
    public String followContent;
    public String content;
    public long createDate;
    public String createName;

    public String customerName;

}
