/*
 * A serializable bean with four string fields, read and written only through plain accessors.
 * Counts such as thShopCount and thPersonCount are kept as text, so summing them across
 * ExpandReportEntity's thRecordList needs parsing and a null check for unset entries.
 */
package com.belrario.approval.entity;

import java.io.Serializable;

/**
 * 历史带客记录
 */
public class ShopExpandThRecord implements Serializable {
    private String thName;
    private String thShopCount;
    private String thPersonCount;
    private String thAchievement;

    public String getThName() {
        return thName;
    }

    public void setThName(String thName) {
        this.thName = thName;
    }

    public String getThShopCount() {
        return thShopCount;
    }

    public void setThShopCount(String thShopCount) {
        this.thShopCount = thShopCount;
    }

    public String getThPersonCount() {
        return thPersonCount;
    }

    public void setThPersonCount(String thPersonCount) {
        this.thPersonCount = thPersonCount;
    }

    public String getThAchievement() {
        return thAchievement;
    }

    public void setThAchievement(String thAchievement) {
        this.thAchievement = thAchievement;
    }
}
