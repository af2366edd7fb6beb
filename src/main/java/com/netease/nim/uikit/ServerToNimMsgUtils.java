/*
 * Presents a message record from the server as an IMMessage, so SDK-based code can handle it.
 * getInstance returns one shared converter. getMessage resolves the record's type string through
 * getMsgTypeEnum once, then returns an anonymous IMMessage whose getters read the ServerMessage on
 * each call. getAttachment rebuilds the attachment from the raw attach string through
 * getMsgAttachment each time it is called, and media files point at a local path built from MD5
 * and extension. The wrapper's setters store nothing, and most other getters return fixed
 * defaults.
 */
package com.netease.nim.uikit;

import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.model.ServerMessage;
import com.netease.nim.uikit.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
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

public class ServerToNimMsgUtils {

    /**
     * Created on the first getInstance call and reused afterwards. The converter keeps no
     * per-message state, so sharing one instance is enough.
     */
    private static ServerToNimMsgUtils serverToNimMsgUtils;
    public static ServerToNimMsgUtils getInstance(){
        if(serverToNimMsgUtils == null){
            serverToNimMsgUtils = new ServerToNimMsgUtils();
        }
        return serverToNimMsgUtils;
    }

    /**
     * The type is resolved once here and captured by the anonymous class. Every other value is
     * read from serverMessage when asked for, so later changes to that record show through the
     * wrapper.
     */
    public IMMessage getMessage(ServerMessage serverMessage){

        //从服务器的数据类型转成IM通道消息类型
        MsgTypeEnum msgTypeEnum = getMsgTypeEnum(serverMessage.getMsgType());//消息类型
        IMMessage message = new IMMessage() {
            @Override
            public String getUuid() {
                return serverMessage.getMsgidClient();
            }

            @Override
            public String getSessionId() {
                // The session is the other party in the chat: the sender for an incoming message,
                // the recipient for an outgoing one, as decided by getDirect.
                return getDirect() == MsgDirectionEnum.In ? serverMessage.getFromAccount() : serverMessage.getTo();
            }

            @Override
            public SessionTypeEnum getSessionType() {
                // Every converted message is reported as a one-to-one chat, whatever the server
                // record holds. Team-name lookups keyed on session type therefore never apply to
                // it.
                return SessionTypeEnum.P2P;
            }

            @Override
            public MsgTypeEnum getMsgType() {
                return msgTypeEnum;
            }

            @Override
            public MsgStatusEnum getStatus() {
                // The status is always success, so no retry or failure state is shown for these
                // messages.
                return MsgStatusEnum.success;
            }

            @Override
            public MsgDirectionEnum getDirect() {

                // Direction depends only on the sender account's prefix. An account starting with
                // "fcwhx" is incoming; any other account, including the current user's, is
                // outgoing.
                if(serverMessage.getFromAccount().startsWith("fcwhx")){
                    return MsgDirectionEnum.In;
                }
                return  MsgDirectionEnum.Out;
            }


            @Override
            public String getContent() {
                return serverMessage.getBody();
            }

            @Override
            public long getTime() {
                return serverMessage.getMsgTimestamp();
            }

            @Override
            public Map<String, Object> getLocalExtension() {
                return null;
            }

            @Override
            public void setLocalExtension(Map<String, Object> map) {

            }

            @Override
            public Map<String, Object> getRemoteExtension() {
                // Always null. Code that strips quote fields from the remote extension therefore
                // skips these wrappers, and setRemoteExtension below discards any map passed to
                // it.
                return null;
            }

            @Override
            public boolean hasSendAck() {
                return false;
            }

            @Override
            public String getFromAccount() {
                return serverMessage.getFromAccount();
            }

            @Override
            public String getFromNick() {
                return null;
            }

            @Override
            public boolean isTheSame(IMMessage otherMessage) {
                // Returns false even when compared with itself, so any matching done through
                // isTheSame never pairs these wrappers.
                return false;
            }

            @Override
            public MsgAttachment getAttachment() {

                // For audio, file, image, video and location, each call builds a new attachment
                // object. Changes made to a returned attachment, such as its path, are therefore
                // not seen on the next call.
                return getMsgAttachment(serverMessage, msgTypeEnum);
            }

            @Override
            public String getAttachStr() {
                // Returns the raw server string unchanged, separately from the parsed attachment.
                return serverMessage.getAttach();
            }

            @Override
            public AttachStatusEnum getAttachStatus() {
                return null;
            }

            @Override
            public CustomMessageConfig getConfig() {
                return null;
            }

            // Like every setter here, this one stores nothing. Values passed to setConfig,
            // setPushContent, setContent and the others are discarded, and the matching getters
            // keep returning null or their fixed value.
            @Override
            public void setConfig(CustomMessageConfig customMessageConfig) {

            }

            @Override
            public void setPushPayload(Map<String, Object> map) {

            }

            @Override
            public Map<String, Object> getPushPayload() {
                return null;
            }

            @Override
            public void setPushContent(String s) {

            }

            @Override
            public String getPushContent() {
                return null;
            }

            @Override
            public void setDirect(MsgDirectionEnum msgDirectionEnum) {

            }

            @Override
            public void setContent(String s) {

            }

            @Override
            public void setFromAccount(String account) {

            }

            @Override
            public void setStatus(MsgStatusEnum status) {

            }

            @Override
            public void setAttachment(MsgAttachment attachment) {

            }

            @Override
            public void setAttachStatus(AttachStatusEnum attachStatus) {

            }

            @Override
            public MemberPushOption getMemberPushOption() {
                return null;
            }

            @Override
            public void setMemberPushOption(MemberPushOption memberPushOption) {

            }

            @Override
            public void setThreadOption(IMMessage root) {

            }

            @Override
            public MsgThreadOption getThreadOption() {
                return null;
            }

            @Override
            public void setMsgAck() {

            }

            @Override
            public boolean needMsgAck() {
                return false;
            }

            // The counters and subtype are fixed at 0, because the server record carries no value
            // for them here.
            @Override
            public int getSubtype() {
                return 0;
            }

            @Override
            public int getTeamMsgAckCount() {
                return 0;
            }

            @Override
            public int getTeamMsgUnAckCount() {
                return 0;
            }

            @Override
            public boolean isRemoteRead() {
                return false;
            }

            @Override
            public void setSessionUpdate(boolean sessionUpdate) {

            }

            @Override
            public boolean isSessionUpdate() {
                return false;
            }

            @Override
            public void setForceUploadFile(boolean forceUpload) {

            }

            @Override
            public long getQuickCommentUpdateTime() {
                return 0;
            }

            @Override
            public void setRemoteExtension(Map<String, Object> remoteExtension) {

            }

            @Override
            public void setSubtype(int subtype) {

            }

            @Override
            public String getCallbackExtension() {
                return null;
            }

            @Override
            public NIMAntiSpamOption getNIMAntiSpamOption() {
                return null;
            }

            @Override
            public void setNIMAntiSpamOption(NIMAntiSpamOption option) {

            }

            @Override
            public void setClientAntiSpam(boolean clientAntiSpam) {

            }

            @Override
            public Boolean isChecked() {
                return null;
            }

            @Override
            public void setChecked(Boolean checked) {

            }

            @Override
            public boolean isDeleted() {
                return false;
            }

            @Override
            public void setEnv(String env) {

            }

            @Override
            public String getEnv() {
                return null;
            }

            @Override
            public boolean isInBlackList() {
                return false;
            }

            // The server ID is always 0, and the blacklist, deletion and thread flags are always
            // false for converted messages.
            @Override
            public long getServerId() {
                return 0;
            }

            @Override
            public int getFromClientType() {
                return 0;
            }

            @Override
            public void setYidunAntiCheating(String yidunAntiCheating) {

            }

            @Override
            public String getYidunAntiCheating() {
                return null;
            }

            @Override
            public boolean isThread() {
                return false;
            }
        };
        return message;
    }

