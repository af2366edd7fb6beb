package com.belrario.chat;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 订阅号: the sessions with subscription and service accounts.
 */
public class DingyuehaoFragment extends SessionGroupFragment {

    @Override
    protected boolean accept(RecentContact recent) {
        String contactId = recent.getContactId();
        return recent.getSessionType() == SessionTypeEnum.P2P && contactId != null
                && (contactId.contains("subscribe") || contactId.contains("servenumber"));
    }
}
