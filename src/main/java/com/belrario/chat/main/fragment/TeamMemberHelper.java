/*
 * Wraps contact, account, team and super-team records in TeamMemberEntity holders, and trims
 * chat-record and document lists to a short preview. The team methods read every team from
 * TeamDataCache, classify each one with Common.loadTeamIcons, and keep those whose non-null name
 * contains the keyword. The group variants may then add matching super teams from
 * SuperTeamDataCache, after the teams. Methods ending in Three stop at the third item, while the
 * others return every match. Every call builds a new list, and the only shared state is teamType,
 * which each classifying method overwrites.
 */
package com.belrario.chat.main.fragment;

import android.text.TextUtils;

import com.belrario.chat.bean.ChatRecordEntity;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberHelper {
    // 2 = group, 1 = discussion, as returned by Common.loadTeamIcons
    private static int teamType = 2;

    /**
     * Wraps the contacts in input order and stops once three are wrapped, so a list of 5 yields
     * its first 3 and an empty list yields an empty result. The size check follows the add, so a
     * fourth item is never wrapped.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityListContactThree(List<ContactsInfoEntity> teamList) {
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            memberEntity = new TeamMemberEntity();
            memberEntity.setContactsInfoEntity(teamList.get(i));
            teamMemberEntities.add(memberEntity);
            if (teamMemberEntities.size() == 3) {
                break;
            }
        }
        return teamMemberEntities;
    }

    /**
     * Same three-item cap as the contact version, but each holder carries an AccountInformatEntity
     * instead of a contact.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityListSersubThree(List<AccountInformatEntity> teamList) {
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            memberEntity = new TeamMemberEntity();
            memberEntity.setAccountInformatEntity(teamList.get(i));
            teamMemberEntities.add(memberEntity);
            if (teamMemberEntities.size() == 3) {
                break;
            }
        }
        return teamMemberEntities;
    }

    /**
     * Wraps every account in input order with no filtering or cap, so the result has the same size
     * as the input.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntitySersubList(List<AccountInformatEntity> teamList) {
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (AccountInformatEntity entity:teamList) {
            memberEntity = new TeamMemberEntity();
            memberEntity.setAccountInformatEntity(entity);
            teamMemberEntities.add(memberEntity);
        }
        return teamMemberEntities;
    }

    /**
     * An empty or null keyword keeps every account, as the one-argument overload does. Otherwise
     * only accounts whose name contains the keyword, case-sensitively, are wrapped. With keyword
     * "an", the names "Anna" and "Dan" give only "Dan".
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntitySersubList(List<AccountInformatEntity> teamList, String keyword) {
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (AccountInformatEntity entity:teamList) {
            if (TextUtils.isEmpty(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setAccountInformatEntity(entity);
                teamMemberEntities.add(memberEntity);
            } else if (entity.getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setAccountInformatEntity(entity);
                teamMemberEntities.add(memberEntity);
            }
        }
        return teamMemberEntities;
    }

    /**
     * Teams for which loadTeamIcons returns 2 come first, and super teams are consulted only if
     * those leave room. The keyword must not be null, since String.contains throws on null, and an
     * empty keyword matches every named team.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityListGroupThree(String keyword) {
        List<Team> teamList = TeamDataCache.getInstance().getAllTeams();
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            // Overwrites the shared teamType field on each pass, so after the call it holds the
            // classification of the last team examined.
            teamType = Common.loadTeamIcons(teamList.get(i));
            if (teamType == 2 && teamList.get(i).getName() != null && teamList.get(i).getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setTeam(teamList.get(i));
                teamMemberEntities.add(memberEntity);
            }
            // Checked on every pass, matched or not, so the scan ends right after the third match
            // instead of reading the rest of the cache.
            if (teamMemberEntities.size() == 3) {
                break;
            }
        }

        // Fills the remaining slots from super teams, which are matched by name alone with no
        // loadTeamIcons check. With two matching teams, the first matching super team makes three
        // and the loop stops. With three, the super-team cache is never read.
        if (teamMemberEntities.size() < 3) {
            List<SuperTeam> allTeams = SuperTeamDataCache.getInstance().getAllTeams();
            for (int i = 0; i < allTeams.size(); i++) {
                if (allTeams.get(i).getName() != null && allTeams.get(i).getName().contains(keyword)) {
                    memberEntity = new TeamMemberEntity();
                    memberEntity.setSuperTeam(allTeams.get(i));
                    teamMemberEntities.add(memberEntity);
                }
                if (teamMemberEntities.size() == 3) {
                    break;
                }
            }
        }
        return teamMemberEntities;
    }

    /**
     * Uncapped form of the group search. It returns every team with loadTeamIcons value 2 and a
     * matching name, followed by every super team whose name matches, so teams always precede
     * super teams in the result.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityListGroupMore(String keyword) {
        List<Team> teamList = TeamDataCache.getInstance().getAllTeams();
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            teamType = Common.loadTeamIcons(teamList.get(i));
            if (teamType == 2 && teamList.get(i).getName() != null && teamList.get(i).getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setTeam(teamList.get(i));
                teamMemberEntities.add(memberEntity);
            }
        }
        List<SuperTeam> allTeams = SuperTeamDataCache.getInstance().getAllTeams();
        for (int i = 0; i < allTeams.size(); i++) {
            if (allTeams.get(i).getName() != null && allTeams.get(i).getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setSuperTeam(allTeams.get(i));
                teamMemberEntities.add(memberEntity);
            }
        }
        return teamMemberEntities;
    }

    /**
     * Same team scan as getTeamMemberEntityListGroupMore but without the super-team pass.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityListGroupMoreNoSuper(String keyword) {
        List<Team> teamList = TeamDataCache.getInstance().getAllTeams();
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            teamType = Common.loadTeamIcons(teamList.get(i));
            if (teamType == 2 && teamList.get(i).getName() != null && teamList.get(i).getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setTeam(teamList.get(i));
                teamMemberEntities.add(memberEntity);
            }
        }
        return teamMemberEntities;
    }

    /**
     * Like the group preview, but keeps teams for which loadTeamIcons returns 1, capped at three,
     * and never adds super teams.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityListDiscussThree(String keyword) {
        List<Team> teamList = TeamDataCache.getInstance().getAllTeams();
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            teamType = Common.loadTeamIcons(teamList.get(i));
            if (teamType == 1 && teamList.get(i).getName() != null && teamList.get(i).getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setTeam(teamList.get(i));
                teamMemberEntities.add(memberEntity);
            }
            if (teamMemberEntities.size() == 3) {
                break;
            }
        }
        return teamMemberEntities;
    }

    /**
     * Uncapped form of the discussion search, in which every team in the cache is classified and
     * matched against the keyword.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityListDiscussMore(String keyword) {
        List<Team> teamList = TeamDataCache.getInstance().getAllTeams();
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            teamType = Common.loadTeamIcons(teamList.get(i));
            if (teamType == 1 && teamList.get(i).getName() != null && teamList.get(i).getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setTeam(teamList.get(i));
                teamMemberEntities.add(memberEntity);
            }
        }
        return teamMemberEntities;
    }

    /**
     * Matches by name only, with no loadTeamIcons classification, so teams of either value are
     * returned and teamType is left unchanged. Teams with a null name are skipped.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityList(String keyword) {
        List<Team> teamList = TeamDataCache.getInstance().getAllTeams();
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (Team team : teamList) {
            if (null != team.getName() && team.getName().contains(keyword)) {
                memberEntity = new TeamMemberEntity();
                memberEntity.setTeam(team);
                teamMemberEntities.add(memberEntity);
            }
        }
        return teamMemberEntities;
    }

    /**
     * Wraps each contact with no cap, building the same result as getTeamAllEntityList.
     */
    public static ArrayList<TeamMemberEntity> getTeamMemberEntityList(List<ContactsInfoEntity> teamList) {
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (ContactsInfoEntity team : teamList) {
            memberEntity = new TeamMemberEntity();
            memberEntity.setContactsInfoEntity(team);
            teamMemberEntities.add(memberEntity);
        }
        return teamMemberEntities;
    }

    /**
     * Same three-item cap as getTeamMemberEntityListContactThree, producing an identical result
     * for the same input.
     */
    public static ArrayList<TeamMemberEntity> getTeamEntityListThree(List<ContactsInfoEntity> teamList) {
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;
        for (int i = 0; i < teamList.size(); i++) {
            memberEntity = new TeamMemberEntity();
            memberEntity.setContactsInfoEntity(teamList.get(i));
            teamMemberEntities.add(memberEntity);
            if (teamMemberEntities.size() == 3) {
                break;
            }
        }
        return teamMemberEntities;
    }


    /**
     * Full-list counterpart of getTeamEntityListThree, with one holder per contact in input order.
     */
    public static ArrayList<TeamMemberEntity> getTeamAllEntityList(List<ContactsInfoEntity> teamList) {
        ArrayList<TeamMemberEntity> teamMemberEntities= new ArrayList<>();
        TeamMemberEntity memberEntity;

        for (ContactsInfoEntity entity:teamList) {
            memberEntity = new TeamMemberEntity();
            memberEntity.setContactsInfoEntity(entity);
            teamMemberEntities.add(memberEntity);
        }
        return teamMemberEntities;
    }


    /**
     * Puts the first three records into a new list without wrapping them. The list is new, but its
     * elements are the same objects as in the input.
     */
    public static ArrayList<ChatRecordEntity> getChatRecordListThree(List<ChatRecordEntity> teamList) {
        ArrayList<ChatRecordEntity> teamMemberEntities= new ArrayList<>();
        for (int i = 0; i < teamList.size(); i++) {
            teamMemberEntities.add(teamList.get(i));
            if (teamMemberEntities.size() == 3) {
                break;
            }
        }
        return teamMemberEntities;
    }

    /**
     * Same three-item trim applied to documents, and a shorter input is returned whole in a new
     * list.
     */
    public static ArrayList<AIDocumentEntity> getLeDocumentListThree(List<AIDocumentEntity> teamList) {
        ArrayList<AIDocumentEntity> teamMemberEntities= new ArrayList<>();
        for (int i = 0; i < teamList.size(); i++) {
            teamMemberEntities.add(teamList.get(i));
            if (teamMemberEntities.size() == 3) {
                break;
            }
        }
        return teamMemberEntities;
    }



}
