package com.belrario.finance.e_contract_trade.entity;

/**
 * 执业证信息
 */
public class ZyzInfo {

    private String number;   //执业证号码

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
