/*
 * Builds the combined list of group members and documents on a worker thread. fillData starts the
 * thread. Each member from WordAndMembersUtil gets a role code and an index letter, and the
 * members are then reordered in place in the list WordAndMembersUtil returns. Finally the
 * inherited list is rebuilt as a "成员" title plus members and a "乐文档" title plus documents, and
 * message 1 goes to the inherited handler.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobileoa.entity.WAMTitleEntity;
import com.belrario.mobileoa.util.WordAndMembersUtil;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.List;

/**
 * 文档和群成员列表页面Fragment
 */
public class WAMForAllFragment extends BaseWAMFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSideBar.setVisibility(View.GONE);
    }

    @Override
    public void fillData() {
        // The cache lookups and reordering run off the main thread; results reach the UI only
        // through the handler message at the end of getsortDataList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getsortDataList();
            }
        }).start();
    }

    //赋值数据
    private void getsortDataList() {
        // Tagging runs first so every non-null member has memberType and firstLetter set before
        // any reordering.
        fillData(WordAndMembersUtil.getInstance().getMemberList());
        // Any exception, such as one from a message whose sender account is null, is swallowed,
        // and the list is built from whatever order was reached.
        try {
            // Senders of recent messages are pulled to the front in message order, so the last
            // matching message's sender ends up first: messages from A then B give B, A, then the
            // rest. No letter sort happens in this branch.
            if (curMsgList != null && curMsgList.size() > 0) {
                for (int i = 0; i < curMsgList.size(); i++) {
                    for (int k = 0; k < WordAndMembersUtil.getInstance().getMemberList().size(); k++) {
                        if (curMsgList.get(i).getFromAccount().equals(WordAndMembersUtil.getInstance().getMemberList().get(k).getWorkerNo())) {
                            ContactsInfoEntity temp = WordAndMembersUtil.getInstance().getMemberList().get(k);
                            WordAndMembersUtil.getInstance().getMemberList().remove(k);
                            WordAndMembersUtil.getInstance().getMemberList().add(0, temp);
                            // Only the first member with this worker number moves; a duplicate
                            // further down keeps its place.
                            break;
                        }
                    }
                }
            } else {
                //根据a-z进行排序源数据
                Collections.sort(WordAndMembersUtil.getInstance().getMemberList(), pinyinComparator);
            }
        } catch (Exception e) {
        }
        // A null member or document list counts as size zero, so that section and its title are
        // skipped.
        int memberSize = (WordAndMembersUtil.getInstance().getMemberList() == null) ? 0 : WordAndMembersUtil.getInstance().getMemberList().size();
        int wordSize = (WordAndMembersUtil.getInstance().getDocList() == null) ? 0 : WordAndMembersUtil.getInstance().getDocList().size();

        list.clear();
        if (memberSize > 0) {
            list.add(new WAMTitleEntity("成员"));
            list.addAll(WordAndMembersUtil.getInstance().getMemberList());
        }
        if (wordSize > 0) {
            list.add(new WAMTitleEntity("乐文档"));
            list.addAll(WordAndMembersUtil.getInstance().getDocList());
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Sets memberType and firstLetter on each non-null member, using the super-team cache when
     * groupType is "2" and the normal team cache otherwise. Type "1" or "2" gets "☆". Other
     * members get the upper-cased first character of their spelling, or "#" when the spelling is
     * null or empty.
     */
    private void fillData(List<ContactsInfoEntity> listData) {
        for (ContactsInfoEntity bean : listData) {
            if (bean != null) {
                if ("2".equals(groupType)) {
                    SuperTeamMember member = SuperTeamDataCache.getInstance().getTeamMember(imGroupId, bean.getWorkerNo());
                    String type = getUserType(member);
                    bean.setMemberType(type);
                    if (type.equals("1") || type.equals("2")) {
                        bean.setFirstLetter("☆");
                    } else {
                        String name = bean.getWorkerSpell();
                        if (TextUtils.isEmpty(name)) {
                            bean.setFirstLetter("#");
                            continue;
                        }
                        String letter = name.substring(0, 1).toUpperCase();
                        if (TextUtils.isEmpty(letter)) {
                            bean.setFirstLetter("#");
                        } else {
                            bean.setFirstLetter(letter);
                        }
                    }
                } else {
                    TeamMember member = TeamDataCache.getInstance().getTeamMember(imGroupId, bean.getWorkerNo());
                    String type = getUserType(member);
                    bean.setMemberType(type);
                    if (type.equals("1") || type.equals("2")) {
                        bean.setFirstLetter("☆");
                    } else {
                        String name = bean.getWorkerSpell();
                        if (TextUtils.isEmpty(name)) {
                            bean.setFirstLetter("#");
                            continue;
                        }
                        String letter = name.substring(0, 1).toUpperCase();
                        if (TextUtils.isEmpty(letter)) {
                            bean.setFirstLetter("#");
                        } else {
                            bean.setFirstLetter(letter);
                        }
                    }
                }
            }

        }
    }

    /**
     * Role code "1" is for the owner, "2" for a manager, and "3" for anyone else or anyone absent
     * from the cache. A plain member whose account equals creator also gets "1".
     */
    private String getUserType(SuperTeamMember member) {
        String type = "3";
        if (member == null) {
            return type;
        }
        if (member.getType() == TeamMemberType.Manager) {
            type = "2";
        } else if (member.getType() == TeamMemberType.Owner) {
            type = "1";
        } else {
            if (!TextUtils.isEmpty(creator) && creator.equals(member.getAccount())) {
                type = "1";
            }
        }
        return type;
    }

    /**
     * Same mapping as the super-team overload, for normal team members.
     */
    private String getUserType(TeamMember member) {
        String type = "3";
        if (member == null) {
            return type;
        }
        if (member.getType() == TeamMemberType.Manager) {
            type = "2";
        } else if (member.getType() == TeamMemberType.Owner) {
            type = "1";
        } else {
            if (!TextUtils.isEmpty(creator) && creator.equals(member.getAccount())) {
                type = "1";
            }
        }
        return type;
    }
}
