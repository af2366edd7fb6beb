/*
 * Renders a bill-payment reminder card in the chat list and lets the user snooze it.
 * bindContentView copies the attachment's data into the text rows and keeps it in the data field.
 * The click listeners attached in inflateContentView read that field only when tapped, so they
 * always act on the message bound at that moment. The three delay buttons call update, which posts
 * the chosen delay with the bill's fundId. On success it writes a local calendar event 10, 30 or
 * 60 minutes ahead. The "more" row routes to the receipt screen for the same fundId.
 */
package com.belrario.chat.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.PayRemindAttachment;
import com.netease.nim.uikit.session.extensiondao.PayRemindDta;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 缴费账单
 */
public class MsgViewHolderPayRemind extends MsgViewHolderBase {

    private PayRemindAttachment attachment;
    /**
     * Payload of the currently bound message, replaced on every bind; a null value makes the
     * "more" and delay buttons do nothing.
     */
    PayRemindDta data;

    private MidBlackTextView mTvTitle;
    private TextView mLabelWymc;
    private TextView mTvWymc;
    private TextView mLabelPayer;
    private TextView mTvPayer;
    private TextView mLabelPayTime;
    private TextView mTvPayTime;
    private TextView mLabelPayType;
    private TextView mTvPayType;
    private TextView mLabelPayWay;
    private TextView mTvPayWay;
    private TextView mTvMore;
    private TextView mLabelTips;
    private TextView mTvTips;
    private TextView mLabelShaohou;
    private View mVLine;
    private TextView mTime1;
    private View mV1;
    private TextView mTime2;
    private View mV2;
    private TextView mTime3;

    @Override
    protected int getContentResId() {
        return R.layout.msg_pay_remind;
    }

    /**
     * True while a delay request is in flight; update sets it and both callbacks clear it, so
     * extra taps during a request are dropped rather than queued.
     */
    private boolean isUpdate;

    @Override
    protected void inflateContentView() {
        mTvTitle = (MidBlackTextView) view.findViewById(R.id.tv_title);
        mLabelWymc = (TextView) view.findViewById(R.id.label_wymc);
        mTvWymc = (TextView) view.findViewById(R.id.tv_wymc);
        mLabelPayer = (TextView) view.findViewById(R.id.label_payer);
        mTvPayer = (TextView) view.findViewById(R.id.tv_payer);
        mLabelPayTime = (TextView) view.findViewById(R.id.label_pay_time);
        mTvPayTime = (TextView) view.findViewById(R.id.tv_pay_time);
        mLabelPayType = (TextView) view.findViewById(R.id.label_pay_type);
        mTvPayType = (TextView) view.findViewById(R.id.tv_pay_type);
        mLabelPayWay = (TextView) view.findViewById(R.id.label_pay_way);
        mTvPayWay = (TextView) view.findViewById(R.id.tv_pay_way);
        mTvMore = (TextView) view.findViewById(R.id.tv_more);
        mLabelTips = (TextView) view.findViewById(R.id.label_tips);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        mLabelShaohou = (TextView) view.findViewById(R.id.label_shaohou);
        mVLine = view.findViewById(R.id.v_line);
        mTime1 = (TextView) view.findViewById(R.id.time1);
        mV1 = view.findViewById(R.id.v1);
        mTime2 = (TextView) view.findViewById(R.id.time2);
        mV2 = view.findViewById(R.id.v2);
        mTime3 = (TextView) view.findViewById(R.id.time3);
        // The three buttons pass codes 1, 2 and 3; onResponse turns these into 10, 30 and 60
        // minutes.
        mTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                update(1);
            }
        });
        mTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                update(2);
            }
        });
        mTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                update(3);
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // data is read at tap time, so the route uses the fundId of whichever message was
                // bound last.
                if (data != null)
                    ARouter.getInstance().build("/finance/ReceiptDetailActivity")
                            .withString("fundId", data.fundId).navigation();
            }
        });
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only used for messages whose attachment is a
        // PayRemindAttachment; any other type throws here.
        attachment = (PayRemindAttachment) message.getAttachment();
        data = attachment.getData();
        if (data != null) {
            mTvWymc.setText(data.wymc);
            mTvPayer.setText(data.payerName);
            mTvPayTime.setText(data.payDate);
            mTvPayType.setText(data.payMode);
            mTvTitle.setText(data.title);
            mTvTips.setText(data.msg);
        } else {
            mTvWymc.setText("");
            mTvPayer.setText("");
            mTvPayTime.setText("");
            mTvPayType.setText("");
            mTvTitle.setText("");
            mTvTips.setText("");
        }
    }

    /**
     * Sends the delay request once per tap. It is ignored while another request is pending or when
     * nothing is bound.
     */
    private void update(final int time) {
        if (isUpdate || data == null) {
            return;
        }
        isUpdate = true;
        // The data is captured now so the callback titles the calendar event after the message
        // that was tapped, even if the view is rebound before the response arrives.
        final PayRemindDta remindData = data;
        Map<String, String> map = new HashMap<>();
        Map<String, String> msgBody1 = new HashMap<>();
        msgBody1.put("fundId", data.fundId);
        msgBody1.put("timeType", time + "");
        // The body is nested: fundId and the delay code are serialized to one JSON string and sent
        // as the single msgBody form value. For example, code 2 travels as timeType "2".
        map.put("msgBody", JSON.toJSONString(msgBody1));
        String url = HostManage.getBaseUrl(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70081", "4", map, new JJSOAFastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(throwable.toString());
                // The flag is cleared on failure too, otherwise the buttons would stay dead after
                // one network error.
                isUpdate = false;
            }

            @Override
            public void onResponse(HttpRes response) {
                // The flag is reset before the result is checked, so a server-side rejection also
                // allows another try.
                isUpdate = false;
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("操作成功");
                    CalendarEntity calendarEntity = new CalendarEntity();
                    calendarEntity.setTitle(remindData.title);
                    calendarEntity.setDescription(remindData.title);
                    calendarEntity.setHasAlarm(true);
                    long time1 = 0;
                    // The delay is in milliseconds. For example, code 2 gives 30 × 60 × 1000 =
                    // 1,800,000 ms, so the event lands half an hour from now.
                    switch (time) {
                        case 1:
                            time1 = 10 * 60 * 1000L;//十分钟后提醒
                            break;
                        case 2:
                            time1 = 30 * 60 * 1000L;//三十分钟后提醒
                            break;
                        case 3:
                            time1 = 60 * 60 * 1000L;//一小时后提醒
                            break;
                    }
                    // Start and end are the same instant, so the event has no duration and serves
                    // only as an alarm point.
                    calendarEntity.setStartDate(System.currentTimeMillis() + time1);
                    calendarEntity.setEndDate(System.currentTimeMillis() + time1);
                    calendarEntity.setHasAlarm(true);
                    calendarEntity.setAlarmMinutes(0);
                    // The event is written through the host activity once the server confirms the
                    // request; a failed request writes nothing locally.
                    CalendarUtils.writeCalendar(activity, calendarEntity);
                } else {
                    ToastUtil.showSingletonToasts(response.getErrorMsg());
                }
            }
        });
    }
}
