/*
 * Shows a month calendar above a list of items for the selected day, and rebuilds that list
 * whenever the calendar reports a date change or a selection, or an OptionScheduleEvent of types 1
 * to 5 arrives. Loading is a chain of requests that run one after another and share one list. The
 * chain fetches the month's marks and the day's status first, then the day's schedules, and then,
 * for the current day only, the to-do reminders and the YCYA tasks. The finished list then goes to
 * the adapter. Adapter callbacks open the add-schedule or schedule-detail screen, or delete a YCYA
 * task after the user confirms in a dialog.
 */
package com.belrario.assistant.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.R;
import com.belrario.assistant.calendarview.Calendar;
import com.belrario.assistant.calendarview.CalendarForListLayout;
import com.belrario.assistant.calendarview.CalendarView;
import com.belrario.assistant.calendarview.LunarCalendar;
import com.belrario.assistant.calendarview.Util;
import com.belrario.assistant.entity.CalendarFormRemoteEntity;
import com.belrario.assistant.entity.CalendarScheduleListDataEntity;
import com.belrario.assistant.entity.CalendarScheduleListDbEntity;
import com.belrario.assistant.entity.CalendarScheduleListTitleEntity;
import com.belrario.assistant.entity.CalendarScheduleListYcyaEntity;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
import com.belrario.assistant.ui.adapter.CalendarScheduleListAdapter;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.CalendarLoadMoreView;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes passed when starting the detail and add-schedule activities, so that the two
     * results can be told apart.
     */
    private static final int Request_Code_Schedule_Detail = 1;//日程详情
    private static final int Request_Code_Create_Schedule = 2;//新建日程

    CalendarScheduleListAdapter adapter;
    CustomRefreshLayout swipeRefreshLayout;
    RecyclerViewFinal recyclerView;
    CalendarForListLayout calendarLayout;
    CalendarView calendarView;
    /**
     * Counts load-more gestures since the last step. At 0 the next gesture only arms it, and at 1
     * the next gesture advances the calendar. Pull-to-refresh and the second gesture reset it to
     * 0.
     */
    int loadMoreNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again for the same instance while it is still registered, because
        // unregistering only happens in onDestroy. Registering an already registered subscriber
        // fails, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        initView(view);
        // The first load uses the day the calendar view already has selected, before the view is
        // returned.
        loadData(calendarView.getSelectedCalendar());
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView. After this, onEvent is no longer delivered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(View view) {
        calendarLayout = (CalendarForListLayout) view.findViewById(R.id.calendar_layout);
        calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        swipeRefreshLayout = (CustomRefreshLayout) view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setFromType(1);
        // An empty RelativeLayout is given as the pull header, so the header has no content of its
        // own.
        swipeRefreshLayout.setHeaderView(new RelativeLayout(getActivity()));
        recyclerView = (RecyclerViewFinal) view.findViewById(R.id.recyclerView);
        recyclerView.setLoadMoreView(new CalendarLoadMoreView(getActivity()));
        // Horizontal scrolling is turned off on the list's layout manager, so the list does not
        // take horizontal drags.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty. Its contents change only through updateList, the load-more
        // branch and delYcya.
        adapter = new CalendarScheduleListAdapter(getActivity(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onDateChange(Calendar calendar) {
                // The host title reads year, 年, month, 月, so month 3 gives "…年3月". It is set only
                // when the fragment is attached to an AssistantMainActivity.
                if (getActivity() != null && getActivity() instanceof AssistantMainActivity) {
                    ((AssistantMainActivity) getActivity()).setTvTitle(calendar.getYear() + "年" + calendar.getMonth() + "月");
                }
                // Both listeners run the same reload, so each change starts a new request chain
                // with a fresh list.
                loadData(calendar);

            }

            @Override
            public void onYearChange(int Year) {

            }
        });
        calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                if (getActivity() != null && getActivity() instanceof AssistantMainActivity) {
                    ((AssistantMainActivity) getActivity()).setTvTitle(calendar.getYear() + "年" + calendar.getMonth() + "月");
                }
                loadData(calendar);
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter means the next load-more gesture only arms again. The
                // refresh spinner stops only when updateList runs at the end of a load chain.
                loadMoreNum = 0;
                calendarView.toLastDay();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Two-step load-more. On the first gesture the counter goes from 0 to 1, an empty
                // list is appended and load-more is re-enabled. On the second gesture the counter
                // is 1, so toNextDay is called and the counter goes back to 0.
                if (loadMoreNum > 0) {
                    calendarView.toNextDay();
                    loadMoreNum = 0;
                } else {
                    loadMoreNum++;
                    adapter.addItems(new ArrayList(), false);
                    // Re-enabling load-more is posted, so it runs after the current loadMore call
                    // has returned rather than inside it.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setHasLoadMore(true);
                        }
                    });

                }
            }
        });
        // hideWeek is posted to the layout's message queue, so it runs after this setup finishes
        // instead of during view creation.
        calendarLayout.post(new Runnable() {
            @Override
            public void run() {
                calendarLayout.hideWeek();
            }
        });
        adapter.setOnCalendarScheduleListListener(new CalendarScheduleListAdapter.OnCalendarScheduleListListener() {
            @Override
            public void onDelYcya(CalendarScheduleListYcyaEntity entity) {
                BasicMyDialog dialog = new BasicMyDialog(getActivity());
                dialog.setCancelable(true);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("不再提醒");
                dialog.setMsg("此操作不会变更任务状态，若需变更状态，请前往任务详情，确认后，后续将不再提醒您该任务，是否确认操作？");
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

                    @Override
                    public void onClick(int state, BasicMyDialog dialog) {
                        // Only state 1 starts the delete request. Any other state does nothing
                        // here.
                        if (state == 1) {
                            delYcya(entity);
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onCreateSchedule(ScheduleDetailBean.EmpList entity) {
                Bundle bundle = new Bundle();
                // The day is built from unpadded numbers, so month 3 and day 5 give "year-3-5".
                // isSelAllDay is added only for days other than today.
                bundle.putString("selectedDay", entity.getCalendar().getYear() + "-" + entity.getCalendar().getMonth() + "-" + entity.getCalendar().getDay());
                if (!entity.getCalendar().isCurrentDay()) {
                    bundle.putBoolean("isSelAllDay", true);
                }
                IntentUtil.gotoActivityForResult(getActivity(), AddScheduleActivity.class,
                        bundle,
                        Request_Code_Create_Schedule);
            }

            @Override
            public void onScheduleDetail(ScheduleDetailBean.EmpList entity) {
                Bundle bundle = new Bundle();
                // The worker id and name come from the stored user preferences. The schedule id is
                // sent as a string.
                bundle.putString("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                bundle.putString("scheduleId", String.valueOf(entity.getScheduleId()));
                bundle.putString("belongName", UserPreferenceUtils.getInstance(getActivity()).getWorkerName());
                IntentUtil.gotoActivityForResult(getActivity(),
                        ScheduleDetailActivity.class, bundle, Request_Code_Schedule_Detail);
            }
        });
    }

    /**
     * Each load starts its own empty list, and every step of the chain appends to it. The loading
     * dialog is closed only where the chain ends: in loadDbData's early return or in loadYcyaData.
     */
    private void loadData(Calendar calendar) {
        showLoadingDialog();
        List dataList = new ArrayList();
        loadCalendarData(calendar, dataList);
    }

    private void loadCalendarData(Calendar calendar, List dataList) {
        String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/mainremote/erp/findSystemCalendar";
        Map<String, String> params = new HashMap<>();
        // maxCount is the number of days in the selected month, so the range spans the whole
        // month. For a 30-day month, startTime ends in -01 and endTime ends in -30.
        int maxCount = Util.getMonthDaysCount(calendar.getYear(), calendar.getMonth());
        params.put("empNumber", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("startTime", DateUtil.changeDateStyle(calendar.toString(), "yyyyMMdd", "yyyy-MM-01"));
        params.put("searchMonth", DateUtil.changeDateStyle(calendar.toString(), "yyyyMMdd", "yyyy-MM"));
        params.put("endTime", DateUtil.changeDateStyle(calendar.toString(), "yyyyMMdd", "yyyy-MM-" + maxCount));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes res) {
                // Status stays 0 if no entry matches the selected day or the request fails. If
                // several entries match, the last one wins.
                int status = 0;
                if (res.isSuccess()) {
                    List<CalendarFormRemoteEntity> list = JSON.parseArray(res.getData(), CalendarFormRemoteEntity.class);
                    // Marks are pushed to the calendar only when the list is non-empty. An empty
                    // result leaves the previous marks as they were.
                    if (list != null && list.size() > 0) {
                        List<Calendar> schemeList = new ArrayList<>();
                        List<Calendar> statusList = new ArrayList<>();
                        for (CalendarFormRemoteEntity entity : list) {
                            if (entity.getYear() == calendar.getYear() &&
                                    entity.getMonth() == calendar.getMonth() &&
                                    entity.getDay() == calendar.getDay()) {
                                status = entity.getStatus();
                            }
                            // One entry can go into both lists, because schedule marks and status
                            // marks are set independently.
                            if (entity.isHasSchedule()) {
                                Calendar mCalendar = new Calendar();
                                mCalendar.setYear(entity.getYear());
                                mCalendar.setMonth(entity.getMonth());
                                mCalendar.setDay(entity.getDay());
                                mCalendar.setWeekend(Util.isWeekend(mCalendar));
                                mCalendar.setWeek(Util.getWeekFormCalendar(mCalendar));
                                mCalendar.setLunar(
                                        LunarCalendar.getLunarText(mCalendar.getYear(), mCalendar.getMonth(), mCalendar.getDay()));
                                schemeList.add(mCalendar);
                            }
                            if (entity.getStatus() != 0) {
                                Calendar mCalendar = new Calendar();
                                mCalendar.setYear(entity.getYear());
                                mCalendar.setMonth(entity.getMonth());
                                mCalendar.setDay(entity.getDay());
                                mCalendar.setWeekend(Util.isWeekend(mCalendar));
                                mCalendar.setWeek(Util.getWeekFormCalendar(mCalendar));
                                mCalendar.setLunar(
                                        LunarCalendar.getLunarText(mCalendar.getYear(), mCalendar.getMonth(), mCalendar.getDay()));
                                mCalendar.setStatus(entity.getStatus());
                                statusList.add(mCalendar);
                            }

                        }
                        calendarView.setSchemeDate(schemeList, statusList);
                    }
                }
                {
                    dataList.add(new CalendarScheduleListDataEntity(calendar, status));
                }
                // The chain goes on to the schedules even when the month request returned no
                // usable data.
                loadScheduleData(calendar, dataList);
            }

            @Override
            public void _onError(String error) {
                {
                    // On a network error the header is still added, with status 0, so the list
                    // keeps the same shape.
                    dataList.add(new CalendarScheduleListDataEntity(calendar, 0));
                }
                loadScheduleData(calendar, dataList);
            }
        });

    }


    private void loadScheduleData(Calendar calendar, List dataList) {
        String url1 = HostManage.getBaseUrl(getActivity()) + "/schedule-api/nim-schedule-emp/list";
        Map<String, String> params1 = new HashMap<>();
        // Page 1 with 10000 rows fetches the whole day in one page. Start and end are both the
        // selected day.
        params1.put("page", "1");
        params1.put("rows", "10000");
        params1.put("showType", "3");
        params1.put("startTimeStr", DateUtil.changeDateStyle(calendar.toString(), "yyyyMMdd", "yyyy-MM-dd"));
        params1.put("endTimeStr", DateUtil.changeDateStyle(calendar.toString(), "yyyyMMdd", "yyyy-MM-dd"));
        NetworkTask.getInstance().OkHttpNoteApi(url1, params1, new FastJsonCallback(getActivity(), url1, params1) {


            @Override
            public void onResponse(HttpRes res) {
                // The "日程" title is always added first, even if the response turns out to be
                // unusable.
                dataList.add(new CalendarScheduleListTitleEntity("日程", Color.parseColor("#E03236")));
                if (res.isSuccess() && !StringUtils.isEmpty(res.getData())) {
                    try {
                        JSONObject json = new JSONObject(res.getData());
                        List<ScheduleDetailBean.EmpList> list = null;
                        // The response is a JSON object keyed by the date string from
                        // toDataString("-"). A missing key is treated like a day with no
                        // schedules.
                        if (json.has(calendar.toDataString("-")))
                            list = JSON.parseArray(json.getString(calendar.toDataString("-")), ScheduleDetailBean.EmpList.class);
                        else
                            list = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            dataList.addAll(list);
                        } else {
                            // An empty day gets a placeholder with local type 1 that carries the
                            // day's calendar. onCreateSchedule reads getCalendar from entries like
                            // this.
                            ScheduleDetailBean.EmpList entity = new ScheduleDetailBean.EmpList();
                            entity.setLocalType(1);
                            entity.setCalendar(calendar);
                            dataList.add(entity);
                        }
                        loadDbData(calendar, dataList);
                    } catch (JSONException e) {
                        // Malformed JSON produces the same placeholder as an empty day, and the
                        // chain continues.
                        ScheduleDetailBean.EmpList entity = new ScheduleDetailBean.EmpList();
                        entity.setLocalType(1);
                        entity.setCalendar(calendar);
                        dataList.add(entity);
                        e.printStackTrace();
                        loadDbData(calendar, dataList);
                    }
                } else {
                    ScheduleDetailBean.EmpList entity = new ScheduleDetailBean.EmpList();
                    entity.setLocalType(1);
                    entity.setCalendar(calendar);
                    dataList.add(entity);
                    loadDbData(calendar, dataList);
                }
            }


            @Override
            public void _onError(String error) {
                dataList.add(new CalendarScheduleListTitleEntity("日程", Color.parseColor("#E03236")));
                // The error path repeats the title and placeholder, so the list looks the same as
                // for an empty day.
                ScheduleDetailBean.EmpList entity = new ScheduleDetailBean.EmpList();
                entity.setLocalType(1);
                entity.setCalendar(calendar);
                dataList.add(entity);
                loadDbData(calendar, dataList);
            }
        });
    }

    private void loadDbData(Calendar calendar, List dataList) {
        // Only the current day fetches to-do reminders and YCYA tasks. Any other day finishes here
        // with the header, title and schedule entries.
        if (!calendar.isCurrentDay()) {
            updateList(dataList);
            closeLoadDialog();
            return;
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/mainremote/znzl/selectAiRemindList";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("currPage", "1");
        // Fetches the first page of 20 reminders, starting at midnight of the selected day.
        params.put("pageSize", "20");
        params.put("beginTime", DateUtil.changeDateStyle(calendar.toString(), "yyyyMMdd", "yyyy-MM-dd 00:00:00"));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess() && !StringUtils.isEmpty(res.getData())) {
                    try {
                        JSONObject json = new JSONObject(res.getData());
                        // The list sits under data.list. If either key is missing, a JSONException
                        // is thrown and caught below, and the chain still moves on.
                        json = json.getJSONObject("data");
                        List<CalendarScheduleListDbEntity> list =
                                JSON.parseArray(json.getString("list"), CalendarScheduleListDbEntity.class);
                        if (list != null && list.size() > 0) {
                            // The "待办" title is added only together with items, so an empty result
                            // adds no section.
                            dataList.add(new CalendarScheduleListTitleEntity("待办", Color.parseColor("#FF8800")));
                            dataList.addAll(list);
                        }
                        loadYcyaData(calendar, dataList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadYcyaData(calendar, dataList);
                    }
                } else {

                    loadYcyaData(calendar, dataList);
                }

            }

            @Override
            public void _onError(String error) {

                loadYcyaData(calendar, dataList);
            }
        });
    }

    private void loadYcyaData(Calendar calendar, List dataList) {
        // The task request carries no date. It fetches the first 20 records for the worker.
        String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/mainremote/task/list";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("current", "1");
        params.put("size", "20");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess() && !StringUtils.isEmpty(res.getData())) {
                    try {
                        JSONObject json = new JSONObject(res.getData());
                        json = json.getJSONObject("data");
                        List<CalendarScheduleListYcyaEntity> list =
                                JSON.parseArray(json.getString("records"), CalendarScheduleListYcyaEntity.class);
                        if (list != null && list.size() > 0) {
                            // As with the to-do section, the title appears only when there are
                            // records.
                            dataList.add(new CalendarScheduleListTitleEntity("YCYA任务", Color.parseColor("#00BC55")));
                            dataList.addAll(list);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Every outcome ends by showing the list and closing the loading dialog.
                updateList(dataList);
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                updateList(dataList);

            }
        });
    }

    /**
     * After a successful delete, the task is removed from the adapter's list locally. The day is
     * not reloaded.
     */
    private void delYcya(CalendarScheduleListYcyaEntity entity) {

        showLoadingDialog();
        String url = HostManage.getBaseUrl(getActivity()) + "/schedule-api/mainremote/task/del";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("taskId", String.valueOf(entity.getId()));
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The index is taken before removal, so notifyItemRemoved gets the old
                    // position. An index of -1 means the item is no longer listed, and nothing
                    // changes.
                    int index = adapter.getmList().indexOf(entity);
                    if (index > -1) {
                        adapter.getmList().remove(entity);
                        adapter.notifyItemRemoved(index);
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
        });
    }


    private void updateList(List dataList) {
        // Passes true here, unlike the false used by the load-more branch. It then scrolls to the
        // top, stops the refresh spinner and re-enables load-more, so the two-step gesture works
        // again.
        adapter.addItems(dataList, true);
        recyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setHasLoadMore(true);
    }

    @Override
    public void onClick(View v) {
        // Only reports the clicked view to DSAgent statistics.
        DSAgent.onClickView(v);
    }


    /**
     * 更新数据
     */
    public void onEvent(OptionScheduleEvent event) {
        // Under the EventBus onEvent naming, event types 1 to 5 reload the selected day. Any other
        // type is ignored.
        if (event.getType() == 1 || event.getType() == 2 || event.getType() == 3 || event.getType() == 4 || event.getType() == 5) {
            loadData(calendarView.getSelectedCalendar());
        }
    }

    public void setCurCalendar(Calendar calendar) {
        // A null calendar is ignored. This only changes the selection and does not reload the list
        // itself.
        if (calendar != null)
            calendarView.setmSelectedCalendar(calendar);
    }
}
