package com.belrario.entity;

import com.belrario.widget.pickerview.model.IPickerViewData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One day of a date picker: its fields, its week day and, for today, the label "今天".
 */
public class DataFormat implements IPickerViewData {

    private int year;
    private int month;
    private int day;
    private String weekday;
    private Date date;
    private String dateFormat;
    private String currentDay;
    private Calendar mCalendar;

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

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public Calendar getmCalendar() {
        return mCalendar;
    }

    public void setmCalendar(Calendar mCalendar) {
        this.mCalendar = mCalendar;
    }

    /**
     * The date in dateFormat when one is set (month and day otherwise), then "今天" for today or
     * the week day.
     */
    @Override
    public String getPickerViewText() {
        String text;
        if (dateFormat != null && date != null) {
            text = new SimpleDateFormat(dateFormat, Locale.CHINA).format(date);
        } else {
            text = month + "月" + day + "日";
        }
        String suffix = currentDay != null ? currentDay : weekday;
        return suffix == null ? text : text + " " + suffix;
    }
}
