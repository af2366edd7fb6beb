package com.netease.nim.uikit.recent.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 群会话：他人发的消息在摘要前加上发送者的群名片
 */
public class TeamRecentViewHolder extends CommonRecentViewHolder {

    public TeamRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getContent(RecentContact recent) {
        String content = descOfMsg(recent);
        String fromAccount = recent.getFromAccount();
        if (TextUtils.isEmpty(fromAccount) || fromAccount.equals(NimUIKit.getAccount())
                || recent.getMsgType() == MsgTypeEnum.notification || recent.getMsgType() == MsgTypeEnum.tip) {
            return content;
        }
        String name;
        if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            name = SuperTeamDataCache.getInstance().getDisplayNameWithoutMe(recent.getContactId(), fromAccount);
        } else {
            name = TeamDataCache.getInstance().getDisplayNameWithoutMe(recent.getContactId(), fromAccount);
        }
        return name + ": " + content;
    }
}
