package com.belrario.chat.session.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.ScheduleInviteAttachment;
import com.netease.nim.uikit.session.extensiondao.ScheduleInviteData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 日程卡片
 */
public class MsgViewHolderScheduleInvite extends MsgViewHolderBase {

    private ScheduleInviteAttachment attachment;
    ScheduleInviteData data;

    private TextView tvZhuti;
    private TextView tvTime;
    private TextView tvFrom;
    private TextView labelRoomNames;
    private TextView tvRoomNames;
    private TextView labelVideoContent;
    private TextView tvVideoContent;
    private TextView tvStatus;
    private TextView tvMore;

    @Override
    protected int getContentResId() {
        return R.layout.msg_schedule_invite;
    }

    @Override
    protected void inflateContentView() {
        tvZhuti = (TextView) view.findViewById(R.id.tv_zhuti);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        labelRoomNames = (TextView) view.findViewById(R.id.label_roomNames);
        tvRoomNames = (TextView) view.findViewById(R.id.tv_roomNames);
        labelVideoContent = (TextView) view.findViewById(R.id.label_videoContent);
        tvVideoContent = (TextView) view.findViewById(R.id.tv_videoContent);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
    }

    @Override
    protected void bindContentView() {
        attachment = (ScheduleInviteAttachment) message.getAttachment();
        data = attachment.getData();
        if (data == null) {
            return;
        }
        tvZhuti.setText(TextUtils.isEmpty(data.title) ? "无主题" : data.title);
        String time;
        if (data.startTime == null || data.endTime == null) {
            time = (TextUtils.isEmpty(data.startTimeStr) ? "" : data.startTimeStr)
                    + (TextUtils.isEmpty(data.endTimeStr) ? "" : " - " + data.endTimeStr);
        } else if (data.dayType == 0) {
            time = DateUtil.transferLongToDate("MM/dd HH:mm", data.startTime) + " - " + DateUtil.transferLongToDate("HH:mm", data.endTime);
        } else if (data.dayType == 1) {
            String s = DateUtil.transferLongToDate("MM/dd", data.startTime);
            String s1 = DateUtil.transferLongToDate("MM/dd", data.endTime);
            time = s.equals(s1) ? s : s + " - " + s1;
        } else {
            time = DateUtil.transferLongToDate("MM/dd HH:mm", data.startTime) + " -\n" + DateUtil.transferLongToDate("MM/dd HH:mm", data.endTime);
        }
        tvTime.setText(time);
        tvFrom.setText(TextUtils.isEmpty(data.fromWorkerName) ? "" : "发起人：" + data.fromWorkerName);
        String room = !TextUtils.isEmpty(data.roomNames) ? data.roomNames : data.customContent;
        if (!TextUtils.isEmpty(room)) {
            tvRoomNames.setText(room);
            labelRoomNames.setVisibility(View.VISIBLE);
            tvRoomNames.setVisibility(View.VISIBLE);
        } else {
            labelRoomNames.setVisibility(View.GONE);
            tvRoomNames.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.videoContent)) {
            tvVideoContent.setText(data.videoContent);
            labelVideoContent.setVisibility(View.VISIBLE);
            tvVideoContent.setVisibility(View.VISIBLE);
        } else {
            labelVideoContent.setVisibility(View.GONE);
            tvVideoContent.setVisibility(View.GONE);
        }
        int status = isReceivedMessage() ? data.toStatus : data.fromStatus;
        if (status == 1) {
            tvStatus.setText("已接受");
            tvStatus.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvStatus.setText(TextUtils.isEmpty(data.rejectContent) ? "已拒绝" : "已拒绝：" + data.rejectContent);
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    Class<?> aClass = Class.forName("com.belrario.assistant.ui.activity.ScheduleDetailActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    bundle.putString("scheduleId", data.scheduleId);
                    IntentUtil.gotoActivity(getActivity(), aClass, bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
