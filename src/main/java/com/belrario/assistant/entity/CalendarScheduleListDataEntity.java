package com.belrario.assistant.entity;

import com.belrario.assistant.calendarview.Calendar;

/**
 * The day row at the top of the day list, with the day's status.
 */
public class CalendarScheduleListDataEntity {
    private Calendar calendar;
    private int status;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CalendarScheduleListDataEntity(Calendar calendar, int status) {
        this.calendar = calendar;
        this.status = status;
    }
}
