// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A team as the IM server holds it: its members decide whether it is the logged-in account's. */
class LocalTeam implements Team {
    final String id;
    final String name;
    final String creator;
    final List<String> members;
    final long createTime = System.currentTimeMillis();
    String extension;

    LocalTeam(String id, String name, String creator, String... members) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.members = new ArrayList<>(Arrays.asList(members));
    }

    @Override public String getId() { return id; }
    @Override public String getName() { return name; }
    @Override public String getIcon() { return null; }
    @Override public TeamTypeEnum getType() { return TeamTypeEnum.Advanced; }
    @Override public String getCreator() { return creator; }
    @Override public int getMemberCount() { return members.size(); }
    @Override public long getCreateTime() { return createTime; }
    @Override public boolean isMyTeam() { return members.contains(NimStore.account()); }
    @Override public boolean mute() { return false; }
    @Override public String getExtension() { return extension; }
    @Override public void setExtension(String extension) { this.extension = extension; }
    @Override public String getExtServer() { return null; }
}
