/*
 * Queries a team's member list asynchronously and passes each member account that starts with
 * "fcwhx" to the callback. The callback can therefore fire zero, one or several times.
 */
package com.netease.nim.uikit;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class FcwUserUtil {

    public static void getFcwUserId(String tid, final SeachFcwInfoCallBack callBack){
        // With an empty tid no query is made, and the callback never fires.
        if(!TextUtils.isEmpty(tid)){
            NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                @Override
                public void onResult(int code, List<TeamMember> result, Throwable exception) {
                    // A null result ends silently, and the result code is never checked, so the
                    // caller gets no signal in that case.
                    if (result == null) {
                        return;
                    }
                    for (TeamMember m : result) {
                        if(!TextUtils.isEmpty(m.getAccount())){
                            if(m.getAccount().startsWith("fcwhx")){
                                callBack.fcwUserCallBack(m.getAccount());
                            }
                        }
                    }
                }
            });
        }
    }
    public interface SeachFcwInfoCallBack{
        void fcwUserCallBack(String b);
    }
}
