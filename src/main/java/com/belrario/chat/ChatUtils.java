/*
 * Turns JSON payloads into NetEase IM messages, either sending them straight to a one-to-one
 * session or handing them to the forward screen. sentIMMessage parses a ChatEntity and sends a
 * text or multi image-text message to the given account, then may open that chat. shareIMMessage
 * picks a message shape from the ShareInfo's source type, or builds text and image messages when
 * there is no extra content. It then starts ChatForwardActivity with the message list. Both
 * methods catch any exception and report it with an error toast, so malformed input never
 * propagates to the caller.
 */
package com.belrario.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.chat.bean.ChatEntity;
import com.belrario.chat.bean.MsgsEntity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.ShareCouponApplyAttachment;
import com.netease.nim.uikit.session.extensiondao.ShareCouponApplyData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatUtils {

    /**
     * 解析消息数据并发送单聊消息
     *
     * @param context  上下文
     * @param account  会话账号
     * @param minApp02 微聊发送消息的数据
     */
    public static void sentIMMessage(Context context, String account, String minApp02) {
        try {
            // minApp02 must be a ChatEntity JSON whose type picks the branch; any type other than
            // "text" or "multi" sends nothing but can still open the chat below.
            ChatEntity chatEntity = JSON.parseObject(minApp02, ChatEntity.class);
            if (chatEntity != null) {
                if ("text".equals(chatEntity.getType())) {
                    // 直接发送文字消息
                    MsgsEntity msgsEntity = JSONObject.parseObject(chatEntity.getMsgs(), MsgsEntity.class);
                    IMMessage textMessage = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, msgsEntity.getText());
                    NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                } else if ("multi".equals(chatEntity.getType())) {
                    // 直接发送图文消息
                    List<MsgsEntity> msgsEntities = JSONObject.parseArray(chatEntity.getMsgs(), MsgsEntity.class);
                    // An empty or unparseable list sends nothing rather than an attachment with no
                    // items.
                    if (msgsEntities != null && msgsEntities.size() > 0) {
                        // The attachment payload is rebuilt as {"type":"multi","msgs":[...]} from
                        // the parsed entities, not copied from the raw msgs string.
                        JSONObject json = new JSONObject();
                        json.put("type", "multi");
                        json.put("msgs", msgsEntities);
                        IMMessage imageTextMessage = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, new ImageTextAttachment(json));
                        NIMClient.getService(MsgService.class).sendMessage(imageTextMessage, false);
                    }
                }
                // Checked after the send and independent of the type, so the chat can open even
                // when no message was sent.
                if (chatEntity.isStartP2P()) { // 打开单聊
                    SessionHelper.minStartMyP2P(context, account, 0);
                }
            }
        } catch (Exception e) {
            // Catches parse failures and null dereferences alike, so the caller never sees an
            // exception.
            ToastUtil.showSingletonToasts("数据错误");
            e.printStackTrace();
        }
    }

    /**
     * 将分享内容转为消息并打开转发页面
     *
     * @param context 上下文
     * @param data    分享数据
     */
    public static void shareIMMessage(Context context, ShareInfo data) {
        try {
            // Non-empty extra content takes the custom-share path; otherwise the summary and local
            // image are used directly.
            if (!TextUtils.isEmpty(data.getExtraContent())) {
                ShareCustom shareCustom = JSON.parseObject(data.getExtraContent(), ShareCustom.class);
                if (shareCustom != null) {
                    // Both of these source types carry a ChatEntity in expandContent and are
                    // handled the same way.
                    if ("minApp-hdq".equals(shareCustom.getSourceType()) || "minApp-ai".equals(shareCustom.getSourceType())) {
                        ChatEntity chatEntity = JSON.parseObject(shareCustom.getExpandContent(), ChatEntity.class);
                        if (chatEntity != null) {
                            if ("text".equals(chatEntity.getType())) {
                                // 直接发送文字消息
                                MsgsEntity msgsEntity = JSONObject.parseObject(chatEntity.getMsgs(), MsgsEntity.class);
                                // The message is built with the current user's worker number as
                                // its session account; it is only passed to the forward screen,
                                // not sent here.
                                IMMessage textMessage = MessageBuilder.createTextMessage(UserPreferenceUtils.getInstance(context).getWorkerNo(), SessionTypeEnum.P2P, msgsEntity.getText());
                                try {
                                    // The forward activity is resolved by name at runtime; if the
                                    // class is absent the exception is printed and no screen
                                    // opens.
                                    Class<?> forward = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                    List<IMMessage> list = new ArrayList<>();
                                    list.add(textMessage);
                                    Intent intent = new Intent(context, forward);
                                    intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(list));
                                    // ArrayList implements Serializable, which is what lets the
                                    // list go through the Intent extra.
                                    intent.putExtra("messageList", (Serializable) list);
                                    // fcwType is computed from the same list, so it must be built
                                    // after the message is added.
                                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(list));
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            } else if ("multi".equals(chatEntity.getType())) {
                                // 直接发送图文消息
                                List<MsgsEntity> msgsEntities = JSONObject.parseArray(chatEntity.getMsgs(), MsgsEntity.class);
                                // As in sentIMMessage, an empty or unparseable msgs array opens
                                // nothing.
                                if (msgsEntities != null && msgsEntities.size() > 0) {
                                    JSONObject json = new JSONObject();
                                    json.put("type", "multi");
                                    json.put("msgs", msgsEntities);
                                    // Same rebuilt {"type":"multi","msgs":[...]} payload as
                                    // sentIMMessage, addressed to the current user's worker
                                    // number.
                                    IMMessage imageTextMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(context).getWorkerNo(), SessionTypeEnum.P2P, new ImageTextAttachment(json));
                                    try {
                                        Class<?> forward = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                        List<IMMessage> list = new ArrayList<>();
                                        list.add(imageTextMessage);
                                        Intent intent = new Intent(context, forward);
                                        intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(list));
                                        intent.putExtra("messageList", (Serializable) list);
                                        intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(list));
                                        context.startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else if ("minApp-ycya".equals(shareCustom.getSourceType())) {
                        // expandContent is parsed here only to check that its type is "multi"; the
                        // attachment itself wraps the whole ShareCustom.
                        ChatEntity chatEntity = JSON.parseObject(shareCustom.getExpandContent(), ChatEntity.class);
                        // Any other type for this source type opens nothing.
                        if (chatEntity != null && "multi".equals(chatEntity.getType())) {
                            IMMessage textMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(context).getWorkerNo(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                            try {
                                Class<?> forward = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                List<IMMessage> list = new ArrayList<>();
                                list.add(textMessage);
                                Intent intent = new Intent(context, forward);
                                // The preview text is a fixed label here instead of being derived
                                // from the list with getMsgContent.
                                intent.putExtra("msgContent", "巡店报告分享");
                                intent.putExtra("messageList", (Serializable) list);
                                intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(list));
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("minApp-shareCouponApply".equals(shareCustom.getSourceType())) {
                        // expandContent is parsed as coupon-apply data and passed into the
                        // attachment as an object.
                        ShareCouponApplyData shareCouponApplyData = JSON.parseObject(shareCustom.getExpandContent(), ShareCouponApplyData.class);
                        if (shareCouponApplyData != null) {
                            IMMessage textMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(context).getWorkerNo(), SessionTypeEnum.P2P, new ShareCouponApplyAttachment(shareCouponApplyData));
                            try {
                                Class<?> forward = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                List<IMMessage> list = new ArrayList<>();
                                list.add(textMessage);
                                Intent intent = new Intent(context, forward);
                                // Fixed preview label for this share type.
                                intent.putExtra("msgContent", "乐乐券审批分享");
                                intent.putExtra("messageList", (Serializable) list);
                                intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(list));
                                context.startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Messages are added text first, then image, so the forward screen gets them in
                // that order.
                List<IMMessage> list = new ArrayList<>();
                if (!TextUtils.isEmpty(data.getSummary())) {
                    // A summary that is empty or null adds no text message.
                    IMMessage textMessage = MessageBuilder.createTextMessage(UserPreferenceUtils.getInstance(context).getWorkerNo(), SessionTypeEnum.P2P, data.getSummary());
                    list.add(textMessage);
                }
                if (!TextUtils.isEmpty(data.getLocalImageUrl())) {
                    File shareFile = new File(data.getLocalImageUrl());
                    // The image message takes its display name from the local file name, e.g. a
                    // path ending in "a.jpg" gives "a.jpg".
                    IMMessage message = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(context).getWorkerNo(), SessionTypeEnum.P2P, shareFile, shareFile.getName());
                    // The message goes through PushContentUtil before being added, so the list
                    // holds the object it returns.
                    IMMessage imageMessage = PushContentUtil.setPushContent(context, message);
                    list.add(imageMessage);
                }
                // Runs even when neither summary nor image is present, starting the forward screen
                // with an empty list.
                try {
                    Class<?> forward = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                    Intent intent = new Intent(context, forward);
                    intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(list));
                    intent.putExtra("messageList", (Serializable) list);
                    intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(list));
                    context.startActivity(intent);
                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            // An unrecognised source type falls through silently; only thrown exceptions reach
            // this toast.
            ToastUtil.showSingletonToasts("数据错误");
            e.printStackTrace();
        }
    }

}
