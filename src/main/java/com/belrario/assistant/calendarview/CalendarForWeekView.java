/*
 * Shows one week row of seven day cells, each with a day number and a marker dot, with one cell
 * highlighted as the selection. initView looks the cells up and collects them into parallel lists,
 * so index i means the same cell in llList, dayTextViewList and schemeViewList, and dayList entry
 * i. setDayList fills in the numbers and moves the highlight to today when today is in the list.
 * Tapping a cell moves the highlight through setCurIndex and then reports the index to the
 * listener. setSchemeDate shows a cell's dot when that day's date string appears in the given
 * list.
 */
package com.belrario.assistant.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.CircleView;
import com.belrario.assistant.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class CalendarForWeekView extends RelativeLayout {
    private Context context;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
    TextView text6;
    TextView text7;

    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    LinearLayout ll4;
    LinearLayout ll5;
    LinearLayout ll6;
    LinearLayout ll7;

    /**
     * Empty until setDayList runs. setCurIndex reads the previously selected entry from it, so a
     * cell tap before a day list is set throws.
     */
    private List<Calendar> dayList=new ArrayList<>();
    private List<LinearLayout> llList=new ArrayList<>();
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    /**
     * Holds the seven day-number views in cell order, so a dayList longer than seven makes
     * setDayList throw.
     */
    private List<TextView> dayTextViewList=new ArrayList<>();

    private CircleView view1;
    private CircleView view2;
    private CircleView view3;
    private CircleView view4;
    private CircleView view5;
    private CircleView view6;
    private CircleView view7;
    private List<CircleView> schemeViewList=new ArrayList<>();


    public CalendarForWeekView(Context context) {
        super(context);
        initView(context);
    }
    public CalendarForWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public CalendarForWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_for_week, null);
        ll1 = view.findViewById(R.id.ll_1);
        // The seven listeners differ only in their index. Each moves the highlight before
        // notifying, so the listener runs with the new selection already drawn.
        ll1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                setCurIndex(0);
                if(onCalendarForWeekViewListener!=null){
                    onCalendarForWeekViewListener.onClick(0);
                }
            }
        });
        llList.add(ll1);
        ll2 = view.findViewById(R.id.ll_2);
        ll2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                setCurIndex(1);
                if(onCalendarForWeekViewListener!=null){
                    onCalendarForWeekViewListener.onClick(1);
                }
            }
        });
        llList.add(ll2);
        ll3 = view.findViewById(R.id.ll_3);
        ll3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                setCurIndex(2);
                if(onCalendarForWeekViewListener!=null){
                    onCalendarForWeekViewListener.onClick(2);
                }
            }
        });
        llList.add(ll3);
        ll4 = view.findViewById(R.id.ll_4);
        ll4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                setCurIndex(3);
                if(onCalendarForWeekViewListener!=null){
                    onCalendarForWeekViewListener.onClick(3);
                }
            }
        });
        llList.add(ll4);
        ll5 = view.findViewById(R.id.ll_5);
        ll5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                setCurIndex(4);
                if(onCalendarForWeekViewListener!=null){
                    onCalendarForWeekViewListener.onClick(4);
                }
            }
        });
        llList.add(ll5);
        ll6 = view.findViewById(R.id.ll_6);
        ll6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                setCurIndex(5);
                if(onCalendarForWeekViewListener!=null){
                    onCalendarForWeekViewListener.onClick(5);
                }
            }
        });
        llList.add(ll6);
        ll7 = view.findViewById(R.id.ll_7);
        ll7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                setCurIndex(6);
                if(onCalendarForWeekViewListener!=null){
                    onCalendarForWeekViewListener.onClick(6);
                }
            }
        });
        llList.add(ll7);

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        text4 = view.findViewById(R.id.text4);
        text5 = view.findViewById(R.id.text5);
        text6 = view.findViewById(R.id.text6);
        text7 = view.findViewById(R.id.text7);

        tv1 = view.findViewById(R.id.tv_1);
        dayTextViewList.add(tv1);
        tv2 = view.findViewById(R.id.tv_2);
        dayTextViewList.add(tv2);
        tv3 = view.findViewById(R.id.tv_3);
        dayTextViewList.add(tv3);
        tv4 = view.findViewById(R.id.tv_4);
        dayTextViewList.add(tv4);
        tv5 = view.findViewById(R.id.tv_5);
        dayTextViewList.add(tv5);
        tv6 = view.findViewById(R.id.tv_6);
        dayTextViewList.add(tv6);
        tv7 = view.findViewById(R.id.tv_7);
        dayTextViewList.add(tv7);

        view1 = view.findViewById(R.id.view1);
        schemeViewList.add(view1);
        view2 = view.findViewById(R.id.view2);
        schemeViewList.add(view2);
        view3 = view.findViewById(R.id.view3);
        schemeViewList.add(view3);
        view4 = view.findViewById(R.id.view4);
        schemeViewList.add(view4);
        view5 = view.findViewById(R.id.view5);
        schemeViewList.add(view5);
        view6 = view.findViewById(R.id.view6);
        schemeViewList.add(view6);
        view7 = view.findViewById(R.id.view7);
        schemeViewList.add(view7);

        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Colors each cell grey on weekends and black otherwise, with today's red replacing either.
     * todayIndex starts at the current selection, so when toDayCalendar is not found by
     * Calendar.equals, the same cell index stays highlighted.
     */
    public void setDayList(List<Calendar> dayList, Calendar toDayCalendar) {
        this.dayList=dayList;
        int todayIndex=curIndex;
        // Loops over dayList rather than the seven cells, so with a shorter list the remaining
        // cells keep their old numbers.
        for (int i=0;i<dayList.size();i++) {
            Calendar calendar=dayList.get(i);
            final TextView dayTextView=dayTextViewList.get(i);
            dayTextView.setText(String.valueOf(calendar.getDay()));

            if(calendar.isWeekend()){
                dayTextView.setTextColor(Color.parseColor("#BFBFBF"));
            }else {
                dayTextView.setTextColor(Color.parseColor("#000000"));
            }
            if(calendar.isCurrentDay()){
                dayTextView.setTextColor(Color.parseColor("#E03236"));
            }

            if(calendar.equals(toDayCalendar)){
                todayIndex=i;
            }
        }
        // curIndex still points at the old cell here, so the reset step clears that cell before the
        // new cell is highlighted.
        setCurIndex(todayIndex);
    }

    /**
     * A value of -1 means no cell is selected, and setCurIndex then skips the reset step.
     */
    private int curIndex=0;
    /**
     * Restores the previous cell to the colors setDayList would give it, then marks position with
     * the selection background and white text. For example, moving from 2 to 5 clears cell 2's
     * background and restores its weekend, weekday or today color before cell 5 turns white.
     * position must lie within dayList, because the next call reads dayList at that index.
     */
    public void setCurIndex(int position) {
        if(curIndex!=-1){
            Calendar calendar=dayList.get(curIndex);

            // A resource id of 0 removes the background.
            dayTextViewList.get(curIndex).setBackgroundResource(0);
            if(calendar.isWeekend()){
                dayTextViewList.get(curIndex).setTextColor(Color.parseColor("#BFBFBF"));
            }else {
                dayTextViewList.get(curIndex).setTextColor(Color.parseColor("#000000"));
            }
            if(calendar.isCurrentDay()){
                dayTextViewList.get(curIndex).setTextColor(Color.parseColor("#E03236"));
            }
        }

        curIndex=position;
        dayTextViewList.get(position).setBackgroundResource(R.drawable.bg_calendar_item_cur_day);
        dayTextViewList.get(position).setTextColor(Color.parseColor("#FFFFFF"));
    }

    public List<Calendar> getDayList() {
        return dayList;
    }

    private OnCalendarForWeekViewListener onCalendarForWeekViewListener;
    public void setOnCalendarForWeekViewListener(OnCalendarForWeekViewListener listener){
        this.onCalendarForWeekViewListener=listener;
    }
    public interface OnCalendarForWeekViewListener{
        void onClick(int position);
    }

    /**
     * Matches each day by its toDataString("-") form, so the given strings must use the same
     * format. Cells beyond dayList keep their previous dot visibility.
     */
    public void setSchemeDate(List<String> dates) {
        for (int i=0;i<dayList.size();i++) {
            Calendar calendar=dayList.get(i);
            if(dates.contains(calendar.toDataString("-"))){
                schemeViewList.get(i).setVisibility(VISIBLE);
            }else {
                schemeViewList.get(i).setVisibility(GONE);
            }
        }
    }
}
