package com.belrario.assistant.calendarview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrario.assistant.entity.ScheduleDetailBean;

import java.util.List;

/**
 * One day cell of the month grid. A subclass names its layout in getView and looks its views up in
 * initChildView; the cell then shows a day (setCalendar), that day's schedules (setScheduleList,
 * drawn by setScheduleData) and whether it is the selected day.
 */
public abstract class BaseCalendarForMonthDayItemView extends RelativeLayout {

    protected Context context;
    protected Calendar calendar;
    /**
     * Index of the cell in its month grid, reported to the listener on a tap.
     */
    protected int position;
    protected List<ScheduleDetailBean.EmpList> scheduleList;
    protected OnCalendarForMonthItemDayListener onCalendarForMonthItemDayListener;

    public BaseCalendarForMonthDayItemView(Context context) {
        super(context);
        init(context);
    }

    public BaseCalendarForMonthDayItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCalendarForMonthDayItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(getView(), this, false);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initChildView(view);
    }

    /**
     * The layout of the cell.
     */
    public abstract int getView();

    public abstract void initChildView(View view);

    /**
     * Marks the cell as the selected day.
     */
    public abstract void selCalendar();

    public abstract void removeSelCalendar();

    /**
     * Shows scheduleList.
     */
    public abstract void setScheduleData();

    public void setCalendar(Calendar calendar, int position) {
        this.calendar = calendar;
        this.position = position;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setScheduleList(List<ScheduleDetailBean.EmpList> scheduleList) {
        this.scheduleList = scheduleList;
        setScheduleData();
    }

    public List<ScheduleDetailBean.EmpList> getScheduleList() {
        return scheduleList;
    }

    public void setOnCalendarForMonthItemDayListener(OnCalendarForMonthItemDayListener listener) {
        this.onCalendarForMonthItemDayListener = listener;
    }

    public interface OnCalendarForMonthItemDayListener {
        void onItemClick(int position);
    }
}
