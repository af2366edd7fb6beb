/*
 * Builds and holds, through one shared instance, a flat list of calendar days covering 41 years
 * around the current year, together with the index of the current day in that list. The list is
 * padded with days from the neighbouring years so it starts on a Sunday and ends on a whole week.
 * init must run first: it keeps the title TextView, fixes the year window, records today and
 * builds the parallel day and string lists, which setToDay and setCurCalendar then search to move
 * the current day and rewrite the title. The class also formats one-line schedule summaries for
 * the signed-in worker and keeps an ordered selection map of people ids.
 */
package com.belrario.assistant.utils;

import android.graphics.Color;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.calendarview.Calendar;
import com.belrario.assistant.calendarview.LunarCalendar;
import com.belrario.assistant.calendarview.Util;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.base.activity.BaseApplication;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssistantDataUtil {
    public static final int Max_Attache_People_Num = 100;
    private static AssistantDataUtil instance;
    /**
     * The seven colour and drawable arrays each hold 11 entries, so one colour index picks the
     * matching text colour, background, detail header and all-day background.
     */
    public static final int[] TEXT_COLOR_SEL = {Color.parseColor("#E03236"), Color.parseColor("#B16206"), Color.parseColor("#AA7804"), Color.parseColor("#237B19"), Color.parseColor("#078372"), Color.parseColor("#1D4CBA"), Color.parseColor("#037EAA"), Color.parseColor("#4E1BA7"), Color.parseColor("#8C218C"), Color.parseColor("#9E1361"), Color.parseColor("#383D44")};
    public static final int[] BG_COLOR_SEL = {Color.parseColor("#FFEFED"), Color.parseColor("#FEE9D2"), Color.parseColor("#FAF1D0"), Color.parseColor("#D9F5D6"), Color.parseColor("#D5F6F2"), Color.parseColor("#E1E9FF"), Color.parseColor("#D9F3FD"), Color.parseColor("#ECE2FE"), Color.parseColor("#F8DEF8"), Color.parseColor("#FDDDEF"), Color.parseColor("#DEE0E3")};
    /**
     * Same RGB values as TEXT_COLOR_SEL with alpha 0x73 added in #AARRGGBB form, which parseColor
     * reads as about 45% opacity; BG_COLOR_SEL_OUT_TIME does the same for the backgrounds.
     */
    public static final int[] TEXT_COLOR_SEL_OUT_TIME = {Color.parseColor("#73E03236"), Color.parseColor("#73B16206"), Color.parseColor("#73AA7804"), Color.parseColor("#73237B19"), Color.parseColor("#73078372"), Color.parseColor("#731D4CBA"), Color.parseColor("#73037EAA"), Color.parseColor("#734E1BA7"), Color.parseColor("#738C218C"), Color.parseColor("#739E1361"), Color.parseColor("#73383D44")};
    public static final int[] BG_COLOR_SEL_OUT_TIME = {Color.parseColor("#73FFEFED"), Color.parseColor("#73FEE9D2"), Color.parseColor("#73FAF1D0"), Color.parseColor("#73D9F5D6"), Color.parseColor("#73D5F6F2"), Color.parseColor("#73E1E9FF"), Color.parseColor("#73D9F3FD"), Color.parseColor("#73ECE2FE"), Color.parseColor("#73F8DEF8"), Color.parseColor("#73FDDDEF"), Color.parseColor("#73DEE0E3")};
    public static final int[] BG_SCHEDULE_DETAIL_TOP = {R.mipmap.bg_schedule_detail_top, R.mipmap.bg_schedule_detail_top001, R.mipmap.bg_schedule_detail_top002, R.mipmap.bg_schedule_detail_top003, R.mipmap.bg_schedule_detail_top004, R.mipmap.bg_schedule_detail_top005, R.mipmap.bg_schedule_detail_top006, R.mipmap.bg_schedule_detail_top007, R.mipmap.bg_schedule_detail_top008, R.mipmap.bg_schedule_detail_top009, R.mipmap.bg_schedule_detail_top010};
    public static final int[] BG_ALL_DAY_SCHEDULE = {R.drawable.bg_schedule001, R.drawable.bg_schedule002, R.drawable.bg_schedule003, R.drawable.bg_schedule004, R.drawable.bg_schedule005, R.drawable.bg_schedule006, R.drawable.bg_schedule007, R.drawable.bg_schedule008, R.drawable.bg_schedule009, R.drawable.bg_schedule010, R.drawable.bg_schedule011};
    public static final int[] BG_ALL_DAY_SCHEDULE_OUT_TIME = {R.drawable.bg_schedule001_out_time, R.drawable.bg_schedule002_out_time, R.drawable.bg_schedule003_out_time, R.drawable.bg_schedule004_out_time, R.drawable.bg_schedule005_out_time, R.drawable.bg_schedule006_out_time, R.drawable.bg_schedule007_out_time, R.drawable.bg_schedule008_out_time, R.drawable.bg_schedule009_out_time, R.drawable.bg_schedule010_out_time, R.drawable.bg_schedule011_out_time};
    private int mMaxYear;
    private int mMinYear;
    private TextView tvTitle;
    /**
     * Index of the current day in dayList; init sets it only when today is found in the grid, and
     * setToDay and setCurCalendar set -1 when the day's string is absent.
     */
    private int toDayIndex = 0;
    private Calendar toDayCalendar;
    /**
     * dayList and dayStrList are parallel: entry i of dayStrList is the toString of entry i of
     * dayList, which lets lookups match by text rather than by object.
     */
    private List<Calendar> dayList = new ArrayList();
    private List<String> dayStrList = new ArrayList();
    /**
     * Maps each person id to whether it is selected; the LinkedHashMap keeps insertion order for
     * both id getters.
     */
    private Map<String, Boolean> subPeopleIds = new LinkedHashMap();

    /**
     * Must be called before setToDay, setCurCalendar or the day getters, since it sets tvTitle and
     * builds the lists; a second call rebuilds the grid around the year at that moment.
     */
    public void init(TextView textView) {
        this.tvTitle = textView;
        // The window is 41 years, from currentYear - 20 to currentYear + 20.
        int currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        this.mMaxYear = currentYear + 20;
        this.mMinYear = currentYear - 20;
        getTodayCalendar();
        initAllDayData();
    }

    /**
     * Builds a fresh Calendar for this moment, flagged as current day and current month; unlike
     * the grid entries it carries no lunar text.
     */
    private void getTodayCalendar() {
        this.toDayCalendar = new Calendar();
        Date date = new Date();
        this.toDayCalendar.setYear(Util.getDate("yyyy", date));
        this.toDayCalendar.setMonth(Util.getDate("MM", date));
        this.toDayCalendar.setDay(Util.getDate("dd", date));
        this.toDayCalendar.setCurrentDay(true);
        this.toDayCalendar.setCurrentMonth(true);
        this.toDayCalendar.setWeekend(Util.isWeekend(this.toDayCalendar));
        this.toDayCalendar.setWeek(Util.getWeekFormCalendar(this.toDayCalendar));
    }

    private void initAllDayData() {
        // The days are built in lists of their own and swapped in whole at the end, so a repeated
        // init replaces the days instead of adding a second copy, and the views never read a
        // half-built list.
        List<Calendar> days = new ArrayList<>();
        List<String> dayStrs = new ArrayList<>();
        int year = this.mMinYear;
        while (true) {
            if (year > this.mMaxYear) {
                break;
            }
            java.util.Calendar javaCalendar = java.util.Calendar.getInstance();
            for (int month = 1; month <= 12; month++) {
                // The loop month runs 1 to 12 while java.util.Calendar months start at 0, hence
                // month - 1; day 1 is set so DAY_OF_WEEK describes the month's first day.
                javaCalendar.set(year, month - 1, 1);
                // Field 7 is DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, so the offset
                // counts the blank slots before day 1 in a Sunday-first week: 0 for a Sunday, 3
                // for a Wednesday.
                int firstDayOffset = javaCalendar.get(7) - 1;
                int monthDaysCount = Util.getMonthDaysCount(year, month);
                // Fill the first week with the last days of the previous December
                if (year == this.mMinYear && firstDayOffset > 0 && month == 1) {
                    int prevMonthDaysCount = Util.getMonthDaysCount(year - 1, 12);
                    for (int offset = 0; offset < firstDayOffset; offset++) {
                        Calendar prevDay = new Calendar();
                        prevDay.setYear(this.mMinYear - 1);
                        prevDay.setMonth(12);
                        // For a Wednesday first of January the offset is 3 and December has 31
                        // days, so days (31 - 3) + 0 + 1 = 29, then 30 and 31 are added.
                        prevDay.setDay((prevMonthDaysCount - firstDayOffset) + offset + 1);
                        prevDay.setWeekend(Util.isWeekend(prevDay));
                        prevDay.setWeek(Util.getWeekFormCalendar(prevDay));
                        prevDay.setLunar(LunarCalendar.getLunarText(prevDay.getYear(), prevDay.getMonth(), prevDay.getDay()));
                        days.add(prevDay);
                        dayStrs.add(prevDay.toString());
                    }
                }
                for (int day = 1; day <= monthDaysCount; day++) {
                    Calendar dayCalendar = new Calendar();
                    dayCalendar.setYear(year);
                    dayCalendar.setMonth(month);
                    dayCalendar.setDay(day);
                    dayCalendar.setWeekend(Util.isWeekend(dayCalendar));
                    dayCalendar.setWeek(Util.getWeekFormCalendar(dayCalendar));
                    dayCalendar.setLunar(LunarCalendar.getLunarText(dayCalendar.getYear(), dayCalendar.getMonth(), dayCalendar.getDay()));
                    if (this.toDayCalendar.equals(dayCalendar)) {
                        dayCalendar.setCurrentDay(true);
                    }
                    // Only the month number is compared, so the same month of every year in the
                    // window gets the current-month flag.
                    if (this.toDayCalendar.getMonth() == dayCalendar.getMonth()) {
                        dayCalendar.setCurrentMonth(true);
                    }
                    days.add(dayCalendar);
                    dayStrs.add(dayCalendar.toString());
                    // dayCalendar was just appended, so indexOf returns its position unless an
                    // earlier entry is equal to it.
                    if (this.toDayCalendar.equals(dayCalendar)) {
                        this.toDayIndex = days.indexOf(dayCalendar);
                    }
                }
            }
            year++;
        }
        // Trailing days taken from January of the year after mMaxYear
        int padCount = (7 - days.size() % 7) % 7;
        for (int padDay = 0; padDay < padCount; padDay++) {
            Calendar nextDay = new Calendar();
            nextDay.setYear(this.mMaxYear + 1);
            nextDay.setMonth(1);
            nextDay.setDay(padDay + 1);
            nextDay.setWeekend(Util.isWeekend(nextDay));
            nextDay.setWeek(Util.getWeekFormCalendar(nextDay));
            nextDay.setLunar(LunarCalendar.getLunarText(nextDay.getYear(), nextDay.getMonth(), nextDay.getDay()));
            days.add(nextDay);
            dayStrs.add(nextDay.toString());
        }
        this.dayStrList = dayStrs;
        this.dayList = days;
    }

    /**
     * Returns the list itself, so a caller sees the grid that init last built, and any change it
     * makes reaches every other user of the shared instance.
     */
    public List<Calendar> getDayList() {
        return this.dayList;
    }

    public int getToDayIndex() {
        return this.toDayIndex;
    }

    public int getMinYear() {
        return this.mMinYear;
    }

    public int getMaxYear() {
        return this.mMaxYear;
    }

    /**
     * After setCurCalendar this is the chosen day rather than today.
     */
    public Calendar getCurCalendar() {
        return this.toDayCalendar;
    }

    /**
     * Re-reads the clock so today stays right after midnight, then looks the day up by its string,
     * since the new object is not in the list; the title shows year and month, so month 5 ends in
     * 5月.
     */
    public void setToDay() {
        getTodayCalendar();
        this.toDayIndex = this.dayStrList.indexOf(this.toDayCalendar.toString());
        this.tvTitle.setText(this.toDayCalendar.getYear() + "年" + this.toDayCalendar.getMonth() + "月");
    }

    /**
     * Makes the given day current without checking that it lies in the window; its index is -1 if
     * its string is not in dayStrList. tvTitle must already have been set by init.
     */
    public void setCurCalendar(Calendar calendar) {
        this.toDayCalendar = calendar;
        this.toDayIndex = this.dayStrList.indexOf(calendar.toString());
        this.tvTitle.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
    }

    /**
     * Builds a one-line summary: a status tag or the owner's name, then the subject, place and
     * video note when visible, then a time range whose form depends on the day type.
     */
    public String getScheduleTitle(ScheduleDetailBean.EmpList empList) {
        StringBuilder sb = new StringBuilder();
        String workerId = UserPreferenceUtils.getInstance(BaseApplication.getInstance()).getWorkerId();
        // The worker's own entry: a tag shows whether the worker takes part, followed by the full
        // details.
        if (workerId.equals(empList.getEmpNumber())) {
            // As organizer, the worker is marked as not taking part unless their id is in the
            // participant list.
            if (workerId.equals(empList.getOrganizerNumber())) {
                // participateIds is split at commas, so only a whole id matches.
                if (StringUtils.isEmpty(empList.getParticipateIds()) || !Arrays.asList(empList.getParticipateIds().split(",")).contains(workerId)) {
                    sb.append("[不参与]");
                } else if (empList.getStatus() == 4) {
                    // A status of 4 gives the refusal tag; any other status counts as taking part.
                    sb.append("[拒绝]");
                } else {
                    sb.append("[参与]");
                }
            } else if (empList.getStatus() == 4) {
                sb.append("[拒绝]");
            } else {
                sb.append("[参与]");
            }
            sb.append(StringUtils.isEmpty(empList.getTitle()) ? "无主题" : empList.getTitle());
            // Room names take precedence; custom content is shown only when no room is set, and
            // the video note is added in either case.
            if (!StringUtils.isEmpty(empList.getRoomNames())) {
                sb.append(",");
                sb.append(empList.getRoomNames());
            } else if (!StringUtils.isEmpty(empList.getCustomContent())) {
                sb.append(",");
                sb.append(empList.getCustomContent());
            }
            if (!StringUtils.isEmpty(empList.getVideoContent())) {
                sb.append(",");
                sb.append("视频会议");
            }
        } else {
            // Another person's entry starts with their name; the details show only when the worker
            // is a participant or the organizer, otherwise 非公开日程 replaces them.
            sb.append(empList.getEmpName() + " ");
            if ((!StringUtils.isEmpty(empList.getParticipateIds()) && Arrays.asList(empList.getParticipateIds().split(",")).contains(workerId)) || workerId.equals(empList.getOrganizerNumber())) {
                sb.append(StringUtils.isEmpty(empList.getTitle()) ? "无主题" : empList.getTitle());
                if (!StringUtils.isEmpty(empList.getRoomNames())) {
                    sb.append(",");
                    sb.append(empList.getRoomNames());
                } else if (!StringUtils.isEmpty(empList.getCustomContent())) {
                    sb.append(",");
                    sb.append(empList.getCustomContent());
                }
                if (!StringUtils.isEmpty(empList.getVideoContent())) {
                    sb.append(",");
                    sb.append("视频会议");
                }
            } else {
                sb.append("非公开日程");
            }
        }
        // Day type 1 shows dates only, type 2 shows date and time at both ends, and any other type
        // shows times only, e.g. ",09:00-10:30".
        if (empList.getDayType() == 1) {
            String startDate = DateUtil.transferLongToDate("M月d日", empList.getStartTime());
            String endDate = DateUtil.transferLongToDate("M月d日", empList.getEndTime());
            sb.append(",");
            sb.append(startDate);
            // A one-day entry shows a single date, e.g. ",3月5日", and a longer one shows a range,
            // ",3月5日-3月7日".
            if (!startDate.equals(endDate)) {
                sb.append("-");
                sb.append(endDate);
            }
        } else if (empList.getDayType() == 2) {
            sb.append(",");
            sb.append(DateUtil.transferLongToDate("M月d日 HH:mm", Long.valueOf(empList.getStartTime())));
            sb.append("-");
            sb.append(DateUtil.transferLongToDate("M月d日 HH:mm", Long.valueOf(empList.getEndTime())));
        } else {
            sb.append(",");
            sb.append(DateUtil.transferLongToDate("HH:mm", Long.valueOf(empList.getStartTime())));
            sb.append("-");
            sb.append(DateUtil.transferLongToDate("HH:mm", Long.valueOf(empList.getEndTime())));
        }
        return sb.toString();
    }

    public Map<String, Boolean> getSubPeopleIds() {
        return this.subPeopleIds;
    }

    /**
     * A new list of every id in insertion order, selected or not; changes to it do not touch the
     * map.
     */
    public List<String> getAllSubPeopleIds() {
        return new ArrayList(this.subPeopleIds.keySet());
    }

    /**
     * Keeps only ids whose value is true, in insertion order; an empty map gives an empty list.
     */
    public List<String> getSelSubPeopleIds() {
        ArrayList selectedIds = new ArrayList();
        if (this.subPeopleIds != null) {
            for (String id : this.subPeopleIds.keySet()) {
                if (this.subPeopleIds.get(id).booleanValue()) {
                    selectedIds.add(id);
                }
            }
        }
        return selectedIds;
    }

    /**
     * Clears the people selection only; the day grid and the current day stay as they are.
     */
    public void clearData() {
        this.subPeopleIds.clear();
    }

    /**
     * Creates the shared instance on the first call; init is still needed before the day data is
     * usable.
     */
    public static AssistantDataUtil getInstance() {
        if (instance == null) {
            instance = new AssistantDataUtil();
        }
        return instance;
    }
}
