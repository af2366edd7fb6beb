/*
 * Lets the user pick a start day and an end day with one embedded date picker, then returns both
 * to the caller as yyyy-MM-dd strings. initTimePicker rebuilds the picker each time a field is
 * tapped. Its callback writes into either the start state or the end state, depending on the type
 * the picker was built with. Each side keeps a Date, a formatted string and the text in its
 * TextView. The confirm button reads the TextViews, puts the two days in order and finishes with
 * RESULT_OK; on open, the start field is preselected with today and the picker is shown for it.
 */
package com.belrario.oa.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreditScoreTimeSelectActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout mTitleLayout;
    private TextView mTitleBack,mTitle,mTitleRight;
    private LinearLayout mStartTimeLayout;
    private TextView mStartTime ;
    private View mStartTimeLine;
    private LinearLayout mEndTimeLayout;
    private TextView mEndTime ;
    private View mEndTimeLine;
    private FrameLayout mFrameTime;
    private TextView mTvZhi;
    /**
     * Formatted copies of the chosen days; empty means nothing is chosen, and the clear button
     * resets both to empty.
     */
    private String starttime = "";
    private String endtime = "";
    /**
     * Replaced by a new instance on every initTimePicker call, so its listeners and preset date
     * belong to the field tapped last.
     */
    private TimePickerView pvTime;
    /**
     * Null until a day is chosen or defaulted; initTimePicker presets the picker from it and falls
     * back to today.
     */
    private Date startDate;
    private Date endDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_score_time_select);
        initView();
    }
    private void initView() {
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleRight = findViewById(R.id.titleRight);
        mTvZhi = findViewById(R.id.tv_zhi);
        mStartTimeLayout = findViewById(R.id.start_time_layout);
        mStartTime = findViewById(R.id.start_time);
        mStartTimeLine = findViewById(R.id.start_time_line);
        mEndTimeLayout = findViewById(R.id.end_time_layout);
        mEndTime = findViewById(R.id.end_time);
        mEndTimeLine = findViewById(R.id.end_time_line);
        mFrameTime = findViewById(R.id.frame_time);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mStartTimeLayout.setOnClickListener(this);
        mEndTimeLayout.setOnClickListener(this);
        // Builds the picker for the start field before startDate is set, so the picker opens on
        // today's date.
        initTimePicker(1);
        pvTime.show(false);
        startDate = new Date();
        starttime = getTime(startDate);
        mStartTime.setText(starttime);
        mStartTime.setTextColor(getResources().getColor(R.color.C1_blue));
    }
    private void initTimePicker(int timeType) {
        Calendar selectedDate = Calendar.getInstance();
        // Type 1 targets the start field and 2 the end field; any other value leaves the picker on
        // today, and its callback then changes nothing.
        if(timeType == 1) {
            if (startDate != null) {
                selectedDate.setTime(startDate);
            }
        }else if (timeType == 2){
            if (endDate != null) {
                selectedDate.setTime(endDate);
            }
        }
        Calendar minDate = Calendar.getInstance();
        // Calendar months start at 0, so this sets the lower bound to 1 February 2000; the upper
        // bound is the current moment, so future days cannot be picked.
        minDate.set(2000, 1,1);
        // The picker shows only year, month and day columns, opens on selectedDate, is bounded by
        // minDate and now, and is drawn inside mFrameTime rather than over the whole screen.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // timeType is captured from the enclosing call, so each picker instance writes
                // only to the field it was built for.
                if (timeType ==1){
                    mStartTimeLine.setBackgroundColor(getResources().getColor(R.color.C1_blue));
                    mEndTimeLine.setBackgroundColor(getResources().getColor(R.color.color_DADADA));
                    startDate = date;
                    // A null date blanks the field, and the confirm button then rejects that field
                    // as not chosen.
                    if(date!=null) {
                        starttime = getTime(date);
                        mStartTime.setText(starttime);
                        mStartTime.setTextColor(getResources().getColor(R.color.C1_blue));
                    }else {
                        mStartTime.setText("");
                        starttime = "";
                    }
                }else if (timeType == 2){
                    mStartTimeLine.setBackgroundColor(getResources().getColor(R.color.color_DADADA));
                    mEndTimeLine.setBackgroundColor(getResources().getColor(R.color.C1_blue));
                    endDate = date;
                    if(date!=null) {
                        endtime = getTime(date);
                        mEndTime.setText(endtime);
                        mEndTime.setTextColor(getResources().getColor(R.color.C1_blue));
                    }else {
                        mEndTime.setText("");
                        endtime = "";
                    }
                }
            }
        })
        .setLayoutRes(R.layout.credit_score_time_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Clearing empties both fields and both Dates but leaves the underline colours and
                // the open picker as they are; the next tap on a field defaults it to today again.
                ImageView imgClear = v.findViewById(R.id.img_clear);
                imgClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        mStartTime.setText("");
                        starttime = "";
                        mEndTime.setText("");
                        endtime = "";
                        startDate = null;
                        endDate = null;

                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
        .setselectListener(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_DADADA))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(minDate,Calendar.getInstance())
                .setDecorView(mFrameTime)
                .setBackgroundId(0)
                .setOutSideCancelable(true)
                .build();
        pvTime.setKeyBackCancelable(false);
    }
    /**
     * Formats with yyyy-MM-dd in the default locale and time zone, so 5 March 2021 becomes
     * "2021-03-05"; a new formatter is created on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.titleRight:
                // Validates the displayed text, not the Date fields, so any day shown in a
                // TextView counts as chosen.
                if (TextUtils.isEmpty(mStartTime.getText().toString())){
                    ToastUtil.showSingletonToast("请选择开始时间");
                    return;
                }else {
                    starttime = mStartTime.getText().toString();
                }
                if (TextUtils.isEmpty(mEndTime.getText().toString())){
                    ToastUtil.showSingletonToast("请选择结束时间");
                    return;
                }else {
                    endtime = mEndTime.getText().toString();
                }
                Intent intent = new Intent();
                long start = DateUtil.transferDateToLong("yyyy-MM-dd",starttime);
               long end = DateUtil.transferDateToLong("yyyy-MM-dd",endtime);
               // Puts the days in order before returning: start "2021-05-10" and end "2021-05-01"
               // come back as startTime "2021-05-01" and endTime "2021-05-10", and equal days pass
               // through unchanged.
               if (start > end){
                   intent .putExtra("startTime",endtime);
                   intent .putExtra("endTime",starttime);
               }else {
                   intent .putExtra("startTime",starttime);
                   intent .putExtra("endTime",endtime);
               }
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.start_time_layout:
                // Only one picker is live at a time, so the current one is closed before a new one
                // is built for this field.
                if (pvTime !=null&&pvTime.isShowing()){
                    pvTime.dismiss();
                }
                mStartTimeLine.setBackgroundColor(getResources().getColor(R.color.color_DADADA));
                mEndTimeLine.setBackgroundColor(getResources().getColor(R.color.color_DADADA));
                mEndTime.setTextColor(getResources().getColor(R.color.C2_000000));
                // Tapping an empty start field fills it with today, so the field and the picker
                // agree before the user scrolls.
                if (startDate == null) {
                    startDate = new Date();
                    starttime = getTime(startDate);
                    mStartTime.setText(starttime);
                }
                initTimePicker(1);
                pvTime.show(false);
                mStartTimeLine.setBackgroundColor(getResources().getColor(R.color.C1_blue));
                mStartTime.setTextColor(getResources().getColor(R.color.C1_blue));


                break;
            case R.id.end_time_layout:
                if (pvTime !=null&&pvTime.isShowing()){
                    pvTime.dismiss();
                }
                // The end branch mirrors the start branch with the roles of the two fields
                // swapped.
                mStartTime.setTextColor(getResources().getColor(R.color.C2_000000));
                mStartTimeLine.setBackgroundColor(getResources().getColor(R.color.color_DADADA));
                mEndTimeLine.setBackgroundColor(getResources().getColor(R.color.color_DADADA));
                if (endDate == null) {
                    endDate = new Date();
                    endtime = getTime(endDate);
                    mEndTime.setText(endtime);
                }
                initTimePicker(2);
                pvTime.show(false);
                mEndTimeLine.setBackgroundColor(getResources().getColor(R.color.C1_blue));
                mEndTime.setTextColor(getResources().getColor(R.color.C1_blue));
                break;
        }
    }
}
