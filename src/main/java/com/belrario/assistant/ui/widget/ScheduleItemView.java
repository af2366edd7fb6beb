/*
 * Wraps an inflated schedule layout in a RelativeLayout and styles its single text label by
 * schedule state. Every constructor calls initView, which inflates the layout, keeps its root and
 * text views, and adds it filling this view. setContent then sets the text and picks the look.
 * Rejected and non-participating entries get grey text on a reject background, dimmer once
 * finished. Any other entry uses the colours passed in.
 */
package com.belrario.assistant.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.assistant.R;

public class ScheduleItemView extends RelativeLayout {

    RelativeLayout root;
    TextView textView;

    public ScheduleItemView(Context context) {
        super(context);
        initView(context);
    }

    public ScheduleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScheduleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the layout's root params are dropped; addView below
        // supplies MATCH_PARENT for both sides instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_schedule_item, null);
        root = (RelativeLayout) view.findViewById(R.id.root);
        textView = (TextView) view.findViewById(R.id.text);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setContent(String content, int bgColor, int textColor, int iparticipate, boolean isfinished) {
        textView.setText(content);
        // setContent can run again on the same view, so strike-through from an earlier rejected
        // entry has to be cleared before restyling.
        textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        if (iparticipate == 4) {  //拒绝日程
            // The strike flag is cleared above and ORed in only for rejected schedules.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (isfinished) {
                textView.setTextColor(Color.parseColor("#73999999"));
                textView.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setBackgroundResource(R.drawable.bg_schedule_status_reject);
            }
        } else if (content.startsWith("[不参与]")) { //不参与日程
            if (isfinished) {
                textView.setTextColor(Color.parseColor("#73999999"));
                textView.setBackgroundResource(R.drawable.bg_schedule_status_reject_out_time);
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setBackgroundResource(R.drawable.bg_schedule_status_reject);
            }
        } else {
            // bgColor and textColor are used only in this branch; both grey cases ignore them.
            textView.setTextColor(textColor);
            textView.setBackgroundColor(bgColor);
        }
    }
}
