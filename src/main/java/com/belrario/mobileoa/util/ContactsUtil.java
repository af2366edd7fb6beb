/*
 * Prepares contact and group-member lists for display. It assigns each contact the one-letter
 * index key that PinyinComparator sorts on, and buckets group members into maps keyed "1", "2" and
 * "3" (owner, manager, member). It also converts login users into contact entities, finds a member
 * by worker number, and groups base-station entries by centre. fillData is the only method here
 * that sets "☆", which PinyinComparator sorts first. getParent produces the centre names that
 * fillDataZdrBds then uses as its keys, and every method is static and keeps no state between
 * calls.
 */
package com.belrario.mobileoa.util;

import android.text.TextUtils;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobileoa.entity.ZrBsInfoEntity;
import com.belrario.utils.StringUtils;
import com.netease.nim.uikit.team.adapter.TeamMemberAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人工具类
 *
 */
public class ContactsUtil extends com.belrario.dbdao.ContactsUtil {
    /**
     * 组装数据，计算对应每个用户排序首字符。
     *
     * @param list 需要组装数据的集合
     */
    public static void fillData(List<ContactsInfoEntity> list) {
        // Null entries are skipped and get no letter; the list is changed in place and nothing is
        // returned.
        for (ContactsInfoEntity userInfo : list) {
            if (userInfo != null) {
                String d = userInfo.getWorkerSpell();
                // A contact with no spelling gets "☆", the key PinyinComparator places before
                // every other letter.
                if (android.text.TextUtils.isEmpty(d)) {
                    userInfo.setFirstLetter("☆");
                    continue;
                }
                // The key is the spelling's first character upper-cased, so "zhang" gives "Z" and
                // a spelling starting with a digit keeps that digit, such as "3".
                String b = d.substring(0, 1).toUpperCase();
                if (!TextUtils.isEmpty(d) && !TextUtils.isEmpty(b)) {
                    userInfo.setFirstLetter(b);
                } else {
                    userInfo.setFirstLetter("#");
                }
            }
        }
    }
    /**
     * 组装群聊成员数据
     *
     * @param list 需要组装数据的集合
     */
    public static void fillGroupMemberData(List<ContactsInfoEntity> list) {
        // Only types "3" and "2" are set: members take the upper-cased first spelling character
        // and managers take "#", which PinyinComparator sorts last. Owners ("1") and any other
        // type keep whatever letter they already had.
        for (ContactsInfoEntity memberInfo : list) {
            if (memberInfo != null) {
                // The spelling is read for every non-null entry before its type is checked, so
                // each such entry needs a non-empty spelling.
                String b = memberInfo.getWorkerSpell().substring(0, 1).toUpperCase();
                if (memberInfo.getMemberType().equalsIgnoreCase("3")) {
                    memberInfo.setFirstLetter(b);
                } else if (memberInfo.getMemberType().equalsIgnoreCase("2")) {
                    memberInfo.setFirstLetter("#");
                }
            }
        }
    }
    /**
     * 组装获取的群聊成员数据
     * memberType：群成员身份：1.群主，2.群管理员，3.群成员
     *
     * @param list 获取的群聊数据集合
     * @return 群聊成员
     */
    public static Map<String, List<String>> fillGroupMember(List<ContactsInfoEntity> list) {
        // Each call returns fresh lists, and all three keys are present even when their lists are
        // empty, so callers can read "1", "2" or "3" without a null check. Example: types "1",
        // "3", "3", "5" give {"1": [owner's number], "2": [], "3": [two numbers]}, and the "5"
        // entry is dropped.
        Map<String, List<String>> groupLists = new HashMap<>();
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        List<String> list3 = new ArrayList<>();
        for (ContactsInfoEntity entity : list) {
            if (entity.getMemberType().equalsIgnoreCase("1")) {
                list1.add(entity.getWorkerNo());

            } else if (entity.getMemberType().equalsIgnoreCase("2")) {
                list2.add(entity.getWorkerNo());
            } else if (entity.getMemberType().equalsIgnoreCase("3")) {
                list3.add(entity.getWorkerNo());
            }

        }
        groupLists.put("1", list1);
        groupLists.put("2", list2);
        groupLists.put("3", list3);
        return groupLists;
    }

    /**
     * 组装获取的群聊成员数据，全部放入群成员（"3"）下
     *
     * @param list 获取的群聊数据集合
     * @return 群聊成员
     */
    public static Map<String, List<ContactsInfoEntity>> fillGroupMemberList(List<ContactsInfoEntity> list) {
        // Every entry, null ones included, is copied into a new list under "3", so the result has
        // no "1" or "2" key and getGroupManagersAndOwner on it returns an empty list.
        Map<String, List<ContactsInfoEntity>> groupLists = new HashMap<>();
        List<ContactsInfoEntity> list1 = new ArrayList<>();
        for (ContactsInfoEntity entity : list) {
            list1.add(entity);

        }
        groupLists.put("3", list1);
        return groupLists;
    }

