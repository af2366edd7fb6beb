/*
 * Keeps one process-wide forward selection in two static structures: an ordered list and a map
 * keyed by each entity's identity for membership tests. The key is the team id when a team is set,
 * else the contact's worker number, else the account's ANumber. Every method computes the key in
 * that order, so the map and the list agree on which entities are the same. refshList replaces the
 * selection, addTeamMemberEntitys and the two remove methods edit it, isContainsContact and
 * isCanSelect query it, and resetForwardDatas empties it.
 */
package com.belrario.chat.main.helper;

import com.belrario.chat.main.fragment.TeamMemberEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class ForwardHelper {
    /**
     * Returned directly by getForwardMembers, so callers see later adds and removes. refshList
     * swaps in a new list, after which earlier references keep the old contents.
     */
    private static ArrayList<TeamMemberEntity> forwardTeamMemberEntitys= new ArrayList<>();
    /**
     * Holds at most one entity per key, and membership checks read only this map.
     */
    private static HashMap<String,TeamMemberEntity> forwardArrayMap = new HashMap<>();

    public static ArrayList<TeamMemberEntity> getForwardMembers() {
        return forwardTeamMemberEntitys;
    }

    /**
     * Copies the whole input into the list, duplicates included, but the map keeps the first
     * entity seen for each key. Two holders for the same team therefore leave two list entries and
     * one map entry.
     */
    public static void refshList(ArrayList<TeamMemberEntity> teamMemberEntitys) {
        forwardTeamMemberEntitys= new ArrayList<>();
        forwardTeamMemberEntitys.addAll(teamMemberEntitys);
        forwardArrayMap = new HashMap<>();

        for (TeamMemberEntity teamMemberEntity : teamMemberEntitys) {
            String key= null;
            if (null != teamMemberEntity.getTeam()) {
                key= teamMemberEntity.getTeam().getId();
            } else if (null != teamMemberEntity.getContactsInfoEntity()) {
                key= teamMemberEntity.getContactsInfoEntity().getWorkerNo();
            } else {
                key= teamMemberEntity.getAccountInformatEntity().getANumber();
            }
            if (null == forwardArrayMap.get(key)) {
                forwardArrayMap.put(key, teamMemberEntity);
            }
        }
    }

    /**
     * Returns true when an entity with the same key is selected, even if it is a different holder
     * object.
     */
    public static boolean isContainsContact(TeamMemberEntity teamMemberEntity) {
        String key= null;
        if (null != teamMemberEntity.getTeam()) {
            key= teamMemberEntity.getTeam().getId();
        } else if(null != teamMemberEntity.getContactsInfoEntity()){
            key= teamMemberEntity.getContactsInfoEntity().getWorkerNo();
        } else {
            key= teamMemberEntity.getAccountInformatEntity().getANumber();
        }
        if (null == forwardArrayMap.get(key)) {
            return false;
        }
        return true;
    }

    /**
     * Adds only when the key is new, appending to both structures so they stay in step, and a
     * second add of the same team is ignored. The single-element list means the loop body runs
     * once.
     */
    public static void addTeamMemberEntitys(TeamMemberEntity teamMemberEntity) {
        ArrayList<TeamMemberEntity> teamMemberEntityArrayList = new ArrayList<>(1);
        teamMemberEntityArrayList.add(teamMemberEntity);

        String key= null;
        for (TeamMemberEntity memberEntity : teamMemberEntityArrayList) {
            if (null != memberEntity.getTeam()) {
                key= memberEntity.getTeam().getId();
            } else if (null != memberEntity.getContactsInfoEntity()) {
                key= memberEntity.getContactsInfoEntity().getWorkerNo();
            } else {
                key= memberEntity.getAccountInformatEntity().getANumber();
            }
            if (null == forwardArrayMap.get(key)) {
                forwardArrayMap.put(key, memberEntity);
                forwardTeamMemberEntitys.add(memberEntity);
            }
        }
    }

    /**
     * Drops the key from the map, then scans the whole list. Because entity is overwritten on each
     * match, only the last holder with that key is removed from the list.
     */
    public static void RemoveTeamMemberEntitys(TeamMemberEntity teamMemberEntity) {
        ArrayList<TeamMemberEntity> teamMemberEntityArrayList = new ArrayList<>(1);
        teamMemberEntityArrayList.add(teamMemberEntity);

        String key= null;
        for (TeamMemberEntity memberEntity : teamMemberEntityArrayList) {
            if (null != memberEntity.getTeam()) {
                key= memberEntity.getTeam().getId();
            } else if (null != memberEntity.getContactsInfoEntity()) {
                key= memberEntity.getContactsInfoEntity().getWorkerNo();
            } else {
                key= memberEntity.getAccountInformatEntity().getANumber();
            }
            forwardArrayMap.remove(key);

            TeamMemberEntity entity= null;
            for (TeamMemberEntity teamMemberEntity1:forwardTeamMemberEntitys) {
                String key1= null;
                if (null != teamMemberEntity1.getTeam()) {
                    key1= teamMemberEntity1.getTeam().getId();
                } else if (null != teamMemberEntity1.getContactsInfoEntity()) {
                    key1= teamMemberEntity1.getContactsInfoEntity().getWorkerNo();
                } else {
                    key1= teamMemberEntity1.getAccountInformatEntity().getANumber();
                }

                if (key1.equals(key)) {
                    entity= teamMemberEntity1;
                }
            }
            if (null != entity) {
                forwardTeamMemberEntitys.remove(entity);
            }
        }
    }

    /**
     * Collects every list entry whose key matches any key in membersList, then removes them with
     * one removeAll after the scan. Removing inside the for-each would throw
     * ConcurrentModificationException.
     */
    public static void RemoveTeamMemberEntityss(ArrayList<TeamMemberEntity> membersList) {
        ArrayList<TeamMemberEntity> teamMemberEntitys= new ArrayList<>(1);
        String key= null;
        for (TeamMemberEntity memberEntity : membersList) {
            if (null != memberEntity.getTeam()) {
                key= memberEntity.getTeam().getId();
            } else if (null != memberEntity.getContactsInfoEntity()) {
                key= memberEntity.getContactsInfoEntity().getWorkerNo();
            } else {
                key= memberEntity.getAccountInformatEntity().getANumber();
            }
            forwardArrayMap.remove(key);

            for (TeamMemberEntity teamMemberEntity1:forwardTeamMemberEntitys) {
                String key1= null;
                if (null != teamMemberEntity1.getTeam()) {
                    key1= teamMemberEntity1.getTeam().getId();
                } else if (null != teamMemberEntity1.getContactsInfoEntity()) {
                    key1= teamMemberEntity1.getContactsInfoEntity().getWorkerNo();
                } else {
                    key1= teamMemberEntity1.getAccountInformatEntity().getANumber();
                }
                if (key1.equals(key)) {
                    teamMemberEntitys.add(teamMemberEntity1);
                }
            }
        }
        forwardTeamMemberEntitys.removeAll(teamMemberEntitys);
    }

    /**
     * Allows selecting while the list has fewer than 60 entries. The count is of list entries,
     * which can exceed the map size after refshList with duplicate keys.
     */
    public static boolean isCanSelect() {
        if (forwardTeamMemberEntitys.size() < 60) {
            return true;
        }
        return false;
    }

    /**
     * Clears both structures in place, so the list reference handed out by getForwardMembers
     * becomes empty too.
     */
    public static void resetForwardDatas() {
        forwardArrayMap.clear();
        forwardTeamMemberEntitys.clear();
    }
}
