/*
 * Public calendar and testType fields, with no methods and no parcel support.
 */
package com.belrario.assistant.entity;

import com.belrario.assistant.calendarview.Calendar;

public class ScheduleEntity {
    public Calendar calendar;
    public int testType;

}
