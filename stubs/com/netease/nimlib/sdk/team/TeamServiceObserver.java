// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamServiceObserver {
    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);

    void observeTeamRemove(Observer<Team> observer, boolean register);
}
