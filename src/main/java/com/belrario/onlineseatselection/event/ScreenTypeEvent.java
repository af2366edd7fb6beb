package com.belrario.onlineseatselection.event;

/**
 * Selected type filter; tabType "0" online, "1" offline.
 */
public class ScreenTypeEvent {

    private String id;
    private String tabType;

    public ScreenTypeEvent(String id, String tabType) {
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
