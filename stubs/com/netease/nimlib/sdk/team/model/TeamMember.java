// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;
import java.util.Map;

public interface TeamMember extends Serializable {
    String getAccount();

    TeamMemberType getType();

    String getTeamNick();

    Map<String, Object> getExtension();
}
