package com.belrario.chat;

import com.netease.nim.uikit.NewMsgManage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 群助手: the team sessions moved into the group assistant.
 */
public class QunzhushouFragment extends SessionGroupFragment {

    @Override
    protected boolean accept(RecentContact recent) {
        return recent.getSessionType() != SessionTypeEnum.P2P
                && NewMsgManage.getInstance().isQunzhushou(recent.getContactId());
    }
}
