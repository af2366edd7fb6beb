/*
 * Renders a schedule reminder card with subject, time range, optional location and video-meeting
 * rows, a details link and three snooze buttons. bindContentView fills the rows and keeps the
 * payload in data. It also re-attaches every listener on each bind, and those listeners read data
 * when tapped. The snooze buttons call update, which saves a remind request for 10, 30 or 60
 * minutes against the schedule and the logged-in worker. Links inside the location and video rows
 * open through a generic view intent.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrario.basicui.widget.AutoLinkTextView;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.ScheduleRemindAttachment;
import com.netease.nim.uikit.session.extensiondao.ScheduleInviteData;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 日程提醒
 */
public class MsgViewHolderScheduleRemind extends MsgViewHolderBase {

    private ScheduleRemindAttachment attachment;
    /**
     * Payload of the currently bound message; taps on "more" and the snooze buttons do nothing
     * while it is null.
     */
    ScheduleInviteData data;

    private TextView tvZhuti;
    private TextView labelTime;
    private TextView tvTime;
    private TextView labelCustomContent;
    private TextView tvCustomContent;
    private TextView labelRoomNames;
    private AutoLinkTextView tvRoomNames;
    private TextView labelVideoContent;
    private AutoLinkTextView tvVideoContent;
    private TextView tvMore;
    private TextView labelShaohou;
    private TextView time1;
    private TextView time2;
    private TextView time3;

    @Override
    protected int getContentResId() {
        return R.layout.msg_schedule_remind;
    }

    /**
     * True while a snooze request is pending; both callbacks clear it.
     */
    private boolean isUpdate;

    @Override
    protected void inflateContentView() {
        tvZhuti = (TextView) view.findViewById(R.id.tv_zhuti);
        labelTime = (TextView) view.findViewById(R.id.label_time);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        labelCustomContent = (TextView) view.findViewById(R.id.label_customContent);
        tvCustomContent = (TextView) view.findViewById(R.id.tv_customContent);
        labelRoomNames = (TextView) view.findViewById(R.id.label_roomNames);
        tvRoomNames = (AutoLinkTextView) view.findViewById(R.id.tv_roomNames);
        labelVideoContent = (TextView) view.findViewById(R.id.label_videoContent);
        tvVideoContent = (AutoLinkTextView) view.findViewById(R.id.tv_videoContent);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        labelShaohou = (TextView) view.findViewById(R.id.label_shaohou);
        time1 = (TextView) view.findViewById(R.id.time1);
        time2 = (TextView) view.findViewById(R.id.time2);
        time3 = (TextView) view.findViewById(R.id.time3);
    }

    @Override
    protected void bindContentView() {
        attachment = (ScheduleRemindAttachment) message.getAttachment();
        data = attachment.getData();
        if (data != null) {
            // An empty or null title falls back to a fixed "no subject" label.
            tvZhuti.setText(TextUtils.isEmpty(data.title) ? "无主题" : data.title);
            String time = "";
            // The time formats follow dayType: 0 gives a start date-time with only the end time, 1
            // gives dates only and collapses to one MM/dd when both ends match, and anything else
            // gives two full stamps on two lines.
            if (data.dayType == 0) {
                time = DateUtil.transferLongToDate("MM/dd HH:mm", data.startTime) + " - " + DateUtil.transferLongToDate("HH:mm", data.endTime);
            } else if (data.dayType == 1) {
                String s = DateUtil.transferLongToDate("MM/dd", data.startTime);
                String s1 = DateUtil.transferLongToDate("MM/dd", data.endTime);
                if (s.equals(s1)) time = s;
                else time = s + " - " + s1;
            } else {
                time = DateUtil.transferLongToDate("MM/dd HH:mm", data.startTime) + " -\n" + DateUtil.transferLongToDate("MM/dd HH:mm", data.endTime);
            }
            tvTime.setText(time);
            // Room names and custom content share one row. Room names win when both are set, and
            // the row is hidden only when both are empty.
            if (!TextUtils.isEmpty(data.roomNames) || !TextUtils.isEmpty(data.customContent)) {
                if (!TextUtils.isEmpty(data.roomNames))
                    tvRoomNames.setText(data.roomNames);
                else
                    tvRoomNames.setText(data.customContent);
                labelRoomNames.setVisibility(View.VISIBLE);
                tvRoomNames.setVisibility(View.VISIBLE);
            } else {
                labelRoomNames.setVisibility(View.GONE);
                tvRoomNames.setVisibility(View.GONE);
            }
            // The video row is hidden when the video content is empty, so no empty label is left.
            if (!TextUtils.isEmpty(data.videoContent)) {
                tvVideoContent.setText(data.videoContent);
                labelVideoContent.setVisibility(View.VISIBLE);
                tvVideoContent.setVisibility(View.VISIBLE);
            } else {
                labelVideoContent.setVisibility(View.GONE);
                tvVideoContent.setVisibility(View.GONE);
            }
        }
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The data is re-read at tap time, so the detail screen opens for the message
                // bound last.
                if (data == null) return;
                try {
                    // The detail screen is resolved by class name at run time; if that class is
                    // absent, the tap only prints the exception.
                    Class<?> aClass = Class.forName("com.belrario.assistant.ui.activity.ScheduleDetailActivity");
                    Bundle bundle = new Bundle();
                    // The details screen receives the logged-in worker id from user preferences
                    // together with the schedule id.
                    bundle.putString("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    bundle.putString("scheduleId", data.scheduleId);
                    IntentUtil.gotoActivity(getActivity(), aClass, bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                update(1);
            }
        });
        time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                update(2);
            }
        });
        time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                update(3);
            }
        });
        // Tapped link text is parsed as a Uri and sent in a view intent, leaving the choice of app
        // to the system.
        tvRoomNames.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
            @Override
            public void onLinkClickListener(TextView textView, String content) {
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(content);
                it.setData(uri);
                context.startActivity(it);
            }
        }));
        tvVideoContent.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick() {
            @Override
            public void onLinkClickListener(TextView textView, String content) {
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(content);
                it.setData(uri);
                context.startActivity(it);
            }
        }));
    }

    /**
     * Saves a remind-later request for the bound schedule. It returns at once while a request is
     * pending or when nothing is bound.
     */
    private void update(int time) {
        if (isUpdate || data == null) {
            return;
        }
        isUpdate = true;
        Map<String, String> params = new HashMap<>();
        String type = "2";
        params.put("scheduleId", data.scheduleId);//日程id
        params.put("empNumber", UserPreferenceUtils.getInstance(context).getWorkerId());//被提醒人
        params.put("type", type);//提醒类型 1：日程分配，2：日程邀约
        // Button codes become minute strings: 1 gives "10", 2 gives "30" and 3 gives "60". Any
        // other code sends no time field.
        if (time == 1) {
            params.put("time", "10");//提醒时间(分钟) 如：10分钟 固定传10
        } else if (time == 2) {
            params.put("time", "30");//提醒时间(分钟) 如：30分钟 固定传30
        } else if (time == 3) {
            params.put("time", "60");//提醒时间(分钟) 如：60分钟 固定传60
        }
        String url = HostManage.getBaseUrl(context) + "/schedule-api/nim-schedule-remind/save";
        // Any request still registered under this URL is cancelled before the new one is sent.
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String throwable) {
                ToastUtil.showSingletonToasts(throwable);
                // The flag is cleared on error so the user can retry.
                isUpdate = false;
            }

            @Override
            public void onResponse(HttpRes response) {
                // The flag is cleared before the success check, so a rejected request also
                // re-enables the buttons.
                isUpdate = false;
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("操作成功");
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }

}
