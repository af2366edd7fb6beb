/*
 * Shows one month as a grid of week rows, fetches that month's schedules, filters them by the
 * people flagged in AssistantDataUtil, and opens a week pager of day pages when a date is tapped.
 * The caller sets year, month and today with setCurrentDate, then calls initCalendar, which builds
 * the cells on a worker thread. The handler then takes over on the view's looper: what 0 starts
 * loadScheduleList, whose network callback leads to reloadScheduleFromLocal and then what 1, which
 * builds or refreshes the rows. mItems, dayList and the row/column index scheme (row * 7 + column)
 * are shared by all click, pager and refresh code. curOpenWeek and mCurrentItem use -1 to mean
 * that no week is open and no date is selected.
 */
package com.belrario.assistant.calendarview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.adapter.MyWeekPagerAdapter;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CalendarForMonthItemMonthView extends RelativeLayout {
    private Context context;
    private ProgressBar progressBar;
    private LinearLayout ll_monthCalendarArea;

    private int mYear, mMonth;//年 月
    private List<Calendar> mItems;//当前月份的信息
    private int mLineCount;//当前月份总的行数
    private int allCalendarAreaHeight;//显示日历的区域总高度
    private int allCalendarAreaWidth;//显示日历的区域总宽度
    private int itemCalendarAreaHeight;//显示日历的区域每行的高度

    private int toDayIndex = -1;//如果当前的月份包含当日，保存当日在 mItems 中的位置
    private int curOpenWeek = -1;//保存点击时打开日程的行数
    private Calendar curSelCalendar;//当前点击的日期
    private Calendar toDayCalendar;//当天的日期
    private int mCurrentItem = -1;//当前点击的日期在 month 中的索引

    private String itemDayViewClass;//日程的样式
    private MyWeekPagerAdapter pagerAdapter;
    private MyChildViewPager vp_weekSchedule;
    /**
     * The seven day pages of the currently open row, rebuilt on each click in a new row; the list
     * index is the column, matching the pager position.
     */
    private List<View> pageViewList = new ArrayList<>();
    private int transAnim = 200;//平移动画的时间
    private List<CalendarForMonthItemWeekView> weekViewList = new ArrayList<>();//保存每行的日历view
    private List<BaseCalendarForMonthDayItemView> dayList = new ArrayList<>();//保存所有的日历 item

    private Map<String, List<ScheduleDetailBean.EmpList>> allScheduleMap = new HashMap<>();//存放所有日程信息
    private Map<String, List<ScheduleDetailBean.EmpList>> curScheduleMap = new HashMap<>();//存放筛选后的日程信息

    private RelativeLayout rlProgressBar;
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * this view. Worker threads post here: 0 after the first grid build, 2 after a later grid
     * build, and 1 once the filtered schedules are ready or the request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LinearLayout.LayoutParams itemLayI;
            CalendarForMonthItemWeekView weekView;
            switch (msg.what) {
                // First build finished: start the network load, which in turn ends in what 1.
                case 0:
                    loadScheduleList();
                    break;
                case 1:
                    // Rows are created only once, while the container is empty; later what 1
                    // messages only push new schedule lists into the existing day views.
                    if (ll_monthCalendarArea.getChildCount() == 0) {
                        for (int i = 0; i < mLineCount; i++) {
                            // Height 0 with weight 1 splits the container height equally among
                            // mLineCount rows, which is what the layout listener's
                            // allCalendarAreaHeight / mLineCount assumes.
                            itemLayI = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                            CalendarForMonthItemWeekView startWeekView = new CalendarForMonthItemWeekView(context);
                            startWeekView.setItemDayViewClass(itemDayViewClass);
                            startWeekView.setLayoutParams(itemLayI);
                            startWeekView.setScheduleMap(curScheduleMap);
                            // Row i gets cells i*7 to i*7+6 of mItems, e.g. row 2 gets indices 14
                            // to 20.
                            startWeekView.setWeekCalendar(mItems.subList(i * 7, (i + 1) * 7), i);
                            startWeekView.setOnCalendarForMonthItemMonthListener(new CalendarForMonthItemWeekView.OnCalendarForMonthItemMonthListener() {
                                @Override
                                public void onDayItemClick(int position) {
                                    // clickSomeDate treats the reported position as an index into
                                    // mItems, so it divides by 7 for the row and takes the
                                    // remainder for the column.
                                    clickSomeDate(position);
                                }
                            });
                            ll_monthCalendarArea.addView(startWeekView);
                            // Day views are appended row by row, so the code indexes dayList with
                            // the same row * 7 + column scheme as mItems.
                            dayList.addAll(startWeekView.getDayList());
                            weekViewList.add(startWeekView);
                        }
                    } else {
                        // Schedule lists are looked up by the text of toDataString("-"), so those
                        // keys must match the keys in the parsed response map; a date with no key
                        // gets null.
                        for (BaseCalendarForMonthDayItemView view : dayList) {
                            view.setScheduleList(curScheduleMap.get(view.getCalendar().toDataString("-")));
                        }
                    }
                    // If a week is open, each of its seven pages receives the new list of the day
                    // in the open row at the same column and reloads.
                    if (vp_weekSchedule.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < pageViewList.size(); i++) {
                            View view = pageViewList.get(i);
                            if (view instanceof CalendarForMonthDayPageView) {
                                ((CalendarForMonthDayPageView) view).setScheduleList(dayList.get(curOpenWeek * 7 + i).getScheduleList());
                                ((CalendarForMonthDayPageView) view).loadData();
                            }
                        }
                    }
                    // The spinner shown by loadScheduleList or reloadScheduleFromLocal is hidden
                    // only here.
                    hitLoadDialog();
                    break;
                case 2:
                    // Grid rebuild without schedules: rows get no schedule map, the spinner is
                    // left as is, and nothing happens if rows already exist.
                    if (ll_monthCalendarArea.getChildCount() == 0) {
                        for (int i = 0; i < mLineCount; i++) {
                            itemLayI = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                            CalendarForMonthItemWeekView startWeekView = new CalendarForMonthItemWeekView(context);
                            startWeekView.setItemDayViewClass(itemDayViewClass);
                            startWeekView.setLayoutParams(itemLayI);
                            startWeekView.setWeekCalendar(mItems.subList(i * 7, (i + 1) * 7), i);
                            startWeekView.setOnCalendarForMonthItemMonthListener(new CalendarForMonthItemWeekView.OnCalendarForMonthItemMonthListener() {
                                @Override
                                public void onDayItemClick(int position) {
                                    clickSomeDate(position);
                                }
                            });
                            ll_monthCalendarArea.addView(startWeekView);
                            dayList.addAll(startWeekView.getDayList());
                            weekViewList.add(startWeekView);
                        }
                    }
                    break;
            }
        }
    };

    public CalendarForMonthItemMonthView(Context context) {
        super(context);
        initView(context);
    }

    public CalendarForMonthItemMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CalendarForMonthItemMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout, wires the week pager, and adds the inflated tree as this layout's only
     * child, filling it.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_for_month_item_month, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pro_loading);
        rlProgressBar = (RelativeLayout) view.findViewById(R.id.layout_loading);
        vp_weekSchedule = (MyChildViewPager) view.findViewById(R.id.vp_weekSchedule);
        pagerAdapter = new MyWeekPagerAdapter();
        vp_weekSchedule.setAdapter(pagerAdapter);
        vp_weekSchedule.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // While a row is open, swiping the pager moves the selection to the same column of
                // that row: the old day's highlight is removed, the new one set, and the date
                // published to AssistantDataUtil. A smooth setCurrentItem from clickSomeDate also
                // lands here.
                if (curOpenWeek != -1) {
                    int pos = curOpenWeek * 7 + position;
                    curSelCalendar = mItems.get(pos);
                    dayList.get(mCurrentItem).removeSelCalendar();
                    mCurrentItem = pos;
                    dayList.get(mCurrentItem).selCalendar();
                    AssistantDataUtil.getInstance().setCurCalendar(curSelCalendar);
                }
                // Each page loads its data lazily when it is selected.
                View view = pageViewList.get(position);
                if (view instanceof CalendarForMonthDayPageView) {
                    ((CalendarForMonthDayPageView) view).loadData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll_monthCalendarArea = (LinearLayout) view.findViewById(R.id.ll_monthCalendarArea);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 函数名：initCalendar()
     * 功能描述：加载日历
     */
    public void initCalendar(final boolean isFirst) {
        // Only the first build shows the spinner, because only that path goes on to load
        // schedules.
        if (isFirst) {
            showLoadDialog();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // weeknum is the weekday of the 1st with Sunday as 0, so it is also the number of
                // leading cells taken from the previous month; mMonth is 1-based, hence mMonth -
                // 1.
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.set(mYear, mMonth - 1, 1);
                int weeknum = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
                int preM;
                int preY;
                int preMon;
                int Curdates = Util.getMonthDaysCount(mYear, mMonth);
                c.set(mYear, mMonth - 1, Curdates);
                // Cell count is rounded up to whole weeks. Example: a 31-day month starting on
                // Wednesday gives weeknum 3, dates 34, 34 / 7 = 4 with residue 6, so resultCells
                // is 35 and there are 5 rows.
                int dates = Curdates + weeknum;
                int noEmptyCells = dates / 7;
                int residue = dates % 7;
                int resultCells = (residue > 0) ? (noEmptyCells + 1) * 7 : noEmptyCells * 7;
                int nextY, nextMon;
                // The three branches only pick the neighbouring months: January takes December of
                // the previous year and December takes January of the next year. preM is the
                // previous month's length and is left 0 when there are no leading cells.
                if (mMonth == 1) {
                    preY = mYear - 1;
                    preMon = 12;
                    nextY = mYear;
                    nextMon = mMonth + 1;
                    if (weeknum == 0) {
                        preM = 0;
                    } else {
                        preM = Util.getMonthDaysCount(preY, preMon);
                    }
                } else if (mMonth == 12) {
                    preY = mYear;
                    preMon = mMonth - 1;
                    nextY = mYear + 1;
                    nextMon = 1;
                    if (weeknum == 0) {
                        preM = 0;
                    } else {
                        preM = Util.getMonthDaysCount(preY, preMon);
                    }
                } else {
                    preY = mYear;
                    preMon = mMonth - 1;
                    nextY = mYear;
                    nextMon = mMonth + 1;
                    if (weeknum == 0) {
                        preM = 0;
                    } else {
                        preM = Util.getMonthDaysCount(preY, preMon);
                    }
                }
                int nextD = 1;
                if (mItems == null) {
                    mItems = new ArrayList<>();
                }
                mItems.clear();
                // Leading cells count back from the end of the previous month. With preM 30 and
                // weeknum 3, cells 0 to 2 get days 28, 29 and 30. Cells from index dates onward
                // get 1, 2, ... of the next month.
                for (int i = 0; i < resultCells; i++) {
                    Calendar item = new Calendar();
                    if (i < weeknum) {
                        item.setYear(preY);
                        item.setMonth(preMon);
                        item.setDay(preM - weeknum + i + 1);
                    } else if (i >= dates) {
                        item.setYear(nextY);
                        item.setMonth(nextMon);
                        item.setDay(nextD++);
                    } else {
                        item.setYear(mYear);
                        item.setMonth(mMonth);
                        item.setCurrentMonth(true);
                        item.setDay(i - weeknum + 1);
                    }
                    // Marks today's cell and remembers its index.
                    if (item.equals(toDayCalendar)) {
                        item.setCurrentDay(true);
                        toDayIndex = i;
                    }
                    item.setWeekend(Util.isWeekend(item));
                    item.setWeek(Util.getWeekFormCalendar(item));
                    item.setLunar(LunarCalendar.getLunarText(item.getYear(), item.getMonth(), item.getDay()));
                    mItems.add(item);
                }
                // Always a whole number (4 to 6 in the example range), since resultCells is a
                // multiple of 7.
                mLineCount = mItems.size() / 7;

                if (isFirst) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
        // A listener is registered on each call. Until the worker thread has set mLineCount it
        // returns early and stays registered; afterwards it records the area size and row height
        // once and removes itself.
        ll_monthCalendarArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLineCount == 0) {
                    return;
                }
                allCalendarAreaHeight = ll_monthCalendarArea.getHeight();
                allCalendarAreaWidth = ll_monthCalendarArea.getWidth();
                itemCalendarAreaHeight = allCalendarAreaHeight / mLineCount;
                ll_monthCalendarArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Must run before initCalendar, since the worker thread reads these values; month is 1-based
     * and toDayCalendar is compared with equals to mark today.
     */
    void setCurrentDate(int year, int month, Calendar toDayCalendar) {
        this.mYear = year;
        this.mMonth = month;
        this.toDayCalendar = toDayCalendar;
    }

    /**
     * Needs vg to already carry layout params; fractions are dropped by the int casts.
     */
    private void setLayoutWidthHeight(ViewGroup vg, float width, float height) {
        ViewGroup.LayoutParams params = vg.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        vg.setLayoutParams(params);
    }

    /**
     * Animates the absolute Y property from startY to endY. Each animator is also kept in
     * objectAnimatorList for isCanTranslate until a later call finds it no longer running.
     */
    public void translateView(View view, float startY, float endY, int duration) {
        ObjectAnimator objectAnimatorI = ObjectAnimator.ofFloat(view, "Y", startY, endY);
        objectAnimatorI.setInterpolator(new DecelerateInterpolator());
        objectAnimatorI.setDuration(duration);
        objectAnimatorI.start();
        for (Iterator<ObjectAnimator> it = objectAnimatorList.iterator(); it.hasNext(); ) {
            if (!it.next().isRunning()) {
                it.remove();
            }
        }
        objectAnimatorList.add(objectAnimatorI);
    }

    List<ObjectAnimator> objectAnimatorList = new ArrayList<>();
    private long startClickTime = 0;

    private boolean isCanTranslate(int sleepTime) {
        for (int i = 0; i < objectAnimatorList.size(); i++) {
            if (objectAnimatorList.get(i).isRunning() || System.currentTimeMillis() - startClickTime < sleepTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * 函数名：clickSomeDate()
     * 功能描述：点击具体某天跳转
     *
     * @param position 位置
     */
    public void clickSomeDate(int position) {
        // Nothing to select before the grid is built.
        if (mItems == null) {
            return;
        }
        if (mCurrentItem != -1) {
            dayList.get(mCurrentItem).removeSelCalendar();
        }
        mCurrentItem = position;
        final Calendar clickCalendar = mItems.get(position);
        AssistantDataUtil.getInstance().setCurCalendar(clickCalendar);
        // Tapping the selected date again collapses the week: rows slide back, the pager hides,
        // the row divider returns and all selection state is reset to -1/null.
        if (curSelCalendar != null && curSelCalendar.equals(clickCalendar)) {
            closeWeekView();
            curSelCalendar = null;
            vp_weekSchedule.setVisibility(View.GONE);
            if (curOpenWeek != -1)
                weekViewList.get(curOpenWeek).setLineVisibility(View.VISIBLE);
            curOpenWeek = -1;
            mCurrentItem = -1;
        } else {
            // For a different row, an open week is collapsed first and the open animation is
            // posted after 2 * transAnim (400 ms) so the two do not overlap. With no open week the
            // delay is 0, but the runnable still runs after this method has set curOpenWeek.
            final int clickLineIndex = position / 7;
            if (curOpenWeek == -1 || clickLineIndex != curOpenWeek) {
                if (curOpenWeek != -1) {
                    closeWeekView();
                    vp_weekSchedule.setVisibility(View.GONE);
                    weekViewList.get(curOpenWeek).setLineVisibility(View.VISIBLE);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a stale open: if another row was tapped or the week was closed
                        // before the delay ran, the runnable does nothing.
                        if (curOpenWeek != clickLineIndex || mCurrentItem == -1) {
                            return;
                        }
                        startClickTime = System.currentTimeMillis();
                        openWeekView(clickLineIndex);
                        // The pager fills the space of every row but one and slides to Y = one row
                        // height, just below the tapped row that openWeekView moves to the top.
                        setLayoutWidthHeight(vp_weekSchedule, allCalendarAreaWidth, itemCalendarAreaHeight * (mLineCount - 1));
                        translateView(vp_weekSchedule, vp_weekSchedule.getY(), itemCalendarAreaHeight, transAnim);
                        vp_weekSchedule.setVisibility(View.VISIBLE);
                        if (curOpenWeek != -1) {
                            weekViewList.get(curOpenWeek).setLineVisibility(View.GONE);
                        }
                        dayList.get(mCurrentItem).selCalendar();
                    }
                }, curOpenWeek != -1 ? transAnim * 2 : 0);
                // Pages are built right away with each day's current schedule list, before the
                // delayed open runs.
                List<Calendar> weekCalendar = mItems.subList(clickLineIndex * 7, clickLineIndex * 7 + 7);
                pageViewList.clear();
                for (int i = 0; i < weekCalendar.size(); i++) {
                    Calendar c = weekCalendar.get(i);
                    CalendarForMonthDayPageView pageView = new CalendarForMonthDayPageView(context, c, dayList.get(clickLineIndex * 7 + i).getScheduleList());
                    pageViewList.add(pageView);
                }
                pagerAdapter.reloadData(pageViewList);
                curOpenWeek = clickLineIndex;
            }
            // For a tap inside the already open row, only this page change happens, and
            // onPageSelected moves the highlight to the new day.
            vp_weekSchedule.setCurrentItem(position % 7, true);
            curSelCalendar = clickCalendar;
        }
    }

    /**
     * Rows up to weekLine move up by weekLine rows and the rest move down by the rows below it.
     * Example with 5 rows of height h and weekLine 2: row 2 goes from 2h to 0, row 0 to -2h, and
     * row 3 from 3h to 5h, leaving h to 5h for the pager.
     */
    private void openWeekView(int weekLine) {
        for (int i = 0; i < weekViewList.size(); i++) {
            View view = weekViewList.get(i);
            if (i <= weekLine) {
                translateView(view, view.getY(), view.getY() - itemCalendarAreaHeight * weekLine, transAnim);
            } else {
                translateView(view, view.getY(), view.getY() + itemCalendarAreaHeight * (weekViewList.size() - (weekLine + 1)), transAnim);
            }
        }
    }

    /**
     * Puts each row back at Y = row index * row height.
     */
    private void closeWeekView() {
        for (int i = 0; i < weekViewList.size(); i++) {
            View view = weekViewList.get(i);
            translateView(view, view.getY(), itemCalendarAreaHeight * i, transAnim);
        }
    }

    public void setItemDayViewClass(String itemDayViewClass) {
        this.itemDayViewClass = itemDayViewClass;
    }

    /**
     * Collapses any open week and clears the selection without toggling a date, e.g. when the view
     * is hidden.
     */
    public void hintView() {
        closeWeekView();
        vp_weekSchedule.setVisibility(View.GONE);
        if (curOpenWeek != -1)
            weekViewList.get(curOpenWeek).setLineVisibility(View.VISIBLE);
        if (mCurrentItem != -1)
            dayList.get(mCurrentItem).removeSelCalendar();
        curSelCalendar = null;
        curOpenWeek = -1;
        mCurrentItem = -1;
    }

    /**
     * Filtering runs on a worker thread and ends with what 1 so the UI updates on the handler's
     * looper. curScheduleMap is cleared and refilled in place, so the map given to rows by
     * setScheduleMap stays the same object.
     */
    public void reloadScheduleFromLocal() {
        showLoadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                curScheduleMap.clear();
                for (String key : allScheduleMap.keySet()) {
                    List<ScheduleDetailBean.EmpList> es = new ArrayList<>();
                    List<ScheduleDetailBean.EmpList> emps = allScheduleMap.get(key);
                    for (ScheduleDetailBean.EmpList emp : emps) {
                        // An entry is kept only if its employee number maps to true; the
                        // containsKey and null checks stop a missing or null Boolean from being
                        // unboxed.
                        if (AssistantDataUtil.getInstance().getSubPeopleIds().containsKey(emp.getEmpNumber())
                                && AssistantDataUtil.getInstance().getSubPeopleIds().get(emp.getEmpNumber()) != null
                                && AssistantDataUtil.getInstance().getSubPeopleIds().get(emp.getEmpNumber())) {
                            es.add(emp);
                        }
                    }
                    // Every date key is kept, with an empty list when no entry passes the filter.
                    curScheduleMap.put(key, es);
                }

                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 函数名：loadScheduleList()
     * 功能描述：加载日程列表
     */
    public void loadScheduleList() {
        // With no cells yet, the grid is built first, and what 0 from that build calls back into
        // this method.
        if (mItems == null || mItems.size() == 0) {
            initCalendar(true);
            return;
        }
        showLoadDialog();
        final String url = HostManage.getBaseUrl(context) + "/schedule-api/nim-schedule-emp/list";
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "20");
        params.put("showType", "2");
        // Sends an empty string when no people ids are available.
        params.put("empNumbers", AssistantDataUtil.getInstance().getAllSubPeopleIds().size() > 0 ? CommonUtils.arrayToString(AssistantDataUtil.getInstance().getAllSubPeopleIds()) : "");
        // The range runs from the first to the last grid cell, so leading and trailing days of
        // neighbour months are included. Each cell's toString is parsed as yyyyMMdd and sent as
        // yyyy-MM-dd.
        params.put("startTimeStr", DateUtil.changeDateStyle(mItems.get(0).toString(), "yyyyMMdd", "yyyy-MM-dd"));
        params.put("endTimeStr", DateUtil.changeDateStyle(mItems.get(mItems.size() - 1).toString(), "yyyyMMdd", "yyyy-MM-dd"));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String msg) {
                // On failure the grid is still built or refreshed with the current filtered map,
                // and the spinner is hidden.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess() && !StringUtils.isEmpty(response.getData())) {
                    allScheduleMap = getMapForJson(response.getData());
                } else {
                    allScheduleMap.clear();
                }
                // A non-empty result goes through the people filter; otherwise the filtered map is
                // emptied so no stale schedules remain.
                if (allScheduleMap.size() > 0) {
                    reloadScheduleFromLocal();
                } else {
                    curScheduleMap.clear();
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }


    /**
     * 函数名：showLoadDialog()
     * 功能描述：显示Dialog
     */
    private void showLoadDialog() {
        // The overlay is switched on only from GONE, so an INVISIBLE overlay stays as it is.
        if (rlProgressBar.getVisibility() == GONE) {
            rlProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 函数名：hitLoadDialog()
     * 功能描述:隐藏Dialog
     */
    private void hitLoadDialog() {
        rlProgressBar.setVisibility(GONE);
    }

    /**
     * 函数名：getMapForJson()
     * 功能描述：转换返回的数据为Map
     */
    public static Map<String, List<ScheduleDetailBean.EmpList>> getMapForJson(String jsonStr) {
        // Turns a JSON object whose values are JSON array strings into a map of lists, keyed like
        // the object. Example: {"a":"[...]","b":""} gives a mapped to the parsed list and b mapped
        // to an empty list.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();

            Map<String, List<ScheduleDetailBean.EmpList>> map = new HashMap<>();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                String value = jsonObject.getString(key);
                List<ScheduleDetailBean.EmpList> empLists = new ArrayList<>();
                if (!StringUtils.isEmpty(value)) {
                    empLists = JSON.parseArray(value, ScheduleDetailBean.EmpList.class);
                }
                map.put(key, empLists);
            }
            return map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }
}
