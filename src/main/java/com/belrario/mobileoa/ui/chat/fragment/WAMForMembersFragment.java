/*
 * Builds the member list used for mentions in a group and decides whether the current account may
 * mention everyone. On a worker thread, each member from WordAndMembersUtil gets a role code and
 * an index letter, and the list is sorted with pinyinComparator. The first member coded "1" is
 * then moved to the top before the inherited list is refilled. requestMemberData then finds the
 * current account's own membership. For an owner, a manager or the creator, updateTeamMember shows
 * the select-all layout and inserts a WAMAitAllEntity at the top; otherwise it hides the layout.
 * Either way it sends message 2.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.belrario.chat.DemoCache;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobileoa.entity.WAMAitAllEntity;
import com.belrario.mobileoa.ui.chat.activity.WordAndGroupMembersActivity;
import com.belrario.mobileoa.util.WordAndMembersUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群成员Fragment
 */
public class WAMForMembersFragment extends BaseWAMFragment {

    private List<TeamMember> mTeamMemberList = new ArrayList<>();
    private List<SuperTeamMember> mSuperTeamMemberList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void fillData() {

        // The cache lookups start on this new thread, so UI changes go through runOnUiThread or
        // the handler rather than touching views directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getsortDataList();
            }
        }).start();
    }

    //赋值数据
    private void getsortDataList() {
        // Tagging must come first, because the loop below reads memberType on every entry.
        fillData(WordAndMembersUtil.getInstance().getMemberList());
        // If sorting throws, the unsorted order is kept.
        try {
            //根据a-z进行排序源数据
            Collections.sort(WordAndMembersUtil.getInstance().getMemberList(), pinyinComparator);
        } catch (Exception e) {
        }
        int size = (WordAndMembersUtil.getInstance().getMemberList() == null) ? 0 : WordAndMembersUtil.getInstance().getMemberList().size();
        // Only the first member coded "1" moves to index 0; any later one keeps its sorted place.
        // For example, sorted [C(3), A(1), B(1)] becomes [A, C, B].
        for (int i = 0; i < size; i++) {
            ContactsInfoEntity temp = WordAndMembersUtil.getInstance().getMemberList().get(i);
            if (temp.getMemberType().equals("1")) {
                WordAndMembersUtil.getInstance().getMemberList().remove(i);
                WordAndMembersUtil.getInstance().getMemberList().add(0, temp);
                // Both paths refill list from the reordered members and then call
                // requestMemberData, so the select-all entry is only ever added after this refill.
                list.clear();
                list.addAll(WordAndMembersUtil.getInstance().getMemberList());
                //请求群成员数据（需要获取群成员类型才能知道自己是否有@全体的权限）
                requestMemberData();
                return;
            }
        }
        list.clear();
        list.addAll(WordAndMembersUtil.getInstance().getMemberList());
        //请求群成员数据（需要获取群成员类型才能知道自己是否有@全体的权限）
        requestMemberData();
    }

    /**
     * Tags members the same way as the all-items view. The role code comes from the cache chosen
     * by groupType. Owners and managers get "☆", others the upper-cased first spelling character,
     * or "#" when the spelling is empty.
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
     * "1" is for the owner, "2" for a manager, and "3" for anyone else or anyone absent from the
     * cache. A plain member whose account matches creator also gets "1".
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
     * Normal-team twin of the overload above, with the same codes.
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

    /**
     * Looks up the current account's own membership, from the cache first and then by fetching.
     * When the fetch fails or yields null, no update runs and message 2 is still sent.
     */
    private void requestMemberData() {
        // groupType "2" selects the super-team cache and any other value selects the normal team
        // cache, matching fillData.
        if ("2".equals(groupType)) {
            SuperTeamMember memberFromCache = SuperTeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
            if (memberFromCache != null) {
                updateTeamMember(memberFromCache);
            } else {
                // On success, message 2 comes from updateTeamMember instead, so every outcome of
                // the fetch ends with message 2.
                SuperTeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(), new SimpleCallback<SuperTeamMember>() {
                    @Override
                    public void onResult(boolean success, SuperTeamMember result, int code) {
                        if (success && result != null) {
                            updateTeamMember(result);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        } else {
            TeamMember memberFromCache = TeamDataCache.getInstance().getTeamMember(imGroupId, NimUIKit.getAccount());
            if (memberFromCache != null) {
                updateTeamMember(memberFromCache);
            } else {
                TeamDataCache.getInstance().fetchTeamMember(imGroupId, NimUIKit.getAccount(), new SimpleCallback<TeamMember>() {
                    @Override
                    public void onResult(boolean success, TeamMember result, int code) {
                        if (success && result != null) {
                            updateTeamMember(result);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
            }
        }
    }

    /**
     * Grants select-all when the member is owner or manager, or when DemoCache's account matches
     * creator ignoring case. Unlike getUserType, this creator check ignores case and compares the
     * logged-in account. The WAMAitAllEntity goes to index 0, ahead of the member moved up
     * earlier.
     */
    private void updateTeamMember(TeamMember member) {
        if (member.getType() == TeamMemberType.Owner
                || member.getType() == TeamMemberType.Manager
                || DemoCache.getAccount().equalsIgnoreCase(creator)) {
            setSelAllVisibility(View.VISIBLE);
            list.add(0, new WAMAitAllEntity());
        } else {
            setSelAllVisibility(View.GONE);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Super-team twin of the method above, with the same rules.
     */
    private void updateTeamMember(SuperTeamMember member) {
        if (member.getType() == TeamMemberType.Owner
                || member.getType() == TeamMemberType.Manager
                || DemoCache.getAccount().equalsIgnoreCase(creator)) {
            setSelAllVisibility(View.VISIBLE);
            list.add(0, new WAMAitAllEntity());
        } else {
            setSelAllVisibility(View.GONE);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * This acts only when the fragment is hosted by WordAndGroupMembersActivity; when detached or
     * under any other activity, it does nothing. The change is posted with runOnUiThread because
     * callers may be on the worker thread.
     */
    private void setSelAllVisibility(int visibility) {
        if (getActivity() != null && (getActivity() instanceof WordAndGroupMembersActivity)) {
            final WordAndGroupMembersActivity activity = (WordAndGroupMembersActivity) getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.selAllLayout.setVisibility(visibility);
                }
            });
        }
    }
}
