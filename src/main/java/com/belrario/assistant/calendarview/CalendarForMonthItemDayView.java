/*
 * Renders one day cell of the month grid: the day number and lunar text are styled by whether the
 * day is a weekday of the shown month, today, or a lunar holiday, and up to three schedule entries
 * are listed below them. The fields context, position, scheduleList and
 * onCalendarForMonthItemDayListener are not declared here and come from
 * BaseCalendarForMonthDayItemView. setCalendar and setScheduleData use view fields that only
 * initChildView assigns, so initChildView has to run first. A click on the cell root, a click on a
 * schedule row, or a touch release on the list each report the same position to the day listener.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.adapter.CalendarForMonthItemDayScheduleAdapter;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class CalendarForMonthItemDayView extends BaseCalendarForMonthDayItemView {
    private View rootView;
    TextView tvData;
    TextView tvLunar;
    RelativeLayout rootSchedule;
    RecyclerView rvScheduleContent;
    CalendarForMonthItemDayScheduleAdapter adapter;
    TextView tvMoreSchedule;
    RelativeLayout rlMc;

    public CalendarForMonthItemDayView(Context context) {
        super(context);
    }

    public CalendarForMonthItemDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarForMonthItemDayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only weekdays of the displayed month get normal styling, with today given the highlight
     * background and white text. Weekends and days from neighbouring months are greyed. The else
     * branches reset the background to 0 so an earlier "today" style does not remain when the cell
     * is rebound.
     */
    @Override
    public void setCalendar(Calendar calendar, int position) {
        super.setCalendar(calendar, position);
        tvData.setText(String.valueOf(calendar.getDay()));
        if (!calendar.isWeekend() && calendar.isCurrentMonth()) {
            if (calendar.isCurrentDay()) {
                tvData.setBackgroundResource(R.drawable.bg_calendar_item_cur_day);
                tvData.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tvData.setBackgroundResource(0);
                tvData.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            tvData.setBackgroundResource(0);
            tvData.setTextColor(Color.parseColor("#BFBFBF"));
        }
        tvLunar.setText(calendar.getLunar());
        // The holiday check takes the solar year, month and day of the cell and colours the lunar
        // text red when it returns true.
        if (LunarCalendar.isLunarHoliday(calendar.getYear(), calendar.getMonth(), calendar.getDay())) {
            tvLunar.setTextColor(Color.parseColor("#E03236"));
        } else {
            tvLunar.setTextColor(Color.parseColor("#BFBFBF"));
        }
    }

    /**
     * Layout resource for the cell; it must contain every id that initChildView looks up.
     */
    @Override
    public int getView() {
        return R.layout.view_calendar_for_month_day;
    }

    @Override
    public void initChildView(View view) {
        rootView = view.findViewById(R.id.root);
        tvData = (TextView) view.findViewById(R.id.tv_data);
        tvLunar = (TextView) view.findViewById(R.id.tv_Lunar);
        rootSchedule = (RelativeLayout) view.findViewById(R.id.root_schedule);
        rvScheduleContent = (RecyclerView) view.findViewById(R.id.rv_schedule);
        rvScheduleContent.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty; setScheduleData replaces its contents each time schedules are
        // bound.
        adapter = new CalendarForMonthItemDayScheduleAdapter(context, new ArrayList<ScheduleDetailBean.EmpList>());
        rvScheduleContent.setAdapter(adapter);
        tvMoreSchedule = (TextView) view.findViewById(R.id.tv_more_schedule);
        rlMc = (RelativeLayout) view.findViewById(R.id.rl_mc);
        // A tap on a schedule row is reported as a tap on the whole day, using this cell's
        // position.
        adapter.setOnClickListener(new CalendarForMonthItemDayScheduleAdapter.OnClickListener() {
            @Override
            public void onClick() {
                if (onCalendarForMonthItemDayListener != null) {
                    onCalendarForMonthItemDayListener.onItemClick(position);
                }
            }
        });

        // Reports the day on ACTION_UP but returns false, so the RecyclerView still receives the
        // event for scrolling and row clicks.
        rvScheduleContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (onCalendarForMonthItemDayListener != null) {
                        onCalendarForMonthItemDayListener.onItemClick(position);
                    }
                }
                return false;
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is passed to DSAgent before the listener is notified.
                DSAgent.onClickView(view);
                if (onCalendarForMonthItemDayListener != null) {
                    onCalendarForMonthItemDayListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Selection is shown only through the rlMc overlay; removeSelCalendar uses GONE so the hidden
     * overlay takes no space.
     */
    @Override
    public void selCalendar() {
        rlMc.setVisibility(VISIBLE);
    }

    @Override
    public void removeSelCalendar() {
        rlMc.setVisibility(GONE);
    }

    /**
     * With more than three entries, only the first three are shown and tvMoreSchedule appears; for
     * example, 5 entries show rows 0 to 2 plus the indicator, and exactly 3 show all rows with no
     * indicator. A null or empty list clears the adapter so schedules from an earlier bind do not
     * remain.
     */
    @Override
    public void setScheduleData() {
        if (scheduleList != null && scheduleList.size() > 0) {
            rvScheduleContent.setVisibility(VISIBLE);
            List<ScheduleDetailBean.EmpList> tempList = new ArrayList<>();
            if (scheduleList.size() > 3) {
                // subList returns a view backed by scheduleList rather than a copy.
                tempList = scheduleList.subList(0, 3);
                tvMoreSchedule.setVisibility(VISIBLE);
            } else {
                tempList.addAll(scheduleList);
                tvMoreSchedule.setVisibility(GONE);
            }
            adapter.addItems(tempList, true);
        } else {
            adapter.addItems(new ArrayList<ScheduleDetailBean.EmpList>(), true);
            rvScheduleContent.setVisibility(GONE);
            tvMoreSchedule.setVisibility(GONE);
        }
    }
}
