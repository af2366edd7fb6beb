package com.taldaza.vedioinspect.play.view.ruler.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the patterns the playback screens use ("yyyyMMddHHmmss", "yyyyMMdd", "yy年MM月dd日"),
 * in the device's time zone. Text that does not parse gives 0 (as a time) or null (as a date).
 */
public class DateUtils {

    public static String getDateTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getTimeStr(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static long transferDateToLong(String pattern, String date) {
        Date parsed = parse(pattern, date);
        return parsed == null ? 0 : parsed.getTime();
    }

    public static String changeDateStyle(String date, String fromPattern, String toPattern) {
        Date parsed = parse(fromPattern, date);
        return parsed == null ? date : getTimeStr(toPattern, parsed);
    }

    /**
     * Midnight at the start of the day that holds timeMillis.
     */
    public static long getTodayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static Date getSpecifiedDayBeforeDate(String day, String pattern) {
        return addDays(day, pattern, -1);
    }

    public static String getSpecifiedDayBefore(String day, String pattern) {
        Date date = addDays(day, pattern, -1);
        return date == null ? day : getTimeStr(pattern, date);
    }

    public static Date getSpecifiedDayAfterDate(String day, String pattern) {
        return addDays(day, pattern, 1);
    }

    public static String getSpecifiedDayAfter(String day, String pattern) {
        Date date = addDays(day, pattern, 1);
        return date == null ? day : getTimeStr(pattern, date);
    }

    private static Date addDays(String day, String pattern, int days) {
        Date parsed = parse(pattern, day);
        if (parsed == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static Date parse(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
