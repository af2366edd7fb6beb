package com.belrario.assistant.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * One day of the assistant's calendars. Two days are equal when year, month and day are equal;
 * the other fields only describe the day.
 */
public class Calendar implements Serializable {

    private int year;
    /**
     * 1 to 12.
     */
    private int month;
    private int day;
    /**
     * Whether the day belongs to the month being shown.
     */
    private boolean currentMonth;
    private boolean currentDay;
    private boolean weekend;
    /**
     * Day of the week, 0 for Sunday to 6 for Saturday.
     */
    private int week;
    private String lunar;
    /**
     * From the server's system calendar: 1 a working day (also on a weekend), 2 a rest day, 0 as
     * usual.
     */
    private int status;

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

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Whether this day comes before the given one.
     */
    public boolean before(Calendar calendar) {
        return calendar != null && toInt() < calendar.toInt();
    }

    /**
     * The date with the given separator, zero-padded: toDataString("-") gives "2024-03-05".
     */
    public String toDataString(String separator) {
        return String.format(Locale.US, "%04d%s%02d%s%02d", year, separator, month, separator, day);
    }

    int toInt() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return toInt();
    }

    /**
     * The date as yyyyMMdd, e.g. "20240305".
     */
    @Override
    public String toString() {
        return toDataString("");
    }
}
