/*
 * Builds a form row for choosing a signing company and a validity period of at most 93 days,
 * inflating its layout into this LinearLayout. Taps on the company text and the delete text go to
 * an OnListener set by the owner. Taps on the start or end area build a year-month-day
 * TimePickerView and show it. Picked Dates are kept in startTime and endTime and shown as
 * yyyy-MM-dd text. An end can only be picked once a start exists, each pick is checked against the
 * other date, and the owner calls ver() before submitting, which checks only the shown texts.
 */
package com.belrario.esf.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @description 签署公司组件
 */

public class THWeiTuoQsgsView extends LinearLayout{

    private  Context context;
    private LinearLayout layoutTimeStart,layoutTimeEnd;
    private TextView qianshugognsiView,tv_startTime,tv_endTime,tv_delete;
    /**
     * The picked dates used for the range checks; each stays null until the user confirms a pick
     * that passes them.
     */
    private Date startTime,endTime;
    private String startTimeStr,endTimeStr;
    private TimePickerView pvTime;
    /**
     * Picker modes passed to initTimePicker and captured by its select callback to decide which
     * date is being set.
     */
    private final int START_TIME=1;
    private final int END_TIME=2;
    /**
     * May stay null; each callback checks it, so without it taps on the company and delete texts
     * do nothing beyond the statistics call.
     */
    private OnListener onListener;

    public THWeiTuoQsgsView(Context context) {
        super(context);
        initView(context);
    }

    public THWeiTuoQsgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public THWeiTuoQsgsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TextView getQianshugognsiView() {
        return qianshugognsiView;
    }

    public TextView getTv_startTime() {
        return tv_startTime;
    }

    public TextView getTv_endTime() {
        return tv_endTime;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden delete text takes no room in the row.
     */
    public void showDelete(boolean show){
        tv_delete.setVisibility(show?VISIBLE:GONE);
    }

    /**
     * All three constructors end here; the layout is inflated with this view as parent, so
     * findViewById finds the inflated children directly.
     */
    private void  initView(Context context){
        this.context=context;
        View.inflate(context, R.layout.item_th_weituo_gsgs,this);
        qianshugognsiView=(TextView)findViewById(R.id.qianshugognsiView);
        layoutTimeStart=(LinearLayout)findViewById(R.id.layoutTimeStart);
        tv_startTime=(TextView)findViewById(R.id.startTime);
        layoutTimeEnd=(LinearLayout) findViewById(R.id.layoutTimeEnd);
        tv_endTime=(TextView)findViewById(R.id.endTime);
        tv_delete=(TextView)findViewById(R.id.tv_delete);
        initListener();
    }

    private void initListener(){
        qianshugognsiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reports the tap to DSAgent before doing its own work.
                DSAgent.onClickView(v);

                if(onListener!=null)
                    onListener.onGs();
            }
        });
        layoutTimeStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // A new picker is built on every tap, so it opens on the current start date and
                // its callback knows it is setting the start.
                initTimePicker(START_TIME);
                if(pvTime!=null)
                    pvTime.show();
            }
        });
        layoutTimeEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // The end picker needs a start date, because its callback compares the pick with
                // startTime and adds days to it.
                if(startTime==null){
                    ToastUtil.showSingletonToast(context,"请先选择委托期限开始时间");
                    return;
                }
                initTimePicker(END_TIME);
                if(pvTime!=null)
                    pvTime.show();
            }
        });
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                if(onListener!=null)
                    onListener.onDelete();
            }
        });
    }

    public void setQianshugognsiView(String qianshugognsiView) {
        this.qianshugognsiView.setText(qianshugognsiView);
    }

    public void  setOnListener(OnListener onListener){
        this.onListener=onListener;
    }

    /**
     * 初始化TimePicker控件
     */
    private void initTimePicker(int type) {
        // The picker opens on the date already chosen for this mode, otherwise on now.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if(startTime!=null&&type==START_TIME)
            selectedDate.setTime(startTime);
        else if (endTime!=null&&type==END_TIME)
            selectedDate.setTime(endTime);


        //时间选择器
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // When an end is already set, a new start must lie before it and no more than 93
                // days before it; otherwise a toast is shown and nothing changes.
                if(type==START_TIME){
                    if(endTime!=null){
                        if (!date.before(endTime)){
                            ToastUtil.showSingletonToast(context,"时间不得超过93天");
                            return;
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Calendar is lenient, so a day past the month's end rolls over: Jan 1 of
                        // a non-leap year plus 94 becomes Apr 5.
                        calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)+94);
                        if (!endTime.before(calendar.getTime())){
                            ToastUtil.showSingletonToast(context,"时间不得超过93天");
                            return;
                        }
                        startTime=date;
                        startTimeStr=getTime(date);
                        tv_startTime.setText(startTimeStr);
                    }
                    startTime=date;
                    startTimeStr=getTime(date);
                    tv_startTime.setText(startTimeStr);
                }

                // The end must be strictly after the start and strictly before start plus 94 days:
                // with a start of Jan 1 in a non-leap year and the same time of day, Apr 4 is kept
                // and Apr 5 is refused.
                if(type==END_TIME){
                    if (!date.after(startTime)){
                        ToastUtil.showSingletonToast(context,"时间不得超过93天");
                        return;
                    }
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startTime);
                    calendar.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH)+94);
                    if (date.before(calendar.getTime())){
                        endTime=date;
                        endTimeStr=getTime(date);
                        tv_endTime.setText(endTimeStr);
                    }else {
                        ToastUtil.showSingletonToast(context,"时间不得超过93天");
                    }

                }
            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setDecorView(null)
                .build();
    }


    private String  getTime(Date date){
        // Builds a new formatter on each call; the output has the form yyyy-MM-dd.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Checks the three texts in order, showing a toast and returning false at the first empty one;
     * the Date fields are not consulted, so text set through the getters also counts as chosen.
     */
    public  boolean  ver(){
        if(TextUtils.isEmpty(qianshugognsiView.getText().toString())){
            ToastUtil.showSingletonToast("请选择签署公司");
            return false;
        }
        if(TextUtils.isEmpty(tv_startTime.getText().toString())){
            ToastUtil.showSingletonToast("请选择有效委卖开始时间");
            return false;
        }
        if(TextUtils.isEmpty(tv_endTime.getText().toString())){
            ToastUtil.showSingletonToast("请选择有效委卖结束时间");
            return false;
        }
        return true;
    }


    /**
     * Row callbacks: onGs fires when the company text is tapped, onDelete when the delete text is
     * tapped.
     */
    public interface  OnListener{
        void  onGs();
        void onDelete();
    }
}
