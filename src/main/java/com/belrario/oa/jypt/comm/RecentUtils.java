/*
 * Builds the one-line preview text for a recent conversation from its last message. getConten
 * picks a text by message type. It hands tip messages to getDigestOfTipMsg, which loads the
 * message through the IM SDK's MsgService, and hands custom attachments to descOfMsg, which maps
 * each attachment class to a bracketed label. In non-P2P sessions it prefixes the sender's display
 * name from TeamDataCache, then strips spaces and newlines. Unrecognised attachments end in a
 * fixed fallback label.
 */
package com.belrario.oa.jypt.comm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.extension.CustomAttachment;
import com.netease.nim.uikit.session.extension.FastGuestAttachment;
import com.netease.nim.uikit.session.extension.FirstAgentAttachment;
import com.netease.nim.uikit.session.extension.GuessAttachment;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.extension.ImGetWxAttachment;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extension.JYPTCardAttachment;
import com.netease.nim.uikit.session.extension.JYPTYqQianShuAttachment;
import com.netease.nim.uikit.session.extension.LiaokeAttachment;
import com.netease.nim.uikit.session.extension.LiveManagerAttachment;
import com.netease.nim.uikit.session.extension.RTSAttachment;
import com.netease.nim.uikit.session.extension.ServerTipAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.SnapChatAttachment;
import com.netease.nim.uikit.session.extension.StickerAttachment;
import com.netease.nim.uikit.session.extension.VrDaikanAttachment;
import com.netease.nim.uikit.session.extension.XiaoLeAutoIntentAttachment;
import com.netease.nim.uikit.session.extension.YiJiaGouFangYiXiangAttachment;
import com.netease.nim.uikit.session.extension.YiJiaPhontAttachment;
import com.netease.nim.uikit.session.extension.ZiXunAttachment;
import com.netease.nim.uikit.session.extensiondao.ServerTipData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecentUtils {
    public static String getConten(RecentContact item) {
        // This default is kept when the type matches none of the branches and the contact has no
        // attachment.
        String conten = "[自定义消息]";
        // Type checks come first, so a text, image or other listed type never reaches the
        // attachment branch, even if it carries an attachment.
        if (item.getMsgType() == MsgTypeEnum.text) {
            conten = item.getContent();
        } else if (item.getMsgType() == MsgTypeEnum.tip) {
            conten = RecentUtils.getDigestOfTipMsg(item);
        } else if (item.getMsgType() == MsgTypeEnum.file) {
            conten = "[文件]";
        } else if (item.getMsgType() == MsgTypeEnum.audio) {
            conten = "[语音]";
        } else if (item.getMsgType() == MsgTypeEnum.location) {
            conten = "[位置]";
        } else if (item.getMsgType() == MsgTypeEnum.image) {
            conten = "[图片]";
        } else if (item.getMsgType() == MsgTypeEnum.video) {
            conten = "[视频]";
        } else if (item.getMsgType() == MsgTypeEnum.avchat) {
            conten = "[音视频通话]";
        } else if (item.getMsgType() == MsgTypeEnum.notification) {
            conten = "[通知消息]";
        } else if (item.getAttachment() != null) {
            MsgAttachment attachment = item.getAttachment();

            // This case returns at once, skipping the sender prefix and the whitespace stripping
            // that every other path gets.
            if (attachment instanceof JYPTCardAttachment) {
                return "[系统通知]";
            } else if (attachment instanceof JYPTYqQianShuAttachment) {
                // Shows the card bean's own title instead of the fixed label that descOfMsg gives
                // for this attachment type.
                conten = ((JYPTYqQianShuAttachment) item.getAttachment()).getJyptCardBean().getTitle();
            } else {
                conten = RecentUtils.descOfMsg(item);
            }
        }
        //群聊添加用户名
        if (item.getSessionType() != SessionTypeEnum.P2P) {
            String fromAccount = item.getFromAccount();
            if (!TextUtils.isEmpty(fromAccount) && !fromAccount.equals(NimUIKit.getAccount()) && !(item.getAttachment() instanceof NotificationAttachment)) {
                String tid = item.getContactId();
                conten = TeamDataCache.getInstance().getJyptTeamMemberDisplay(tid, fromAccount) + ": " + conten;
            }
        }
        // Empty content, such as an empty text message in a P2P chat, becomes a no-data
        // placeholder.
        if (TextUtils.isEmpty(conten)) {
            return "暂无数据";
        } else {
            // replaceAll takes regular expressions, but both patterns here are literal. Every
            // space and newline is removed so the preview fits on one line; tabs and other
            // whitespace stay.
            return !TextUtils.isEmpty(conten) ? conten.replaceAll(" ", "").replaceAll("\n", "") : conten;
        }
    }

    public static String getDigestOfTipMsg(RecentContact recent) {
        // The tip text lives on the message itself, so the recent contact's last message id is
        // used to fetch it; queryMessageListByUuidBlock returns the list directly instead of
        // through a callback.
        String uuid = recent.getRecentMessageId();
        List<String> uuids = new ArrayList<>(1);
        uuids.add(uuid);
        List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        // A null or empty result, where the message is not found by its id, gives a generic
        // reminder label.
        if (msgs != null && !msgs.isEmpty()) {
            IMMessage msg = msgs.get(0);
            Map<String, Object> content = msg.getRemoteExtension();
            // A non-empty remote extension wins over the message content, and its "content" entry
            // is used. If that key is absent the result is null.
            return content != null && !content.isEmpty() ? (String) content.get("content") : msg.getContent();
        } else {
            return "[提醒消息]";
        }
    }

    public static String descOfMsg(RecentContact recentContact) {
        // A null contact, or a contact with no attachment, gets the same fallback label as an
        // unrecognised attachment.
        return recentContact != null && recentContact.getAttachment() != null ? descOfMsg(recentContact.getAttachment()) : "[请去pc端查看文案]";
    }

    /**
     * The instanceof checks run in order, so the first matching branch wins. The generic
     * CustomAttachment label in the final branch is reached only after every specific type above
     * has failed to match.
     */
    public static String descOfMsg(MsgAttachment attachment) {
        if (attachment instanceof GuessAttachment) {
            GuessAttachment guess = (GuessAttachment) attachment;
            // Guess attachments supply their own description through their value's getDesc.
            return guess.getValue().getDesc();
        } else if (attachment instanceof RTSAttachment) {
            return "[白板]";
        } else if (attachment instanceof StickerAttachment) {
            return "[贴图]";
        } else if (attachment instanceof SnapChatAttachment) {
            return "[阅后即焚]";
        } else if (attachment instanceof HouseAttachment) {
            return "[乐有家网分享]";
        } else if (attachment instanceof ZiXunAttachment) {
            return "[客户咨询]";
        } else if (attachment instanceof FastGuestAttachment) {
            return "[经纪人专享服务邀请]";
        } else if (attachment instanceof ServerTipAttachment) {
            String text = ((ServerTipAttachment) attachment).getData();
            // The attachment data is a JSON string that fastjson parses into ServerTipData. The ""
            // + concatenation turns a null highlight text into the string "null".
            ServerTipData value = JSON.parseObject(text, ServerTipData.class);
            return "" + value.getHighlightText();
        } else if (attachment instanceof FirstAgentAttachment) {
            return "[新客登入]";
        } else if (attachment instanceof LiaokeAttachment) {
            return "[智能撩客]";
        } else if (attachment instanceof LiveManagerAttachment) {
            return "[视频带看]";
        } else if (attachment instanceof VrDaikanAttachment) {
            return "[VR带看]";
        } else if (attachment instanceof YiJiaPhontAttachment) {
            return "[客户议价]";
        } else if (attachment instanceof YiJiaGouFangYiXiangAttachment) {
            // This type shares its label with YiJiaPhontAttachment, just as ImGetWxAttachment
            // shares FastGuestAttachment's label.
            return "[客户议价]";
        } else if (attachment instanceof XiaoLeAutoIntentAttachment) {
            return "[小乐自动答复]";
        } else if (attachment instanceof ImjzsellAttachment) {
            return "[集中销售分享]";
        } else if (attachment instanceof ImGetWxAttachment) {
            return "[经纪人专享服务邀请]";
        } else if (attachment instanceof JYPTCardAttachment) {
            return "[系统通知]";
        } else if (attachment instanceof JYPTYqQianShuAttachment) {
            return "[邀请签署]";
        } else if (attachment instanceof ShareAttachment) {
            return "[房源分享]";
        } else if (attachment instanceof ImageTextAttachment) {
            // Only the last entry of the "msgs" array shapes the preview; its "type" picks the
            // label, and a text entry shows its own text.
            JSONArray msgs = ((ImageTextAttachment) attachment).getData().getJSONArray("msgs");
            JSONObject jb = (JSONObject) msgs.get(msgs.size() - 1);
            String type = jb.getString("type");
            if (type.equals("text")) {
                return jb.getString("text");
            } else if (type.equals("image")) {
                return "[图片]";
            } else if (type.equals("document")) {
                return "[乐文档]";
            } else if (type.equals("file")) {
                return "[文件]";
            }
        } else {
            if (attachment instanceof CustomAttachment) {
                return "[自定义消息]";
            }

            // Only invite-member and update-team notifications get the group-update label; other
            // notification types of this attachment fall through.
            if (attachment instanceof UpdateTeamAttachment) {
                NotificationType tye = ((UpdateTeamAttachment) attachment).getType();
                if (tye == NotificationType.InviteMember || tye == NotificationType.UpdateTeam) {
                    return "[群信息更新]";
                }
            }
        }
        // This label is reached by unmatched attachments, by image-text entries whose type is none
        // of the four listed, and by team updates of other notification types.
        return "[请去pc端查看文案]";
    }
}
