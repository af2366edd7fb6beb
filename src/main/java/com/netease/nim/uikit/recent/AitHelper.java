package com.netease.nim.uikit.recent;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群聊里 @ 我的消息：消息的扩展字段 hait 列出被 @ 的帐号（all 为全员），
 * 有未读的 @ 我消息时在最近会话的扩展字段里做标记
 */
public class AitHelper {

    private static final String KEY_AIT = "aitMessages";

    /**
     * 这条消息 @ 了我或全员
     */
    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getRemoteExtension() == null) {
            return false;
        }
        Object hait = message.getRemoteExtension().get("hait");
        if (!(hait instanceof List)) {
            return false;
        }
        List<?> accounts = (List<?>) hait;
        return accounts.contains(NimUIKit.getAccount()) || accounts.contains("all");
    }

    /**
     * 最近会话有 @ 我的标记
     */
    public static boolean hasAitExtention(RecentContact recent) {
        Map<String, Object> extension = recent == null ? null : recent.getExtension();
        return extension != null && Boolean.TRUE.equals(extension.get(KEY_AIT));
    }

    /**
     * 去掉最近会话的 @ 我标记
     */
    public static void clearRecentAited(RecentContact recent) {
        if (!hasAitExtention(recent)) {
            return;
        }
        Map<String, Object> extension = new HashMap<>(recent.getExtension());
        extension.remove(KEY_AIT);
        recent.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }

    /**
     * 这些消息里有 @ 我的时给最近会话加上标记
     */
    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> messages) {
        if (recent == null || messages == null) {
            return;
        }
        for (IMMessage message : messages) {
            if (isAitMessage(message)) {
                Map<String, Object> extension = recent.getExtension() == null ? new HashMap<String, Object>()
                        : new HashMap<>(recent.getExtension());
                extension.put(KEY_AIT, true);
                recent.setExtension(extension);
                NIMClient.getService(MsgService.class).updateRecent(recent);
                return;
            }
        }
    }
}