    /**
     * Parses the attach string according to the resolved type. Custom attachments go through
     * CustomAttachParser. Audio, file, image and video attachments get their local path set to
     * FILE_DIR, a slash, the MD5 and the extension, so MD5 "abc" with extension "mp3" gives
     * FILE_DIR + "/abc.mp3".
     */
    private MsgAttachment getMsgAttachment(ServerMessage serverMessage, MsgTypeEnum msgTypeEnum) {

        if(msgTypeEnum == MsgTypeEnum.custom){
            // 自定义
            CustomAttachParser customAttachParser = new CustomAttachParser();
            MsgAttachment attachment = customAttachParser.parse(serverMessage.getAttach());
            return  attachment;
        }else if(msgTypeEnum == MsgTypeEnum.audio){
            AudioAttachment audioAttachment = new AudioAttachment(serverMessage.getAttach());
            audioAttachment.setPath(FileUtil.FILE_DIR+"/"+audioAttachment.getMd5()+"."+audioAttachment.getExtension());
            return audioAttachment;
        }else if(msgTypeEnum == MsgTypeEnum.file){
            FileAttachment fileAttachment = new FileAttachment(serverMessage.getAttach());
            fileAttachment.setPath(FileUtil.FILE_DIR+"/"+ fileAttachment.getMd5()+"."+fileAttachment.getExtension());
            return fileAttachment;
        }else if(msgTypeEnum == MsgTypeEnum.image){
            ImageAttachment imageAttachment = new ImageAttachment(serverMessage.getAttach());
            imageAttachment.setPath(FileUtil.FILE_DIR+"/"+imageAttachment.getMd5()+"."+imageAttachment.getExtension());
            return imageAttachment;
        }else if(msgTypeEnum == MsgTypeEnum.video){
            VideoAttachment videoAttachment = new VideoAttachment(serverMessage.getAttach());
            videoAttachment.setPath(FileUtil.FILE_DIR+"/"+videoAttachment.getMd5()+"."+videoAttachment.getExtension());
            return videoAttachment;
        }else if(msgTypeEnum == MsgTypeEnum.location){
            // A location attachment has no file behind it, so no path is set.
            return new LocationAttachment(serverMessage.getAttach());
        }else if(msgTypeEnum == MsgTypeEnum.text){
           // Text messages and all remaining types carry no attachment and get null.
           return null;
            }else{
           return null;
        }
    }

