package com.belrario.chat.common;

import android.text.TextUtils;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;

/**
 * Names of team members.
 */
public class TeamHelper {

    /**
     * The member's nick in the team, else the alias or name of the user, else the account; the
     * own account is named like anyone else (not "我").
     */
    public static String getDisplayNameWithoutMe(String teamId, String account) {
        String name = TeamDataCache.getInstance().getTeamNick(teamId, account);
        if (TextUtils.isEmpty(name)) {
            name = NimUserInfoCache.getInstance().getAlias(account);
        }
        if (TextUtils.isEmpty(name)) {
            name = NimUserInfoCache.getInstance().getUserDisplayName(account);
        }
        return TextUtils.isEmpty(name) ? account : name;
    }
}
