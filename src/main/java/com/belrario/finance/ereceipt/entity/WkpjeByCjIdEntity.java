/*
 * Single-field bean exposing wkpje as a String through a getter and setter.
 */
package com.belrario.finance.ereceipt.entity;

/**
 * 通过创建人的id查询出的未开金额
 */

public class WkpjeByCjIdEntity {
    private String wkpje;

    public String getWkpje() {
        return wkpje;
    }

    public void setWkpje(String wkpje) {
        this.wkpje = wkpje;
    }
}
