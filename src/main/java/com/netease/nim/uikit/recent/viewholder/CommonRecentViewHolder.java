/*
 * Builds the one-line preview text shown under a recent contact. Text messages show their content
 * as it is. Tip and attachment messages first ask the adapter callback for a digest and fall back
 * to getDefaultDigest when there is no callback or it returns null. getDefaultDigest maps the
 * message type to a bracketed label. For tips it looks up the latest message by its UUID. For
 * custom attachments it reads the attachment JSON's "type" field to pick a label or to pull a
 * title out of its "data" object.
 */
package com.netease.nim.uikit.recent.viewholder;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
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

public class CommonRecentViewHolder extends RecentViewHolder {
    public CommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(RecentContact recent) {
        return descOfMsg(recent);
    }

    /**
     * Kept protected so subclass view holders can reuse the same digest rules.
     */
    protected String descOfMsg(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {
            String digest = null;
            if (getCallback() != null) {
                digest = getCallback().getDigestOfTipMsg(recent);
            }
            // A tip passes a null attachment, because the tip branch of getDefaultDigest never
            // reads it.
            return digest == null ? getDefaultDigest(null, recent) : digest;
        } else {
            if (recent.getAttachment() != null) {
                String digest = null;
                if (getCallback() != null) {
                    digest = getCallback().getDigestOfAttachment(recent.getAttachment());
                }
                return digest == null ? getDefaultDigest(recent.getAttachment(), recent) : digest;
            } else {
                // Messages that are neither text nor tip and carry no attachment get this
                // placeholder, and the callback is never consulted for them.
                return "[请去pc端查看文案]";
            }
        }
    }


