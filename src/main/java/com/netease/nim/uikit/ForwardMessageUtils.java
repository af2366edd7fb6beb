/*
 * Turns selected IM messages into short preview texts for forwarding and checks whether a list
 * holds certain custom message types. For a custom message, the attachment is serialized with
 * toJson(true) and parsed with fastjson, and its "type" field selects a fixed label or pulls a
 * field from nested data. getMsgContent describes a whole selection, giving a count when there is
 * more than one message. getMsgContents describes one message, wraps most labels in brackets and
 * adds the mini-program name. isPingFcw reports 1 or 0 for a list.
 */
package com.netease.nim.uikit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息转发工具类
 */
public class ForwardMessageUtils {
    public static final String MESSAGELIST = "messageList";
    public static final String FROMACCOUNT = "fromAccount";
    public static final String FCWTYPE = "fcwType";
    public static final String NOTOUTSIDESHAREREASON = "notOutsideShareReason";
    public static final String MSGCONTENT = "msgContent";

    /**
     * 获取消息描述
     */
    public static String getMsgContent(List<IMMessage> selectedMessageList) {
        int selectSize = selectedMessageList.size();
        // Only a single message gets a real description; a list of 3 gives "共发送3条信息", and an empty
        // list gives "共发送0条信息".
        if (selectSize == 1) {
            IMMessage selectMessage = selectedMessageList.get(0);

            if (selectMessage.getMsgType() == MsgTypeEnum.text) {
                return selectMessage.getContent();
            } else {
                // Every non-text message is parsed here, and there is no null check: a null
                // attachment throws NullPointerException. A null type only throws once a custom
                // branch calls type.equals, because each condition checks the message type first.
                String type = JSON.parseObject(selectMessage.getAttachment().toJson(true)).getString("type");
                // A "multi" message with a non-empty "robot" field gets the robot label; otherwise
                // the first entry of its "msgs" array picks the text.
                if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("multi")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = JSON.parseObject(selectMessage.getAttachment().toJson(true));
                        if (!TextUtils.isEmpty(jsonObject.getString("robot"))) {
                            return "[智能小乐]";
                        } else {
                            JSONArray multiMsgs = null;
                            try {
                                multiMsgs = jsonObject.getJSONArray("msgs");
                                // A missing or empty "msgs" array, or any exception in this block,
                                // leaves the if chain and ends at the final "自定义消息".
                                if (multiMsgs != null && multiMsgs.size() != 0) {
                                    JSONObject firstObject = JSON.parseObject(multiMsgs.get(0).toString());
                                    String subType = firstObject.getString("type");
                                    // A null subType throws NullPointerException, which is caught
                                    // and falls back as above. Any subType other than text, file
                                    // or document, such as "image", is shown as "[图片]".
                                    if (subType.equals("text")) {
                                        return firstObject.getString("text");
                                    } else if (subType.equals("file")) {
                                        return "[文件]";
                                    } else if(subType.equals("document")){
                                        return "[乐文档]";
                                    }else {
                                        return "[图片]";
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("5")) {
                    return "乐有家网分享";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("6")) {
                    return "乐有家网分享";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("collect")) {//收藏
                    return "收藏";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("7")) {//乐聊房源分享
                    // Type "7" gets the patrol-report label only when data.sourceType is
                    // "minApp-ycya". A missing data object throws NullPointerException, which is
                    // caught, so the default share label is returned.
                    try {
                        JSONObject jsonObject = JSON.parseObject(selectMessage.getAttachment().toJson(true));
                        String sourceType = jsonObject.getJSONObject("data").getString("sourceType");
                        if ("minApp-ycya".equals(sourceType)) {
                            return "巡店报告分享";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "乐聊房源分享";

                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("8")) {
                    // Type "8" shows data.title when it is present; otherwise it falls through to
                    // "自定义消息". Parsing here is not wrapped in try, so a malformed data string
                    // throws to the caller.
                    JSONObject jsonObject = JSON.parseObject(selectMessage.getAttachment().toJson(true));
                    String relServiceName = null;
                    if (!TextUtils.isEmpty(jsonObject.getString("data")) && !TextUtils.isEmpty(JSON.parseObject(jsonObject.getString("data")).getString("title"))) {
                        relServiceName = JSON.parseObject(jsonObject.getString("data")).getString("title");
                    }
                    if (!TextUtils.isEmpty(relServiceName)) {
                        return relServiceName;
                    }
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("9")) {//聊天记录
                    return "聊天记录";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("3")) {//贴图
                    return "贴图";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("ConsultationSuccess")) {//客户咨询
                    return "客户咨询";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("10")) {//经纪人服务
                    return "[经纪人专享服务邀请]";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("imJZSell")) {//集中销售分享
                    return "[集中销售分享]";
                }else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("minApp")) {//小程序
                    return "[小程序]";
                }else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("minApp_YLYK_Detail")) {//有料有客
                    return "[有料有客]";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("11")) {//智能撩客
                    return "[智能撩客]";
                } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("13")) {//视频商谈
                    return "[视频商谈]";
                }  else if(selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("Payment")){//充值代付
                    return "[乐币充值代付]";
                }else if ((selectMessage.getMsgType() == MsgTypeEnum.custom) && ("imFangLookHouseFeedback".equals(type))) {//看房反馈报告分享
                    return "[看房反馈报告]";
                }
                else {
                    // Every other case, including non-custom types such as image or audio, uses
                    // the enum's own send tip.
                    return selectMessage.getMsgType().getSendMessageTip();
                }
                // Only the "multi" and type "8" branches reach this line, when they find nothing
                // to show.
                return "自定义消息";
            }
        } else {
            return "共发送" + selectSize + "条信息";
        }
    }


    /**
     * 获取消息描述
     */
    public static String getMsgContents(IMMessage selectMessage) {
        // Uses the same type mapping as getMsgContent but brackets the labels. The two
        // mini-program types add the mini-program's name.
        if (selectMessage.getMsgType() == MsgTypeEnum.text) {
            return selectMessage.getContent();
        } else {
            MsgAttachment attachment = selectMessage.getAttachment();
            // Unlike getMsgContent, a missing attachment returns the fallback text instead of
            // throwing.
            if (attachment == null) {
                return "自定义消息";
            }
            String type = JSON.parseObject(attachment.toJson(true)).getString("type");
            if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("multi")) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(selectMessage.getAttachment().toJson(true));
                    if (!TextUtils.isEmpty(jsonObject.getString("robot"))) {
                        return "[智能小乐]";
                    } else {
                        JSONArray multiMsgs = null;
                        try {
                            multiMsgs = jsonObject.getJSONArray("msgs");
                            if (multiMsgs != null && multiMsgs.size() != 0) {
                                JSONObject firstObject = JSON.parseObject(multiMsgs.get(0).toString());
                                String subType = firstObject.getString("type");
                                if (subType.equals("text")) {
                                    return firstObject.getString("text");
                                } else if (subType.equals("file")) {
                                    return "[文件]";
                                } else if (subType.equals("document")) {
                                    return "[乐文档]";
                                } else {
                                    return "[图片]";
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("5")) {
                return "[乐有家网分享]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("6")) {
                return "[乐有家网分享]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("collect")) {//收藏
                return "[收藏]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("7")) {//乐聊房源分享
                try {
                    JSONObject jsonObject = JSON.parseObject(selectMessage.getAttachment().toJson(true));
                    String sourceType = jsonObject.getJSONObject("data").getString("sourceType");
                    if ("minApp-ycya".equals(sourceType)) {
                        return "[巡店报告分享]";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "[乐聊房源分享]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("8")) {
                JSONObject jsonObject1 = JSON.parseObject(selectMessage.getAttachment().toJson(true));
                String relServiceName = null;
                if (!TextUtils.isEmpty(jsonObject1.getString("data")) && !TextUtils.isEmpty(JSON.parseObject(jsonObject1.getString("data")).getString("title"))) {
                    relServiceName = JSON.parseObject(jsonObject1.getString("data")).getString("title");
                }
                if (!TextUtils.isEmpty(relServiceName)) {
                    return relServiceName;
                }
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("9")) {//聊天记录
                return "[聊天记录]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("3")) {//贴图
                return "[贴图]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("ConsultationSuccess")) {//客户咨询
                return "[客户咨询]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("10")) {//经纪人服务
                return "[经纪人专享服务邀请]";
            } else if (selectMessage.getMsgType() == MsgTypeEnum.custom && type.equals("imJZSell")) {//集中销售分享
                return "[集中销售分享]";
            } else if ((selectMessage.getMsgType() == MsgTypeEnum.custom) && ("imFangLookHouseFeedback".equals(type))) {//看房反馈报告分享
                return "[看房反馈报告]";
            } else if ((selectMessage.getMsgType() == MsgTypeEnum.custom) && (type.equals("minApp") || type.equals("minApp_YLYK_Detail"))) {//小程序
                JSONObject jsonObject = JSON.parseObject(selectMessage.getAttachment().toJson(true));
                if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                    JSONObject jsonData = JSON.parseObject(jsonObject.getString("data"));
                    return "[小程序]" + (!TextUtils.isEmpty(jsonData.getString("minAppName")) ? jsonData.getString("minAppName") : "");
                } else {
                    return "[小程序]";
                }
            } else {
                return "[" + selectMessage.getMsgType().getSendMessageTip() + "]";
            }
        }
        // Only the "multi" and type "8" branches reach this line without returning earlier.
        return "自定义消息";

    }

    /**
     * 是否包含收藏、房源分享、聊天记录等自定义消息
     */
    public static int isPingFcw(List<IMMessage> selectedMessageList) {
        // Returns 1 at the first custom message whose type is collect, 7, 8, 9 or 11. Otherwise it
        // returns 0, including for an empty list. Non-custom messages are skipped without parsing,
        // and a custom message with no type throws NullPointerException.
        for (IMMessage selectMessage : selectedMessageList) {
            if (selectMessage.getMsgType() == MsgTypeEnum.custom) {
                String type = JSON.parseObject(selectMessage.getAttachment().toJson(true)).getString("type");
                if (type.equals("collect")) {//收藏
                    return 1;
                }
                if (type.equals("7")) {//乐聊房源分享
                    return 1;
                }
                if (type.equals("8")) {
                    return 1;
                }
                if (type.equals("9")) {//聊天记录
                    return 1;
                }
                if (type.equals("11")) {//智能撩客
                    return 1;
                }
            }
        }
        return 0;
    }

}
