/*
 * Shows one day's schedule entries in a list, or an empty-state layout with a button that opens
 * AddScheduleActivity for that day. The constructor stores the day and the entries and then builds
 * the views, and the build step ends by calling loadData. loadData keeps only the entries whose
 * employee is switched on in AssistantDataUtil's sub-people map, then decides whether the list or
 * the empty-state layout is visible. setScheduleList only replaces the stored list, so a caller
 * must call loadData afterwards to refresh the display.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.activity.AddScheduleActivity;
import com.belrario.assistant.ui.adapter.CalendarForMonthDayPageAdapter;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class CalendarForMonthDayPageView extends RelativeLayout {
    RecyclerView recyclerView;
    CalendarForMonthDayPageAdapter adapter;
    LinearLayout llNoData;
    TextView tvAddSchedule;
    Calendar calendar;
    List<ScheduleDetailBean.EmpList> scheduleList = new ArrayList<>();

    public CalendarForMonthDayPageView(Context context, Calendar calendar, List<ScheduleDetailBean.EmpList> scheduleList) {
        super(context);
        this.calendar = calendar;
        this.scheduleList = scheduleList;
        initView(context);
    }

    public void setScheduleList(List<ScheduleDetailBean.EmpList> scheduleList) {
        this.scheduleList = scheduleList;
    }

    private void initView(final Context context) {
        // Inflating with a null root drops the layout's own root params, which is why addView
        // below passes MATCH_PARENT explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_for_month_day_page, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list and is filled only by loadData.
        adapter = new CalendarForMonthDayPageAdapter(context, new ArrayList<ScheduleDetailBean.EmpList>());
        recyclerView.setAdapter(adapter);

        llNoData = (LinearLayout) view.findViewById(R.id.no_data_layout);
        tvAddSchedule = (TextView) view.findViewById(R.id.tv_add_schedule);
        tvAddSchedule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, AddScheduleActivity.class);
                // Year, month and day are joined with dashes using the calendar's int getters, so
                // there is no zero padding.
                intent.putExtra("selectedDay", calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                // Any day other than today opens the add screen with the all-day flag set to true.
                if (!calendar.isCurrentDay()) {
                    intent.putExtra("isSelAllDay", true);
                }
                context.startActivity(intent);
            }
        });
        addView(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        loadData();
    }


    public void loadData() {
        List<ScheduleDetailBean.EmpList> scheduleLists = new ArrayList<>();
        if (scheduleList != null && scheduleList.size() > 0) {
            for (ScheduleDetailBean.EmpList emp : scheduleList) {
                // An entry is kept only if the map holds its employee number with a non-null
                // Boolean true; the null check stops unboxing a null value from throwing.
                if (AssistantDataUtil.getInstance().getSubPeopleIds().containsKey(emp.getEmpNumber()) &&
                        AssistantDataUtil.getInstance().getSubPeopleIds().get(emp.getEmpNumber()) != null &&
                        AssistantDataUtil.getInstance().getSubPeopleIds().get(emp.getEmpNumber())) {
                    scheduleLists.add(emp);
                }
            }
        }
        // A null, empty or fully filtered input list leads to the empty-state layout being shown
        // and the list being hidden.
        if (scheduleLists.size() > 0) {
            adapter.addItems(scheduleLists, true);
            recyclerView.setVisibility(VISIBLE);
            llNoData.setVisibility(GONE);
        } else {
            recyclerView.setVisibility(GONE);
            llNoData.setVisibility(VISIBLE);
        }
    }

}
