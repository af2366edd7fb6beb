/*
 * Builds the notification text and push settings for outgoing IM messages. Each setPushContent
 * overload starts from getNickName, adds a full-width colon and a short label for the message,
 * shortens the result to at most 100 characters, and stores it with setPushContent. The first two
 * overloads also remove quote fields from the remote extension and derive the label from the
 * message type or, for custom messages, from the attachment's "type" value; the third takes the
 * label from its caller. Every overload then installs a fresh config that switches off the SDK's
 * own push nickname, because the sender is already named in the text.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class PushContentUtil {
    /**
     * Changes the given message in place and returns that same instance. For a text message the
     * label is the body itself, so a worker "W" in team "T" sending "hi" gets the push text
     * "W(T)：hi".
     */
    public static IMMessage setPushContent(Context context, IMMessage message) {
        String name = getNickName(context, message);
        StringBuilder content = new StringBuilder();
        content.append(name).append("：");
        MsgTypeEnum type = message.getMsgType();
        //去除引用消息相关字段
        Map<String, Object> map = message.getRemoteExtension();
        // Quote data is removed only when quoteTxt is present, and serverID is dropped along with
        // it. The trimmed map is then passed back through setRemoteExtension, so the message is
        // sent without the quote fields.
        if(map != null){
            if(map.containsKey("quoteTxt")){
                map.remove("quoteTxt");
                map.remove("serverID");
                message.setRemoteExtension(map);
            }
        }
        if (type == MsgTypeEnum.text) {
            content.append(message.getContent());
        } else if (type == MsgTypeEnum.custom) {
            JSONObject myAttachObj = null;
            // Custom messages are labelled by the attachment's JSON "type" value. The attachment
            // is serialised with toJson(true) and parsed again so its fields can be read by key,
            // whatever its concrete class.
            myAttachObj = JSON.parseObject(message.getAttachment().toJson(true));
            String typeData = myAttachObj.getString("type");
            if (typeData.equals("5")||typeData.equals("6")) {
                content.append("[乐有家网分享]");
            } else if (typeData.equals("7")) {
                // Type 7 picks one of two labels from data.sourceType. Any failure here falls back
                // to the default share label. A missing data object is one such case: it makes
                // data null and throws.
                try {
                    JSONObject jsonObject = JSON.parseObject(message.getAttachment().toJson(true));
                    JSONObject data = jsonObject.getJSONObject("data");

                    if ("minApp-ycya".equals(data.getString("sourceType"))) {
                        content.append("[巡店报告分享]");
                    } else {
                        content.append("[乐聊房源分享]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    content.append("[乐聊房源分享]");
                }
            }else if(typeData.equals("9")){
                content.append("[聊天记录]");
            }else if(typeData.equals("ConsultationSuccess")){
                content.append("[客户咨询]");
            }else if(typeData.equals("10")){
                content.append("[经纪人专享服务邀请]");
            }else if ("imFangLookHouseFeedback".equals(typeData)) {
                content.append("[看房反馈报告]");
            } else if (typeData.equals("minApp")) {
                content.append("[小程序]");
            } else if (typeData.equals("minApp_YLYK_Detail")) {
                content.append("[有料有客]");
            } else if (typeData.equals("collect")) {
                content.append("[收藏]");
            } else if (typeData.equals("shake")) {
                content.append("[抖一抖]");
            } else if (typeData.equals("8")) {
                // For type 8 the label is data.title, appended without brackets. Here data is read
                // as a string and parsed a second time. If data or title is empty, nothing is
                // appended and the text stays "name：".
                JSONObject attachJson = JSON.parseObject(message.getAttachment().toJson(true));
                JSONObject obj_data = null;
                String h5_type = null;
                if (!TextUtils.isEmpty(attachJson.getString("data"))) {
                    obj_data = JSON.parseObject(attachJson.getString("data"));
                    if (!TextUtils.isEmpty(obj_data.getString("title"))) {
                        h5_type = obj_data.getString("title");
                    }
                }
                if (!TextUtils.isEmpty(h5_type)) {
                    content.append(h5_type);
                }
            } else if (typeData.equals("multi")) {
                JSONObject attachJson = JSON.parseObject(message.getAttachment().toJson(true));
                try{
                    // A non-empty robot field takes precedence over the msgs list and gives one
                    // fixed label.
                    if(!TextUtils.isEmpty(attachJson.getString("robot"))){//智能小乐表情
                        content.append("[智能小乐]");
                    }else{
                        try {
                            // Otherwise each entry of msgs adds its own text, a file label for
                            // "file", or an image label for any other type. For example, the
                            // entries [text "hi", image, file] give "hi[图片][文件]". A missing msgs
                            // array adds nothing. Because s is appended only after the loop, an
                            // exception partway through drops every part built so far.
                            StringBuffer s = new StringBuffer();
                            JSONArray array = attachJson.getJSONArray("msgs");
                            int arrLength = (array == null ? 0 : array.size());
                            for (int i = 0; i < arrLength ; i++) {
                                JSONObject singleobj = (JSONObject) array.get(i);
                                String typeTemp = singleobj.getString("type");
                                if (typeTemp.equals("text")) {
                                    s.append(singleobj.getString("text"));
                                } else if (typeTemp.equals("file")) {
                                    s.append("[文件]");
                                } else {
                                    s.append("[图片]");
                                }

                            }
                            content.append(s.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (typeData.equals("VRDAIKAN")) {
                content.append("[VR带看]");
            } else if (typeData.equals("imJZSell")) {
                content.append("[集中销售分享]");
            } else {
                // Custom types not listed above get the SDK's send-message tip for the message
                // type, wrapped in square brackets.
                content.append("[").append(type.getSendMessageTip()).append("]");
            }
        } else {
            // Types other than text and custom are labelled only by that tip, for example
            // "W：[tip]".
            content.append("[").append(type.getSendMessageTip()).append("]");
        }

        // Text longer than 100 characters is cut to its first 99. A 150-character text therefore
        // becomes 99 characters, while one of exactly 100 is kept whole.
        if (content.toString().length() > 100) {
            message.setPushContent(content.toString().substring(0, 99));
        } else {
            message.setPushContent(content.toString());
        }
        //屏蔽默认推送昵称
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePushNick = false;
        message.setConfig(config);
        return message;
    }

    /**
     * Labels the message exactly as the two-argument overload does; only the branch order differs,
     * and the type strings tested are the same. The noRemind flag adds do-not-disturb handling
     * when the config is built.
     */
    public static IMMessage setPushContent(Context context, IMMessage message,boolean noRemind) {
        String name = getNickName(context, message);
        StringBuilder content = new StringBuilder();
        content.append(name).append("：");
        MsgTypeEnum type = message.getMsgType();

        //去除引用消息相关字段
        Map<String, Object> map = message.getRemoteExtension();
        if(map != null){
            if(map.containsKey("quoteTxt")){
                map.remove("quoteTxt");
                map.remove("serverID");
                message.setRemoteExtension(map);
            }
        }

        if (type == MsgTypeEnum.text) {
            content.append(message.getContent());
        } else if (type == MsgTypeEnum.custom) {
            JSONObject myAttachObj = null;
            myAttachObj = JSON.parseObject(message.getAttachment().toJson(true));
            String typeData = myAttachObj.getString("type");
            if (typeData.equals("5") || typeData.equals("6")) {
                content.append("[乐有家网分享]");
            } else if (typeData.equals("7")) {
                try {
                    JSONObject jsonObject = JSON.parseObject(message.getAttachment().toJson(true));
                    JSONObject data = jsonObject.getJSONObject("data");

                    if ("minApp-ycya".equals(data.getString("sourceType"))) {
                        content.append("[巡店报告分享]");
                    } else {
                        content.append("[乐聊房源分享]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    content.append("[乐聊房源分享]");
                }
            }else if(typeData.equals("9")){
                content.append("[聊天记录]");
            }else if(typeData.equals("ConsultationSuccess")){
                content.append("[客户咨询]");
            }else if(typeData.equals("10")){
                content.append("[经纪人专享服务邀请]");
            } else if (typeData.equals("minApp")) {
                content.append("[小程序]");
            } else if (typeData.equals("minApp_YLYK_Detail")) {
                content.append("[有料有客]");
            }
            else if ("imFangLookHouseFeedback".equals(typeData)) {
                content.append("[看房反馈报告]");
            } else if (typeData.equals("collect")) {
                content.append("[收藏]");
            } else if (typeData.equals("shake")) {
                content.append("[抖一抖]");
            } else if (typeData.equals("8")) {
                JSONObject attachJson = JSON.parseObject(message.getAttachment().toJson(true));
                JSONObject obj_data = null;
                String h5_type = null;
                if (!TextUtils.isEmpty(attachJson.getString("data"))) {
                    obj_data = JSON.parseObject(attachJson.getString("data"));
                    if (!TextUtils.isEmpty(obj_data.getString("title"))) {
                        h5_type = obj_data.getString("title");
                    }
                }
                if (!TextUtils.isEmpty(h5_type)) {
                    content.append(h5_type);
                }
            } else if (typeData.equals("multi")) {
                JSONObject attachJson = JSON.parseObject(message.getAttachment().toJson(true));
                try{
                    if(!TextUtils.isEmpty(attachJson.getString("robot"))){//智能小乐表情
                        content.append("[智能小乐]");
                    }else{
                        try {
                            StringBuffer s = new StringBuffer();
                            JSONArray array = attachJson.getJSONArray("msgs");
                            int arrLength = (array == null ? 0 : array.size());
                            for (int i = 0; i < arrLength ; i++) {
                                JSONObject singleobj = (JSONObject) array.get(i);
                                String typeTemp = singleobj.getString("type");
                                if (typeTemp.equals("text")) {
                                    s.append(singleobj.getString("text")) ;
                                } else if (typeTemp.equals("file")) {
                                    s.append("[文件]");
                                } else {
                                    s.append("[图片]");
                                }

                            }
                            content.append(s.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (typeData.equals("VRDAIKAN")) {
                content.append("[VR带看]");
            } else if (typeData.equals("imJZSell")) {
                content.append("[集中销售分享]");
            } else {
                content.append("[").append(type.getSendMessageTip()).append("]");
            }
        } else {
            content.append("[").append(type.getSendMessageTip()).append("]");
        }

        if (content.toString().length() > 100) {
            message.setPushContent(content.toString().substring(0, 99));
        } else {
            message.setPushContent(content.toString());
        }

        //屏蔽默认推送昵称，免打扰时不推送也不计未读
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePushNick = false;
        // When noRemind is true, the push and the unread-count increment are both switched off, so
        // the recipient gets the message with no alert and no badge. When it is false, only the
        // nickname flag is changed.
        if(noRemind){
            config.enablePush = false;
            config.enableUnreadCount = false;
        }
        message.setConfig(config);
        return message;
    }

    /**
     * For callers that already have a label. The label is wrapped in brackets, so "voice" gives
     * "W：[voice]". Quote fields in the remote extension are left untouched here.
     */
    public static IMMessage setPushContent(Context context, IMMessage message, String content) {
        String name = getNickName(context, message);
        StringBuilder pushContent = new StringBuilder();
        pushContent.append(name).append("：");
        pushContent.append("[").append(content).append("]");
        // Uses the same length rule as the other overloads: more than 100 characters keeps only
        // the first 99.
        if (pushContent.toString().length() > 100) {
            message.setPushContent(pushContent.toString().substring(0, 99));
        } else {
            message.setPushContent(pushContent.toString());
        }
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePushNick = false;
        message.setConfig(config);
        return message;
    }

    /**
     * The name comes from the current user's saved preferences, not from the message sender.
     * One-to-one messages get no suffix. Team and super-team messages add the session's team name
     * from the matching cache in parentheses, giving for example "W(T)".
     */
    public static String getNickName(Context context, IMMessage message) {
        StringBuilder nickName = new StringBuilder();
        nickName.append(UserPreferenceUtils.getInstance(context).getWorkerName());
        if (message.getSessionType() == SessionTypeEnum.Team) {
            nickName.append("(").append(TeamDataCache.getInstance().getTeamName(message.getSessionId())).append(")");
        } else if (message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            nickName.append("(").append(SuperTeamDataCache.getInstance().getTeamName(message.getSessionId())).append(")");
        }
        return nickName.toString();
    }


    /**
     * Returns its argument as is; no field of the message is read or changed.
     */
    public static IMMessage getNoBlackMsg(IMMessage message){
        return message;
    }

}
