/*
 * Shows a calendar three days per screen: a top pager of day views and a lower pager of per-day
 * schedule grids. Both pagers draw their pages from the shared day list in AssistantDataUtil and
 * use the same positions. Each page is tagged with its position, so findViewWithTag can reach the
 * visible days from curPage to curPage+2. Lower pages fetch their day's schedules from the server
 * when created and copy the all-day list into the matching top page, which then resizes the top
 * pager to the tallest of the three day views. An icon toggles all three top views between
 * collapsed and expanded lists, and OptionScheduleEvent posts trigger a refetch of nearby days.
 */
package com.belrario.assistant.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.calendarview.Calendar;
import com.belrario.assistant.calendarview.CalendarAddScheduleTimeView;
import com.belrario.assistant.calendarview.CalendarAddScheduleView;
import com.belrario.assistant.calendarview.CalendarForThreeDayView;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.widget.LinkageViewPager;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三天日程
 */
public class CalendarForThreeDayFragment extends BaseFragment {

    /**
     * Position of today in the day list, taken from AssistantDataUtil in initDayData and
     * setCurCalendar.
     */
    private int toDayIndex = 0;
    /**
     * Start page for both pagers; it is always set equal to toDayIndex just before use.
     */
    private int curAddScheduleIndex;


    private NestedScrollView scheduleScrollView;
    private CalendarAddScheduleTimeView timeView;
    private LinkageViewPager viewPager, schedulePager;
    private ImageView imOpenSchedule;

    private  Calendar toDayCalendar;

    /**
     * True while the visible top views show their expanded schedule lists; it selects the up or
     * down icon and is reset to false on drag and on every reload.
     */
    private boolean openScheduleType = false;
    /**
     * curScheduleIndex is the lower-pager position holding the active time selection, or -1 for
     * none; curPage is the leftmost visible position of the top pager. Most loops below do nothing
     * while curPage is 0.
     */
    private int curScheduleIndex = -1, curPage;

