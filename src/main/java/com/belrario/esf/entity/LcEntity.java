package com.belrario.esf.entity;

/**
 * One floor of a building.
 */
public class LcEntity {

    private String lcId;
    private String lcName;

    public String getLcId() {
        return lcId;
    }

    public void setLcId(String lcId) {
        this.lcId = lcId;
    }

    public String getLcName() {
        return lcName;
    }

    public void setLcName(String lcName) {
        this.lcName = lcName;
    }
}
