/*
 * Pairs a filter end date with the tab it was picked on, where tabType "0" means online and "1"
 * offline. Both are plain strings set by the constructor and changeable through setters, with no
 * format check.
 */
package com.belrario.onlineseatselection.event;

/**
 * 截止日期和类型
 */
public class ScreenEndDateEvent {
    /** 筛选日期*/
    private String endDate;
    /** 类型：0线上,1:线下*/
    private String tabType;

    public ScreenEndDateEvent(String endDate, String tabType) {
        this.endDate = endDate;
        this.tabType = tabType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