    /**
     * Matches the server's upper-case type names exactly, with case counting. Any other value,
     * such as "picture" or "ROBOT", maps to undef.
     */
    private MsgTypeEnum getMsgTypeEnum(String msgType) {

        if(msgType.equals("AUDIO")){ // 音频
            return MsgTypeEnum.audio;
        }else if(msgType.equals("PICTURE")){ // 图片
            return MsgTypeEnum.image;
        }else if(msgType.equals("VIDEO")){ // 视频
            return MsgTypeEnum.video;
        }else if(msgType.equals("LOCATION")){ // 地理位置
            return MsgTypeEnum.location;
        }else if(msgType.equals("TEXT")){ // 文本信息
            return MsgTypeEnum.text;
        }else if(msgType.equals("FILE")){ // 文件
            return MsgTypeEnum.file;
        }else if(msgType.equals("AVCHAT")){ // 音视频呼叫类型
            return MsgTypeEnum.avchat;
        }else if(msgType.equals("NOTIFICATION")){ // 系统类型
            return MsgTypeEnum.notification;
        }else if(msgType.equals("TIPS")){// 本地消息类型
            return MsgTypeEnum.tip;
        }else if(msgType.equals("CUSTOM")){
            return MsgTypeEnum.custom;
        }
        return MsgTypeEnum.undef;
    }
}
