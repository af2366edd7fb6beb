package com.belrario.chat.avchatutils;

import com.alibaba.fastjson.JSON;
import com.belrario.chat.DemoCache;
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.session.extension.AvChatAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

import java.util.List;
import java.util.Map;

/**
 * Team video calls: creating a room and sending control notices to call members.
 */
public class AvChatUtil {

    private static final AvChatUtil INSTANCE = new AvChatUtil();

    public static AvChatUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the member a custom notification whose content is params as JSON, e.g.
     * {"type":1,"mute":2}; only members online get it and it raises no push.
     */
    public void avChatManger(String account, Map<String, Integer> params) {
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;

        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setConfig(config);
        notification.setContent(JSON.toJSONString(params));
        notification.setSendToOnlineUserOnly(true);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * Creates the call room; once it exists, each of accounts (may be null) gets the room card
     * as a chat message to join from.
     */
    public void createTeamRoom(final String roomName, String extraMessage, final List<String> accounts,
                               final AVChatCallback<AVChatChannelInfo> callback) {
        AVChatManager.getInstance().createRoom(roomName, extraMessage, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo info) {
                if (accounts != null) {
                    for (String account : accounts) {
                        invite(account, roomName);
                    }
                }
                callback.onSuccess(info);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    private void invite(String account, String roomName) {
        AvChatData data = new AvChatData();
        data.setRoomName(roomName);
        data.setCreater(DemoCache.getAccount());
        data.setExtra("");
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, new AvChatAttachment(data)), false);
    }
}
