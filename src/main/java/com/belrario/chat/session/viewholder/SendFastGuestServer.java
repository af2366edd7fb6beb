/*
 * A started service that, on each start intent, builds one invitation custom message for a chat
 * session, sends it and announces it on EventBus. The extras sessionId, sendType and sessionType
 * choose the target and the content: "wx" builds a WeChat-exchange invitation, and any other value
 * builds a phone-number invitation that names the current worker. The message goes through
 * PushContentUtil before sending, and the returned message is both sent and posted as an
 * IMMessageEvent with code 1.
 */
package com.belrario.chat.session.viewholder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.session.extension.FastGuestAttachment;
import com.netease.nim.uikit.session.extension.ImGetWxAttachment;
import com.netease.nim.uikit.session.extensiondao.FastGuestData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

public class SendFastGuestServer extends Service {

    private String sessionId;
    private String sendType;
    /**
     * Derived from sessionType on every start; the fields are overwritten each time, so only the
     * latest start's values remain.
     */
    private SessionTypeEnum sessionTypeEnum;
    private int sessionType;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default onStartCommand result allows a sticky restart with a null intent, which this
        // check turns into a no-op.
        if(intent!=null) {
            sessionId = intent.getStringExtra("sessionId");
            sendType = intent.getStringExtra("sendType");
            // A missing extra falls back to P2P's value.
            sessionType=intent.getIntExtra("sessionType", SessionTypeEnum.P2P.getValue());
            // Only P2P's value maps to P2P; every other number becomes Team, e.g. a missing extra
            // gives P2P and any other int gives Team.
            if (sessionType==SessionTypeEnum.P2P.getValue()){
                sessionTypeEnum=SessionTypeEnum.P2P;
            }else{
                sessionTypeEnum=SessionTypeEnum.Team;
            }
            IMMessage lastMessage;
            FastGuestData fastGuestData = new FastGuestData();
            // A null sendType takes the else branch, because "wx".equals(null) is false.
            if ("wx".equals(sendType)){
                fastGuestData.setTitle("定制化服务邀请");
                fastGuestData.setContent("邀请您与我交换微信 [微信号]，我将会根据您的需求，为您提供定制化房源推荐服务。");
                // Both branches send an empty phone and status "0" with source "jjrj"; only the
                // title, content and attachment type differ.
                fastGuestData.setPhone("");
                fastGuestData.setStatus("0");
                fastGuestData.setSource("jjrj");
                lastMessage = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, new ImGetWxAttachment(fastGuestData));
            }else{
                fastGuestData.setTitle("经纪人专享服务邀请");
                fastGuestData.setContent("我是您的专享经纪人"+ UserPreferenceUtils.getInstance(this).getWorkerName()+"，为提供更好的服务，是否同意把您的手机号[手机号]展示给我，乐有家会保障您个人信息的安全。");
                fastGuestData.setPhone("");
                fastGuestData.setStatus("0");
                fastGuestData.setSource("jjrj");
                lastMessage = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum,new FastGuestAttachment(fastGuestData));
            }
            // The message returned by PushContentUtil is the one sent and posted, not lastMessage.
            IMMessage message = PushContentUtil.setPushContent(this, lastMessage);
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            // The event is posted right after sendMessage is called, without waiting for the send
            // outcome.
            IMMessageEvent messageEvent = new IMMessageEvent(message, 1);
            EventBus.getDefault().post(messageEvent);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
