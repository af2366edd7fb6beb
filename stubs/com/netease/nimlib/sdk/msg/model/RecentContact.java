// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface RecentContact extends Serializable {
    String getContactId();
    SessionTypeEnum getSessionType();
    String getFromAccount();
    String getFromNick();
    MsgStatusEnum getMsgStatus();
    void setMsgStatus(MsgStatusEnum msgStatusEnum);
    int getUnreadCount();
    String getContent();
    long getTime();
    boolean setLastMsg(IMMessage imMessage);
    String getRecentMessageId();
    Map<String, Object> getExtension();
    void setExtension(Map<String, Object> map);
    MsgTypeEnum getMsgType();
    MsgAttachment getAttachment();
    long getTag();
    void setTag(long l);
}
