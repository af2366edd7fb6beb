/*
 * Turns IM messages and recent-contact entries into short one-line digest strings for conversation
 * lists and previews. Text messages yield their own content. Tip messages re-read the stored
 * message through the IM SDK's blocking MsgService query. Custom messages serialize their
 * attachment to JSON with fastjson and map its "type" field to a bracketed label, or to a text
 * pulled from its "data" or "msgs" payload. The two descOfMsg overloads are the entry points; the
 * three digest methods each repeat the custom-type mapping with slightly different sets of
 * recognised types, so a new type must be added to each one that should show it.
 */
package com.netease.nim.uikit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helper with only static methods; nothing is cached between calls, so every digest
 * re-parses the attachment JSON and, for tips, queries the SDK again.
 */
public class MessageUtils {
    /**
     * Digest for a live IMMessage: text returns its raw content, while tips and any message
     * carrying an attachment are delegated to getDefaultDigestMessage.
     */
    public static String descOfMsg(IMMessage message) {
        // Text is checked first, so a text message never reaches the digest switch and its content
        // may be null or empty exactly as the SDK returns it.
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        } else if (message.getMsgType() == MsgTypeEnum.tip) {
            return getDefaultDigestMessage(message);
        } else if (message.getAttachment() != null) {
            return getDefaultDigestMessage(message);
        }
        // Reached only by non-text, non-tip messages whose attachment is null; they get the
        // generic "see it on the PC client" label.
        return "[请去pc端查看文案]";
    }

    /**
     * Digest for a recent-contact row; the caller-supplied callback gets the first chance to
     * produce text, and the built-in getDefaultDigest is used only when the callback is null or
     * returns null.
     */
    public static String descOfMsg(RecentContact recent, RecentContactsCallback callback) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            // A null callback and a callback returning null are treated the same, falling through
            // to the default tip digest.
            String digest = callback == null ? null : callback.getDigestOfTipMsg(recent);
            // The attachment argument is passed as null here because the tip branch of
            // getDefaultDigest reads only the recent contact's message id.
            return digest == null ? getDefaultDigest(null, recent) : digest;
        } else if (recent.getAttachment() != null) {
            // The callback sees only the attachment, not the recent contact, so it cannot tell
            // which conversation the digest is for.
            String digest = callback == null ? null : callback.getDigestOfAttachment(recent.getAttachment());
            return digest == null ? getDefaultDigest(recent.getAttachment(), recent) : digest;
        }
        // Same generic label as the IMMessage overload, used when a recent contact has neither
        // text, tip nor an attachment.
        return "[请去pc端查看文案]";
    }

    /**
     * Builds the default digest for a recent contact by switching on its message type. The custom
     * branch reads the attachment argument, not recent.getAttachment(), so callers must pass the
     * contact's own attachment. This variant recognises the largest set of custom "type" values in
     * this class.
     */
    public static String getDefaultDigest(MsgAttachment attachment, RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
                // Recent contacts store a preview content string, which is returned unchanged for
                // text.
                return recent.getContent();

            case image:
                return "[图片]";

            case video:
                return "[视频]";

            case audio:
                return "[语音消息]";

            case location:
                return "[位置]";

            case file:
                return "[文件]";

            case tip:
                // The SDK query takes a list of ids, so the single recent message id is wrapped in
                // a one-element list.
                List<String> msgIds = new ArrayList<>();
                msgIds.add(recent.getRecentMessageId());

                // queryMessageListByUuidBlock is the SDK's synchronous query and runs on the
                // calling thread; only the first hit is used, and a null or empty result falls
                // back to the fixed tip label.
                List<IMMessage> msgList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(msgIds);
                if (msgList != null && msgList.size() > 0) {
                    return msgList.get(0).getContent();
                }
                return "[通知提醒]";

            case notification:
                // The contact id and sender account are passed along with the attachment cast to
                // NotificationAttachment, so a notification entry whose attachment is another
                // class would throw ClassCastException here.
                return TeamNotificationHelper.getTeamNotificationText(recent.getContactId(), recent.getFromAccount(), (NotificationAttachment) recent.getAttachment());

            case custom:
                // toJson(true) serializes the attachment and fastjson re-parses it, so every
                // lookup below reads keys from that JSON object rather than from the attachment
                // class.
                JSONObject jsonObject = JSON.parseObject(attachment.toJson(true));
                String type = jsonObject.getString("type");
                // Both a missing and an empty "type" fall back to the generic PC-client label
                // before any string comparison runs.
                if (TextUtils.isEmpty(type)) {
                    return "[请去pc端查看文案]";
                }
                // A "multi" payload is summarised in two steps: a non-empty "robot" object wins
                // outright, otherwise only the first element of "msgs" decides the label. For
                // example {"type":"multi","msgs":[{"type":"text","text":"hi"}]} returns "hi",
                // while a first element typed "video" returns the image label.
                if (type.equals("multi")) {
                    try {
                        // The robot check needs "robot" to be a non-empty string that parses to a
                        // JSON object with at least one key; "{}" counts as no robot.
                        boolean isZhinengXiaoLe = !TextUtils.isEmpty(jsonObject.getString("robot")) && JSON.parseObject(jsonObject.getString("robot")).size() > 0;
                        if (isZhinengXiaoLe) {
                            return "[智能小乐]";
                        } else {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                                if (jsonArray != null && jsonArray.size() != 0) {
                                    // The first array element is turned back into a string and
                                    // parsed again, so elements that are not JSON objects throw
                                    // and land in the catch below.
                                    JSONObject innerMsgObject = JSON.parseObject(jsonArray.get(0).toString());
                                    String innerMsgObjectType = innerMsgObject.getString("type");
                                    // A missing inner "type" makes equals throw
                                    // NullPointerException, which the surrounding catch absorbs,
                                    // leading to the generic custom label.
                                    if (innerMsgObjectType.equals("text")) {
                                        if (!TextUtils.isEmpty(innerMsgObject.getString("text"))) {
                                            // Inner text is shown as-is; an inner text element
                                            // with empty text is labelled as an image.
                                            return innerMsgObject.getString("text");
                                        } else {
                                            return "[图片]";
                                        }
                                    } else if (innerMsgObjectType.equals("file")) {
                                        return "[文件]";
                                    } else if (innerMsgObjectType.equals("document")) {
                                        return "[乐文档]";
                                    } else {
                                        return "[图片]";
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // no usable inner message: fall back to the generic custom digest
                    return "[自定义消息] ";
                }
                // From here on each recognised "type" value maps to a fixed label, checked in
                // order with the first match returning.
                if (type.equals("shake")) {
                    return "[抖一抖]";
                }
                if (type.equals("5") || type.equals("6")) {
                    return "[示例网分享]";
                }
                // Type "7" normally gets the listing-share label, but a data.sourceType of
                // "minApp-ycya" selects the store-report label instead.
                if (type.equals("7")) {
                    try {
                        // If "data" is absent or not an object the chained call throws; the catch
                        // prints it and the default listing-share label is returned.
                        if ("minApp-ycya".equals(jsonObject.getJSONObject("data").getString("sourceType"))) {
                            return "[巡店报告分享]";
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return "[乐聊房源分享]";
                }
                // Type "8" shows data.title when present. The fallback label keeps its trailing
                // space, so callers comparing strings must match "[自定义消息] " exactly.
                if (type.equals("8")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        // "data" is read as a string and re-parsed, so it may arrive either as a
                        // nested object or as an encoded JSON string.
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        return "" + (!TextUtils.isEmpty(data.getString("title")) ? data.getString("title") : "[自定义消息] ");
                    }
                    return "[自定义消息] ";
                }
                // The "imFangLookHouseFeedback" check sits in an else-if only after "collect"
                // fails, so it is reached for every non-collect type.
                if (type.equals("collect")) {
                    return "[收藏]";
                } else if ("imFangLookHouseFeedback".equals(type)) {
                    return "[看房反馈报告]";
                }
                // Mini-program shares prefix the mini-program label to data.minAppName, e.g. a
                // minAppName of "Foo" gives "[小程序]Foo"; a missing name leaves just the prefix.
                if (type.equals("minApp") || type.equals("minApp_YLYK_Detail")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        return "[小程序]" + (!TextUtils.isEmpty(data.getString("minAppName")) ? data.getString(
                                "minAppName") : "");
                    }
                    return "[小程序]";
                }

                if (type.equals("9")) {
                    return "[聊天记录]";
                }
                // serverTip shows data.highlightText when non-empty; a missing "data" or an empty
                // highlight both give "[Tip]".
                if (type.equals("serverTip")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        if (!TextUtils.isEmpty(data.getString("highlightText"))) {
                            return "" + data.getString("highlightText");
                        } else {
                            return "[Tip]";
                        }
                    }
                    return "[Tip]";
                }
                if (type.equals("firstAgent")) {
                    return "[新客登入]";
                }
                if (type.equals("11")) {
                    return "[智能撩客]";
                }
                if (type.equals("13")) {
                    return "[视频商谈]";
                }
                if (type.equals("Payment")) {
                    return "[找人代付]";
                }
                // Types "30", "31" and "32" are separate checks that all return the same label.
                if (type.equals("30")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("31")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("32")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("36")) {
                    return "[有料有客]";
                }
                // The find-house-card types "imSendZfk", "imSendZfk_zf", "imZfkHouse",
                // "imZfkHouse_zf" and "imClientSendZfk" all return the same label; only the
                // invite, write and confirm variants differ.
                if (type.equals("imInviteZfk")) {
                    return "[邀请使用找房卡]";
                }
                if (type.equals("imSendZfk")) {
                    return "[找房卡]";
                }
                if (type.equals("imSendZfk_zf")) {
                    return "[找房卡]";
                }
                if (type.equals("imLeTicketRule")) {
                    return "[乐乐劵活动规则]";
                }
                if (type.equals("imZfkHouse")) {
                    return "[找房卡]";
                }
                if (type.equals("imZfkHouse_zf")) {
                    return "[找房卡]";
                }
                if (type.equals("imJZSell")) {
                    return "[集中销售分享]";
                }
                if (type.equals("schedule_invite")) {
                    return "[日程卡片]";
                }
                if (type.equals("schedule_remind")) {
                    return "[日程提醒]";
                }
                if (type.equals("schedule_del")) {
                    return "[日程删除通知]";
                }
                if (type.equals("imJiFenRuXue")) {
                    return "[积分入学]";
                }
                if (type.equals("document_remind")) {
                    return "[乐文档通知]";
                }
                if (type.equals("payRecord")) {
                    return "[支付助手]";
                }
                if (type.equals("imShortVideo")) {
                    return "[乐学堂短视频分享]";
                }
                if (type.equals("imShortVideoTopic")) {
                    return "[乐学堂短视频话题分享]";
                }
                // The else-if after this check repeats the feedback-report mapping; that type
                // already returned earlier, so this branch changes nothing for it.
                if (type.equals("minApp-shareCouponApply")) {
                    return "[客户佣金优惠打折申请]";
                } else if ("imFangLookHouseFeedback".equals(type)) {
                    return "[看房反馈报告]";
                }
                if (type.equals("msg-center")) {
                    return "[消息平台]";
                }
                if (type.equals("imWriteFindHouse")) {
                    return "[邀请填写找房卡]";
                }
                if (type.equals("imAgentSendZfk")) {
                    return "[确认找房卡]";
                }
                if (type.equals("imClientSendZfk")) {
                    return "[找房卡]";
                }

                // A custom type not matched above gets the PC-client label rather than the generic
                // custom label used for payload errors.
                return "[请去pc端查看文案]";
            default:
                // Any message type without its own case gets the generic custom label, including
                // its trailing space.
                return "[自定义消息] ";
        }
    }

    /**
     * Label-only digest for an IMMessage: unlike the other two methods it never returns text
     * content for text or tip messages and makes no SDK query, so it does no I/O apart from
     * parsing custom attachments. Its custom mapping covers fewer types; for example schedule,
     * find-house-card and short-video types fall through to the PC-client label here.
     */
    public static String getDefaultDigest(IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                // Returns a fixed text label, not message.getContent(), so previews built with
                // this method never reveal message text.
                return "[文本]";

            case image:
                return "[图片]";

            case video:
                return "[视频]";

            case audio:
                return "[语音消息]";

            case location:
                return "[位置]";

            case file:
                return "[文件]";

            case tip:
                return "[通知提醒]";

            case notification:
                // Notifications get a fixed group-notice label; no notification text is built from
                // the attachment here.
                return "[群通知]";

            case custom:
                MsgAttachment attachment = message.getAttachment();
                // Custom messages without an attachment return an unknown-custom label instead of
                // failing on the JSON step.
                if (attachment == null) {
                    return "[未知自定义消息]";
                }

                // Same serialize-then-parse step as in the recent-contact variant; the custom-type
                // checks below follow the same rules.
                JSONObject jsonObject = JSON.parseObject(attachment.toJson(true));
                String type = jsonObject.getString("type");
                if (TextUtils.isEmpty(type)) {
                    return "[请去pc端查看文案]";
                }
                if (type.equals("multi")) {
                    try {
                        boolean isZhinengXiaoLe = !TextUtils.isEmpty(jsonObject.getString("robot")) && JSON.parseObject(jsonObject.getString("robot")).size() > 0;
                        if (isZhinengXiaoLe) {
                            return "[智能小乐]";
                        } else {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                                if (jsonArray != null && jsonArray.size() != 0) {
                                    JSONObject innerMsgObject = JSON.parseObject(jsonArray.get(0).toString());
                                    String innerMsgObjectType = innerMsgObject.getString("type");
                                    // In this method "document" is tested before "file"; the order
                                    // has no effect because the two values cannot both match.
                                    if (innerMsgObjectType.equals("text")) {
                                        if (!TextUtils.isEmpty(innerMsgObject.getString("text"))) {
                                            return innerMsgObject.getString("text");
                                        } else {
                                            return "[图片]";
                                        }
                                    } else if (innerMsgObjectType.equals("document")) {
                                        return "[乐文档]";
                                    } else if (innerMsgObjectType.equals("file")) {
                                        return "[文件]";
                                    } else {
                                        return "[图片]";
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // no usable inner message: fall back to the generic custom digest
                    return "[自定义消息] ";
                }
                if (type.equals("shake")) {
                    return "[抖一抖]";
                }
                if (type.equals("5") || type.equals("6")) {
                    return "[示例网分享]";
                }
                // Same "7" handling: the sourceType check is wrapped so that a missing data object
                // just yields the listing-share label.
                if (type.equals("7")) {
                    try {
                        if ("minApp-ycya".equals(jsonObject.getJSONObject("data").getString("sourceType"))) {
                            return "[巡店报告分享]";
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return "[乐聊房源分享]";
                }
                if (type.equals("8")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        return "" + (!TextUtils.isEmpty(data.getString("title")) ? data.getString("title") : "[自定义消息] ");
                    }
                    return "[自定义消息] ";
                }
                if (type.equals("collect")) {
                    return "[收藏]";
                } else if ("imFangLookHouseFeedback".equals(type)) {
                    return "[看房反馈报告]";
                }
                if (type.equals("minApp") || type.equals("minApp_YLYK_Detail")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        return "[小程序]" + (!TextUtils.isEmpty(data.getString("minAppName")) ? data.getString(
                                "minAppName") : "");
                    }
                    return "[小程序]";
                }
                if (type.equals("9")) {
                    return "[聊天记录]";
                }
                if (type.equals("serverTip")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        if (!TextUtils.isEmpty(data.getString("highlightText"))) {
                            return "" + data.getString("highlightText");
                        } else {
                            return "[Tip]";
                        }
                    }
                    return "[Tip]";
                }
                if (type.equals("firstAgent")) {
                    return "[新客登入]";
                }
                if (type.equals("11")) {
                    return "[智能撩客]";
                }
                if (type.equals("13")) {
                    return "[视频商谈]";
                }
                if (type.equals("Payment")) {
                    return "[找人代付]";
                }
                if (type.equals("30")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("31")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("32")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("36")) {
                    return "[有料有客]";
                }
                // The coupon-apply type is the last one this method recognises; later additions to
                // the other two variants are not mirrored here.
                if (type.equals("minApp-shareCouponApply")) {
                    return "[客户佣金优惠打折申请]";
                }

                // Unrecognised custom types end on the PC-client label, as in the other variants.
                return "[请去pc端查看文案]";
            default:
                return "[自定义消息] ";
        }
    }

    /**
     * Digest used by descOfMsg(IMMessage) for tips and attachment messages. Text returns its
     * content, and a tip is re-read by its own uuid from the SDK store. Its custom mapping matches
     * the recent-contact variant except that it lacks the invite, send and house find-house-card
     * types and the ticket-rule type, and it adds type "3".
     */
    public static String getDefaultDigestMessage(IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                return message.getContent();

            case image:
                return "[图片]";

            case video:
                return "[视频]";

            case audio:
                return "[语音消息]";

            case location:
                return "[位置]";

            case file:
                return "[文件]";

            case tip:
                List<String> msgIds = new ArrayList<>();
                // The lookup uses the message's own uuid, so the result is the stored copy of this
                // same tip; if it is not found the fixed tip label is returned.
                msgIds.add(message.getUuid());

                // Synchronous SDK query on the calling thread; descOfMsg(IMMessage) inherits this
                // blocking cost for every tip message.
                List<IMMessage> msgList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(msgIds);
                if (msgList != null && msgList.size() > 0) {
                    return msgList.get(0).getContent();
                }
                return "[通知提醒]";

            case notification:
                // Unlike the recent-contact variant, notifications here get a fixed label and
                // TeamNotificationHelper is not consulted.
                return "[群通知]";

            case custom:
                MsgAttachment attachment = message.getAttachment();
                // Guards the JSON step so that a custom message with no attachment returns the
                // unknown-custom label.
                if (attachment == null) {
                    return "[未知自定义消息]";
                }

                JSONObject jsonObject = JSON.parseObject(attachment.toJson(true));
                String type = jsonObject.getString("type");
                if (TextUtils.isEmpty(type)) {
                    return "[请去pc端查看文案]";
                }
                if (type.equals("multi")) {
                    try {
                        boolean isZhinengXiaoLe = !TextUtils.isEmpty(jsonObject.getString("robot")) && JSON.parseObject(jsonObject.getString("robot")).size() > 0;
                        if (isZhinengXiaoLe) {
                            return "[智能小乐]";
                        } else {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                                if (jsonArray != null && jsonArray.size() != 0) {
                                    // First inner message decides the label; any exception from
                                    // parsing or from a missing inner type is caught below and
                                    // ends on the generic custom label.
                                    JSONObject innerMsgObject = JSON.parseObject(jsonArray.get(0).toString());
                                    String innerMsgObjectType = innerMsgObject.getString("type");
                                    if (innerMsgObjectType.equals("text")) {
                                        if (!TextUtils.isEmpty(innerMsgObject.getString("text"))) {
                                            return innerMsgObject.getString("text");
                                        } else {
                                            return "[图片]";
                                        }
                                    } else if (innerMsgObjectType.equals("document")) {
                                        return "[乐文档]";
                                    } else if (innerMsgObjectType.equals("file")) {
                                        return "[文件]";
                                    } else {
                                        return "[图片]";
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // no usable inner message: fall back to the generic custom digest
                    return "[自定义消息] ";
                }
                if (type.equals("shake")) {
                    return "[抖一抖]";
                }
                if (type.equals("5") || type.equals("6")) {
                    return "[示例网分享]";
                }
                if (type.equals("7")) {
                    try {
                        // data.sourceType "minApp-ycya" switches type "7" to the store-report
                        // label; a missing "data" is caught and yields the listing-share label.
                        if ("minApp-ycya".equals(jsonObject.getJSONObject("data").getString("sourceType"))) {
                            return "[巡店报告分享]";
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return "[乐聊房源分享]";
                }
                if (type.equals("8")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        // data.title is returned verbatim when non-empty; otherwise the generic
                        // custom label, trailing space included.
                        return "" + (!TextUtils.isEmpty(data.getString("title")) ? data.getString("title") : "[自定义消息] ");
                    }
                    return "[自定义消息] ";
                }
                if (type.equals("collect")) {
                    return "[收藏]";
                } else if ("imFangLookHouseFeedback".equals(type)) {
                    return "[看房反馈报告]";
                }
                if (type.equals("minApp") || type.equals("minApp_YLYK_Detail")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        // Concatenates the mini-program label with data.minAppName, or with
                        // nothing when the name is empty.
                        return "[小程序]" + (!TextUtils.isEmpty(data.getString("minAppName")) ? data.getString(
                                "minAppName") : "");
                    }
                    return "[小程序]";
                }
                if (type.equals("9")) {
                    return "[聊天记录]";
                }
                if (type.equals("serverTip")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                        JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                        // A non-empty highlightText becomes the whole digest; otherwise "[Tip]".
                        if (!TextUtils.isEmpty(data.getString("highlightText"))) {
                            return "" + data.getString("highlightText");
                        } else {
                            return "[Tip]";
                        }
                    }
                    return "[Tip]";
                }
                if (type.equals("firstAgent")) {
                    return "[新客登入]";
                }
                if (type.equals("11")) {
                    return "[智能撩客]";
                }
                if (type.equals("13")) {
                    return "[视频商谈]";
                }
                if (type.equals("Payment")) {
                    return "[找人代付]";
                }
                if (type.equals("30")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("31")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("32")) {
                    return "[小区攻略获客]";
                }
                if (type.equals("36")) {
                    return "[有料有客]";
                }
                if (type.equals("imJZSell")) {
                    return "[集中销售分享]";
                }
                if (type.equals("schedule_invite")) {
                    return "[日程卡片]";
                }
                if (type.equals("schedule_remind")) {
                    return "[日程提醒]";
                }
                if (type.equals("schedule_del")) {
                    return "[日程删除通知]";
                }
                if (type.equals("imJiFenRuXue")) {
                    return "[积分入学]";
                }
                if (type.equals("document_remind")) {
                    return "[乐文档通知]";
                }
                if (type.equals("payRecord")) {
                    return "[支付助手]";
                }
                if (type.equals("imShortVideo")) {
                    return "[乐学堂短视频分享]";
                }
                if (type.equals("imShortVideoTopic")) {
                    return "[乐学堂短视频话题分享]";
                }
                if (type.equals("minApp-shareCouponApply")) {
                    return "[客户佣金优惠打折申请]";
                }
                if (type.equals("msg-center")) {
                    return "[消息平台]";
                }
                if (type.equals("imWriteFindHouse")) {
                    return "[邀请填写找房卡]";
                }
                if (type.equals("imAgentSendZfk")) {
                    return "[确认找房卡]";
                }
                if (type.equals("imClientSendZfk")) {
                    return "[找房卡]";
                }

                // Type "3" is recognised only in this variant, and its label is returned without
                // the square brackets every other label uses.
                if (type.equals("3")) {
                    return "贴图";
                }
                // Any other custom type falls back to the PC-client label.
                return "[请去pc端查看文案]";
            default:
                // Message types with no explicit case get the generic custom label with its
                // trailing space.
                return "[自定义消息] ";
        }
    }
}
