/*
 * Describes one school for a list view: its name, address, nature, type, system, enrolment and
 * feature texts, and counts of related listings. Every field is set and read through a plain
 * accessor pair, with no derived values.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class SchoolListBean implements Serializable {

    private String addr;//学校地址
    private String name;//学校名称
    private String natureType;//学校性质
    /**
     * The counts are primitive ints that start at 0, so an object whose count was never set shows
     * 0 and looks the same as one whose count is truly zero; negatives are not rejected.
     */
    private int saleCount;//售在售房源数
    private int onRentCount;//售出租房源数
    private String system;//学制
    private String type;//学校类型
    private String zsjj;//招生简介
    private String feature;//特色简介
    /**
     * onRentXwCount and divideLpCount carry no comment; they are plain ints set only through their
     * setters.
     */
    private int onRentXwCount;
    private int divideLpCount;
    /**
     * rxjf sits last among the fields but, like the other text fields, is null until set.
     */
    private String rxjf;//入学机制

    public String getRxjf() {
        return rxjf;
    }

    public void setRxjf(String rxjf) {
        this.rxjf = rxjf;
    }

    public int getDivideLpCount() {
        return divideLpCount;
    }

    public void setDivideLpCount(int divideLpCount) {
        this.divideLpCount = divideLpCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOnRentCount() {
        return onRentCount;
    }

    public void setOnRentCount(int onRentCount) {
        this.onRentCount = onRentCount;
    }

    public String getNatureType() {
        return natureType;
    }

    public void setNatureType(String natureType) {
        this.natureType = natureType;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZsjj() {
        return zsjj;
    }

    public void setZsjj(String zsjj) {
        this.zsjj = zsjj;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getOnRentXwCount() {
        return onRentXwCount;
    }

    public void setOnRentXwCount(int onRentXwCount) {
        this.onRentXwCount = onRentXwCount;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
