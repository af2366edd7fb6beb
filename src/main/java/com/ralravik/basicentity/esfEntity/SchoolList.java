package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds one school's descriptive fields and counts, matching the sample keys in the comment that
 * follows, with plain accessors and no conversion between types.
 */
public class SchoolList implements Serializable {/**
     * onRentXwCount : 0
     * onRentCount : 0
     * feature : 小升初改制
     * system : 2
     * rxjf : 2017—学年全市范围内“两所对口小学”内部提前面试的排名，用于学校推免生名额分配。 每校填报学生20名，作弊者一律取消提前面试资格。
     * divideLpCount : 23
     * type : 公立
     * natureType : 完全中学
     * saleCount : 66
     * name : 19条
     * zsjj : 19条
     * rank : 非重点
     */

    private String feature;
    /**
     * A String even though the sample holds a digit.
     */
    private String system;
    /**
     * Free text that may be long, as the sample shows, and nothing here limits its length.
     */
    private String rxjf;
    /**
     * divideLpCount and saleCount are Strings even though the sample values are numbers, so any
     * arithmetic needs parsing and they can be null.
     */
    private String divideLpCount;
    /**
     * A plain String label, not an enum, so any value is accepted.
     */
    private String type;
    private String natureType;
    private String saleCount;
    private String name;
    private String zsjj;
    private String rank;
    /**
     * The two rent counts are primitive ints instead, so they read 0 when unset rather than null;
     * mixing them with the String counts needs a conversion.
     */
    private int onRentXwCount;
    private int onRentCount;
    /**
     * Not among the sample keys, and it stays null until setAddr is called.
     */
    private String addr;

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

    public int getOnRentCount() {
        return onRentCount;
    }

    public void setOnRentCount(int onRentCount) {
        this.onRentCount = onRentCount;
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

    public String getRxjf() {
        return rxjf;
    }

    public void setRxjf(String rxjf) {
        this.rxjf = rxjf;
    }

    public String getDivideLpCount() {
        return divideLpCount;
    }

    public void setDivideLpCount(String divideLpCount) {
        this.divideLpCount = divideLpCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNatureType() {
        return natureType;
    }

    public void setNatureType(String natureType) {
        this.natureType = natureType;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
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

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
