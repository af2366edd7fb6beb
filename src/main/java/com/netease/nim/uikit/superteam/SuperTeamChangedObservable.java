package com.netease.nim.uikit.superteam;

import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 超大群资料和成员变化的观察者列表
 */
public class SuperTeamChangedObservable {

    private final List<SuperTeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<SuperTeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    public synchronized void registerTeamDataChangedObserver(SuperTeamDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!teamObservers.contains(observer)) {
                teamObservers.add(observer);
            }
        } else {
            teamObservers.remove(observer);
        }
    }

    public synchronized void registerTeamMemberDataChangedObserver(SuperTeamMemberDataChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!memberObservers.contains(observer)) {
                memberObservers.add(observer);
            }
        } else {
            memberObservers.remove(observer);
        }
    }

    synchronized void notifyTeamDataUpdate(List<SuperTeam> teams) {
        for (SuperTeamDataChangedObserver observer : new ArrayList<>(teamObservers)) {
            observer.onUpdateTeams(teams);
        }
    }

    synchronized void notifyTeamMemberDataUpdate(List<SuperTeamMember> members) {
        for (SuperTeamMemberDataChangedObserver observer : new ArrayList<>(memberObservers)) {
            observer.onUpdateTeamMember(members);
        }
    }
}
