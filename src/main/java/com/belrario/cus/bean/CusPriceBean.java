package com.belrario.cus.bean;

/**
 * 需求价格区间，0 表示该端不限
 */
public class CusPriceBean {

    private String name;
    private double valueStart;
    private double valueEnd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValueStart() {
        return valueStart;
    }

    public void setValueStart(double valueStart) {
        this.valueStart = valueStart;
    }

    public double getValueEnd() {
        return valueEnd;
    }

    public void setValueEnd(double valueEnd) {
        this.valueEnd = valueEnd;
    }
}
