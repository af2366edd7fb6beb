package com.netease.nim.uikit.superteam;

import com.netease.nimlib.sdk.superteam.SuperTeam;

import java.util.List;

/**
 * 超大群资料变动观察者
 */
public interface SuperTeamDataChangedObserver {

    void onUpdateTeams(List<SuperTeam> teams);

    void onRemoveTeam(SuperTeam team);
}
