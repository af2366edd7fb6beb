/*
 * Builds a one-line preview of an IM message in the form "sender：summary". getMessageContent calls
 * getNickName first, then adds either the message text, a bracketed label, or text taken from the
 * attachment JSON. For custom messages the label depends on the attachment's "type" field.
 * getNickName picks the cache to read the sender name from by session type: team, super team or
 * one-to-one chat. Neither method keeps state; both read only the message and the shared caches.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息摘要与发送者昵称工具类
 */

public class IMCommonUtil {
    /**
     * 得到对应消息内容消息
     * @param message
     * @return
     */
    public static String getMessageContent(Context context,IMMessage message) {
        // The name is resolved before any type check, so every branch except the viewing-feedback
        // one starts with the name and a full-width colon; a sender shown as N sending the text
        // "hi" yields "N：hi".
        String nickName = getNickName(context,message);
        StringBuilder text = new StringBuilder();
        text.append(nickName);
        text.append("：");
        MsgTypeEnum typeEnum = message.getMsgType();
        //文字
        if(typeEnum == MsgTypeEnum.text) {
            text.append(message.getContent());
        //文件
        }else if(typeEnum == MsgTypeEnum.file) {
            // The cast assumes a file-type message carries a FileAttachment; a file displayed as
            // "a.pdf" yields "N：[文件]a.pdf".
            FileAttachment fileAttachment = (FileAttachment)message.getAttachment();
            text.append("[文件]");
            text.append(fileAttachment.getDisplayName());
        //图片
        }else if(typeEnum == MsgTypeEnum.image) {
            text.append("[图片]");
        //其他
        }else if(typeEnum == MsgTypeEnum.custom) {
            // The attachment is serialized with toJson(true) and parsed again to read its "type"
            // string; each custom branch below picks its label by exact string match on this
            // value.
            String attachType = JSON.parseObject(message.getAttachment().toJson(true)).getString("type");
            if(attachType.equals("5") || attachType.equals("6")) {
                text.append("[乐有家网分享]");
            }else if(attachType.equals("7")) {
                try {
                    //类型为7的可能为房源分享或巡店报告分享
                    String sourceType = JSON.parseObject(message.getAttachment().toJson(true)).getJSONObject("data").getString("sourceType");
                    if("minApp-ycya".equals(sourceType)) {
                        text.append("[巡店报告分享]");
                    }else{
                        text.append("[乐聊房源分享]");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    text.append("[乐聊房源分享]");
                }
            }else if (attachType.equals("9")) {
                //聊天记录
                text.append("[聊天记录]");
            }else if(attachType.equals("ConsultationSuccess")) {
                //客户咨询卡片消息
                text.append("[客户咨询]");
            }else if (attachType.equals("10")) {
                //经纪人专享服务邀请码电子卡片
                text.append("[经纪人专享服务邀请]");
            }else if (attachType.equals("minApp")) {
                text.append("[小程序]");
            } else if (attachType.equals("minApp_YLYK_Detail")) {
                text.append("[有料有客]");
            } else if(attachType.equals("collect")) {
                text.append("[收藏]");
            }else if ("imFangLookHouseFeedback".equals(attachType)) {
                // This branch returns the label alone, dropping the sender name already placed in
                // the builder.
                return "[看房反馈报告]";
            }else if(attachType.equals("shake")) {
                text.append("[抖一抖]");
            }else if(attachType.equals("8")) {
                // Type 8 shows the "title" from the nested "data" JSON, which is parsed from its
                // string form; when data or title is empty nothing is added, leaving just "N：".
                JSONObject object = JSON.parseObject(message.getAttachment().toJson(true));
                String title = null;
                if(!TextUtils.isEmpty(object.getString("data")) && !TextUtils.isEmpty(JSON.parseObject(object.getString("data")).getString("title"))) {
                    title = JSON.parseObject(object.getString("data")).getString("title");
                }
                if(!TextUtils.isEmpty(title)) {
                    text.append(title);
                }
            }else if(attachType.equals("multi")){
                JSONObject object = JSON.parseObject(message.getAttachment().toJson(true));
                try {
                    // A non-empty "robot" object marks the message as coming from the assistant
                    // and shows only its label; otherwise the "msgs" array is flattened into one
                    // string.
                    if (TextUtils.isEmpty(object.getString("robot")) || JSON.parseObject(object.getString("robot")).size() <= 0) {
                        try {
                            StringBuffer buffer = new StringBuffer();
                            JSONArray array = object.getJSONArray("msgs");
                            int arraySize = 0;
                            if(array != null) {
                                arraySize = array.size();
                            }
                            // Each part in msgs adds its text or a label, with no separator, so
                            // parts [text "hi", image] give "hi[图片]"; any type other than text,
                            // document or file counts as an image. A missing array means zero
                            // iterations and nothing is added.
                            for(int i = 0; i < arraySize; i++){
                                JSONObject content = (JSONObject) array.get(i);
                                String type = content.getString("type");
                                if(type.equals("text")){
                                    buffer.append(content.getString("text"));
                                } else if (type.equals("document")) {
                                    buffer.append("[乐文档]");
                                }else if (type.equals("file")) {
                                    buffer.append("[文件]");
                                }else{
                                    buffer.append("[图片]");
                                }
                            }
                            text.append(String.valueOf(buffer));
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //智能小乐
                        text.append("[智能小乐]");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(attachType.equals("VRDAIKAN")){
                text.append("[VR带看]");
            }else {
                //其他，显示默认，显示[***]
                text.append("[");
                text.append(typeEnum.getSendMessageTip());
                text.append("]");
            }
        }else {
            //其他，显示默认，显示[***]
            text.append("[");
            // Non-custom types other than text, file and image get the same bracketed send tip.
            text.append(typeEnum.getSendMessageTip());
            text.append("]");
        }
        return text.toString();
    }

    /**
     * Sessions other than Team, SUPER_TEAM and P2P get an empty name, so their preview starts with
     * the colon.
     */
    public static String getNickName(Context context,IMMessage message) {
        StringBuilder nickName = new StringBuilder();
        if(message.getSessionType() == SessionTypeEnum.Team) {
            // Teams that TeamUtils.isJyptTeam flags use getJyptTeamMemberDisplay; other teams use
            // getDisplayNameWithoutMe, as super teams do.
            if(TeamUtils.isJyptTeam(message.getSessionId())) {
                nickName.append(TeamDataCache.getInstance().getJyptTeamMemberDisplay(message.getSessionId(),message.getFromAccount()));
            }else{
                nickName.append(TeamDataCache.getInstance().getDisplayNameWithoutMe(message.getSessionId(),message.getFromAccount()));
            }
        }else if(message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            nickName.append(SuperTeamDataCache.getInstance().getDisplayNameWithoutMe(message.getSessionId(), message.getFromAccount()));
        }else if(message.getSessionType() == SessionTypeEnum.P2P) {
            nickName.append(NimUserInfoCache.getInstance().getUserDisplayNameForward(message.getFromAccount()));
        }
        return nickName.toString();
    }
}
