package com.belrario.assistant.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.assistant.ui.widget.SimpleCalendarCardView;
import com.belrario.assistant.ui.widget.SimpleWeekView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * A month calendar with one selected day: a row of weekday names over a pager of months, or, while
 * shrunk, a pager of weeks. Swiping to another month or week, or moving the day from code, reports
 * the new day to OnDateChangeListener; tapping a day reports it to OnDateSelectedListener.
 */
public class CalendarView extends LinearLayout {

    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar mToday;
    private Calendar mSelectedCalendar;
    private final Set<Calendar> mSchemes = new HashSet<>();
    private final Map<Calendar, Integer> mStatus = new HashMap<>();

    private final ViewPager mMonthPager;
    private final ViewPager mWeekPager;
    /**
     * Day number of the Sunday that starts week page 0.
     */
    private final long mFirstWeekDay;
    private int mItemHeight;
    /**
     * Set while the pagers are moved to the selected day, so their page callbacks do not choose a
     * day of their own.
     */
    private boolean mSyncing;

    private OnDateChangeListener mOnDateChangeListener;
    private OnDateSelectedListener mOnDateSelectedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Date now = new Date();
        Calendar today = new Calendar();
        today.setYear(Util.getDate("yyyy", now));
        today.setMonth(Util.getDate("MM", now));
        today.setDay(Util.getDate("dd", now));
        mToday = today;
        mSelectedCalendar = create(today.getYear(), today.getMonth(), today.getDay(), true);
        long firstDay = dayNumber(MIN_YEAR, 1, 1);
        mFirstWeekDay = firstDay - weekOf(MIN_YEAR, 1, 1);

        addView(createWeekBar(context), LayoutParams.MATCH_PARENT, (int) dp(30));