    /**
     * Registers for EventBus only if not yet registered, so a recreated view does not register
     * twice. initView must run before initDayData because ScheduleAdapter reads timeView's text
     * height when it builds pages.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_calendar_for_three_day, container, false);
        initView(view);
        getTodayCalendar();
        initDayData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getTodayCalendar() {
        toDayCalendar =  AssistantDataUtil.getInstance().getCurCalendar();
    }

    private void initView(View view) {

        scheduleScrollView = (NestedScrollView) view.findViewById(R.id.sv_schedule);
        imOpenSchedule = (ImageView) view.findViewById(R.id.im_open_schedule);
        viewPager = (LinkageViewPager) view.findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Before switching days, clears the time selection on the lower page that held it,
                // then refreshes the three newly visible days from local data. Finally it stores
                // the leftmost day as the current calendar.
                curPage = position;
                if(curScheduleIndex != -1){
                    CalendarAddScheduleView curCalendarDayView = (CalendarAddScheduleView) schedulePager.findViewWithTag(curScheduleIndex);
                    if(curCalendarDayView != null){
                        curCalendarDayView.reset();
                    }
                }
                reloadCurScheduleFormLocal();
                Calendar calendar = AssistantDataUtil.getInstance().getDayList().get(position);
                AssistantDataUtil.getInstance().setCurCalendar(calendar);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging collapses all three visible top views and restores the down icon;
                // curPage still refers to the page being left.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    openScheduleType = false;
                    imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_down);
                    if(curPage != 0){
                        for (int i = curPage; i < curPage + 3; i++) {
                            CalendarForThreeDayView calendarForThreeDayView = (CalendarForThreeDayView) viewPager.findViewWithTag(i);
                            if (calendarForThreeDayView != null)
                                calendarForThreeDayView.addSchedule(false);
                        }
                    }
                }else if(state == ViewPager.SCROLL_STATE_SETTLING){
                    // On settling, the height is recomputed from the views at curPage, so the
                    // pager fits the tallest visible day.
                    changeViewPagerHeight(curPage);
                }
            }
        });

        timeView = (CalendarAddScheduleTimeView) view.findViewById(R.id.ll_time);

        schedulePager = (LinkageViewPager) view.findViewById(R.id.child_pager);
        // A wider offscreen limit keeps more lower pages alive, so reloadScheduleForRemote, which
        // scans tags from curPage-1 to curPage+4, can find them.
        schedulePager.setOffscreenPageLimit(5);
        // Each LinkageViewPager is handed the other as its partner.
        viewPager.setViewPager(schedulePager);
        schedulePager.setViewPager(viewPager);
        imOpenSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Flips the expand state of the three views from curPage, e.g. tags 10, 11 and 12
                // for curPage 10. Each resize is posted so it runs after the view has laid out its
                // new list. With curPage 0 the state is not flipped.
                if(curPage != 0){
                    for (int i = curPage; i < curPage + 3; i++) {
                        CalendarForThreeDayView calendarForThreeDayView = (CalendarForThreeDayView) viewPager.findViewWithTag(i);
                        if (calendarForThreeDayView != null) {
                            calendarForThreeDayView.addSchedule(!openScheduleType);
                            calendarForThreeDayView.getLlSchedule().post(new Runnable() {
                                @Override
                                public void run() {
                                    changeViewPagerHeight(curPage);
                                }
                            });
                        }
                    }
                    openScheduleType = !openScheduleType;
                }
                // The icon always mirrors openScheduleType after the click, even when the toggle
                // was skipped.
                if (openScheduleType) {
                    imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_up);
                } else {
                    imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_down);
                }
            }
        });

        // Posted so the scroll happens after layout, when timeView's text height is known; the
        // offset is that height times 32, e.g. 30 px gives 960 px.
        scheduleScrollView.post(new Runnable() {
            @Override
            public void run() {
                scheduleScrollView.scrollTo(0, timeView.getTextHeight() * 4 * 8);
            }
        });

    }

    /**
     * Builds both adapters and moves both pagers to today. curPage is assigned directly so that
     * later loops start from today.
     */
    private void initDayData() {
        toDayIndex = AssistantDataUtil.getInstance().getToDayIndex();
        curAddScheduleIndex = toDayIndex;
        CalendarViewPagerAdapter adapter = new CalendarViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(curAddScheduleIndex);
        curPage = curAddScheduleIndex;
        ScheduleAdapter scheduleAdapter = new ScheduleAdapter();
        schedulePager.setAdapter(scheduleAdapter);
        schedulePager.setCurrentItem(curAddScheduleIndex);
    }

    /**
     * 设置当前日期
     */
    public void setCurCalendar() {
        // Re-reads the current calendar and today's index, then jumps both pagers back to today.
        // It does not reload any schedules itself.
        getTodayCalendar();
        toDayIndex = AssistantDataUtil.getInstance().getToDayIndex();
        curAddScheduleIndex = toDayIndex;
        viewPager.setCurrentItem(curAddScheduleIndex);
        curPage = curAddScheduleIndex;
        schedulePager.setCurrentItem(curPage);
    }

    /**
     * Refetches from the server every instantiated lower page from curPage-1 through curPage+4,
     * six positions in all; pages not found by tag are skipped. Nothing is fetched when curPage is
     * 0.
     */
    public void reloadScheduleForRemote(){
        if(curPage != 0){
            for (int i = curPage - 1; i < curPage + 5; i++) {
                CalendarAddScheduleView calendarAddScheduleView = (CalendarAddScheduleView) schedulePager.findViewWithTag(i);
                if (calendarAddScheduleView != null) {
                    loadScheduleList(calendarAddScheduleView, i);
                }
            }
        }
    }

