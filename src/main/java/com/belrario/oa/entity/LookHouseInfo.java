/*
 * Holds one record of names, IDs, a house number, an order ID and a type, exposed through plain
 * setters and getters with no checks; the int fields start at 0.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape;
 * adding, removing or retyping a field makes older serialized instances fail to load.
 */
public class LookHouseInfo implements Serializable{

    private String dgName;
    private String dicId;
    private String dicName;
    private int fhId;
    private String houseNum;
    private int orderId;
    private int type;

    public void setDgName(String dgName) {
        this.dgName = dgName;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDgName() {
        return dgName;
    }

    public String getDicId() {
        return dicId;
    }

    public String getDicName() {
        return dicName;
    }

    public int getFhId() {
        return fhId;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }
}
