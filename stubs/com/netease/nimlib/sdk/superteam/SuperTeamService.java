// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;
import java.util.List;

public interface SuperTeamService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<List<SuperTeam>> queryTeamList();

    InvocationFuture<SuperTeam> searchTeam(String teamId);

    InvocationFuture<SuperTeam> applyJoinTeam(String teamId, String postscript);

    InvocationFuture<List<SuperTeamMember>> queryMemberList(String teamId);

    List<SuperTeamMember> queryMutedTeamMembers(String teamId);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);

    InvocationFuture<Void> muteTeamMembers(String teamId, List<String> accounts, boolean mute);

    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);
}
