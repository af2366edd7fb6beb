/*
 * Abstract base declaring two name lookups, each taking team_id and account, with bodies left to
 * subclasses.
 */
package com.belrario.chat.bean;

public abstract class ITeamDataProvider {
    public abstract String getDisplayNameWithoutMe(String team_id, String account);

    public abstract String getTeamMemberDisplayName(String team_id, String account);
}
