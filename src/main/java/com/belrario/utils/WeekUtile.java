package com.belrario.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Weeks of a year, Monday to Sunday; week 1 is the first full week.
 */
public class WeekUtile {

    public static int getMaxWeekNumOfYear(int year) {
        Calendar c = calendar();
        c.set(year, Calendar.DECEMBER, 31, 0, 0, 0);
        int week = c.get(Calendar.WEEK_OF_YEAR);
        if (week == 1) {
            c.add(Calendar.DAY_OF_MONTH, -7);
            week = c.get(Calendar.WEEK_OF_YEAR);
        }
        return week;
    }

    /**
     * Monday of the week, at 00:00.
     */
    public static Date getStartDayOfWeekNo(int year, int weekNo) {
        Calendar c = calendar();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.WEEK_OF_YEAR, weekNo);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c.getTime();
    }

    /**
     * Sunday of the week, at 23:59:59.
     */
    public static Date getEndDayOfWeekNo(int year, int weekNo) {
        Calendar c = calendar();
        c.setTime(getStartDayOfWeekNo(year, weekNo));
        c.add(Calendar.DAY_OF_MONTH, 6);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c.getTime();
    }

    private static Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        return c;
    }
}
