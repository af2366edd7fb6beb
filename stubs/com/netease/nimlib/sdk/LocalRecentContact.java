// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

class LocalRecentContact implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgStatusEnum msgStatus;
    int unreadCount;
    private String content;
    private long time;
    private String recentMessageId;
    private Map<String, Object> extension;
    private MsgTypeEnum msgType;
    private MsgAttachment attachment;
    private long tag;

    LocalRecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    @Override public String getContactId() { return contactId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public String getFromNick() { return null; }
    @Override public MsgStatusEnum getMsgStatus() { return msgStatus; }
    @Override public void setMsgStatus(MsgStatusEnum msgStatus) { this.msgStatus = msgStatus; }
    @Override public int getUnreadCount() { return unreadCount; }
    @Override public String getContent() { return content; }
    @Override public long getTime() { return time; }
    @Override public String getRecentMessageId() { return recentMessageId; }
    @Override public Map<String, Object> getExtension() { return extension; }
    @Override public void setExtension(Map<String, Object> map) { extension = map; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public long getTag() { return tag; }
    @Override public void setTag(long tag) { this.tag = tag; }

    @Override
    public boolean setLastMsg(IMMessage message) {
        if (message == null || message.getTime() < time) {
            return false;
        }
        fromAccount = message.getFromAccount();
        msgStatus = message.getStatus();
        content = message.getContent();
        time = message.getTime();
        recentMessageId = message.getUuid();
        msgType = message.getMsgType();
        attachment = message.getAttachment();
        return true;
    }
}
