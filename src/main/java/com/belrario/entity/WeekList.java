package com.belrario.entity;

import com.belrario.widget.pickerview.model.IPickerViewData;

/**
 * One week of a year in the week picker: its number and its first and last day as text.
 */
public class WeekList implements IPickerViewData {

    private int weekCount;
    private String startTime;
    private String endTime;

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String getPickerViewText() {
        return "第" + weekCount + "周(" + startTime + "~" + endTime + ")";
    }
}
