/*
 * Plain bean holding three strings (a funds trade id, a turnMoney amount kept as text, and
 * cjNumber) that are stored and returned unchanged, with no parsing or validation.
 */
package com.belrario.finance.receipt.entity;

public class Repliction {
    private String fundsTradeId;
    private String turnMoney;
    private String cjNumber;

    public String getFundsTradeId() {
        return fundsTradeId;
    }

    public void setFundsTradeId(String fundsTradeId) {
        this.fundsTradeId = fundsTradeId;
    }

    public String getTurnMoney() {
        return turnMoney;
    }

    public void setTurnMoney(String turnMoney) {
        this.turnMoney = turnMoney;
    }

    public String getCjNumber() {
        return cjNumber;
    }

    public void setCjNumber(String cjNumber) {
        this.cjNumber = cjNumber;
    }
}
