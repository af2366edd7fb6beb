package com.belrario.finance.shop.rent.bean;

import java.io.Serializable;

/**
 * 租金信息（一个租期段）
 */
public class ElectronicContractRentCase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rentStartTime; // 开始时间
    private String rentEndTime; // 结束时间
    private String rentMoney; // 月租金

    public String getRentStartTime() {
        return rentStartTime;
    }

    public void setRentStartTime(String rentStartTime) {
        this.rentStartTime = rentStartTime;
    }

    public String getRentEndTime() {
        return rentEndTime;
    }

    public void setRentEndTime(String rentEndTime) {
        this.rentEndTime = rentEndTime;
    }

    public String getRentMoney() {
        return rentMoney;
    }

    public void setRentMoney(String rentMoney) {
        this.rentMoney = rentMoney;
    }
}
