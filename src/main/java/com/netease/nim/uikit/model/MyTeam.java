/*
 * Wraps either a Team or a SuperTeam, tagged by teamType, together with a boolean flag.
 */
package com.netease.nim.uikit.model;

import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;

/**
 * 消息页群组+群聊排序总体返回值
 */

public class MyTeam implements Serializable {

    /**
     * 0代表team;1代表superTeam
     */
    public int teamType = 0;
    /**
     * Both references can be set at once or left null. Nothing here ties them to teamType, which
     * starts at 0.
     */
    public SuperTeam superTeam;
    public Team team;

    /**
     * 是否是一线通旅者
     */
    public boolean isYxtlz;
}
