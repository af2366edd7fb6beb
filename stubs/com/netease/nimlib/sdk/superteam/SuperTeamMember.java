// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.superteam;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;

public interface SuperTeamMember extends Serializable {
    String getAccount();

    TeamMemberType getType();

    String getTeamNick();
}
