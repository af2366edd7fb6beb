/*
 * Converts an assistant schedule into a CalendarEntity, copying the server id and title, parsing
 * start and end from "yyyy-MM-dd HH:mm:ss" text into long values, and setting an alarm at zero
 * minutes on every result.
 */
package com.belrario.assistant.utils;

import com.belrario.assistant.entity.ScheduleDetailEntity;
import com.belrario.entity.CalendarEntity;
import com.belrario.utils.DateUtil;

public class AssistantUtils {

    public static CalendarEntity scheduleChangeToCalendarEntity(ScheduleDetailEntity scheduleDetails){
        CalendarEntity calendarEntity = new CalendarEntity();
        calendarEntity.setServerId(scheduleDetails.getId());
        String beginStr = DateUtil.changeDateStyle(scheduleDetails.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
        String endStr = DateUtil.changeDateStyle(scheduleDetails.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
        // Only a span from 00:00:00 to exactly 23:59:00 counts as all day, and the flag is also
        // written back onto the source schedule; an end of 23:59:59 does not match.
        if (beginStr.equalsIgnoreCase("00:00:00") && endStr.equalsIgnoreCase("23:59:00")){
            scheduleDetails.setAllDay(true);
            calendarEntity.setAllDay(true);
        }else {
            calendarEntity.setAllDay(false);
        }
        calendarEntity.setStartDate(DateUtil.stringToLong(scheduleDetails.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
        calendarEntity.setEndDate(DateUtil.stringToLong(scheduleDetails.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        calendarEntity.setHasAlarm(true);
        calendarEntity.setAlarmMinutes(0);
        calendarEntity.setTitle(scheduleDetails.getTitle());
        return calendarEntity;
    }
}
