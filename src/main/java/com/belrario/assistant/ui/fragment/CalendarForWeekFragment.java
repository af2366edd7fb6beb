/*
 * Shows a week-view calendar: a top pager has one page per week of the shared day list, and a
 * lower pager has one page per day, where that day's schedules are drawn. A strip above the day
 * page lists the entries that the day page returns from getAllDayEmpList. The two pagers stay in
 * step through the rule day index = week index * 7 + weekday index, and each selected day is
 * written back to AssistantDataUtil as the current calendar. All data comes from one list
 * endpoint: per-day requests fill each day page and the strip, while per-week requests mark which
 * days of a week have entries. Schedule-change events from EventBus reload the visible day.
 */
package com.belrario.assistant.ui.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.assistant.R;
import com.belrario.assistant.calendarview.Calendar;
import com.belrario.assistant.calendarview.CalendarAddScheduleTimeView;
import com.belrario.assistant.calendarview.CalendarAddScheduleView;
import com.belrario.assistant.calendarview.CalendarForWeekView;
import com.belrario.assistant.calendarview.OtherChangeViewPager;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.VerticalScrollView;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarForWeekFragment extends BaseFragment {

    private ViewPager viewPager;
    private VerticalScrollView scheduleScrollView;
    private ConstraintLayout clAllDay;
    private ImageView imOpenSchedule;
    private ScrollView scrollView;
    private LinearLayout llSchedule;
    private CalendarAddScheduleTimeView timeView;
    private OtherChangeViewPager childViewPager;
    /**
     * True while the all-day strip shows every entry, false while it is collapsed to at most two;
     * addSchedule sets it, and the arrow and the "more" row flip it.
     */
    private boolean openScheduleType = false;
    /**
     * Number of week pages: the day-list size divided by 7 with integer division, so 30 days give
     * 4 week pages.
     */
    private int allWeekCount;
    /**
     * Position of today in AssistantDataUtil's day list; both pagers start from it.
     */
    private int toDayIndex = 0;
    /**
     * Calendar handed to every week page together with its seven days; it is taken from
     * AssistantDataUtil's current calendar.
     */
    private Calendar toDayCalendar;
    /**
     * curWeekIndex is the selected week page; curWeekDayIndex is the column 0..6 inside that week.
     */
    private int curWeekIndex, curWeekDayIndex;
    /**
     * Selected page of the day pager, which is an index into the full day list; after each sync it
     * equals curWeekIndex * 7 + curWeekDayIndex.
     */
    private int curAddScheduleIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment instance, so registration is guarded to
        // avoid registering twice; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = inflater.inflate(R.layout.fragment_calendar_for_week, container, false);
        // Views must be looked up before the adapters are set, and toDayCalendar must be read
        // before the week pages are built from it.
        initView(view);
        getTodayCalendar();
        initDayData();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getTodayCalendar() {
        toDayCalendar = AssistantDataUtil.getInstance().getCurCalendar();
    }

    private void initView(View view) {
        scheduleScrollView = (VerticalScrollView) view.findViewById(R.id.sv_schedule);
        clAllDay = (ConstraintLayout) view.findViewById(R.id.cl_all_day);
        imOpenSchedule = (ImageView) view.findViewById(R.id.im_open_schedule);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        llSchedule = (LinearLayout) view.findViewById(R.id.ll_schedule);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // When the week page changes, the day pager moves to the same weekday in the new week. For
        // example, with weekday 3 selected, moving to week 2 selects day 17.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Week pages are tagged with their position in instantiateItem, and this lookup
                // relies on that tag; it returns null if the page is not currently attached.
                CalendarForWeekView calendarForWeekView = (CalendarForWeekView) viewPager.findViewWithTag(position);
                if (calendarForWeekView != null) {
                    calendarForWeekView.setCurIndex(curWeekDayIndex);
                }
                // curWeekIndex is updated before the day pager moves, so the day listener sees a
                // matching week and does not move the week pager back.
                curWeekIndex = position;
                int addScheduleIndex = curWeekIndex * 7 + curWeekDayIndex;
                childViewPager.setCurrentItem(addScheduleIndex);
                // Keeps the shared current calendar on the day now selected.
                AssistantDataUtil.getInstance().setCurCalendar(AssistantDataUtil.getInstance().getDayList().get(addScheduleIndex));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        timeView = (CalendarAddScheduleTimeView) view.findViewById(R.id.ll_time);
        childViewPager = (OtherChangeViewPager) view.findViewById(R.id.child_pager);
        // The day pager is the source of truth for the selected day: it loads that day, then
        // derives the week and weekday and updates the week pager to match.
        childViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page that was selected before the change is cleared with reset() before the
                // index moves on.
                CalendarAddScheduleView oldAddScheduleView = (CalendarAddScheduleView) childViewPager.findViewWithTag(curAddScheduleIndex);
                if (oldAddScheduleView != null) {
                    oldAddScheduleView.reset();
                }

                curAddScheduleIndex = position;
                AssistantDataUtil.getInstance().setCurCalendar(AssistantDataUtil.getInstance().getDayList().get(curAddScheduleIndex));
                CalendarAddScheduleView addScheduleView = (CalendarAddScheduleView) childViewPager.findViewWithTag(curAddScheduleIndex);
                if (addScheduleView != null) {
                    // Pages built ahead of time already fetched their data in instantiateItem;
                    // selecting one fetches again so its strip can be redrawn.
                    loadScheduleList(addScheduleView);
                }

                // For example, day 17 gives week 17 / 7 = 2 and weekday 17 % 7 = 3.
                int weekIndex = curAddScheduleIndex / 7;
                curWeekDayIndex = curAddScheduleIndex % 7;
                // The week pager is only moved when the day crosses into another week; this also
                // stops the two listeners from repeatedly setting each other.
                if (curWeekIndex != weekIndex) {
                    curWeekIndex = weekIndex;
                    viewPager.setCurrentItem(curWeekIndex);
                }

                // The selected column is highlighted on the week page even when the week did not
                // change.
                CalendarForWeekView calendarForWeekView = (CalendarForWeekView) viewPager.findViewWithTag(curWeekIndex);
                if (calendarForWeekView != null) {
                    calendarForWeekView.setCurIndex(curWeekDayIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The arrow toggles the strip between collapsed and expanded, using the current day page's
        // entries.
        imOpenSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CalendarAddScheduleView view = (CalendarAddScheduleView) childViewPager.findViewWithTag(curAddScheduleIndex);
                if (view != null) {
                    addSchedule(view.getAllDayEmpList(), !openScheduleType);
                }
            }
        });
        // post defers the scroll until layout has run, so the scroll view has its content height;
        // the offset is 32 times the time column's text height.
        scheduleScrollView.post(new Runnable() {
            public void run() {
                scheduleScrollView.scrollTo(0, timeView.getTextHeight() * 4 * 8);
            }
        });
    }

    /**
     * Both pagers start on today. For example, a toDayIndex of 10 gives week 1, weekday 3, and day
     * page 10.
     */
    private void initDayData() {
        allWeekCount = AssistantDataUtil.getInstance().getDayList().size() / 7;
        toDayIndex = AssistantDataUtil.getInstance().getToDayIndex();
        curWeekIndex = toDayIndex / 7;
        curWeekDayIndex = toDayIndex % 7;
        curAddScheduleIndex = toDayIndex;
        // Each adapter reads the shared day list when it is created, so that list must already be
        // filled.
        CalendarViewPagerAdapter calendarViewPagerAdapter = new CalendarViewPagerAdapter();
        viewPager.setAdapter(calendarViewPagerAdapter);
        viewPager.setCurrentItem(curWeekIndex);

        WeekDayAdapter adapter = new WeekDayAdapter();
        childViewPager.setAdapter(adapter);
        childViewPager.setCurrentItem(curAddScheduleIndex);
    }

    /**
     * Pages the weeks of the shared day list, giving each page seven consecutive days.
     */
    private class CalendarViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return allWeekCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalendarForWeekView calendarForWeekView = new CalendarForWeekView(getContext());
            // Week n covers day indices n*7 to n*7+6; for example, week 2 covers indices 14 to 20.
            calendarForWeekView.setDayList(AssistantDataUtil.getInstance().getDayList().subList(position * 7, (position + 1) * 7), toDayCalendar);
            // Tapping a day column moves the day pager, with animation, to that day in the current
            // week; the day pager's listener then does the remaining sync.
            calendarForWeekView.setOnCalendarForWeekViewListener(new CalendarForWeekView.OnCalendarForWeekViewListener() {
                @Override
                public void onClick(int index) {
                    curWeekDayIndex = index;
                    childViewPager.setCurrentItem(curWeekIndex * 7 + curWeekDayIndex, true);
                }
            });
            // Each week page starts its own request when it is built, so a page that is rebuilt
            // after being destroyed fetches again.
            loadCalendarData(calendarForWeekView);
            // The tag is the position that findViewWithTag uses to find this page later.
            calendarForWeekView.setTag(position);
            container.addView(calendarForWeekView);
            return calendarForWeekView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 刷新当前控件
     */
    public void setCurCalendar() {
        // Moves both pagers back to today's week and day, reading fresh values from
        // AssistantDataUtil.
        toDayCalendar = AssistantDataUtil.getInstance().getCurCalendar();
        toDayIndex = AssistantDataUtil.getInstance().getToDayIndex();
        curWeekIndex = toDayIndex / 7;
        curWeekDayIndex = toDayIndex % 7;
        curAddScheduleIndex = toDayIndex;
        viewPager.setCurrentItem(curWeekIndex);
        childViewPager.setCurrentItem(curAddScheduleIndex);
    }

    /**
     * 重新加载当前日期的日程
     */
    public void reloadCurScheduleFormRemote() {
        // Refetches only the selected day's page; other pages refresh when they are rebuilt or
        // selected.
        CalendarAddScheduleView calendarAddScheduleView = (CalendarAddScheduleView) childViewPager.findViewWithTag(curAddScheduleIndex);
        if (calendarAddScheduleView != null) {
            loadScheduleList(calendarAddScheduleView);
        }
    }

    /**
     * 本地刷新日程
     */
    public void reloadCurScheduleFormLocal() {
        CalendarAddScheduleView calendarAddScheduleView = (CalendarAddScheduleView) childViewPager.findViewWithTag(curAddScheduleIndex);
        if (calendarAddScheduleView != null) {
            // Redraws the page from data it already holds, then rebuilds the strip collapsed.
            calendarAddScheduleView.setScheduleListFromLocal();
            addSchedule(calendarAddScheduleView.getAllDayEmpList(), false);
        }
    }

    /**
     * 加载日程数据
     */
    private void loadScheduleList(final CalendarAddScheduleView view) {
        // Asks for one day's schedules: the start and end dates are both this page's day,
        // reformatted from yyyyMMdd to yyyy-MM-dd.
        String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/nim-schedule-emp/list";
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("rows", "20");
        params.put("showType", "2");
        // Without any subordinate ids the filter is sent as an empty string.
        params.put("empNumbers", AssistantDataUtil.getInstance().getAllSubPeopleIds().size() > 0 ? CommonUtils.arrayToString(AssistantDataUtil.getInstance().getAllSubPeopleIds()) : "");
        params.put("startTimeStr", DateUtil.changeDateStyle(view.getCurCalendar().toString(), "yyyyMMdd", "yyyy-MM-dd"));
        params.put("endTimeStr", DateUtil.changeDateStyle(view.getCurCalendar().toString(), "yyyyMMdd", "yyyy-MM-dd"));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // A failed request, or one with empty data, leaves the page unchanged; JSON errors
                // are swallowed in the same way.
                if (httpRes.isSuccess() && !StringUtils.isEmpty(httpRes.getData())) {
                    List<ScheduleDetailBean.EmpList> dayEmpList = new ArrayList<ScheduleDetailBean.EmpList>();
                    try {
                        JSONObject jsonObject = new JSONObject(httpRes.getData());
                        // The response is an object keyed by date string; if this day's key is
                        // missing, the page gets an empty list.
                        if (jsonObject.has(view.getCurCalendar().toDataString("-")))
                            dayEmpList = JSON.parseArray(jsonObject.getString(view.getCurCalendar().toDataString("-")), ScheduleDetailBean.EmpList.class);
                        view.setScheduleListFromRemote(dayEmpList);
                        // Responses arrive late and may belong to neighbouring pages built ahead
                        // of time; only the page still selected redraws the shared strip.
                        if (((int) view.getTag()) == curAddScheduleIndex) {
                            addSchedule(view.getAllDayEmpList(), false);
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    /**
     * Rebuilds the strip from scratch: it shows one row per entry, at most two when collapsed,
     * plus a "more" row giving the hidden count, then sets the visibility of the strip and the
     * arrow.
     */
    public void addSchedule(List<ScheduleDetailBean.EmpList> empList, boolean isOpen) {
        llSchedule.removeAllViews();
        openScheduleType = isOpen;
        if (openScheduleType) {
            imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_up);
        } else {
            imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_down);
        }
        if (empList != null && empList.size() > 0) {
            List<ScheduleDetailBean.EmpList> showEmpList = empList;
            // Collapsed with five entries: two rows plus a row reading "还有3个日程".
            if (!isOpen) {
                if (empList.size() > 2) {
                    showEmpList = empList.subList(0, 2);
                }
            }
            for (final ScheduleDetailBean.EmpList entity : showEmpList) {
                // Each entry's color slot is the position of its employee number in the
                // subordinate list; numbers not in that list use slot 0.
                int index = AssistantDataUtil.getInstance().getAllSubPeopleIds().indexOf(entity.getEmpNumber());
                if (index == -1) {
                    index = 0;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DimensionUtil.dpToPx(4);
                TextView tv = new TextView(getActivity());
                tv.setLayoutParams(params);
                tv.setMaxLines(1);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setHeight(DimensionUtil.dpToPx(20));
                String scheduleTitle = AssistantDataUtil.getInstance().getScheduleTitle(entity);
                tv.setText(scheduleTitle);
                // An entry counts as past once the current time in milliseconds exceeds its end
                // time; past entries use the faded colors.
                long endTime = entity.getEndTime();
                long currentTime = java.util.Calendar.getInstance().getTimeInMillis();
                boolean outOfDate = currentTime > endTime;
                // Status 4 is drawn struck through in grey; a title starting with "[不参与]" gets the
                // same grey style without the strike.
                if (entity.getStatus() == 4) {
                    tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    if (outOfDate) {
                        tv.setTextColor(Color.parseColor("#73999999"));
                        tv.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
                    } else {
                        tv.setTextColor(Color.parseColor("#999999"));
                        tv.setBackgroundResource(R.drawable.bg_schedule_status_reject);
                    }
                } else if (scheduleTitle.startsWith("[不参与]")) {
                    // 不参与
                    if (outOfDate) {
                        tv.setTextColor(Color.parseColor("#73999999"));
                        tv.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
                    } else {
                        tv.setTextColor(Color.parseColor("#999999"));
                        tv.setBackgroundResource(R.drawable.bg_schedule_status_reject);
                    }
                } else {
                    int[] textColors;
                    int[] backgrounds;
                    if (outOfDate) {
                        textColors = AssistantDataUtil.TEXT_COLOR_SEL_OUT_TIME;
                        backgrounds = AssistantDataUtil.BG_ALL_DAY_SCHEDULE_OUT_TIME;
                    } else {
                        textColors = AssistantDataUtil.TEXT_COLOR_SEL;
                        backgrounds = AssistantDataUtil.BG_ALL_DAY_SCHEDULE;
                    }
                    // The slot wraps around the color arrays; for example, slot 5 with a
                    // four-entry array uses entry 1.
                    tv.setTextColor(textColors[index % textColors.length]);
                    tv.setBackgroundResource(backgrounds[index % backgrounds.length]);
                }
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setPadding(DimensionUtil.dpToPx(5), 0, DimensionUtil.dpToPx(5), 0);
                // Tapping an entry opens its detail screen, passing the employee number, name and
                // schedule id.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        Bundle bundle = new Bundle();
                        bundle.putString("workerId", entity.getEmpNumber());
                        bundle.putString("belongName", entity.getEmpName());
                        bundle.putString("scheduleId", String.valueOf(entity.getScheduleId()));
                        IntentUtil.gotoActivity(getActivity(), ScheduleDetailActivity.class, bundle);
                    }
                });
                llSchedule.addView(tv);
            }
            // The "more" row exists only when entries were cut off, which is only possible while
            // collapsed.
            if (showEmpList.size() != empList.size()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DimensionUtil.dpToPx(5);
                TextView tv = new TextView(getActivity());
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.LEFT);
                tv.setText("还有" + (empList.size() - showEmpList.size()) + "个日程");
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tv.setTextColor(Color.parseColor("#666666"));
                // Tapping the "more" row acts like the arrow and toggles the strip.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        CalendarAddScheduleView view = (CalendarAddScheduleView) childViewPager.findViewWithTag(curAddScheduleIndex);
                        if (view != null) {
                            addSchedule(view.getAllDayEmpList(), !openScheduleType);
                        }
                    }
                });
                llSchedule.addView(tv);
            }
        }
        // The arrow appears only with more than two rows. Two entries give two rows and no arrow;
        // three or more give at least three rows, either collapsed (two rows plus "more") or
        // expanded.
        if (llSchedule.getChildCount() > 0) {
            clAllDay.setVisibility(View.VISIBLE);
            if (llSchedule.getChildCount() > 2) {
                imOpenSchedule.setVisibility(View.VISIBLE);
            } else {
                imOpenSchedule.setVisibility(View.GONE);
            }
        } else {
            clAllDay.setVisibility(View.GONE);
        }
    }

    /**
     * Pages every day in the shared list, one page per day, so a day left over after the last full
     * week still gets a day page.
     */
    private class WeekDayAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return AssistantDataUtil.getInstance().getDayList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final CalendarAddScheduleView view = new CalendarAddScheduleView(getActivity());
            // Every day page draws its hour scale with the same text height as the shared time
            // column, so both stay aligned.
            view.setCurCalendar(AssistantDataUtil.getInstance().getDayList().get(position));
            view.addScaleLine(timeView.getTextHeight());
            view.setOnCalendarAddScheduleListener(new CalendarAddScheduleView.OnCalendarAddScheduleListener() {
                @Override
                public void onTimeChange(String startTime, String endTime) {
                    // The time column shows the start and end of the time range the day page
                    // reports.
                    timeView.setSelTime(startTime, endTime);
                }
            });
            // The request goes out before the tag is set, but the response reads the tag only
            // later, in the callback.
            loadScheduleList(view);
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 日程变动后重新加载当前日程
     */
    public void onEvent(OptionScheduleEvent event) {
        // Only event types 1 to 5 refetch the selected day; all other types are ignored.
        if (event.getType() == 1 ||
                event.getType() == 2 ||
                event.getType() == 3 ||
                event.getType() == 4 ||
                event.getType() == 5) {
            reloadCurScheduleFormRemote();
        }
    }

    /**
     * Asks for the whole week shown on a week page, from its first day to its last, and marks the
     * days whose list is not empty.
     */
    private void loadCalendarData(final CalendarForWeekView view) {
        if (view == null) {
            return;
        }
        // A page with no days makes no request.
        if (view.getDayList() == null) {
            return;
        }
        if (view.getDayList().size() == 0) {
            return;
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/nim-schedule-emp/list";
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("rows", "20");
        params.put("showType", "2");
        params.put("empNumbers", AssistantDataUtil.getInstance().getAllSubPeopleIds().size() > 0 ? CommonUtils.arrayToString(AssistantDataUtil.getInstance().getAllSubPeopleIds()) : "");
        params.put("startTimeStr", DateUtil.changeDateStyle(view.getDayList().get(0).toString(), "yyyyMMdd", "yyyy-MM-dd"));
        params.put("endTimeStr", DateUtil.changeDateStyle(view.getDayList().get(view.getDayList().size() - 1).toString(), "yyyyMMdd", "yyyy-MM-dd"));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess() && !StringUtils.isEmpty(httpRes.getData())) {
                    try {
                        JSONObject jsonObject = new JSONObject(httpRes.getData());
                        List<String> scheduleDays = new ArrayList<String>();
                        // Each day of the page is checked in order; a day is marked only if its
                        // key exists and parses to a list that is not empty.
                        for (int i = 0; i < view.getDayList().size(); i++) {
                            String dayString = view.getDayList().get(i).toDataString("-");
                            if (jsonObject.has(dayString)) {
                                List<ScheduleDetailBean.EmpList> dayEmpList = JSON.parseArray(jsonObject.getString(dayString), ScheduleDetailBean.EmpList.class);
                                if (dayEmpList != null && dayEmpList.size() > 0) {
                                    scheduleDays.add(dayString);
                                }
                            }
                        }
                        // The week page receives only the marked date strings; a failed or empty
                        // response leaves its marks unchanged.
                        view.setSchemeDate(scheduleDays);
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }
}
