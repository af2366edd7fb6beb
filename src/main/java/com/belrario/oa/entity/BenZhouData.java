/*
 * Holds this week's counters for the current user: records, terraced-house and villa reports,
 * terraced-house and villa viewings, second-hand viewings, plus whether an appointment exists.
 * Each count is an int that starts at 0. orderStatus starts false, and the accessors change
 * nothing.
 */
package com.belrario.oa.entity;

/**
 * 本周数据
 */

public class BenZhouData {
    private int recordCount;//live look数
    private int xmReportCount;//联排、洋房报备
    private int xmSeeCount;//联排、洋房带看
    private int esSeeCount;//二手房带看
    private boolean orderStatus;//预约状态

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getXmReportCount() {
        return xmReportCount;
    }

    public void setXmReportCount(int xmReportCount) {
        this.xmReportCount = xmReportCount;
    }

    public int getXmSeeCount() {
        return xmSeeCount;
    }

    public void setXmSeeCount(int xmSeeCount) {
        this.xmSeeCount = xmSeeCount;
    }

    public int getEsSeeCount() {
        return esSeeCount;
    }

    public void setEsSeeCount(int esSeeCount) {
        this.esSeeCount = esSeeCount;
    }

    public boolean isOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(boolean orderStatus) {
        this.orderStatus = orderStatus;
    }
}
