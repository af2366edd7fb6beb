package com.belrario.assistant.entity;

/**
 * One reminder: its kind (timeType) and amount (time), sent as JSON in the remind list.
 */
public class AddScheduleTimeBean {
    private int timeType;
    private int time;

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public AddScheduleTimeBean() {
    }

    public AddScheduleTimeBean(int timeType, int time) {
        this.timeType = timeType;
        this.time = time;
    }
}
