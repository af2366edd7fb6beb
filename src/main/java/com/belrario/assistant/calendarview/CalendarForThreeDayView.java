/*
 * Shows one day column: a weekday label and day number colored by whether the day is today, past
 * or later, and below them a scrollable list of that day's schedules. setScheduleList stores the
 * entries and renders them collapsed, and addSchedule rebuilds every row from scheduleList on each
 * call. It shows at most two rows unless showAll is set, and adds a trailing count label that
 * notifies the listener. Today's date is read once in initView and used by setCalendar for the
 * past-day check. getScheduleHeight lets a parent size the column from what was rendered.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleDetailBean;
import com.belrario.assistant.ui.activity.ScheduleDetailActivity;
import com.belrario.assistant.utils.AssistantDataUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.IntentUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarForThreeDayView extends RelativeLayout {
    Context context;
    Calendar calendar;

    private TextView tvWeek;
    /**
     * Indexed by the result of Util.getWeekFormCalendar, so that value must fall in 0..6 or
     * setCalendar throws.
     */
    private String[] weeks = new String[]{"周日","周一","周二","周三","周四","周五","周六"};

    private TextView tvData;

    private LinearLayout llSchedule;
    private NestedScrollView scrollView;

    /**
     * Starts empty rather than null, so an addSchedule before any setScheduleList renders nothing.
     * A null passed to setScheduleList is also treated as empty.
     */
    List<ScheduleDetailBean.EmpList> scheduleList=new ArrayList<>();
    private View rootView;
    private OnCalendarForThreeDayListener onCalendarForThreeDayListener;

    /**
     * Reference day for setCalendar's past-day test; it holds only year, month and day fields.
     */
    private Calendar toDayCalendar;

    public CalendarForThreeDayView(Context context) {
        super(context);
        initView(context);
    }
    public CalendarForThreeDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CalendarForThreeDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context=context;
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height, so those params apply instead of any on the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_for_three_day, null);
        rootView = view.findViewById(R.id.root);
        tvWeek = view.findViewById(R.id.tv_week);
        tvData = view.findViewById(R.id.tv_data);
        scrollView = view.findViewById(R.id.scrollView);
        llSchedule = view.findViewById(R.id.ll_schedule);

        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs during construction so toDayCalendar is set before any setCalendar call compares
        // against it.
        setToDayCalendar();
    }


    /**
     * The checks are ordered so today wins: it gets the highlight color for both labels. A day
     * before today gets light grey for both, and any later day gets a grey weekday with a black
     * number.
     */
    public void setCalendar(Calendar calendar){
        this.calendar=calendar;
        tvWeek.setText(weeks[Util.getWeekFormCalendar(calendar)]);
        tvData.setText(String.valueOf(calendar.getDay()));
        if(calendar.isCurrentDay()){
            tvWeek.setTextColor(Color.parseColor("#E03236"));
            tvData.setTextColor(Color.parseColor("#E03236"));
        }else if(calendar.before(toDayCalendar)){
            tvWeek.setTextColor(Color.parseColor("#BFBFBF"));
            tvData.setTextColor(Color.parseColor("#BFBFBF"));
        }else {
            tvWeek.setTextColor(Color.parseColor("#999999"));
            tvData.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Reads the year, month and day of the current system time as separate fields. It is public,
     * so a caller can run it again to move the reference day forward.
     */
    public void setToDayCalendar() {
        toDayCalendar=new  Calendar();
        String yearStr="yyyy";
        String monthStr="MM";
        String dayStr="dd";
        Date date = new Date();
        toDayCalendar.setYear(Util.getDate(yearStr, date));
        toDayCalendar.setMonth(Util.getDate(monthStr, date));
        toDayCalendar.setDay(Util.getDate(dayStr, date));
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Removes all rows and rebuilds them from scheduleList. For example, five entries with showAll
     * false give two rows plus a label with the remaining count 3. With showAll true the same five
     * give five rows and no label.
     */
    public void addSchedule(boolean showAll) {
        llSchedule.removeAllViews();

        hasMoreSchedule=false;
        if(scheduleList!=null&&scheduleList.size()>0) {
            // Follows the full list size, not the number shown, so it stays true after showAll
            // expands the rows.
            hasMoreSchedule=scheduleList.size()>2;

            // subList returns a view backed by scheduleList, not a copy.
            final List<ScheduleDetailBean.EmpList> list=(showAll||scheduleList.size()<=2)?scheduleList:scheduleList.subList(0,2);
            for (final ScheduleDetailBean.EmpList entity:list) {
                // The color slot comes from the person's index in the sub-people id list. An id
                // not found there (-1) falls back to slot 0.
                int position=AssistantDataUtil.getInstance().getAllSubPeopleIds().indexOf(entity.getEmpNumber());
                if(position==-1){
                    position=0;
                }
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.topMargin = DimensionUtil.dpToPx(3);

                TextView schedule = new TextView(context);
                schedule.setLayoutParams(llparams);
                schedule.setMaxLines(1);
                schedule.setSingleLine();
                schedule.setEllipsize(TextUtils.TruncateAt.END);
                schedule.setHeight(DimensionUtil.dpToPx(20));
                String title= AssistantDataUtil.getInstance().getScheduleTitle(entity);
                schedule.setText(title);
                long endTime=entity.getEndTime();
                // An entry counts as past once the current time in milliseconds exceeds endTime,
                // so endTime is read as epoch milliseconds.
                boolean outTime = java.util.Calendar.getInstance().getTimeInMillis()>endTime;
                // Status 4 and the bracketed title prefix share the same muted colors and
                // backgrounds. Only status 4 also gets the strike-through flag, which is OR-ed in
                // so existing paint flags are kept.
                if(entity.getStatus()==4){
                    schedule.setPaintFlags(schedule.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    if(outTime){
                        schedule.setTextColor(Color.parseColor("#73999999"));
                        schedule.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
                    }else {
                        schedule.setTextColor(Color.parseColor("#999999"));
                        schedule.setBackgroundResource(R.drawable.bg_schedule_status_reject);
                    }
                }else if(title.startsWith("[不参与]")){
                    if(outTime){
                        schedule.setTextColor(Color.parseColor("#73999999"));
                        schedule.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
                    }else {
                        schedule.setTextColor(Color.parseColor("#999999"));
                        schedule.setBackgroundResource(R.drawable.bg_schedule_status_reject);
                    }
                }else{
                    int[] bgColors;
                    int[] colors;
                    if(outTime){
                        bgColors=AssistantDataUtil.BG_ALL_DAY_SCHEDULE_OUT_TIME;
                        colors=AssistantDataUtil.TEXT_COLOR_SEL_OUT_TIME;
                    }else {
                        bgColors=AssistantDataUtil.BG_ALL_DAY_SCHEDULE;
                        colors=AssistantDataUtil.TEXT_COLOR_SEL;
                    }
                    // The modulo wraps the slot into each palette. For example, position 7 with a
                    // five-entry palette uses entry 2, so text and background can come from
                    // different entries if the arrays differ in length.
                    schedule.setTextColor(colors[position % colors.length]);
                    schedule.setBackgroundResource(bgColors[position % bgColors.length]);
                }
                schedule.setGravity(Gravity.LEFT);
                schedule.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                schedule.setPadding(DimensionUtil.dpToPx(5), 0, DimensionUtil.dpToPx(5), 0);

                // Each row captures its own entry, so a tap opens the detail screen with that
                // entry's worker number, name and schedule id, the id passed as a string.
                schedule.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        Bundle bundle=new Bundle();
                        bundle.putString("workerId",entity.getEmpNumber());
                        bundle.putString("belongName",entity.getEmpName());
                        bundle.putString("scheduleId", String.valueOf(entity.getScheduleId()));
                        IntentUtil.gotoActivity(context, ScheduleDetailActivity.class,bundle);
                    }
                });
                llSchedule.addView(schedule);
            }

            // The sizes differ only when the rows were cut to two, that is, more than two entries
            // with showAll false.
            if(list.size()!=scheduleList.size()) {
                //查看更多按钮
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.topMargin = DimensionUtil.dpToPx(5);
                TextView more = new TextView(context);
                more.setLayoutParams(llparams);
                more.setGravity(Gravity.LEFT);
                more.setText("还有"+(scheduleList.size()-list.size())+"个日程");
                more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                more.setTextColor(Color.parseColor("#666666"));
                // Only notifies the listener. This view does not expand its rows itself, so
                // nothing happens without a listener.
                more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if(onCalendarForThreeDayListener!=null){
                            onCalendarForThreeDayListener.onMoreSchedule();
                        }
                    }
                });
                llSchedule.addView(more);
            }
        }

        llSchedule.requestLayout();
        // Hides the scroll area when no rows were added. getScheduleHeight uses this visibility to
        // decide whether to count the list.
        if(llSchedule.getChildCount()>0){
            scrollView.setVisibility(VISIBLE);
        }else {
            scrollView.setVisibility(GONE);
        }
    }

    public void setScheduleList(List<ScheduleDetailBean.EmpList> list) {
        this.scheduleList=list;
        addSchedule(false);
    }

    /**
     * Returns a fixed 66dp plus, when the list is visible, its current height and a 5dp gap.
     * getHeight stays 0 until a layout pass, so a call right after addSchedule can still return
     * the old list height.
     */
    public int getScheduleHeight() {
        int height=0;
        if(scrollView.getVisibility()==VISIBLE){
            height=llSchedule.getHeight()+ DimensionUtil.dpToPx(5);
        }
        return height+DimensionUtil.dpToPx(66);
    }

    public LinearLayout getLlSchedule() {
        return llSchedule;
    }

    public void setOnCalendarForThreeDayListener(OnCalendarForThreeDayListener listener) {
        this.onCalendarForThreeDayListener = listener;
    }
    public interface OnCalendarForThreeDayListener{
        void onMoreSchedule();
    }

    private boolean hasMoreSchedule=false;
    public boolean isHasMoreSchedule() {
        return hasMoreSchedule;
    }
}
