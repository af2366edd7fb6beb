/*
 * Holds one trade row: trade number, department, customer, insert date, worker and a numeric
 * balance. It has no logic and no defaults, so unset strings stay null and an unset balance stays
 * 0.0.
 */
package com.belrario.finance.deal.bean;

public class NoDeal70101  {

    private String tradeNumber;//交易号
    private String deptName;
    /**
     * Stored as a double, unlike the text amounts in the other beans, so it can be used in
     * arithmetic directly but may carry binary rounding.
     */
    private double balance;
    private String cusName;
    private String insertDate;
    private String workerName;

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
