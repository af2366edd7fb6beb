/*
 * Finds the recent IM session with one contact. loadRecent asks the NIM message service for the
 * mixed recent-contact list, and the result arrives asynchronously. The callback then receives the
 * first person-to-person session whose contact id equals the given id, at most once.
 */
package com.belrario.cus.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class CusImCountUtils {
    public void loadRecent(final String id, final RecentCallback recentCallback) {
        RequestCallbackWrapper<List<RecentContact>> callback = new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int codes, List<RecentContact> recents, Throwable exception) {
                // Any code other than 200, or a null list, ends silently and the caller's callback
                // is never invoked; the same happens when no session matches.
                if (codes != 200 || recents == null) {
                    return;
                }
                for (RecentContact recentContact : recents) {
                    if (recentContact.getSessionType() == SessionTypeEnum.P2P && recentContact.getContactId().equals(id)) {
                        // The break sits inside the null check, so with a null callback the loop
                        // simply runs to the end without effect.
                        if (recentCallback != null) {
                            recentCallback.recentCallback(recentContact);
                            break;
                        }
                    }
                }
            }
        };
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(callback);//拿到混合在一起的最近会话列表
    }

    public interface RecentCallback {
        void recentCallback(RecentContact annotation);
    }
}
