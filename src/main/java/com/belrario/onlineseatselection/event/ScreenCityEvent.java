package com.belrario.onlineseatselection.event;

/**
 * Selected city filter; tabType "0" online, "1" offline.
 */
public class ScreenCityEvent {

    private String id;
    private String tabType;

    public ScreenCityEvent(String id, String tabType) {
        this.id = id;
        this.tabType = tabType;
    }

    public String getId() {
        return id;
    }

    public String getTabType() {
        return tabType;
    }
}
