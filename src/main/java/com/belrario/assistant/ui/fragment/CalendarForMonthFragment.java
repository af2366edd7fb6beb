package com.belrario.assistant.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.assistant.R;
import com.belrario.assistant.calendarview.CalendarForMonthView;
import com.belrario.assistant.entity.OptionScheduleEvent;
import com.belrario.base.activity.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 月日程: the month pager of CalendarForMonthView, one page a month with the schedules of the
 * followed people.
 */
public class CalendarForMonthFragment extends BaseFragment {

    private CalendarForMonthView calendarForMonthView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_calendar_for_month, container, false);
        calendarForMonthView = (CalendarForMonthView) view.findViewById(R.id.calendar_for_month_view);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Shows the month of the shared current day.
     */
    public void setCurCalendar() {
        if (calendarForMonthView != null) {
            calendarForMonthView.setCurCalendar();
        }
    }

    /**
     * Filters the loaded schedules again by the people now chosen.
     */
    public void reloadScheduleFromLocal() {
        if (calendarForMonthView != null) {
            calendarForMonthView.reloadScheduleFromLocal();
        }
    }

    public void reloadScheduleFromRemote() {
        if (calendarForMonthView != null) {
            calendarForMonthView.reloadScheduleForRemote();
        }
    }

    public void onEvent(OptionScheduleEvent event) {
        if (event.getType() == 1 || event.getType() == 2 || event.getType() == 3 || event.getType() == 4
                || event.getType() == 5) {
            reloadScheduleFromRemote();
        }
    }
}
