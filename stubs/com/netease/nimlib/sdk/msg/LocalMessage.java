// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MsgThreadOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

class LocalMessage implements IMMessage {
    String uuid;
    String sessionId;
    SessionTypeEnum sessionType;
    MsgTypeEnum msgType;
    MsgStatusEnum status = MsgStatusEnum.sending;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    String content;
    long time;
    String fromAccount;
    MsgAttachment attachment;
    AttachStatusEnum attachStatus = AttachStatusEnum.def;
    Map<String, Object> localExtension;
    Map<String, Object> remoteExtension;
    Map<String, Object> pushPayload;
    String pushContent;
    CustomMessageConfig config;
    MemberPushOption memberPushOption;
    MsgThreadOption threadOption;
    boolean msgAck;
    int subtype;
    boolean sessionUpdate = true;
    NIMAntiSpamOption antiSpamOption;
    Boolean checked;
    String env;
    String yidunAntiCheating;

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public SessionTypeEnum getSessionType() { return sessionType; }
    @Override public MsgTypeEnum getMsgType() { return msgType; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public String getContent() { return content; }
    @Override public long getTime() { return time; }
    @Override public Map<String, Object> getLocalExtension() { return localExtension; }
    @Override public void setLocalExtension(Map<String, Object> map) { localExtension = map; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public boolean hasSendAck() { return false; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public String getFromNick() { return null; }
    @Override public boolean isTheSame(IMMessage other) { return other != null && uuid != null && uuid.equals(other.getUuid()); }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public String getAttachStr() { return attachment == null ? null : attachment.toJson(false); }
    @Override public AttachStatusEnum getAttachStatus() { return attachStatus; }
    @Override public CustomMessageConfig getConfig() { return config; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }
    @Override public void setPushPayload(Map<String, Object> map) { pushPayload = map; }
    @Override public Map<String, Object> getPushPayload() { return pushPayload; }
    @Override public void setPushContent(String s) { pushContent = s; }
    @Override public String getPushContent() { return pushContent; }
    @Override public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }
    @Override public void setContent(String s) { content = s; }
    @Override public void setFromAccount(String account) { fromAccount = account; }
    @Override public void setStatus(MsgStatusEnum status) { this.status = status; }
    @Override public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
    @Override public void setAttachStatus(AttachStatusEnum attachStatus) { this.attachStatus = attachStatus; }
    @Override public MemberPushOption getMemberPushOption() { return memberPushOption; }
    @Override public void setMemberPushOption(MemberPushOption option) { memberPushOption = option; }
    @Override public void setThreadOption(IMMessage root) { threadOption = root == null ? null : new MsgThreadOption(); }
    @Override public MsgThreadOption getThreadOption() { return threadOption; }
    @Override public void setMsgAck() { msgAck = true; }
    @Override public boolean needMsgAck() { return msgAck; }
    @Override public int getSubtype() { return subtype; }
    @Override public int getTeamMsgAckCount() { return 0; }
    @Override public int getTeamMsgUnAckCount() { return 0; }
    @Override public boolean isRemoteRead() { return false; }
    @Override public void setSessionUpdate(boolean sessionUpdate) { this.sessionUpdate = sessionUpdate; }
    @Override public boolean isSessionUpdate() { return sessionUpdate; }
    @Override public void setForceUploadFile(boolean forceUpload) { }
    @Override public long getQuickCommentUpdateTime() { return 0; }
    @Override public void setRemoteExtension(Map<String, Object> remoteExtension) { this.remoteExtension = remoteExtension; }
    @Override public void setSubtype(int subtype) { this.subtype = subtype; }
    @Override public String getCallbackExtension() { return null; }
    @Override public NIMAntiSpamOption getNIMAntiSpamOption() { return antiSpamOption; }
    @Override public void setNIMAntiSpamOption(NIMAntiSpamOption option) { antiSpamOption = option; }
    @Override public void setClientAntiSpam(boolean clientAntiSpam) { }
    @Override public Boolean isChecked() { return checked; }
    @Override public void setChecked(Boolean checked) { this.checked = checked; }
    @Override public boolean isDeleted() { return false; }
    @Override public void setEnv(String env) { this.env = env; }
    @Override public String getEnv() { return env; }
    @Override public boolean isInBlackList() { return false; }
    @Override public long getServerId() { return 0; }
    @Override public int getFromClientType() { return 0; }
    @Override public void setYidunAntiCheating(String s) { yidunAntiCheating = s; }
    @Override public String getYidunAntiCheating() { return yidunAntiCheating; }
    @Override public boolean isThread() { return false; }
}
