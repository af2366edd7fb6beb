// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    TeamTypeEnum getType();

    String getCreator();

    int getMemberCount();

    long getCreateTime();

    boolean isMyTeam();

    boolean mute();

    String getExtension();

    void setExtension(String extension);

    String getExtServer();
}
