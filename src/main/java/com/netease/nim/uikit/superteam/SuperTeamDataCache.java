package com.netease.nim.uikit.superteam;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 超大群资料和成员的缓存，变动通过 NimUIKit.getSuperTeamChangedObservable() 通知
 */
public class SuperTeamDataCache {

    private static final SuperTeamDataCache instance = new SuperTeamDataCache();

    public static SuperTeamDataCache getInstance() {
        return instance;
    }

    private final Map<String, SuperTeam> teams = new ConcurrentHashMap<>();
    private final Map<String, Map<String, SuperTeamMember>> members = new ConcurrentHashMap<>();

    /**
     * 从 SDK 取回我的超大群列表
     */
    public void buildCache() {
        NIMClient.getService(SuperTeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<SuperTeam>>() {
            @Override
            public void onResult(int code, List<SuperTeam> result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    for (SuperTeam team : result) {
                        teams.put(team.getId(), team);
                    }
                }
            }
        });
    }

    public void clear() {
        teams.clear();
        members.clear();
    }

    public SuperTeam getTeamById(String id) {
        if (id == null) {
            return null;
        }
        return teams.get(id);
    }

    public List<SuperTeam> getAllTeams() {
        List<SuperTeam> list = new ArrayList<>();
        for (SuperTeam team : teams.values()) {
            if (team.isMyTeam()) {
                list.add(team);
            }
        }
        return list;
    }

    public void fetchTeamById(final String id, final SimpleCallback<SuperTeam> callback) {
        NIMClient.getService(SuperTeamService.class).searchTeam(id).setCallback(new RequestCallbackWrapper<SuperTeam>() {
            @Override
            public void onResult(int code, SuperTeam result, Throwable exception) {
                boolean success = code == ResponseCode.RES_SUCCESS && result != null;
                if (success) {
                    teams.put(result.getId(), result);
                    NimUIKit.getSuperTeamChangedObservable().notifyTeamDataUpdate(Collections.singletonList(result));
                }
                if (callback != null) {
                    callback.onResult(success, result, code);
                }
            }
        });
    }

    public String getTeamName(String teamId) {
        SuperTeam team = getTeamById(teamId);
        return team == null ? teamId : team.getName();
    }

    public void fetchTeamMemberList(final String tid, final SimpleCallback<List<SuperTeamMember>> callback) {
        NIMClient.getService(SuperTeamService.class).queryMemberList(tid).setCallback(new RequestCallbackWrapper<List<SuperTeamMember>>() {
            @Override
            public void onResult(int code, List<SuperTeamMember> result, Throwable exception) {
                boolean success = code == ResponseCode.RES_SUCCESS && result != null;
                if (success) {
                    Map<String, SuperTeamMember> map = new ConcurrentHashMap<>();
                    for (SuperTeamMember member : result) {
                        map.put(member.getAccount(), member);
                    }
                    members.put(tid, map);
                    NimUIKit.getSuperTeamChangedObservable().notifyTeamMemberDataUpdate(result);
                }
                if (callback != null) {
                    callback.onResult(success, result, code);
                }
            }
        });
    }

    public void fetchTeamMember(final String tid, final String account, final SimpleCallback<SuperTeamMember> callback) {
        fetchTeamMemberList(tid, new SimpleCallback<List<SuperTeamMember>>() {
            @Override
            public void onResult(boolean success, List<SuperTeamMember> result, int code) {
                SuperTeamMember member = success ? getTeamMember(tid, account) : null;
                if (callback != null) {
                    callback.onResult(member != null, member, code);
                }
            }
        });
    }

    public SuperTeamMember getTeamMember(String teamId, String account) {
        if (teamId == null || account == null) {
            return null;
        }
        Map<String, SuperTeamMember> map = members.get(teamId);
        return map == null ? null : map.get(account);
    }

    public String getTeamNick(String tid, String account) {
        SuperTeamMember member = getTeamMember(tid, account);
        if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
            return member.getTeamNick();
        }
        return null;
    }

    /**
     * 群里显示的名字：自己显示“我”，其他人依次取群昵称、备注名、昵称
     */
    public String getTeamMemberDisplayName(String tid, String account) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return "我";
        }
        return getDisplayNameWithoutMe(tid, account);
    }

    public String getDisplayNameWithoutMe(String tid, String account) {
        String nick = getTeamNick(tid, account);
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }
}
