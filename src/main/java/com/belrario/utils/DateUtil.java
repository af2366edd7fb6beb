/*
 * Converts between Date, epoch-millisecond longs, Calendar and pattern-formatted strings, and
 * builds Chinese or English display labels, day lists and month-grid positions from them. Almost
 * every method builds its own SimpleDateFormat and Calendar per call; only getCurrentTime reuses
 * the shared static formatter, replacing its pattern each time. Failed parsing is absorbed
 * differently per method (null, 0, the input string unchanged, or true in the comparison helpers),
 * so callers must check the matching sentinel. The month-grid helpers getFirstDayWeek,
 * getMonthDays, getWeekRow and getMonthRows take 0-based months, while getDay(int,int) and the
 * DataFormat builders use 1-based months.
 */
package com.belrario.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belrario.entity.DataFormat;
import com.belrario.entity.TimeInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

  public static final String HHmmss = "HH:mm:ss";
  /**
   * Shared formatter used only by getCurrentTime, which calls applyPattern on it every time, so
   * the pattern left here is whatever the last call set.
   */
  private static SimpleDateFormat sdf = new SimpleDateFormat();

  // 显示日期格式
  public static final String DATE_FORMAT_DATE_D = "yyyy/MM/dd HH:mm";
  public static final String DATE_FORMAT_DATE_M_D = "MM-dd";
  public static final String DATE_FORMAT_DATE_D_T = "MM/dd HH:mm"; /*月/日 时:分*/
  public static final String DATE_FORMAT_DATE_S = "yy/MM/dd HH:mm";
  public static final String DATE_FORMAT_DATE_Y = "yyyy/MM/dd";
  public static final String LOCALE_DATE_FORMAT = "yyyy年M月d日 HH:mm:ss";
  public static final String LOCALE_DATE_FORMAT_YY_DD = "yyyy年MM月";
  public static final String NEWS_ITEM_DATE_FORMAT = "hh:mm M月d日 yyyy";

  // 数据库数据时间类型
  public static final String DB_DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
  public static final String DB_DATA_FORMAT_S = "yyyy/MM/dd HH:mm:ss";
  public static final String DB_DATA_FORMAT_C = "yy/MM/dd HH:mm";
  public static final String DB_DATA_FORMAT_E = "yy/MM/dd";
  public static final String DB_DATA_FORMAT_CO = "yyyy-MM-dd HH:mm";

  public static final String yyyyMMDD = "yyyy-MM-dd";
  public static final String yyyyMM = "yyyy-MM";
  public static final String FORMAT_MONTH_DAY = "MM月dd日";
  public static final String FORMAT_DATE_TIME_ZH = "yyyy年MM月dd日 HH:mm";
  public static final String YYYYMMDD_ZH = "yyyy年MM月dd日";

  /**
   * Same 24-hour pattern as HHmmss above; both use HH, so hours run 00 to 23 despite the lowercase
   * name.
   */
  public static final String hhmmss = "HH:mm:ss";

  private class MyHandler extends Handler {
    private Bitmap bitmap;

    public MyHandler(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  }

  /**
   * 时间转换 时间类型转换为时间格式
   *
   * @param date
   * @param pattern
   * @return
   */
  public static String dateToString(Date date, String pattern) {
    // A new formatter per call, with the default locale and time zone; a pattern the class rejects
    // throws IllegalArgumentException to the caller.
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    return sdf.format(date);
  }

  /**
   * 时间格式转时间
   *
   * @param str
   * @param pattern
   * @return
   */
  public static Date stringToDate(String str, String pattern) {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    Date date = null;
    try {
      // On a ParseException the stack trace is printed and null is returned, so callers must
      // null-check.
      date = sdf.parse(str);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * long 转换为 String
   *
   * @param time
   * @param format
   * @return
   */
  public static String transferLongToDate(String format, Long time) {
    // Both a null and a zero time give an empty string, so the epoch instant itself can never be
    // formatted through this method.
    if (time == null || time == 0) return "";
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    Date date = new Date(time);
    return sdf.format(date);
  }

  /**
   * long 转换为 Date
   *
   * @param time
   * @return
   */
  public static Date longToDate(Long time) {
    // Auto-unboxing the Long means a null argument throws NullPointerException here.
    return new Date(time);
  }

  /**
   * Takes the pattern first and lets ParseException escape, unlike strToCalendar below, which
   * takes the string first and returns null on any failure.
   */
  public static Calendar strToClendar(String pattern, String timeStr) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    Date date = sdf.parse(timeStr);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return calendar;
  }

  public static Calendar strToCalendar(String timeStr, String pattern) {
    try {
      // 注意格式需要与上面一致，不然会出现异常
      SimpleDateFormat sdf = new SimpleDateFormat(pattern);
      Date date = sdf.parse(timeStr);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return calendar;
    } catch (Exception e) {
    }
    return null;
  }

  public static String changeDateStyle(String str, String pattern1, String pattern2) {
    // The same formatter variable is reused: first parsed with pattern1, then replaced by one
    // using pattern2 to re-render the date. For input 05-06 with pattern1 MM-dd and pattern2
    // MM月dd日 the result is 05月06日.
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(pattern1);
      Date date = sdf.parse(str);
      sdf = new SimpleDateFormat(pattern2);
      str = sdf.format(date);
      return str;
    } catch (Exception e) {
      // On any failure the original string is handed back unchanged, so callers cannot tell a
      // failed conversion from an input already in the target style.
      return str;
    }
  }

  /**
   * 将字符串型日期转换为long型日期
   *
   * @param format
   * @param strDate
   * @return
   */
  public static long transferDateToLong(String format, String strDate) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    try {
      return sdf.parse(strDate).getTime();
    } catch (Exception e) {
      e.printStackTrace();
      // Zero doubles as the failure value, which is indistinguishable from a string that really
      // denotes the epoch.
      return 0;
    }
  }

  public static String formatDate(Date date, String format) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat(format);
      return sdf.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static Date parseDate(String str, String format) {
    // Behaves like stringToDate: null on a parse failure, with the stack trace printed.
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);
    Date date = null;
    try {
      date = dateFormat.parse(str);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * 按指定格式获得当前时间，格式为空时使用 yyyy-MM-dd HH:mm:ss
   *
   * @return
   */
  public static String getCurrentTime(String type) {
    // A null, empty or whitespace-only type falls back to DB_DATA_FORMAT (yyyy-MM-dd HH:mm:ss).
    if (type == null || type.trim().equals("")) {
      sdf.applyPattern(DB_DATA_FORMAT);
    } else {
      // The pattern is applied to the shared static formatter, so it persists until the next call.
      sdf.applyPattern(type);
    }
    return sdf.format(new Date());
  }

  /**
   * 将日期字符串转换为长整型
   *
   * @param date
   * @param type
   * @return 发生异常返回0
   */
  public static long stringToLong(String date, String type) {
    long longDate = 0;
    try {
      // stringToDate already turns parse failures into null, so the null check below, not the
      // catch, is the path a bad string takes; both end in 0.
      Date dateOld = stringToDate(date, type);

      if (dateOld == null) return 0;
      longDate = dateOld.getTime();
    } catch (Exception e) {
    }
    return longDate;
  }

  /**
   * 获取该天的年份
   *
   * @return
   */
  public static int getYear(Date date) {
    int year;
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    year = cal.get(Calendar.YEAR);
    return year;
  }

  // 获取月份
  public static int getMonth(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // Calendar.MONTH is 0-based, so one is added to give 1 to 12.
    return cal.get(Calendar.MONTH) + 1;
  }

  // 获取日期
  public static int getDay(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    return cal.get(Calendar.DATE);
  }

  /**
   * 当月的天数
   *
   * @param year
   * @param month
   * @return
   */
  public static int getDay(int year, int month) {
    // Month is 1-based here, hence month - 1 for Calendar; getActualMaximum then yields 28 to 31,
    // e.g. year divisible by 400, month 2 gives 29.
    Calendar a = Calendar.getInstance();
    a.set(Calendar.YEAR, year);
    a.set(Calendar.MONTH, month - 1);
    a.set(Calendar.DATE, 1); // 先设为当月第一天，避免当前日期超出该月天数而跳到下个月
    return a.getActualMaximum(Calendar.DATE);
  }

  public static String getWeekDay(Date dt) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(dt);
    // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); each value is mapped to its Chinese weekday
    // label, so the returned string never stays numeric.
    String wday = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
    if ("1".equals(wday)) {
      wday = "周日";
    } else if ("2".equals(wday)) {
      wday = "周一";
    } else if ("3".equals(wday)) {
      wday = "周二";
    } else if ("4".equals(wday)) {
      wday = "周三";
    } else if ("5".equals(wday)) {
      wday = "周四";
    } else if ("6".equals(wday)) {
      wday = "周五";
    } else if ("7".equals(wday)) {
      wday = "周六";
    }
    return wday;
  }

  /**
   * 转换时间，将时间转换成中文
   *
   * @param time
   * @return
   */
  public static String translateDate(Long time) {

    // Midnight of today is built by copying today's date into c2 and zeroing hour, minute and
    // second; windows of one day on either side are then compared against that start.
    Calendar c = Calendar.getInstance();
    Calendar c2 = Calendar.getInstance();

    c2.set(Calendar.YEAR, c.get(Calendar.YEAR));
    c2.set(Calendar.MONTH, c.get(Calendar.MONTH));
    c2.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
    c2.set(Calendar.HOUR_OF_DAY, 0);
    c2.set(Calendar.MINUTE, 0);
    c2.set(Calendar.SECOND, 0);

    long todayStart = c2.getTimeInMillis();

    // Today is the half-open range [todayStart, todayStart + 86,400,000 ms); yesterday and the day
    // before are the two preceding day-long ranges.
    if (time >= todayStart && time < todayStart + 24 * 60 * 60 * 1000) {
      return "今天";
    }
    if (time >= todayStart - 24 * 60 * 60 * 1000 && time < todayStart) {
      return "昨天";
    }
    if (time >= todayStart - 2 * 24 * 60 * 60 * 1000
        && time < todayStart - 24 * 60 * 60 * 1000) {
      return "前天";
    }
    // Only times strictly after the end of today get the future label; anything older than the day
    // before yesterday drops to a plain yyyy-MM-dd date.
    if (time > todayStart + 24 * 60 * 60 * 1000) {
      return "将来某一天";
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    return format.format(new Date(time));
  }

  /**
   * 格式化日期 例如：我的提问 提问时间调用 得到今天，昨天，其他时间日期
   *
   * @param time
   * @return
   */
  public static String getTimestampString(Date time) {

    // Any language code starting with zh selects the Chinese patterns; every other locale gets the
    // English ones.
    boolean isZh = Locale.getDefault().getLanguage().startsWith("zh");

    String format = null;
    String msgDate = null;
    long when = time.getTime();
    // Today shows only HH:mm; yesterday adds a localized prefix; older times show month and day.
    // For an English locale yesterday is built by string concatenation and returned early,
    // skipping the shared formatting step below.
    if (isSameDay(when)) {
      format = "HH:mm";
    } else if (isYesterday(when)) {
      if (isZh) {
        format = "昨天 HH:mm";
      } else {
        msgDate =
            "Yesterday "
                + new SimpleDateFormat("HH:mm", Locale.ENGLISH)
                .format(time);
        return msgDate;
      }
    } else {
      if (isZh) {
        format = "M月d日 HH:mm";
      } else {
        format = "MMM dd HH:mm";
      }
    }
    Locale localeH = Locale.CHINESE;
    Locale localeE = Locale.ENGLISH;
    // Explicit locales make month names in MMM follow the chosen language rather than the device
    // default.
    msgDate = isZh ? new SimpleDateFormat(format, localeH).format(time) : new SimpleDateFormat(
        format,
        localeE).format(time);
    return msgDate;
  }

  private static boolean isSameDay(long when) {
    TimeInfo todayTimeInfo = getTodayStartAndEndTime();
    boolean rightTime = false;
    // Both bounds are exclusive, so a timestamp exactly at 00:00:00.000 or 23:59:59.999 does not
    // count as today.
    if (when > todayTimeInfo.getStartTime() && when < todayTimeInfo.getEndTime()) {
      rightTime = true;
    }
    return rightTime;
  }

  private static boolean isYesterday(long when) {
    TimeInfo todayTimeInfo = getYesterdayStartAndEndTime();
    boolean rightTime = false;
    // Same exclusive comparison as isSameDay, but against the window returned by
    // getYesterdayStartAndEndTime.
    if (when > todayTimeInfo.getStartTime() && when < todayTimeInfo.getEndTime()) {
      rightTime = true;
    }
    return rightTime;
  }

  /**
   * 获取昨天0时开始和结束时间
   *
   * @return
   */
  public static TimeInfo getYesterdayStartAndEndTime() {

    TimeInfo timeInfo = new TimeInfo();
    Calendar calendar = Calendar.getInstance();
    // Moving back one day before zeroing the time fields gives yesterday's 00:00:00.000; the
    // second calendar does the same and is set to 23:59:59.999 for the end.
    calendar.add(Calendar.DATE, -1);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    long startTime = calendar.getTime().getTime();

    Calendar calendarEnd = Calendar.getInstance();
    calendarEnd.add(Calendar.DATE, -1);
    calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
    calendarEnd.set(Calendar.MINUTE, 59);
    calendarEnd.set(Calendar.SECOND, 59);
    calendarEnd.set(Calendar.MILLISECOND, 999);

    long endTime = calendarEnd.getTime().getTime();

    timeInfo.setStartTime(startTime);
    timeInfo.setEndTime(endTime);

    return timeInfo;
  }

  /**
   * 获取今天0时开始和结束时间
   *
   * @return
   */
  public static TimeInfo getTodayStartAndEndTime() {

    TimeInfo timeInfo = new TimeInfo();
    Calendar calendar = Calendar.getInstance();
    // Clearing hour, minute, second and millisecond on the current instant yields local midnight
    // today in milliseconds.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    long startTime = calendar.getTime().getTime();

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

    Calendar calendarEnd = Calendar.getInstance();
    // The end is the last millisecond of today, 23:59:59.999, so the pair spans one full local
    // day.
    calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
    calendarEnd.set(Calendar.MINUTE, 59);
    calendarEnd.set(Calendar.SECOND, 59);
    calendarEnd.set(Calendar.MILLISECOND, 999);

    long endTime = calendarEnd.getTime().getTime();

    timeInfo.setStartTime(startTime);
    timeInfo.setEndTime(endTime);

    return timeInfo;
  }

  /**
   * 格式化日期
   *
   * @param startTime
   * @param endTime
   * @return
   */
  public static List<DataFormat> dataFormatList(int startTime, int endTime) {
    List<DataFormat> list = new ArrayList<>();
    // Offsets are relative to now and the range is half-open: start -1, end 2 gives yesterday,
    // today and tomorrow, three entries; end <= start yields an empty list.
    for (int i = startTime; i < endTime; i++) {
      Calendar cal = Calendar.getInstance();
      // Year, month and day are read in GMT+8 regardless of the device zone, while getWeekDay
      // reads its own default-zone Calendar from the same instant.
      cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
      cal.add(Calendar.DATE, i);
      int y = cal.get(Calendar.YEAR);
      int m = cal.get(Calendar.MONTH) + 1;
      int d = cal.get(Calendar.DAY_OF_MONTH);
      String week = getWeekDay(cal.getTime());
      DataFormat dataFormat = new DataFormat();
      dataFormat.setYear(y);
      dataFormat.setMonth(m);
      dataFormat.setDay(d);
      dataFormat.setWeekday(week);
      list.add(dataFormat);
    }
    return list;
  }

  /**
   * 格式化日期
   *
   * @param startTime
   * @param endTime
   * @return
   */
  public static List<DataFormat> dataFormatList2(int startTime, int endTime) {
    List<DataFormat> list = new ArrayList<>();
    for (int i = startTime; i < endTime; i++) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
      cal.add(Calendar.DATE, i);
      int y = cal.get(Calendar.YEAR);
      int m = cal.get(Calendar.MONTH) + 1;
      int d = cal.get(Calendar.DAY_OF_MONTH);
      String week = getWeekDay(cal.getTime());
      DataFormat dataFormat = new DataFormat();
      dataFormat.setYear(y);
      dataFormat.setMonth(m);
      dataFormat.setDay(d);
      dataFormat.setWeekday(week);
      dataFormat.setDate(cal.getTime());
      // Offset 0 is the current day, so that one entry is labelled as today; no other entry gets a
      // label.
      if (i == 0) {
        dataFormat.setCurrentDay("今天");
      }
      list.add(dataFormat);
    }
    return list;
  }

  /**
   * 格式化日期
   *
   * @param startTime
   * @param endTime
   * @param baseDate
   * @return
   */
  public static List<DataFormat> dataFormatList(int startTime, int endTime, Date baseDate, String dateFormat) {
    List<DataFormat> list = new ArrayList<>();
    Calendar current = Calendar.getInstance();
    // Offsets are counted from baseDate instead of now; the today label is set by comparing each
    // entry's year, month and day with the device calendar captured before the loop.
    for (int i = startTime; i < endTime; i++) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
      cal.setTime(baseDate);
      cal.add(Calendar.DATE, i);
      int y = cal.get(Calendar.YEAR);
      int m = cal.get(Calendar.MONTH) + 1;
      int d = cal.get(Calendar.DAY_OF_MONTH);
      String week = getWeekDay(cal.getTime());
      DataFormat dataFormat = new DataFormat();
      dataFormat.setYear(y);
      dataFormat.setMonth(m);
      dataFormat.setDay(d);
      dataFormat.setWeekday(week);
      dataFormat.setDate(cal.getTime());
      // The extra argument is stored unchanged on every entry; this overload differs from the next
      // one only by that field.
      dataFormat.setDateFormat(dateFormat);
      if (current.get(Calendar.YEAR) == y
          && current.get(Calendar.MONTH) + 1 == m
          && current.get(Calendar.DAY_OF_MONTH) == d) {
        dataFormat.setCurrentDay("今天");
      }
      list.add(dataFormat);
    }
    return list;
  }

  /**
   * 格式化日期
   *
   * @param startTime
   * @param endTime
   * @param baseDate
   * @return
   */
  public static List<DataFormat> dataFormatList(int startTime, int endTime, Date baseDate) {
    List<DataFormat> list = new ArrayList<>();
    Calendar current = Calendar.getInstance();
    // Same walk as the overload above, from baseDate over the half-open offset range, without
    // storing a format string.
    for (int i = startTime; i < endTime; i++) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
      cal.setTime(baseDate);
      cal.add(Calendar.DATE, i);
      int y = cal.get(Calendar.YEAR);
      int m = cal.get(Calendar.MONTH) + 1;
      int d = cal.get(Calendar.DAY_OF_MONTH);
      String week = getWeekDay(cal.getTime());
      DataFormat dataFormat = new DataFormat();
      dataFormat.setYear(y);
      dataFormat.setMonth(m);
      dataFormat.setDay(d);
      dataFormat.setWeekday(week);
      dataFormat.setDate(cal.getTime());
      if (current.get(Calendar.YEAR) == y
          && current.get(Calendar.MONTH) + 1 == m
          && current.get(Calendar.DAY_OF_MONTH) == d) {
        dataFormat.setCurrentDay("今天");
      }
      list.add(dataFormat);
    }
    return list;
  }

  /**
   * 查找日期
   *
   * @param startTime
   * @param baseDate
   * @return
   */
  public static DataFormat dataFormat(int startTime, Date baseDate) {
    Calendar current = Calendar.getInstance();
    Calendar cal = Calendar.getInstance();
    cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    cal.setTime(baseDate);
    cal.add(Calendar.DATE, startTime);
    int y = cal.get(Calendar.YEAR);
    int m = cal.get(Calendar.MONTH) + 1;
    int d = cal.get(Calendar.DAY_OF_MONTH);
    // Builds an unpadded string like 2024-3-5; SimpleDateFormat's lenient default parsing accepts
    // single-digit fields for yyyy-MM-dd, and the parsed date feeds getWeekDay.
    String dateStr = y + "-" + m + "-" + d;
    String week = getWeekDay(stringToDate(dateStr, DateUtil.yyyyMMDD));
    DataFormat dataFormat = new DataFormat();
    dataFormat.setYear(y);
    dataFormat.setMonth(m);
    dataFormat.setDay(d);
    dataFormat.setWeekday(week);
    dataFormat.setDate(cal.getTime());
    // The shifted GMT+8 calendar is kept on the result as well, so callers can move on from this
    // day without rebuilding it.
    dataFormat.setmCalendar(cal);
    if (current.get(Calendar.YEAR) == y
        && current.get(Calendar.MONTH) + 1 == m
        && current.get(Calendar.DAY_OF_MONTH) == d) {
      dataFormat.setCurrentDay("今天");
    }
    return dataFormat;
  }

  /**
   * 列出当前年的1月1日到12月最后一天
   *
   * @return
   */
  public static List<DataFormat> dataFormatList() {
    List<DataFormat> list = new ArrayList<>();
    // 获取当前年份
    Calendar a = Calendar.getInstance();
    int year = a.get(Calendar.YEAR);
    int monthNow = a.get(Calendar.MONTH);
    // Months 1 to 12 each contribute getDay(year, i) days, so the list holds 365 or 366 entries
    // for the current year.
    for (int i = 1; i <= 12; i++) {
      int maxDay = getDay(year, i);
      for (int j = 1; j <= maxDay; j++) {
        String dateStr = year + "-" + i + "-" + j;
        // Each day string is parsed back into a Date only so getWeekDay can compute its weekday
        // label.
        Date date = DateUtil.parseDate(dateStr, DateUtil.yyyyMMDD);
        String wd = getWeekDay(date);
        DataFormat d = new DataFormat();
        d.setYear(year);
        d.setMonth(i);
        d.setDay(j);
        d.setWeekday(wd);
        list.add(d);
      }
    }
    return list;
  }

  /**
   * 得到24份时间
   *
   * @return
   */
  public static List<String> getHourDay() {
    List<String> list = new ArrayList<>();
    int length = 24;
    for (int i = 0; i < length; i++) {
      // Start 0, end 23 and scale 1 with the %02d format give the 24 zero-padded hour labels 00
      // through 23.
      list.add(getItems(i, 0, 23, "%02d", 1));
    }
    return list;
  }

  /**
   * 得到任意分份时间
   *
   * @param start
   * @param end
   * @param txtUnit
   * @param scale
   * @return
   */
  public static List<String> getTimeData(int start, int end, String txtUnit, int scale) {
    List<String> list = new ArrayList<>();
    // The loop yields end - start + 1 items starting at index 0, the range getItems fills. With
    // start 1 and end 12, indexes 0..11 give 1..12.
    for (int i = 0; i < end - start + 1; i++) {
      String text = getItems(i, start, end, txtUnit, scale);
      list.add(text);
    }
    return list;
  }

  /**
   * 得到Item的文本
   *
   * @param index
   * @param start
   * @param end
   * @param txtUnit
   * @param scale
   * @return
   */
  private static String getItems(int index, int start, int end, String txtUnit, int scale) {
    // Valid indexes are 0 to end - start; anything outside returns null rather than throwing.
    if (index < 0 || index >= end - start + 1) {
      return null;
    } else {
      // The shown value is the start-relative index times scale, e.g. start 0, index 5, scale 5
      // gives 25.
      int current = (start + index) * scale; // 根据Step得到实际应该显示的值
      if (txtUnit != null) {
        // txtUnit is used as a String.format pattern, so it must contain one integer conversion
        // such as %02d; null prints the bare number.
        return String.format(txtUnit, current);
      } else {
        return Integer.toString(current);
      }
    }
  }

  /**
   * 判断时间大小
   *
   * @param bTime
   * @param eTime
   * @param eqExpression 相等是否通过
   * @return
   */
  public static boolean isRightTime(String bTime, String eTime, boolean eqExpression) {
    // A missing or unparsable time makes the check pass, so only two valid DB_DATA_FORMAT strings
    // can fail it.
    if (bTime == null || eTime == null) return true;
    Date dBTime = stringToDate(bTime, DateUtil.DB_DATA_FORMAT);
    Date dETime = stringToDate(eTime, DateUtil.DB_DATA_FORMAT);
    if (dBTime == null || dETime == null) {
      return true;
    } else {
      if (eqExpression) {
        // With eqExpression true equal times pass; with false only an end strictly after the begin
        // passes.
        return dETime.after(dBTime) || dETime.equals(dBTime);
      } else {
        if (dETime.after(dBTime)) return true;
        return false;
      }
    }
  }

  /**
   * 判断时间大小
   *
   * @param bTime
   * @param eTime
   * @param eqExpression 相等是否通过
   * @return
   */
  public static boolean isRightTime(String bTime, String eTime, String type,
      boolean eqExpression) {
    // Same rules as the overload above, but both strings are parsed with the caller's pattern.
    if (bTime == null || eTime == null) return true;
    Date dBTime = stringToDate(bTime, type);
    Date dETime = stringToDate(eTime, type);
    if (dBTime == null || dETime == null) {
      return true;
    } else {
      if (eqExpression) {
        return dETime.after(dBTime) || dETime.equals(dBTime);
      } else {
        if (dETime.after(dBTime)) return true;
        return false;
      }
    }
  }

  /**
   * 判断时间大小
   *
   * @param dBTime
   * @param dETime
   * @param eqExpression 相等是否通过
   * @return
   */
  public static boolean isRightTime2(Date dBTime, Date dETime, boolean eqExpression) {
    // A null on either side passes; otherwise the end must be after the begin, or equal to it when
    // eqExpression is true.
    if (dBTime == null || dETime == null) {
      return true;
    } else {
      if (dBTime == null || dETime == null) {
        return true;
      } else {
        if (eqExpression) {
          return dETime.after(dBTime) || dETime.equals(dBTime);
        } else {
          if (dETime.after(dBTime)) return true;
          return false;
        }
      }
    }
  }

  /**
   * 判断时间大小 相等通过
   *
   * @param dBTime
   * @param dETime
   * @return
   */
  public static boolean isRightTime2(Date dBTime, Date dETime) {
    // Equality always passes here, matching the other overload with eqExpression set to true.
    if (dBTime == null || dETime == null) {
      return true;
    } else {
      return dETime.after(dBTime) || dETime.equals(dBTime);
    }
  }

  /**
   * 返回月份
   *
   * @param year
   * @param month
   * @return
   */
  public static int getMonthDays(int year, int month) {
    // Month is 0-based, so month + 1 maps it to the calendar month; e.g. month 1 is February,
    // which gets 29 in leap years by the divisible-by-4-not-100-or-by-400 rule.
    switch (month + 1) {
      case 1:
      case 3:
      case 5:
      case 7:
      case 8:
      case 10:
      case 12:
        return 31;
      case 2:
        if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {
          return 29;
        } else {
          return 28;
        }
      case 4:
      case 6:
      case 9:
      case 11:
        return 30;
    }
    // Any month outside 0 to 11 returns -1, which getMonthRows would feed into its row arithmetic.
    return -1;
  }

  /**
   * 确定月份的第一天是星期几
   *
   * @param year
   * @param month
   * @return
   */
  public static int getFirstDayWeek(int year, int month) {
    Calendar cal = Calendar.getInstance();
    // Month is 0-based as Calendar expects; the result runs 1 (Sunday) to 7 (Saturday), the
    // leftmost column being Sunday.
    cal.set(year, month, 1);
    return cal.get(Calendar.DAY_OF_WEEK);
  }

  /**
   * 获得两个日期之间间隔几周
   *
   * @param year1 开始年
   * @param month1 开始月
   * @param day1 开始天
   * @param year2 结束年
   * @param month2 结束月
   * @param day2 结束天
   * @return 间隔周数
   */
  public static int getWeeksAgo(int year1, int month1, int day1, int year2, int month2, int day2) {
    Calendar cal1 = Calendar.getInstance();
    Calendar cal2 = Calendar.getInstance();
    cal1.set(year1, month1, day1);
    cal2.set(year2, month2, day2);
    /**
     * 开始日期退到前一周的周六，结束日期推到所在周的周六
     */
    cal1.add(Calendar.DATE, -cal1.get(Calendar.DAY_OF_WEEK));
    cal2.add(Calendar.DATE, Calendar.SATURDAY - cal2.get(Calendar.DAY_OF_WEEK));
    // The span is divided by one week in milliseconds and reduced by one. Two dates on the same
    // Wednesday: start moves back 4 days, end forward 3, span 7 days, 1 - 1 = 0 weeks; dates one
    // week apart give 1.
    return (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (float) (1000 * 60 * 60 * 24 * 7) - 1);
  }

  /**
   * 获得指定日期在表格中是第几行
   *
   * @param year 年
   * @param month 月
   * @param day 日
   * @return 日期所在行
   */
  public static int getWeekRow(int year, int month, int day) {
    //第一天所在星期,首个为周日
    int weekDay = getFirstDayWeek(year, month);
    Calendar cal = Calendar.getInstance();
    // Month is 0-based and rows are numbered from 0 with Sunday as the first column.
    cal.set(year, month, day);
    if (cal.get(Calendar.DAY_OF_WEEK) == 7)//若当天为周六
    {
      day = day - 1;//实际在第几行应比当天位置小1，这里实际是为每行定位，所以周六排在哪一行就相当于周天
    }
    // The cell number is weekDay - 1 leading blanks plus the day. With the first on Sunday (1),
    // day 8 gives 8 / 7 = 1; day 7, a Saturday, is first reduced to 6 and gives row 0, as it would
    // otherwise spill into row 1.
    return (weekDay - 1 + day) / 7;
  }

  /**
   * 月历表格呈现大小，行数，规定星期日为开始
   *
   * @param year
   * @param month
   * @return
   */
  public static int getMonthRows(int year, int month) {
    int firstDay = getFirstDayWeek(year, month);
    int monthDays = getMonthDays(year, month);
    // firstDay - 1 blank cells plus monthDays filled cells, rounded up to whole weeks: a 31-day
    // month starting on Saturday (7) needs 37 cells, so 6 rows; a 28-day month starting on Sunday
    // needs exactly 4.
    int rows = (firstDay + monthDays - 1) % 7 == 0 ? (firstDay + monthDays - 1) / 7
        : (firstDay + monthDays - 1) / 7 + 1;
    return rows;
  }

  /**
   * 判断某日是否是当天（根据字符串格式判断）
   * 当pattern是yyyy-MM-dd时可以判断日
   * 当pattern是yyyy-MM时可以判断月
   * 当pattern是yyyy时可以判断年
   *
   * @param compareDate
   * @param pattern     可以是yyyy-MM,yyyy-MM-dd,yyyy...
   * @return
   */
  public static boolean isToday(String compareDate, String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern);
    Date compareDatetime = null;
    try {
      // An unparsable string counts as not today instead of throwing.
      compareDatetime = format.parse(compareDate);
    } catch (ParseException e) {
      return false;
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(compareDatetime);
    int compareYear = calendar.get(Calendar.YEAR);
    int compareMonth = calendar.get(Calendar.MONTH) + 1;
    int compareDay = calendar.get(Calendar.DAY_OF_MONTH);

    Calendar todayTime = Calendar.getInstance();
    Date currTime = new Date();
    todayTime.setTime(currTime);
    int todayYear = todayTime.get(Calendar.YEAR);
    int todayMonth = todayTime.get(Calendar.MONTH) + 1;
    int todayDay = todayTime.get(Calendar.DAY_OF_MONTH);

    // Year is always compared; month only when the pattern contains M and day only when it
    // contains d, so pattern yyyy-MM matches any day of the current month.
    if (compareYear == todayYear && (compareMonth == todayMonth || !pattern.contains("M"))
        && (compareDay == todayDay || !pattern.contains("d"))) {
      return true;
    }
    return false;
  }

  /**
   * 判断某日是否是当天（根据长整型判断）
   */
  public static boolean isToday(long compareDate) {
    // Compares calendar year, month and day in the device time zone, so the answer is about the
    // local day, not a 24-hour span.
    Date compareDatetime = longToDate(compareDate);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(compareDatetime);
    int compareYear = calendar.get(Calendar.YEAR);
    int compareMonth = calendar.get(Calendar.MONTH) + 1;
    int compareDay = calendar.get(Calendar.DAY_OF_MONTH);

    Calendar todayTime = Calendar.getInstance();
    Date currTime = new Date();
    todayTime.setTime(currTime);
    int todayYear = todayTime.get(Calendar.YEAR);
    int todayMonth = todayTime.get(Calendar.MONTH) + 1;
    int todayDay = todayTime.get(Calendar.DAY_OF_MONTH);

    if (compareYear == todayYear && compareMonth == todayMonth && compareDay == todayDay) {
      return true;
    }
    return false;
  }

  /**
   * 两个时间比较
   *
   * @param date1
   * @return
   */
  public static boolean dateCompare(String date1, String date2) throws Exception {
    // Parse failures throw out of the method; the time of day is not part of the pattern, so each
    // date is at local midnight.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Date mydate = sdf.parse(date1);
    Date myFormatDate = sdf.parse(date2);
    // Integer division truncates to whole days; dates two days apart in either order return true
    // and three or more apart return false.
    long day = (mydate.getTime() - myFormatDate.getTime()) / (24 * 60 * 60 * 1000);
    if (Math.abs(day) >= 3) {
      System.out.println("大于三天");
      return false;
    } else {
      System.out.println("小于三天");
      return true;
    }
  }

  /**
   * 获得指定时间的下一个小时
   *
   * @param timeStamp
   * @param pattern
   * @return
   */
  public static String getNextHour(String timeStamp, String pattern) {
    // A parse failure gives 0 from transferDateToLong, so the result is then one hour after the
    // epoch formatted in the pattern rather than an error.
    long longTimeStamp = transferDateToLong(pattern, timeStamp);
    longTimeStamp += 60 * 60 * 1000;
    return transferLongToDate(pattern, longTimeStamp);
  }

  /**
   * 判断时间是否在时间段内
   *
   * @param nowTime
   * @param beginTime
   * @param endTime
   * @return
   */
  public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
    Calendar date = Calendar.getInstance();
    date.setTime(nowTime);
    // 设置开始时间
    Calendar begin = Calendar.getInstance();
    begin.setTime(beginTime);

    // 设置结束时间
    Calendar end = Calendar.getInstance();
    end.setTime(endTime);
    // 处于开始时间之后，和结束时间之前的判断
    return date.after(begin) && date.before(end);
  }

  /**
   * 时间转换
   *
   * @param time
   * @param format
   * @return
   */
  public static String formatTime(long time, String format) {

    StringBuilder sb = new StringBuilder();
    // Locale.CHINA fixes locale-dependent fields such as month and weekday names regardless of the
    // device setting.
    DateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    java.util.Date date = calendar.getTime();

    sb.append(dateFormat.format(date));

    return sb.toString();
  }

  /**
   * 获取时间差
   *
   * @param startTime 开始时间
   * @param endTime 结束时间
   * @return
   */
  public static String getDuration(long startTime, long endTime) {
    // A negative span yields an empty string; otherwise the milliseconds are truncated to whole
    // seconds.
    if (endTime < startTime) {
      return "";
    }

    Long seconds = (endTime - startTime) / 1000;
    return getTime(seconds.intValue());
  }

  /**
   * 获取时间
   *
   * @param second
   * @return
   */
  public static String getTime(int second) {

    // Renders HH:MM:SS with each field zero-padded to two digits; hours of 100 or more print in
    // full. For 3725 seconds: 1 hour, 2 minutes, 5 seconds gives 01:02:05.
    if (second < 10) {
      return "00:00:0" + second;
    } else if (second < 60) {
      return "00:00:" + second;
    } else if (second < 3600) {
      int minute1 = second / 60;
      int second1 = second - minute1 * 60;

      if (minute1 < 10) {
        if (second1 < 10) {
          return "00:0" + minute1 + ":0" + second1;
        } else {
          return "00:0" + minute1 + ":" + second1;
        }
      } else {
        if (second1 < 10) {
          return "00:" + minute1 + ":0" + second1;
        } else {
          return "00:" + minute1 + ":" + second1;
        }
      }
    } else {
      int hour1 = second / 3600;
      int minute2 = (second - hour1 * 3600) / 60;
      int second2 = second - hour1 * 3600 - minute2 * 60;

      if (hour1 < 10) {
        if (minute2 < 10) {
          if (second2 < 10) {
            return "0" + hour1 + ":0" + minute2 + ":0" + second2;
          } else {
            return "0" + hour1 + ":0" + minute2 + ":" + second2;
          }
        } else {
          if (second2 < 10) {
            return "0" + hour1 + ":" + minute2 + ":0" + second2;
          } else {
            return "0" + hour1 + ":" + minute2 + ":" + second2;
          }
        }
      } else {
        if (minute2 < 10) {
          if (second2 < 10) {
            return hour1 + ":0" + minute2 + ":0" + second2;
          } else {
            return hour1 + ":0" + minute2 + ":" + second2;
          }
        } else {
          if (second2 < 10) {
            return hour1 + ":" + minute2 + ":0" + second2;
          } else {
            return hour1 + ":" + minute2 + ":" + second2;
          }
        }
      }
    }
  }

  /**
   * 获取时间，不足一小时只写分钟和秒
   *
   * @param second
   * @return
   */
  public static String getTimeMMSS(int second) {
    // Below one hour only MM:SS is shown, e.g. 125 gives 02:05; from 3600 seconds on, the output
    // matches getTime with a leading hour field.
    if (second < 10) {
      return "00:0" + second;
    } else if (second < 60) {
      return "00:" + second;
    } else if (second < 3600) {
      int minute1 = second / 60;
      int second1 = second - minute1 * 60;

      if (minute1 < 10) {
        if (second1 < 10) {
          return "0" + minute1 + ":0" + second1;
        } else {
          return "0" + minute1 + ":" + second1;
        }
      } else {
        if (second1 < 10) {
          return minute1 + ":0" + second1;
        } else {
          return minute1 + ":" + second1;
        }
      }
    } else {
      int hour1 = second / 3600;
      int minute2 = (second - hour1 * 3600) / 60;
      int second2 = second - hour1 * 3600 - minute2 * 60;

      if (hour1 < 10) {
        if (minute2 < 10) {
          if (second2 < 10) {
            return "0" + hour1 + ":0" + minute2 + ":0" + second2;
          } else {
            return "0" + hour1 + ":0" + minute2 + ":" + second2;
          }
        } else {
          if (second2 < 10) {
            return "0" + hour1 + ":" + minute2 + ":0" + second2;
          } else {
            return "0" + hour1 + ":" + minute2 + ":" + second2;
          }
        }
      } else {
        if (minute2 < 10) {
          if (second2 < 10) {
            return hour1 + ":0" + minute2 + ":0" + second2;
          } else {
            return hour1 + ":0" + minute2 + ":" + second2;
          }
        } else {
          if (second2 < 10) {
            return hour1 + ":" + minute2 + ":0" + second2;
          } else {
            return hour1 + ":" + minute2 + ":" + second2;
          }
        }
      }
    }
  }

  /**
   * 转换时间，将时间转换成想要的样式
   *
   * @param time
   * @return
   */
  public static String getTimeShowString(long time, boolean abbreviate) {

    String result = "";
    Date date = new Date(time);
    Date today = new Date(System.currentTimeMillis());
    Date taday = new Date();
    // Midnight today is the reference; yesterday and the day before are found by stepping back
    // exactly 24 hours each time.
    Calendar todayStart = Calendar.getInstance();
    todayStart.set(Calendar.HOUR_OF_DAY, 0);
    todayStart.set(Calendar.MINUTE, 0);
    todayStart.set(Calendar.SECOND, 0);
    todayStart.set(Calendar.MILLISECOND, 0);

    Date today_ = todayStart.getTime();
    Date yesterday_ = new Date(today_.getTime() - 60 * 60 * 24 * 1000);
    Date before = new Date(yesterday_.getTime() - 60 * 60 * 24 * 1000);

    // Any time not before midnight today, including future times, gets the today label; then the
    // yesterday and day-before windows are tried before falling back to a date.
    if (!date.before(today_)) {
      result = "今天";
    } else if (!date.before(yesterday_)) {
      result = "昨天";
    } else if (!date.before(before)) {
      result = "前天";
    } else if (date.getYear() == today.getYear()) {
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
      result = sdf.format(date);
    } else {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      result = sdf.format(date);
    }
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
    // Every branch gets a space and the HH:mm time appended, including the relative labels.
    result += " " + sdf.format(date);
    return result;
  }

  public static String getTimeShowString(long time) {

    String result = null;
    String showstr = null;

    Calendar td = Calendar.getInstance();
    Calendar ta = Calendar.getInstance();
    ta.setTimeInMillis(time);
    if (td.get(Calendar.YEAR) == ta.get(Calendar.YEAR)) {
      // Inside the same year the DAY_OF_YEAR difference picks today (0), yesterday (1) or tomorrow
      // (-1); across a year boundary the full timestamp is used even for adjacent days.
      switch (td.get(Calendar.DAY_OF_YEAR) - ta.get(Calendar.DAY_OF_YEAR)) {
        case 0:
          result = "HH:mm:ss";
          showstr = "今天";
          break;
        case 1:
          result = "HH:mm:ss";
          showstr = "昨天";
          break;
        case -1:
          result = "HH:mm:ss";
          showstr = "明天";
          break;
        default:
          result = "yyyy-MM-dd HH:mm:ss";
          break;
      }
    } else {
      result = "yyyy-MM-dd HH:mm:ss";
    }
    SimpleDateFormat sdf = new SimpleDateFormat(result, Locale.getDefault());

    String date = sdf.format(ta.getTime());
    // When a relative label was chosen it is returned alone, without the formatted time.
    if (!TextUtils.isEmpty(showstr)) {
      return showstr;
    } else {
      return date;
    }
  }

  /**
   * 获取两个日期相差多少个月
   */
  public static int getMonthsAgo(int startYear, int startMonth, int endYear, int endMonth) {
    int yearCount = endYear - startYear;
    int monthCount = endMonth - startMonth;
    // Plain month arithmetic with no day component: start year Y month 11 to end year Y+1 month 2
    // gives 12 + (2 - 11) = 3.
    return yearCount * 12 + monthCount;
  }

  /**
   * 校验两个时间是否是同一天
   */
  public static boolean isSameDay(Date date1, Date date2) {
    Calendar calendar1 = Calendar.getInstance();
    Calendar calendar2 = Calendar.getInstance();
    calendar1.setTime(date1);
    calendar2.setTime(date2);

    int year1 = calendar1.get(Calendar.YEAR);
    int year2 = calendar2.get(Calendar.YEAR);
    int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
    int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
    // Two instants are the same day when year and day-of-year match in the device time zone.
    if (year1 == year2 && day1 == day2) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 校验两个时间是否是同一天
   */
  public static boolean isSameDay(long date1, long date2) {
    Calendar calendar1 = Calendar.getInstance();
    Calendar calendar2 = Calendar.getInstance();
    // Same check as the Date overload after converting each millisecond value.
    calendar1.setTime(longToDate(date1));
    calendar2.setTime(longToDate(date2));

    int year1 = calendar1.get(Calendar.YEAR);
    int year2 = calendar2.get(Calendar.YEAR);
    int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
    int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
    if (year1 == year2 && day1 == day2) {
      return true;
    } else {
      return false;
    }
  }

  private String translateDate(long time, long localTime) {

    String tip = "";

    Calendar c = Calendar.getInstance();
    // Both time and localTime are in seconds here, so localTime is scaled to milliseconds for the
    // calendar and todayStart is scaled back to seconds.
    c.setTimeInMillis(localTime * 1000);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    long todayStart = c.getTimeInMillis() / 1000;

    if (time >= todayStart) {// 是今日
      // Elapsed seconds: up to 60 gives the one-minute label, up to 3600 the whole number of
      // minutes with a floor of 1, e.g. 150 seconds gives 2. A time in the future gives a negative
      // value and also falls into the one-minute case.
      long lessTime = localTime - time;
      if (lessTime <= 60) {
        tip = "1分钟前";
      } else if (lessTime <= 3600) {
        lessTime /= 60L;
        if (lessTime <= 0) {
          lessTime = 1;
        }
        tip = lessTime + "分钟前";
      } else {
        SimpleDateFormat sdf = new SimpleDateFormat("今天 HH:mm");
        Date date = new Date(time * 1000);
        tip = sdf.format(date);
        // Replacing " 0" drops the leading zero of the hour, so a time of 09:30 shows as 9:30.
        if (!TextUtils.isEmpty(tip) && tip.contains(" 0")) {
          tip = tip.replace(" 0", " ");
        }
      }
    } else if (time < todayStart && time > todayStart - 24 * 3600) {
      SimpleDateFormat sdf = new SimpleDateFormat("昨天 HH:mm");
      Date date = new Date(time * 1000);
      tip = sdf.format(date);
      if (!TextUtils.isEmpty(tip) && tip.contains(" 0")) {
        tip = tip.replace(" 0", " ");
      }
    } else if (time < todayStart - 24 * 3600 && time > todayStart - 48 * 3600) {
      SimpleDateFormat sdf = new SimpleDateFormat("前天 HH:mm");
      Date date = new Date(time * 1000);
      tip = sdf.format(date);
      if (!TextUtils.isEmpty(tip) && tip.contains(" 0")) {
        tip = tip.replace(" 0", " ");
      }
    } else {
      // Anything older gets a full date and time, with the same leading-zero stripping on the
      // hour.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      Date date = new Date(time * 1000);
      tip = sdf.format(date);
      if (!TextUtils.isEmpty(tip) && tip.contains(" 0")) {
        tip = tip.replace(" 0", " ");
      }
    }

    return tip;
  }
}