    /**
     * The attachment may be null. Only the custom branch reads it, and descOfMsg reaches that
     * branch only when the attachment is non-null. Every break inside the custom switch ends at
     * the final "[自定义消息] " label, which keeps its trailing space.
     */
    private String getDefaultDigest(MsgAttachment attachment, RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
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
                // The tip's own content comes from looking up the recent contact's latest message
                // by UUID. If nothing is found, the generic "[通知提醒]" label is shown.
                List<String> lastUuid = new ArrayList<>();
                lastUuid.add(recent.getRecentMessageId());
                List<IMMessage> lastMsgList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(lastUuid);
                if (lastMsgList != null && lastMsgList.size() > 0) {
                    return lastMsgList.get(0).getContent();
                } else {
                    return "[通知提醒]";
                }
            case notification:
                // Casts the attachment to NotificationAttachment, so notification messages are
                // expected to carry that attachment type.
                return TeamNotificationHelper.getTeamNotificationText(recent.getContactId(),
                        recent.getFromAccount(),
                        (NotificationAttachment) recent.getAttachment());
            case custom:
                JSONObject attachJson = JSON.parseObject(attachment.toJson(true));
                String typeStr = attachJson.getString("type");
                // A missing or empty "type" field gets the view-on-PC placeholder instead of the
                // generic custom label.
                if (TextUtils.isEmpty(typeStr)) {
                    return "[请去pc端查看文案]";
                }
                switch (typeStr) {
                    case "multi":
                        try {
                            // A "robot" field that parses to an object with at least one key wins
                            // over "msgs". Any parse exception is caught and falls through to the
                            // generic label.
                            if (!TextUtils.isEmpty(attachJson.getString("robot")) && JSON.parseObject(attachJson.getString("robot")).size() > 0) {
                                return "[智能小乐]";
                            } else {
                                try {
                                    JSONArray array = attachJson.getJSONArray("msgs");
                                    // Only the first element of "msgs" is read. For example,
                                    // {"type":"text","text":"hi"} shows "hi". A text item with
                                    // empty text, or any unlisted item type, shows "[图片]". A
                                    // missing or empty array breaks to the generic label.
                                    if (array != null && array.size() != 0) {
                                        JSONObject objsub = JSON.parseObject(array.get(0).toString());
                                        String typestr = objsub.getString("type");
                                        // If the first item has no "type", the exception this
                                        // throws is caught below and the result is the generic
                                        // label.
                                        if (typestr.equals("text")) {
                                            if (!TextUtils.isEmpty(objsub.getString("text"))) {
                                                return objsub.getString("text");
                                            } else {
                                                return "[图片]";
                                            }
                                        } else if (typestr.equals("document")) {
                                            return "[乐文档]";
                                        } else if (typestr.equals("file")) {
                                            return "[文件]";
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
                        break;
                    case "shake":
                        return "[抖一抖]";
                    case "5":
                    case "6":
                        return "[乐有家网分享]";
                    case "7":
                        try {
                            // Type "7" is shown as a patrol-report share only when data.sourceType
                            // equals "minApp-ycya". A missing data object throws, is caught, and
                            // falls back to the listing-share label like any other value.
                            if ("minApp-ycya".equals(attachJson.getJSONObject("data").getString("sourceType"))) {
                                return "[巡店报告分享]";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return "[乐聊房源分享]";
                    case "8":
                        // Shows data.title when present, otherwise the generic label. A type-"8"
                        // message without "data" breaks to the same generic label.
                        if (!TextUtils.isEmpty(attachJson.getString("data"))) {
                            JSONObject objsub = JSON.parseObject(attachJson.getString("data"));
                            return "" + ((!TextUtils.isEmpty(objsub.getString("title"))) ? objsub.getString("title") : "[自定义消息] ");
                        }
                        break;
                    case "collect":
                        return "[收藏]";
                    case "imFangLookHouseFeedback":
                        return "[看房反馈报告]";
                    case "minApp":
                    case "minApp_YLYK_Detail":
                        // Appends data.minAppName when present, so a name of "X" gives "[小程序]X".
                        // Without data or a name, only "[小程序]" is shown.
                        if (!TextUtils.isEmpty(attachJson.getString("data"))) {
                            JSONObject objsub = JSON.parseObject(attachJson.getString("data"));
                            return "[小程序]" + ((!TextUtils.isEmpty(objsub.getString("minAppName"))) ? objsub.getString("minAppName") : "");
                        }
                        return "[小程序]";
                    case "9":
                        return "[聊天记录]";
                    case "serverTip":
                        // A non-empty data.highlightText is shown as it is; otherwise "[Tip]".
                        if (!TextUtils.isEmpty(attachJson.getString("data"))) {
                            JSONObject objsub = JSON.parseObject(attachJson.getString("data"));
                            return "" + ((!TextUtils.isEmpty(objsub.getString("highlightText"))) ? objsub.getString("highlightText") : "[Tip]");
                        }
                        return "[Tip]";

                    case "firstAgent":
                        return "[新客登入]";
                    case "11":
                        return "[智能撩客]";
                    case "13":
                        return "[视频商谈]";
                    case "Payment":
                        return "[找人代付]";
                    // Types "30", "31" and "32" all map to the same label.
                    case "30":
                        return "[小区攻略获客]";
                    case "31":
                        return "[小区攻略获客]";
                    case "32":
                        return "[小区攻略获客]";
                    case "36":
                        return "[有料有客]";
                    case "imJZSell":
                        return "[集中销售分享]";
                    case "schedule_invite":
                        return "[日程卡片]";
                    case "schedule_remind":
                        return "[日程提醒]";
                    case "schedule_del":
                        return "[日程删除通知]";
                    case "imJiFenRuXue":
                        return "[积分入学]";
                    case "document_remind":
                        return "[乐文档通知]";
                    case "payRecord":
                        return "[支付助手]";
                    case "minApp-shareCouponApply":
                        // This type breaks out and ends at the generic "[自定义消息] " label, not the
                        // view-on-PC placeholder.
                        break;
                    case "imShortVideo":
                        return "[乐学堂短视频分享]";
                    case "imShortVideoTopic":
                        return "[乐学堂短视频话题分享]";
                    case "msg-center":
                        // Prefers data.title and falls back to "[消息平台]" when "data" or its title
                        // is missing.
                        if (!TextUtils.isEmpty(attachJson.getString("data"))) {
                            JSONObject objsub = JSON.parseObject(attachJson.getString("data"));
                            return "" + ((!TextUtils.isEmpty(objsub.getString("title"))) ? objsub.getString("title") : "[消息平台]");
                        }
                        return "[消息平台]";
                    case "imWriteFindHouse":
                        return "[邀请填写找房卡]";
                    case "imAgentSendZfk":
                        return "[确认找房卡]";
                    case "imClientSendZfk":
                        return "[找房卡]";
                    // Any custom type not listed above, unlike a missing type, still ends here
                    // with the view-on-PC placeholder.
                    default:
                        return "[请去pc端查看文案]";
                }
                break;
            // Message types with no case of their own get the generic custom label.
            default:
                return "[自定义消息] ";
        }
        // Reached only through a break inside the custom branch.
        return "[自定义消息] ";
    }
}
