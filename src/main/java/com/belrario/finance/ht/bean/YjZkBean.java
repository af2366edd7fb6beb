package com.belrario.finance.ht.bean;

import com.belrario.deal.library.mydeal.entity.CouponItem;

import java.util.List;

/**
 * 功能描述: 客户的抵用券余额及其明细
 */
public class YjZkBean {

    private String name;                      //客户姓名
    private String customerPhone;             //客户手机号
    private double currBalance;               //当前余额
    private List<CouponItem> couponItemList;  //抵用券明细

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public double getCurrBalance() {
        return currBalance;
    }

    public void setCurrBalance(double currBalance) {
        this.currBalance = currBalance;
    }

    public List<CouponItem> getCouponItemList() {
        return couponItemList;
    }

    public void setCouponItemList(List<CouponItem> couponItemList) {
        this.couponItemList = couponItemList;
    }
}
