/*
 * Serializable holder for a lease's rent payment settings: payment day, cycle and method, deposit
 * amount, and the amount and the start, end and payment times of the first period. Every value is
 * a String with no parsing or range check, so a caller converts amounts and dates itself.
 */
package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 租金配置
 */
public class ElectronicContractRentCaseConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payDay; // 支付日
    private String payCase; // 支付周期
    private String payMethod; // 支付方式
    /**
     * Amounts are text; new BigDecimal("3000.00") keeps the two decimal places for money
     * arithmetic, whereas Double.parseDouble may not represent such values exactly.
     */
    private String ensureMoney; // 保证金金额
    private String firstIssueMoney; // 首期月租金
    /**
     * Start, end and pay times of the first period are set one by one, so nothing here ensures the
     * start comes before the end.
     */
    private String firstIssueStartTime; // 首期开始时间
    private String firstIssueEndTime; // 首期结束时间
    private String firstIssuePayTime; // 首期支付时间

    public String getPayDay() {
        return payDay;
    }

    public void setPayDay(String payDay) {
        this.payDay = payDay;
    }

    public String getPayCase() {
        return payCase;
    }

    public void setPayCase(String payCase) {
        this.payCase = payCase;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getEnsureMoney() {
        return ensureMoney;
    }

    public void setEnsureMoney(String ensureMoney) {
        this.ensureMoney = ensureMoney;
    }

    public String getFirstIssueMoney() {
        return firstIssueMoney;
    }

    public void setFirstIssueMoney(String firstIssueMoney) {
        this.firstIssueMoney = firstIssueMoney;
    }

    public String getFirstIssueStartTime() {
        return firstIssueStartTime;
    }

    public void setFirstIssueStartTime(String firstIssueStartTime) {
        this.firstIssueStartTime = firstIssueStartTime;
    }

    public String getFirstIssueEndTime() {
        return firstIssueEndTime;
    }

    public void setFirstIssueEndTime(String firstIssueEndTime) {
        this.firstIssueEndTime = firstIssueEndTime;
    }

    public String getFirstIssuePayTime() {
        return firstIssuePayTime;
    }

    public void setFirstIssuePayTime(String firstIssuePayTime) {
        this.firstIssuePayTime = firstIssuePayTime;
    }
}
