package com.belrario.onlineseatselection.event;

/**
 * Selected start date filter; tabType "0" online, "1" offline.
 */
public class ScreenStartDateEvent {

    private String startDate;
    private String tabType;

    public ScreenStartDateEvent(String startDate, String tabType) {
        this.startDate = startDate;
        this.tabType = tabType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTabType() {
        return tabType;
    }
}
