/*
 * Builds one week row of the month grid by inflating a layout that holds a horizontal container
 * and a divider, then adding one equally weighted day cell per Calendar. The cell class can be
 * named with setItemDayViewClass and is created by reflection through a Context constructor; if
 * that fails, CalendarForMonthItemDayView is used. Each cell gets its schedules from scheduleMap
 * and forwards its clicks to the week's OnCalendarForMonthItemMonthListener. The listener is read
 * when a click happens, but itemDayViewClass and scheduleMap are read while the cells are built,
 * so those two must be set before setWeekCalendar.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarForMonthItemWeekView extends LinearLayout {

	private LinearLayout llWeek;
	private Context context;
	private String itemDayViewClass;
	/**
	 * Keys are dates in Calendar.toDataString("-") form; a date with no entry gives the cell a
	 * null list, which the default cell treats as no schedules.
	 */
	private Map<String, List<ScheduleDetailBean.EmpList>> scheduleMap = new HashMap<>();
	private View line;

	public CalendarForMonthItemWeekView(Context context) {
		super(context);
		initView(context);
	}

	public CalendarForMonthItemWeekView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CalendarForMonthItemWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void setScheduleMap(Map<String, List<ScheduleDetailBean.EmpList>> scheduleMap) {
		this.scheduleMap = scheduleMap;
	}

	public void setLineVisibility(int visibility) {
		line.setVisibility(visibility);
	}

	private void initView(Context context) {
		this.context = context;
		// The layout is inflated without a parent and then attached with MATCH_PARENT in both
		// directions through addView.
		View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_for_month_item_week, null);
		llWeek = (LinearLayout) view.findViewById(R.id.ll_week);
		line = view.findViewById(R.id.line);
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public interface OnCalendarForMonthItemMonthListener {
		void onDayItemClick(int position);
	}

	/**
	 * position is the week's index within the month, and each cell's index is position * 7 + i;
	 * for example, week 2, column 3 gives 17. Every call appends cells to llWeek and dayList and
	 * removes none of them.
	 */
	public void setWeekCalendar(List<Calendar> weekData, int position) {
		for (int i = 0; i < weekData.size(); i++) {
			Calendar calendar = weekData.get(i);
			// A width of 0 with weight 1 gives every day cell an equal share of the row.
			LayoutParams layoutParams = new LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1);
			BaseCalendarForMonthDayItemView itemDayView;
			if (TextUtils.isEmpty(itemDayViewClass)) {
				itemDayView = new CalendarForMonthItemDayView(context);
			} else {
				try {
					Class clazz = Class.forName(itemDayViewClass);
					// The named class needs a public constructor that takes a Context and must
					// extend BaseCalendarForMonthDayItemView. Otherwise the exception, including a
					// ClassCastException, falls through to the default cell.
					Constructor constructor = clazz.getConstructor(Context.class);
					itemDayView = (BaseCalendarForMonthDayItemView) constructor.newInstance(context);
				} catch (Exception e) {
					itemDayView = new CalendarForMonthItemDayView(context);
				}
			}
			itemDayView.setOnCalendarForMonthItemDayListener(new BaseCalendarForMonthDayItemView.OnCalendarForMonthItemDayListener() {
				@Override
				public void onItemClick(int position) {
					if (onCalendarForMonthItemMonthListener != null) {
						onCalendarForMonthItemMonthListener.onDayItemClick(position);
					}
				}
			});
			itemDayView.setCalendar(calendar, position * 7 + i);
			// setScheduleList runs after setCalendar, so the cell already holds its date when it
			// receives the schedules.
			itemDayView.setScheduleList(scheduleMap.get(calendar.toDataString("-")));
			itemDayView.setLayoutParams(layoutParams);
			llWeek.addView(itemDayView);
			dayList.add(itemDayView);
		}
	}

	private OnCalendarForMonthItemMonthListener onCalendarForMonthItemMonthListener;

	public void setOnCalendarForMonthItemMonthListener(OnCalendarForMonthItemMonthListener onCalendarForMonthItemMonthListener) {
		this.onCalendarForMonthItemMonthListener = onCalendarForMonthItemMonthListener;
	}

	public void setItemDayViewClass(String itemDayViewClass) {
		this.itemDayViewClass = itemDayViewClass;
	}

	/**
	 * Cells are kept in creation order, and getDayList returns this live list rather than a copy.
	 */
	private List<BaseCalendarForMonthDayItemView> dayList = new ArrayList<>();

	public List<BaseCalendarForMonthDayItemView> getDayList() {
		return dayList;
	}
}
