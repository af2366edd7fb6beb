package com.netease.nim.uikit.session.helper;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息被撤回后在会话里留下提示
 */
public class MessageHelper {

    private static final MessageHelper instance = new MessageHelper();

    public static MessageHelper getInstance() {
        return instance;
    }

    /**
     * 在被撤回消息所在的会话里存一条“某某撤回了一条消息”的提醒
     */
    public void onRevokeMessage(IMMessage item, Context context) {
        if (item == null) {
            return;
        }
        IMMessage tip = MessageBuilder.createTipMessage(item.getSessionId(), item.getSessionType());
        tip.setContent(getRevokeName(item) + "撤回了一条消息");
        tip.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }

    private String getRevokeName(IMMessage item) {
        String account = item.getFromAccount();
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "你";
        }
        if (item.getSessionType() == SessionTypeEnum.Team) {
            return "\"" + TeamDataCache.getInstance().getDisplayNameWithoutMe(item.getSessionId(), account) + "\"";
        } else if (item.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            return "\"" + SuperTeamDataCache.getInstance().getDisplayNameWithoutMe(item.getSessionId(), account) + "\"";
        }
        return "对方";
    }
}
