/*
 * Shows a card for a deleted schedule entry with its subject, time range and message. The time
 * text is formatted according to the entry's dayType.
 */
package com.belrario.chat.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.belrario.utils.DateUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.ScheduleDelAttachment;
import com.netease.nim.uikit.session.extensiondao.ScheduleDelData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 日程删除
 */
public class MsgViewHolderScheduleDel extends MsgViewHolderBase {

    private ScheduleDelAttachment attachment;
    ScheduleDelData data;

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvMsg;

    @Override
    protected int getContentResId() {
        return R.layout.msg_schedule_del;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        attachment = (ScheduleDelAttachment) message.getAttachment();
        data = attachment.getData();
        if (data != null) {
            // An empty or null title is replaced with a fixed "no subject" label.
            tvTitle.setText(TextUtils.isEmpty(data.title) ? "无主题" : data.title);
            String time = "";
            // dayType 0 shows the start date and time with only the end time. dayType 1 shows
            // dates only and collapses to a single MM/dd when both ends fall on the same day. Any
            // other value prints both full MM/dd HH:mm stamps, with the end on its own line.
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
            // When data is null, nothing is set and the views keep whatever they already showed.
            tvMsg.setText(data.msg);

        }
    }
}
