package com.netease.nim.uikit.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话列表的回调
 */
public interface RecentContactsCallback {

    /**
     * 最近会话加载完成
     */
    void onRecentContactsLoaded();

    /**
     * 未读数变化
     */
    void onUnreadCountChange(int unreadCount);

    /**
     * 点击最近会话
     */
    void onItemClick(RecentContact recent);

    /**
     * 自定义消息附件的摘要
     */
    String getDigestOfAttachment(MsgAttachment attachment);

    /**
     * 提醒消息的摘要
     */
    String getDigestOfTipMsg(RecentContact recent);
}
