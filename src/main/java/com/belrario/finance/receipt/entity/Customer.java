package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * A payer on a receipt. cusType 1 is an owner, 0 a customer. postion is the list row being
 * edited, -1 for a new one.
 */
public class Customer implements Serializable {

    private String cusName;
    private String cusPhone;
    private int cusType;
    private String idCard;
    private int postion;

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusPhone() {
        return cusPhone;
    }

    public void setCusPhone(String cusPhone) {
        this.cusPhone = cusPhone;
    }

    public int getCusType() {
        return cusType;
    }

    public void setCusType(int cusType) {
        this.cusType = cusType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