    /**
     * 组装获取的群聊成员数据
     * 成员身份：Owner.群主，Manager.群管理员，Normal.群成员
     *
     * @param list 获取的群聊数据集合
     * @return 群聊成员
     */
    public static Map<String, List<TeamMemberAdapter.TeamMemberItem>> fillGroupMemberLists(List<TeamMemberAdapter.TeamMemberItem> list) {
        // Uses the same key scheme as fillGroupMember but sorts on the item's description,
        // ignoring case: "Owner" goes under "1", "Manager" under "2" and "Normal" under "3". Any
        // other description is dropped, while all three keys are still put.
        Map<String, List<TeamMemberAdapter.TeamMemberItem>> groupLists = new HashMap<>();
        List<TeamMemberAdapter.TeamMemberItem> list1 = new ArrayList<>();
        List<TeamMemberAdapter.TeamMemberItem> list2 = new ArrayList<>();
        List<TeamMemberAdapter.TeamMemberItem> list3 = new ArrayList<>();
        for (TeamMemberAdapter.TeamMemberItem entity : list) {
            if (entity.getDesc().equalsIgnoreCase("Owner")) {
                list1.add(entity);

            } else if (entity.getDesc().equalsIgnoreCase("Manager")) {
                list2.add(entity);
            } else if (entity.getDesc().equalsIgnoreCase("Normal")) {
                list3.add(entity);
            }

        }
        groupLists.put("1", list1);
        groupLists.put("2", list2);
        groupLists.put("3", list3);
        return groupLists;
    }

    /**
     * Builds the admin list with the owner first: only the first entry under "1" is taken,
     * followed by every entry under "2" in list order. A missing or empty key is skipped, so a map
     * with neither key gives an empty list.
     */
    public static List<ContactsInfoEntity> getGroupManagersAndOwner(Map<String, List<ContactsInfoEntity>> map) {
        List<ContactsInfoEntity> allManagers = new ArrayList<>();
        List<ContactsInfoEntity> ownerLists = new ArrayList<>();
        List<ContactsInfoEntity> managerLists = new ArrayList<>();
        if (map.get("1") != null && map.get("1").size() != 0) {
            allManagers.add(map.get("1").get(0));
        }
        if (map.get("2") != null && map.get("2").size() != 0) {
            for (ContactsInfoEntity entity : map.get("2")) {
                allManagers.add(entity);
            }
        }
        return allManagers;
    }

    /**
     * Copies five fields from each login user into a new contact entity: worker id, department
     * name, head picture, name into worker name, and worker number. Every other contact field
     * keeps the entity's own default.
     */
    public static List<ContactsInfoEntity> changeUser(List<LoginUserInfo> loginUserInfos) {
        List<ContactsInfoEntity> contacts = new ArrayList<>();
        for (LoginUserInfo entity : loginUserInfos) {
            ContactsInfoEntity infoEntity = new ContactsInfoEntity();
            infoEntity.setWorkerId(entity.getWorkerId());
            infoEntity.setDeptName(entity.getDeptName());
            infoEntity.setHeadPic(entity.getHeadPic());
            infoEntity.setWorkerName(entity.getName());
            infoEntity.setWorkerNo(entity.getWorkerNo());
            contacts.add(infoEntity);

        }
        return contacts;
    }

    /**
     * 用于计算是否是群成员，
     *
     * @param contacts      群成员lists
     * @param contactsInfos 单个用户
     * @return 返回结果
     */
    public static Boolean isGroupMember(List<ContactsInfoEntity> contacts, ContactsInfoEntity contactsInfos) {
        // A null or empty member list returns false. Entries without a worker number are skipped,
        // and if the user being checked has no worker number, every entry is skipped and the
        // answer is false.
        Boolean aBoolean = false;
        if (contacts == null || contacts.size() == 0) {

        } else {
            for (ContactsInfoEntity entity : contacts) {
                if (TextUtils.isEmpty(entity.getWorkerNo()) || TextUtils.isEmpty(contactsInfos.getWorkerNo())) {
                    continue;
                }
                // Matching ignores case, so "ab01" and "AB01" count as the same worker.
                if (entity.getWorkerNo().equalsIgnoreCase(contactsInfos.getWorkerNo())) {
                    aBoolean = true;
                    break;
                }
            }
        }
        return aBoolean;
    }

