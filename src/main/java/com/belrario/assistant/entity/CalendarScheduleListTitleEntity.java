/*
 * Holds the text and an int colour/type value for one title row in a calendar schedule list.
 */
package com.belrario.assistant.entity;

public class CalendarScheduleListTitleEntity {

    private String titleStr;
    private int titleTypeColor;

    /**
     * The int parameter is named type but is stored as titleTypeColor and returned unchanged by
     * its getter.
     */
    public CalendarScheduleListTitleEntity(String title,int type){
        this.titleStr = title;
        this.titleTypeColor=type;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public int getTitleTypeColor() {
        return titleTypeColor;
    }

    public void setTitleTypeColor(int titleTypeColor) {
        this.titleTypeColor = titleTypeColor;
    }
}
