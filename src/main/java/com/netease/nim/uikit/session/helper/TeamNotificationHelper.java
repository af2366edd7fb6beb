package com.netease.nim.uikit.session.helper;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 群通知消息的文字
 */
public class TeamNotificationHelper {

    /**
     * @param tid         群ID
     * @param fromAccount 操作者
     */
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        String from = TeamDataCache.getInstance().getTeamMemberDisplayName(tid, fromAccount);
        if (attachment == null) {
            return "";
        }
        if (attachment.getType() == NotificationType.InviteMember) {
            return from + " 邀请新成员加入了群聊";
        } else if (attachment.getType() == NotificationType.UpdateTeam) {
            return from + " 更新了群资料";
        }
        return "";
    }

    /**
     * 群资料更新的通知不展示
     */
    public static boolean shouldTeamIgnore(IMMessage message) {
        return message.getMsgType() == MsgTypeEnum.notification
                && message.getAttachment() instanceof NotificationAttachment
                && ((NotificationAttachment) message.getAttachment()).getType() == NotificationType.UpdateTeam;
    }
}
