/*
 * Plain mutable holder for one building-and-unit pairing, made of two ID and name pairs kept as
 * strings. Each field is read and written only through its own getter and setter, with no checks,
 * so any value, null included, is stored as given.
 */
package com.belrario.finance.e_contract.entity;

/**
 * Desc : 楼盘字典实体类.
 */
public class BuildHouseEntity {
    private String dgId;//楼栋ID
    private String dgMc;//楼栋名称
    private String fhId;//楼户ID
    private String fhMc;//楼户


    public String getDgId() {
        return dgId;
    }

    public void setDgId(String dgId) {
        this.dgId = dgId;
    }

    public String getDgMc() {
        return dgMc;
    }

    public void setDgMc(String dgMc) {
        this.dgMc = dgMc;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getFhMc() {
        return fhMc;
    }

    public void setFhMc(String fhMc) {
        this.fhMc = fhMc;
    }
}
