package com.belrario.entity;

public class CalendarEntity {

    private Long id;
    private String serverId;
    private Long sysDbId;
    private String title;
    private String description;
    private long startDate;
    private long endDate;
    private boolean allDay;
    private boolean hasAlarm;
    private int alarmMinutes;
    private int status;

    public CalendarEntity() {
    }

    public CalendarEntity(Long id, String serverId, Long sysDbId, String title, String description, long startDate, long endDate, boolean allDay, boolean hasAlarm, int alarmMinutes, int status) {
        this.id = id;
        this.serverId = serverId;
        this.sysDbId = sysDbId;
        this.title = title;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.hasAlarm = hasAlarm;
        this.alarmMinutes = alarmMinutes;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public Long getSysDbId() {
        return sysDbId;
    }

    public void setSysDbId(Long sysDbId) {
        this.sysDbId = sysDbId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public boolean isHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(boolean hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public int getAlarmMinutes() {
        return alarmMinutes;
    }

    public void setAlarmMinutes(int alarmMinutes) {
        this.alarmMinutes = alarmMinutes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
