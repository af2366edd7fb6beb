package com.netease.nim.uikit.superteam;

import com.netease.nimlib.sdk.superteam.SuperTeamMember;

import java.util.List;

/**
 * 超大群成员变动观察者
 */
public interface SuperTeamMemberDataChangedObserver {

    void onUpdateTeamMember(List<SuperTeamMember> members);

    void onRemoveTeamMember(List<SuperTeamMember> members);
}