    /**
     * For each of the three visible days, copies the lower view's all-day list into the top view
     * and redraws the lower view from its locally held list. A day is updated only if both of its
     * views are found. Afterwards everything is shown collapsed.
     */
    public void reloadCurScheduleFormLocal(){
        if(curPage != 0){
            for (int i = curPage; i < curPage + 3; i++) {
                CalendarForThreeDayView calendarForThreeDayView = (CalendarForThreeDayView) viewPager.findViewWithTag(i);
                CalendarAddScheduleView calendarAddScheduleView = (CalendarAddScheduleView) schedulePager.findViewWithTag(i);
                if (calendarForThreeDayView != null && calendarAddScheduleView != null) {
                    loadSchedule(calendarForThreeDayView, calendarAddScheduleView.getAllDayEmpList());
                    calendarAddScheduleView.setScheduleListFromLocal();
                }
            }
            openScheduleType = false;
            imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_down);
        }
    }

    /**
     * Replaces the top view's list and forces the collapsed state. The resize runs one second
     * later and uses curPage as it is at that moment, not when posted.
     */
    private void loadSchedule(CalendarForThreeDayView calendarForThreeDayView, List<ScheduleDetailBean.EmpList> allDayEmpList) {
        calendarForThreeDayView.setScheduleList(allDayEmpList);
        imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_down);
        openScheduleType = false;
        calendarForThreeDayView.getLlSchedule().postDelayed(new Runnable() {
            @Override
            public void run() {
                changeViewPagerHeight(curPage);
            }
        }, 1000);
    }

    /**
     * 更改ViewPPager的高度
     */
    private void changeViewPagerHeight(int startIndex) {
        // Takes the largest schedule height among the views tagged startIndex to startIndex+2. For
        // example, heights 120, 200 and 80 give 200. If no view is found, the height stays 0.
        int viewPagerHeight = 0;
        boolean hasMoreSchedule = false;
        for (int i = startIndex; i < startIndex + 3; i++) {
            CalendarForThreeDayView calendarForThreeDayView = (CalendarForThreeDayView) viewPager.findViewWithTag(i);
            if (calendarForThreeDayView != null){
                if(viewPagerHeight == 0 || viewPagerHeight < calendarForThreeDayView.getScheduleHeight()){
                    viewPagerHeight = calendarForThreeDayView.getScheduleHeight();
                }
                if(calendarForThreeDayView.isHasMoreSchedule()){
                    hasMoreSchedule = true;
                }
            }
        }
        // The expand icon is shown only when at least one of the three views reports more
        // schedules than it shows.
        if(hasMoreSchedule){
            imOpenSchedule.setVisibility(View.VISIBLE);
        }else{
            imOpenSchedule.setVisibility(View.GONE);
        }
        // The cast requires the top pager's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = viewPagerHeight;
        viewPager.setLayoutParams(params);
    }

    /**
     * 日历pagerViewAdapter
     */
    private class CalendarViewPagerAdapter extends PagerAdapter {

        /**
         * Count comes from the shared day list, so both adapters always have the same number of
         * pages.
         */
        @Override
        public int getCount() {

            return AssistantDataUtil.getInstance().getDayList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view.equals(object);
        }

        /**
         * Each top page shows one day. Its tag is set to the position because every lookup in this
         * class finds pages by that tag.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalendarForThreeDayView calendarForThreeDayView = new CalendarForThreeDayView(getContext());
            calendarForThreeDayView.setCalendar(AssistantDataUtil.getInstance().getDayList().get(position));
            calendarForThreeDayView.setOnCalendarForThreeDayListener(new CalendarForThreeDayView.OnCalendarForThreeDayListener() {
                @Override
                public void onMoreSchedule() {
                    // Same toggle as the expand icon, here started from a day view's own "more"
                    // action.
                    if(curPage != 0){
                        for (int i = curPage; i < curPage + 3; i++) {
                            CalendarForThreeDayView calendarForThreeDayView2 = (CalendarForThreeDayView) viewPager.findViewWithTag(i);
                            if (calendarForThreeDayView2 != null) {
                                calendarForThreeDayView2.addSchedule(!openScheduleType);
                                calendarForThreeDayView2.getLlSchedule().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeViewPagerHeight(curPage);
                                    }
                                });
                            }
                        }
                        openScheduleType = !openScheduleType;
                    }
                    if (openScheduleType) {
                        imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_up);
                    } else {
                        imOpenSchedule.setImageResource(R.mipmap.icon_calendar_three_day_all_down);
                    }
                }
            });
            calendarForThreeDayView.setTag(position);
            container.addView(calendarForThreeDayView);
            return calendarForThreeDayView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            // One third of the pager width per page puts three days on screen at once.
            return (float) (1.0 / 3);
        }
    }

    /**
     * 日历下的日程添加pagerViewAdapter
     */
    private class ScheduleAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            return AssistantDataUtil.getInstance().getDayList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Lower grid for one day; it gets the time column's text height so its scale lines use
            // the same unit as timeView.
            CalendarAddScheduleView addDateView = new CalendarAddScheduleView(getActivity());
            addDateView.setCurCalendar(AssistantDataUtil.getInstance().getDayList().get(position));
            addDateView.addScaleLine(timeView.getTextHeight());
            addDateView.setOnCalendarAddScheduleListener(new CalendarAddScheduleView.OnCalendarAddScheduleListener() {
                @Override
                public void onTimeChange(String startTime, String endTime) {
                    timeView.setSelTime(startTime, endTime);
                    if (TextUtils.isEmpty(startTime)) {
                        curScheduleIndex = -1;
                    } else {
                        if (curScheduleIndex != -1 && curScheduleIndex != position) {
                            CalendarAddScheduleView curCalendarDayView = (CalendarAddScheduleView) schedulePager.findViewWithTag(curScheduleIndex);
                            if(curCalendarDayView != null){
                                curCalendarDayView.reset();
                            }
                        }
                        curScheduleIndex = position;
                    }
                }
            });
            addDateView.setTag(position);
            // Each newly created lower page starts its own server fetch.
            loadScheduleList(addDateView, position);
            container.addView(addDateView);
            return addDateView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public float getPageWidth(int position) {
            return (float) (1.0 / 3);
        }
    }

    /**
     * 加载日程
     *
     * @param calendarAddScheduleView
     * @param position
     */
    private void loadScheduleList(final CalendarAddScheduleView calendarAddScheduleView, final int position) {
        // Requests the first 20 entries of the day's schedules for all sub-people, or with empty
        // empNumbers when there are none. Start and end are the same day, converted from yyyyMMdd
        // to yyyy-MM-dd.
        String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/nim-schedule-emp/list";
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "20");
        params.put("showType", "2");
        params.put("empNumbers", AssistantDataUtil.getInstance().getAllSubPeopleIds().size() > 0
                ? CommonUtils.arrayToString(AssistantDataUtil.getInstance().getAllSubPeopleIds()) : "");
        params.put("startTimeStr", DateUtil.changeDateStyle(calendarAddScheduleView.getCurCalendar().toString(), "yyyyMMdd", "yyyy-MM-dd"));
        params.put("endTimeStr", DateUtil.changeDateStyle(calendarAddScheduleView.getCurCalendar().toString(), "yyyyMMdd", "yyyy-MM-dd"));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes obj) {
                // Only a successful response with non-empty data is parsed.
                if (obj.isSuccess() && !StringUtils.isEmpty(obj.getData())) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj.getData());
                        List<ScheduleDetailBean.EmpList> data;
                        // The response is a JSON object keyed by the day string from
                        // toDataString("-"); a missing key is treated as no schedules.
                        if (jsonObject.has(calendarAddScheduleView.getCurCalendar().toDataString("-"))) {
                            data = JSON.parseArray(jsonObject.getString(calendarAddScheduleView.getCurCalendar().toDataString("-")), ScheduleDetailBean.EmpList.class);
                        } else {
                            data = new ArrayList<>();
                        }
                        // An empty result clears the schedules shown for that day. JSON
                        // errors and request errors are ignored without any update.
                        if (data != null) {
                            calendarAddScheduleView.setScheduleListFromRemote(data);
                            // The top page at the same position, if still instantiated, receives
                            // the new all-day list and triggers a delayed resize.
                            CalendarForThreeDayView calendarForThreeDayView = (CalendarForThreeDayView) viewPager.findViewWithTag(position);
                            if (calendarForThreeDayView != null) {
                                loadSchedule(calendarForThreeDayView, calendarAddScheduleView.getAllDayEmpList());
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            }

            @Override
            public void _onError(String e) {

            }
        });
    }

    /**
     * EventBus calls this by its onEvent name. Event types 1 to 5 cause a server reload of nearby
     * days; any other type is ignored.
     */
    public void onEvent(OptionScheduleEvent optionScheduleEvent) {
        if (optionScheduleEvent.getType() == 1 || optionScheduleEvent.getType() == 2 || optionScheduleEvent.getType() == 3
                || optionScheduleEvent.getType() == 4 || optionScheduleEvent.getType() == 5) {
            reloadScheduleForRemote();
        }
    }
}
