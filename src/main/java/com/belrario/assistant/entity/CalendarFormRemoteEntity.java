package com.belrario.assistant.entity;

/**
 * One day of the system calendar from the server: its status (working or rest day) and whether it has schedules.
 */
public class CalendarFormRemoteEntity {
    private int year;
    private int month;
    private int day;
    private int status;
    private boolean hasSchedule;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHasSchedule() {
        return hasSchedule;
    }

    public void setHasSchedule(boolean hasSchedule) {
        this.hasSchedule = hasSchedule;
    }
}