        mMonthPager = new ViewPager(context);
        mMonthPager.setId(View.generateViewId());
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateMonthPagerHeight(position);
                if (mSyncing) {
                    return;
                }
                int year = MIN_YEAR + position / 12;
                int month = position % 12 + 1;
                // A swipe selects today in today's month and the 1st in any other month.
                int day = (year == mToday.getYear() && month == mToday.getMonth()) ? mToday.getDay() : 1;
                changeSelected(create(year, month, day, true), false);
            }
        });
        addView(mMonthPager, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mWeekPager = new ViewPager(context);
        mWeekPager.setId(View.generateViewId());
        mWeekPager.setAdapter(new WeekAdapter());
        mWeekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSyncing) {
                    return;
                }
                // The same day of the week in the new week.
                long day = mFirstWeekDay + position * 7L + mSelectedCalendar.getWeek();
                int[] date = dateOf(day);
                changeSelected(create(date[0], date[1], date[2], true), false);
            }
        });
        mWeekPager.setVisibility(GONE);
        addView(mWeekPager, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        syncPagers();
    }

    private View createWeekBar(Context context) {
        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(WEEK_NAMES[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.parseColor(i == 0 || i == 6 ? "#BFBFBF" : "#666666"));
            weekBar.addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        return weekBar;
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    /**
     * Selects the given day; a day other than the selected one is reported to
     * OnDateChangeListener.
     */
    public void setmSelectedCalendar(Calendar calendar) {
        if (calendar == null || calendar.equals(mSelectedCalendar)) {
            return;
        }
        changeSelected(create(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true), true);
    }

    public void toLastDay() {
        moveSelected(-1);
    }

    public void toNextDay() {
        moveSelected(1);
    }

    private void moveSelected(int days) {
        long day = dayNumber(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth(), mSelectedCalendar.getDay()) + days;
        int[] date = dateOf(day);
        if (date[0] < MIN_YEAR || date[0] > MAX_YEAR) {
            return;
        }
        changeSelected(create(date[0], date[1], date[2], true), true);
    }

    /**
     * Marks the days with schedules (schemeList) and the days with a status of the server's
     * system calendar (statusList); both replace what was set before.
     */
    public void setSchemeDate(List<Calendar> schemeList, List<Calendar> statusList) {
        mSchemes.clear();
        if (schemeList != null) {
            mSchemes.addAll(schemeList);
        }
        mStatus.clear();
        if (statusList != null) {
            for (Calendar calendar : statusList) {
                mStatus.put(calendar, calendar.getStatus());
            }
        }
        Integer status = mStatus.get(mSelectedCalendar);
        mSelectedCalendar.setStatus(status == null ? 0 : status);
        refreshPages(true);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.mOnDateChangeListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mOnDateSelectedListener = listener;
    }

    /**
     * Shows the whole month.
     */
    void showMonthView() {
        if (mMonthPager.getVisibility() != VISIBLE) {
            mWeekPager.setVisibility(GONE);
            mMonthPager.setVisibility(VISIBLE);
            syncPagers();
        }
    }

    /**
     * Shrinks the calendar to the selected day's week.
     */
    void showWeekView() {
        if (mWeekPager.getVisibility() != VISIBLE) {
            mMonthPager.setVisibility(GONE);
            mWeekPager.setVisibility(VISIBLE);
            syncPagers();
        }
    }

    boolean hasScheme(Calendar calendar) {
        return mSchemes.contains(calendar);
    }

    void onCardItemClick(Calendar calendar) {
        if (calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR) {
            return;
        }
        Calendar selected = create(calendar.getYear(), calendar.getMonth(), calendar.getDay(), true);
        Calendar old = mSelectedCalendar;
        mSelectedCalendar = selected;
        syncPagers();
        refreshPages(false);
        if (old.getYear() != selected.getYear() && mOnDateChangeListener != null) {
            mOnDateChangeListener.onYearChange(selected.getYear());
        }
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(selected);
        }
    }

    private void changeSelected(Calendar selected, boolean movePagers) {
        Calendar old = mSelectedCalendar;
        mSelectedCalendar = selected;
        if (movePagers) {
            syncPagers();
        }
        refreshPages(false);
        if (mOnDateChangeListener != null) {
            if (old.getYear() != selected.getYear()) {
                mOnDateChangeListener.onYearChange(selected.getYear());
            }
            mOnDateChangeListener.onDateChange(selected);
        }
    }

    /**
     * Moves both pagers to the selected day without their callbacks choosing another day.
     */
    private void syncPagers() {
        mSyncing = true;
        int monthPage = (mSelectedCalendar.getYear() - MIN_YEAR) * 12 + mSelectedCalendar.getMonth() - 1;
        mMonthPager.setCurrentItem(monthPage, false);
        long day = dayNumber(mSelectedCalendar.getYear(), mSelectedCalendar.getMonth(), mSelectedCalendar.getDay());
        mWeekPager.setCurrentItem((int) ((day - mFirstWeekDay) / 7), false);
        mSyncing = false;
        updateMonthPagerHeight(monthPage);
    }

    private void updateMonthPagerHeight(int position) {
        int year = MIN_YEAR + position / 12;
        int month = position % 12 + 1;
        int cells = weekOf(year, month, 1) + Util.getMonthDaysCount(year, month);
        int lines = (cells + 6) / 7;
        ViewGroup.LayoutParams params = mMonthPager.getLayoutParams();
        int height = lines * itemHeight();
        if (params != null && params.height != height) {
            params.height = height;
            mMonthPager.setLayoutParams(params);
        }
        ViewGroup.LayoutParams weekParams = mWeekPager.getLayoutParams();
        if (weekParams != null && weekParams.height != itemHeight()) {
            weekParams.height = itemHeight();
            mWeekPager.setLayoutParams(weekParams);
        }
    }

    private int itemHeight() {
        if (mItemHeight == 0) {
            mItemHeight = (int) dp(44);
        }
        return mItemHeight;
    }

    /**
     * Redraws the pages held by the pagers; with statusChanged the pages' days take the new
     * statuses first.
     */
    private void refreshPages(boolean statusChanged) {
        refreshPages(mMonthPager, statusChanged);
        refreshPages(mWeekPager, statusChanged);
    }

    private void refreshPages(ViewPager pager, boolean statusChanged) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof BaseCalendarCardView) {
                if (statusChanged) {
                    for (Calendar calendar : ((BaseCalendarCardView) child).mItems) {
                        Integer status = mStatus.get(calendar);
                        calendar.setStatus(status == null ? 0 : status);
                    }
                }
                child.invalidate();
            }
        }
    }

    private Calendar create(int year, int month, int day, boolean currentMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(currentMonth);
        calendar.setCurrentDay(calendar.equals(mToday));
        calendar.setWeekend(Util.isWeekend(calendar));
        calendar.setWeek(Util.getWeekFormCalendar(calendar));
        calendar.setLunar(LunarCalendar.getLunarText(year, month, day));
        Integer status = mStatus.get(calendar);
        calendar.setStatus(status == null ? 0 : status);
        return calendar;
    }

    private List<Calendar> monthItems(int year, int month) {
        List<Calendar> items = new ArrayList<>();
        long first = dayNumber(year, month, 1);
        int leading = weekOf(year, month, 1);
        int cells = leading + Util.getMonthDaysCount(year, month);
        int total = (cells + 6) / 7 * 7;
        for (int i = 0; i < total; i++) {
            int[] date = dateOf(first - leading + i);
            items.add(create(date[0], date[1], date[2], date[0] == year && date[1] == month));
        }
        return items;
    }

    private List<Calendar> weekItems(int position) {
        List<Calendar> items = new ArrayList<>();
        long first = mFirstWeekDay + position * 7L;
        for (int i = 0; i < 7; i++) {
            int[] date = dateOf(first + i);
            items.add(create(date[0], date[1], date[2], true));
        }
        return items;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static long dayNumber(int year, int month, int day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / DAY_MILLIS;
    }

    private static int[] dateOf(long dayNumber) {
        java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.setTimeInMillis(dayNumber * DAY_MILLIS);
        return new int[]{calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH)};
    }

    /**
     * Day of the week, 0 for Sunday.
     */
    private static int weekOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return Util.getWeekFormCalendar(calendar);
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return (MAX_YEAR - MIN_YEAR + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseCalendarCardView view = new SimpleCalendarCardView(getContext());
            view.mCalendarView = CalendarView.this;
            view.setItems(monthItems(MIN_YEAR + position / 12, position % 12 + 1));
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class WeekAdapter extends PagerAdapter {

        private final int mCount = (int) ((dayNumber(MAX_YEAR, 12, 31) - mFirstWeekDay) / 7 + 1);

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseCalendarCardView view = new SimpleWeekView(getContext());
            view.mCalendarView = CalendarView.this;
            view.setItems(weekItems(position));
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnDateChangeListener {
        void onDateChange(Calendar calendar);

        void onYearChange(int year);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }
}
