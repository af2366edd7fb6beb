/*
 * Builds a year-and-month wheel picker whose decor view is a FrameLayout supplied by the caller,
 * and reports the confirmed date through SelectTimeListener. showTimeView only builds the picker
 * and stores it in pvTime; the caller then calls show to display it. isShow and dismiss act on the
 * same stored picker, so show and dismiss need showTimeView to have run first.
 */
package com.belrario.cus.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.util.Date;

public class DongTaiTimeView {

    /**
     * Null until showTimeView runs; each call replaces it.
     */
    TimePickerView pvTime;


    /**
     * Confirm asks the picker to return its data and then dismisses it. The back key is set not to
     * cancel the picker.
     */
    public TimePickerView showTimeView(final Context context, FrameLayout tagLayout, final SelectTimeListener selectTimeListener){
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View view) {//选中事件回调

                selectTimeListener.selectData(date);
            }
        }).setLayoutRes(R.layout.cus_selet_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView btnSubmit = (TextView) v.findViewById(R.id.btn_date_confirm);
                LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_bg);
                // The panel height is the screen height minus the status bar and 120dp. For
                // example, 1920 pixels, a 60-pixel status bar and 120dp at 3x density (360 pixels)
                // give 1500.
                int h = DensityUtil.getScreenH(context)-DensityUtil.getStatusBarHeight(context)- DensityUtil.dip2px(context,120);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,h));
                // Registering a click listener makes the panel clickable, so taps on it are
                // consumed here and only logged.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData();
                        dismiss();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(context.getResources().getColor(R.color.C6_line))
                .setContentSize(16)
                .setLineSpacingMultiplier(2)
                .setDividerColor(context.getResources().getColor(R.color.C6_line))
                .setDecorView(tagLayout)
                .setOutSideCancelable(true)
                .build();
        pvTime.setKeyBackCancelable(false);
        return pvTime;
    }

    /**
     * Null-safe: returns false before showTimeView has built a picker.
     */
    public boolean isShow(){
        if(pvTime == null)
             return false;
        return pvTime.isShowing();
    }
    public void dismiss(){
        pvTime.dismiss();
    }
    public void show(View view){
        pvTime.show(view,false);
    }
    public interface SelectTimeListener{
        void selectData(Date date);
    }
}
