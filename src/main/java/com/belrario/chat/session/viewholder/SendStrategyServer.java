/*
 * A started service that sends one strategy custom message, built from the lpId and url extras, to
 * the session in sessionId. It then posts the same message wrapped in an IMMessageEvent with code
 * 1. The session is always addressed as P2P, and no push-content step is applied before sending.
 */
package com.belrario.chat.session.viewholder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.session.extension.StrategyAttachment;
import com.netease.nim.uikit.session.extensiondao.StrategyData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

public class SendStrategyServer extends Service {

    private String sessionId;
    private String lpId;
    private String url;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart may deliver a null intent, and then nothing is sent.
        if(intent!=null) {
            sessionId = intent.getStringExtra("sessionId");
            lpId = intent.getStringExtra("lpId");
            url = intent.getStringExtra("url");
            StrategyData strategyData = new StrategyData();
            strategyData.setLpId(lpId);
            // The source is fixed to "app-jjrj" whatever the caller passes.
            strategyData.setSource("app-jjrj");
            strategyData.setUrl(url);
            // The session type is P2P for every message, even if sessionId names a team.
            IMMessage lastMessage = MessageBuilder.createCustomMessage(sessionId,SessionTypeEnum.P2P,new StrategyAttachment(strategyData));
            NIMClient.getService(MsgService.class).sendMessage(lastMessage, false);
            IMMessageEvent messageEvent = new IMMessageEvent(lastMessage, 1);
            // The event is posted as soon as sendMessage returns, without waiting for the send
            // result.
            EventBus.getDefault().post(messageEvent);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
