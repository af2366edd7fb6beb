package com.belrario.chat.collect.utils;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.Collections;
import java.util.List;

/**
 * Finds the IM message behind a collected item or a search result: first on the device, else in
 * the session's history on the server around the message time.
 */
public class CollectMsgUtil {

    private static final int HISTORY_LIMIT = 100;

    /**
     * The message with this id stored on the device, or null.
     */
    public static IMMessage getMessgae(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(msgId));
        return messages == null || messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Looks the message up in the session history up to msgTime. The callback gets the message,
     * or null when the history does not hold it; onFailed when the history cannot be read.
     *
     * @param sessionId the session (account or team id)
     * @param type      "p2p", "team", "superTeam" or "SUPER_TEAM"
     * @param msgId     the message's client id (uuid) or server id
     */
    public static void loadMessage(String sessionId, String type, long msgTime, final String msgId, final IMMessageCallback<IMMessage> callback) {
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(msgId)) {
            callback.onFailed();
            return;
        }
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType(type), msgTime + 1);
        NIMClient.getService(MsgService.class)
                .pullMessageHistoryExType(anchor, 0, HISTORY_LIMIT, QueryDirectionEnum.QUERY_OLD, null, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code != 200 || result == null) {
                            callback.onFailed();
                            return;
                        }
                        for (IMMessage message : result) {
                            if (msgId.equals(message.getUuid()) || msgId.equals(String.valueOf(message.getServerId()))) {
                                callback.onSuccess(message);
                                return;
                            }
                        }
                        callback.onSuccess(null);
                    }
                });
    }

    private static SessionTypeEnum sessionType(String type) {
        if (type != null && type.toLowerCase().contains("super")) {
            return SessionTypeEnum.SUPER_TEAM;
        }
        if ("team".equalsIgnoreCase(type)) {
            return SessionTypeEnum.Team;
        }
        return SessionTypeEnum.P2P;
    }

    public interface IMMessageCallback<T> {
        void onSuccess(T data);

        void onFailed();
    }
}
