package com.belrario.esf.entity;

import java.io.Serializable;

/**
 * One closed deal of the estate.
 */
public class ChengJiaoJiLu implements Serializable {

    private double buildArea;
    private double cjPrice;
    private long cjDate;
    private String cjWName;

    public double getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(double buildArea) {
        this.buildArea = buildArea;
    }

    public double getCjPrice() {
        return cjPrice;
    }

    public void setCjPrice(double cjPrice) {
        this.cjPrice = cjPrice;
    }

    public long getCjDate() {
        return cjDate;
    }

    public void setCjDate(long cjDate) {
        this.cjDate = cjDate;
    }

    public String getCjWName() {
        return cjWName;
    }

    public void setCjWName(String cjWName) {
        this.cjWName = cjWName;
    }
}
