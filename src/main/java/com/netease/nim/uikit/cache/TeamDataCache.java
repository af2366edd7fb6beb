package com.netease.nim.uikit.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 群资料和群成员的缓存
 */
public class TeamDataCache {

    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    private final Map<String, Team> teams = new ConcurrentHashMap<>();
    private final Map<String, Map<String, TeamMember>> members = new ConcurrentHashMap<>();
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    /**
     * 群资料变动观察者
     */
    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    /**
     * 群成员变动观察者
     */
    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    /**
     * 从 SDK 取回我的群列表
     */
    public void buildCache() {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    for (Team team : result) {
                        teams.put(team.getId(), team);
                    }
                }
            }
        });
    }

    /**
     * 登录成功后重新取回我的群列表；群资料变动和移除时更新缓存并通知观察者
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, register);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, register);
    }

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> list) {
            for (Team team : list) {
                addOrUpdateTeam(team);
            }
        }
    };

    private final Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            teams.remove(team.getId());
            members.remove(team.getId());
            List<TeamDataChangedObserver> observers;
            synchronized (TeamDataCache.this) {
                observers = new ArrayList<>(teamObservers);
            }
            for (TeamDataChangedObserver observer : observers) {
                observer.onRemoveTeam(team);
            }
        }
    };

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            if (statusCode == StatusCode.LOGINED) {
                buildCache();
            }
        }
    };

    public void clear() {
        teams.clear();
        members.clear();
    }

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver observer) {
        if (observer != null && !teamObservers.contains(observer)) {
            teamObservers.add(observer);
        }
    }

    public synchronized void unregisterTeamDataChangedObserver(TeamDataChangedObserver observer) {
        teamObservers.remove(observer);
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer) {
        if (observer != null && !memberObservers.contains(observer)) {
            memberObservers.add(observer);
        }
    }

    public synchronized void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer) {
        memberObservers.remove(observer);
    }

    private void addOrUpdateTeam(Team team) {
        teams.put(team.getId(), team);
        List<TeamDataChangedObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(teamObservers);
        }
        for (TeamDataChangedObserver observer : observers) {
            observer.onUpdateTeams(Collections.singletonList(team));
        }
    }

    private void replaceTeamMembers(String tid, List<TeamMember> list) {
        Map<String, TeamMember> map = new ConcurrentHashMap<>();
        for (TeamMember member : list) {
            map.put(member.getAccount(), member);
        }
        members.put(tid, map);
        List<TeamMemberDataChangedObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(memberObservers);
        }
        for (TeamMemberDataChangedObserver observer : observers) {
            observer.onUpdateTeamMember(list);
        }
    }

    /**
     * 缓存中的群，没有时为 null
     */
    public Team getTeamById(String id) {
        if (id == null) {
            return null;
        }
        return teams.get(id);
    }

    /**
     * 我所在的群
     */
    public List<Team> getAllTeams() {
        List<Team> list = new ArrayList<>();
        for (Team team : teams.values()) {
            if (team.isMyTeam()) {
                list.add(team);
            }
        }
        return list;
    }

    /**
     * 从服务器取群资料并更新缓存
     */
    public void fetchTeamById(final String id, final SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).searchTeam(id).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                boolean success = code == ResponseCode.RES_SUCCESS && result != null;
                if (success) {
                    addOrUpdateTeam(result);
                }
                if (callback != null) {
                    callback.onResult(success, result, code);
                }
            }
        });
    }

    /**
     * 群名称，群不在缓存中时为群ID
     */
    public String getTeamName(String teamId) {
        Team team = getTeamById(teamId);
        return team == null ? teamId : team.getName();
    }

    /**
     * 从服务器取群成员列表并更新缓存
     */
    public void fetchTeamMemberList(final String tid, final SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                boolean success = code == ResponseCode.RES_SUCCESS && result != null;
                if (success) {
                    replaceTeamMembers(tid, result);
                }
                if (callback != null) {
                    callback.onResult(success, result, code);
                }
            }
        });
    }

    /**
     * 从服务器取某个群成员
     */
    public void fetchTeamMember(final String tid, final String account, final SimpleCallback<TeamMember> callback) {
        fetchTeamMemberList(tid, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result, int code) {
                TeamMember member = success ? getTeamMember(tid, account) : null;
                if (callback != null) {
                    callback.onResult(member != null, member, code);
                }
            }
        });
    }

    /**
     * 缓存中的群成员，没有时为 null
     */
    public TeamMember getTeamMember(String teamId, String account) {
        if (teamId == null || account == null) {
            return null;
        }
        Map<String, TeamMember> map = members.get(teamId);
        return map == null ? null : map.get(account);
    }

    /**
     * 群昵称，没有设置时为 null
     */
    public String getTeamNick(String tid, String account) {
        TeamMember member = getTeamMember(tid, account);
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

    /**
     * 群里显示的名字：依次取群昵称、备注名、昵称
     */
    public String getDisplayNameWithoutMe(String tid, String account) {
        String nick = getTeamNick(tid, account);
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /**
     * 交易平台群成员的身份值（见 TypeEnum），成员扩展字段 userType 中取，没有时为 0
     */
    public int getUserType(String tid, String account) {
        TeamMember member = getTeamMember(tid, account);
        if (member == null || member.getExtension() == null) {
            return 0;
        }
        Object userType = member.getExtension().get("userType");
        if (userType instanceof Number) {
            return ((Number) userType).intValue();
        }
        if (userType instanceof String && TextUtils.isDigitsOnly((String) userType) && !((String) userType).isEmpty()) {
            return Integer.parseInt((String) userType);
        }
        return 0;
    }

    /**
     * 交易平台群里显示的成员名字
     */
    public String getJyptTeamMemberDisplay(String tid, String account) {
        return getDisplayNameWithoutMe(tid, account);
    }

    /**
     * 交易平台群里 @ 某个成员时插入的文字
     */
    public String getJyptTeamAit(String tid, String account) {
        return " @" + getJyptTeamMemberDisplay(tid, account) + " ";
    }
}
