/*
 * Pairs a boxed reminder count with a TripEntity list for the bottom reminder bar. Both start as
 * null until set.
 */
package com.belrario.assistant.entity;

import java.util.List;

/**
 * 底部提醒条数据
 */
public class HomeAssistantNotice {
   private Integer remindCount;//ai提醒条数
   private List<TripEntity> scheduleList;//日程提醒列表

    public Integer getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(Integer remindCount) {
        this.remindCount = remindCount;
    }

    public List<TripEntity> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<TripEntity> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