    /**
     * 获取指定成员在列表中的位置，不存在时返回-1
     *
     * @param contacts
     * @param contactsInfos
     * @return
     */
    public static int getListPosition(List<ContactsInfoEntity> contacts, ContactsInfoEntity contactsInfos) {
        // Returns the index of the first case-insensitive worker-number match, else -1. Example:
        // numbers ["A1", "b2", "B2"] searched for "B2" give 1. Unlike isGroupMember, entries with
        // empty numbers are not skipped here.
        int j = -1;
        for (int i = 0; i < contacts.size(); i++) {

            if (contacts.get(i).getWorkerNo().
                    equalsIgnoreCase(contactsInfos.getWorkerNo())) {
                j = i;
                break;
            }
        }
        return j;
    }

    /**
     * 根据中心名称筛选中心包含的bs信息
     *
     * @param centers
     */
    public static Map<String, List<ZrBsInfoEntity>> fillDataZdrBds(List<String> centers, List<ZrBsInfoEntity> infoEntities) {
        // When either list is empty per CommonUtils.isEmpty, an empty map is returned. Otherwise
        // every centre becomes a key, and a centre that no entry's centre name matches maps to an
        // empty list.
        Map<String, List<ZrBsInfoEntity>> bsParent = new HashMap<>();
        if (CommonUtils.isEmpty(centers) || CommonUtils.isEmpty(infoEntities)) {
            return new HashMap<>();
        }
        for (String center : centers) {
            List<ZrBsInfoEntity> bsChild = new ArrayList<>();
            for (ZrBsInfoEntity bsInfoList : infoEntities) {
                // Names match ignoring case, so an entry lands under both "North" and "north" if
                // the centres list holds both. A name repeated exactly overwrites its key with an
                // equal list.
                if (center.equalsIgnoreCase(bsInfoList.getCentreName())) {
                    bsChild.add(bsInfoList);
                }
            }
            bsParent.put(center, bsChild);
        }
        return bsParent;
    }

    /**
     * 筛选出中心的lists
     *
     * @param infoEntities 集合
     * @return 父类的集合
     */
    public static List<String> getParent(List<ZrBsInfoEntity> infoEntities) {
        // Sorts the caller's own list in place by centre id, then keeps one entry per id (compared
        // ignoring case) and returns their centre names in id order. Example: ids "2", "1", "1"
        // sort to "1", "1", "2" and yield the names for ids "1" and "2".
        if (CommonUtils.isEmpty(infoEntities)) {
            return new ArrayList<>();
        }
        // Collections.sort is stable, so among entries sharing an id, the one earliest in the
        // original list supplies the returned name.
        Collections.sort(infoEntities, new ComparatorCentre());
        List<ZrBsInfoEntity> result = new ArrayList<>();
        for (ZrBsInfoEntity info : infoEntities) {
            boolean isHASALL = false;
            for (ZrBsInfoEntity tempInfo : result) {
                // An entry with an empty id never matches, so it is always added to result; the
                // name loop below then leaves it out.
                if (StringUtils.isEmpty(info.getCentreId()) || StringUtils.isEmpty(tempInfo.getCentreId())) {
                    continue;
                }
                if (info.getCentreId().equalsIgnoreCase(tempInfo.getCentreId())) {
                    isHASALL = true;
                    break;
                }
            }
            if (!isHASALL) {
                result.add(info);
            }
        }
        List<String> name = new ArrayList<>();
        for (ZrBsInfoEntity info : result) {
            if (TextUtils.isEmpty(info.getCentreId())) {
                continue;
            }
            name.add(info.getCentreName());
        }
        return name;
    }

    /**
     * 按中心ID排序bs信息
     */
    static class ComparatorCentre implements Comparator<ZrBsInfoEntity> {

        /**
         * Centre ids compare as plain strings, so "10" sorts before "9". An empty id sorts before
         * any non-empty id, and two empty ids compare equal.
         */
        @Override
        public int compare(ZrBsInfoEntity lhs, ZrBsInfoEntity rhs) {
            if (StringUtils.isEmpty(rhs.getCentreId()) || StringUtils.isEmpty(lhs.getCentreId())) {
                return StringUtils.isEmpty(lhs.getCentreId()) ? (StringUtils.isEmpty(rhs.getCentreId()) ? 0 : -1) : 1;
            }
            // compareTo is case-sensitive while getParent deduplicates ignoring case; because that
            // loop checks every kept entry, ids such as "a" and "A" still merge even when they do
            // not sit side by side.
            return lhs.getCentreId().compareTo(rhs.getCentreId());
        }
    }
}
