package com.netease.nim.uikit.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天界面用到的时间显示
 */
public class TimeUtil {

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * 与今天相差的天数，今天为 0，昨天为 1
     */
    private static int daysBefore(long milliseconds) {
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(milliseconds);
        startOfDay(day);
        return (int) ((today.getTimeInMillis() - day.getTimeInMillis()) / (24L * 60 * 60 * 1000));
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(long milliseconds) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(milliseconds);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR);
    }

    /**
     * 消息时间：今天为“HH:mm”，昨天为“昨天”，一周内为星期，今年为“M月d日”，更早为“yyyy年M月d日”；
     * abbreviate 为 false 时昨天及更早的后面加上时分
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        int days = daysBefore(milliseconds);
        String time = format(milliseconds, "HH:mm");
        if (days <= 0) {
            return time;
        }
        String date;
        if (days == 1) {
            date = "昨天";
        } else if (days < 7) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(milliseconds);
            date = WEEK_NAMES[day.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (isThisYear(milliseconds)) {
            date = format(milliseconds, "M月d日");
        } else {
            date = format(milliseconds, "yyyy年M月d日");
        }
        return abbreviate ? date : date + " " + time;
    }

    /**
     * 聊天记录时间：今天为“HH:mm”，更早为“yyyy/MM/dd”；abbreviate 为 false 时加上时分
     */
    public static String getTimeShowStrings(long milliseconds, boolean abbreviate) {
        if (daysBefore(milliseconds) <= 0) {
            return format(milliseconds, "HH:mm");
        }
        return format(milliseconds, abbreviate ? "yyyy/MM/dd" : "yyyy/MM/dd HH:mm");
    }

    /**
     * 服务号历史消息时间：“yyyy-MM-dd HH:mm”
     */
    public static String getTimeShowStringss(long milliseconds) {
        return format(milliseconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 收藏时间：今天为“HH:mm”，昨天为“昨天”，今年为“MM月dd日”，更早为“yyyy年MM月dd日”
     */
    public static String getFavoriteCollectTime(long milliseconds) {
        int days = daysBefore(milliseconds);
        if (days <= 0) {
            return format(milliseconds, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (isThisYear(milliseconds)) {
            return format(milliseconds, "MM月dd日");
        }
        return format(milliseconds, "yyyy年MM月dd日");
    }

    /**
     * 潜客消息时间：今天为“HH:mm”，昨天为“昨天 HH:mm”，今年为“MM-dd HH:mm”，更早为“yyyy-MM-dd”
     */
    public static String getCluesTime(long milliseconds) {
        int days = daysBefore(milliseconds);
        if (days <= 0) {
            return format(milliseconds, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + format(milliseconds, "HH:mm");
        } else if (isThisYear(milliseconds)) {
            return format(milliseconds, "MM-dd HH:mm");
        }
        return format(milliseconds, "yyyy-MM-dd");
    }

    public static String getDateTimeString(long milliseconds, String format) {
        return format(milliseconds, format);
    }

    public static String getDateString(long milliseconds, String format) {
        return format(milliseconds, format);
    }

    public static String getNowDateTime(String format) {
        return format(System.currentTimeMillis(), format);
    }

    /**
     * “yyyy-MM-dd”格式的日期，格式不对时为 null
     */
    public static Date getDateFromFormatString(String formatDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(formatDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 两个“yyyy-MM-dd HH:mm”格式的时间，end 晚于 start 时为 true，格式不对时为 false
     */
    public static boolean timeEndAftertimeStart(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            return format.parse(end).after(format.parse(start));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 毫秒换算为秒，四舍五入
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return (milliseconds + 500) / 1000;
    }
}
