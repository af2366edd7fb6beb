// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

import android.net.Uri;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.settings.SettingsService;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The services of the stand-in, answering from NimStore for the one logged-in account. Teams
 * come from NimStore.putTeam; super teams, friends and system messages have no local source, so
 * their queries answer empty or not found.
 */
class NimServices implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve,
        SystemMessageService, SystemMessageObserver, TeamService, TeamServiceObserver, UserService, UserServiceObserve,
        FriendService, MiscService, MixPushService, NosService, SettingsService {

    static final NimServices INSTANCE = new NimServices();
    static final SuperTeams SUPER_TEAMS = new SuperTeams();

    private static final int NOT_FOUND = ResponseCode.RES_ENONEXIST;

    // AuthService, AuthServiceObserver

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        NimStore.login(info);
        return NimStore.success(info);
    }

    @Override
    public void logout() {
        NimStore.logout();
    }

    @Override
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimStore.observe("onlineStatus", observer, register);
    }

    // MsgService

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return sendIfOnline(message);
    }

    /** Sent while logged out, a message is kept as failed, as the SDK keeps it for a resend. */
    static InvocationFuture<Void> sendIfOnline(IMMessage message) {
        if (NimStore.status != StatusCode.LOGINED) {
            send(message, MsgStatusEnum.fail);
            return NimStore.failure(ResponseCode.RES_EXCEPTION);
        }
        send(message, MsgStatusEnum.success);
        return NimStore.success(null);
    }

    static void send(IMMessage message) {
        send(message, MsgStatusEnum.success);
    }

    private static void send(IMMessage message, MsgStatusEnum status) {
        LocalRecentContact recent;
        synchronized (NimStore.class) {
            message.setStatus(status);
            remove(message.getUuid());
            NimStore.messages.add(message);
            String key = key(message.getSessionId(), message.getSessionType());
            RecentContact old = NimStore.recents.get(key);
            if (old instanceof LocalRecentContact) {
                recent = (LocalRecentContact) old;
            } else {
                recent = new LocalRecentContact(message.getSessionId(), message.getSessionType());
                if (old != null) {
                    recent.setExtension(old.getExtension());
                }
            }
            recent.setLastMsg(message);
            NimStore.recents.put(key, recent);
        }
        NimStore.emit("msgStatus", message);
        NimStore.emit("recentContact", listOf((RecentContact) recent));
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return NimStore.success(null);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return NimStore.success(null);
    }

    /**
     * Stored like a sent message; with notify the message observers hear of it as received.
     */
    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        send(message);
        if (notify) {
            NimStore.emit("receiveMessage", listOf(message));
        }
        return NimStore.success(null);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        synchronized (NimStore.class) {
            for (int i = 0; i < NimStore.messages.size(); i++) {
                if (same(NimStore.messages.get(i).getUuid(), message.getUuid())) {
                    NimStore.messages.set(i, message);
                }
            }
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message) {
        synchronized (NimStore.class) {
            remove(message.getUuid());
        }
    }

    @Override
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        deleteChattingHistory(message);
    }

    private static void remove(String uuid) {
        for (Iterator<IMMessage> it = NimStore.messages.iterator(); it.hasNext(); ) {
            if (same(it.next().getUuid(), uuid)) {
                it.remove();
            }
        }
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        synchronized (NimStore.class) {
            NimStore.messages.removeAll(session(account, sessionType));
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return NimStore.success(query(anchor, 0, limit, asc, null));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        return NimStore.success(query(anchor, 0, limit, true, new MsgTypeEnum[]{type}));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return NimStore.success(query(anchor, 0, limit, false, null));
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistoryExType(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] msgTypes, boolean persist) {
        return NimStore.success(query(anchor, toTime, limit, false, msgTypes));
    }

    /**
     * The messages of the anchor's session older than the anchor and not older than toTime, of
     * the given types if any: the newest limit of them, oldest first when asc. An anchor time of
     * 0 means from the newest message.
     */
    private static List<IMMessage> query(IMMessage anchor, long toTime, int limit, boolean asc, MsgTypeEnum[] types) {
        List<IMMessage> found = new ArrayList<>();
        synchronized (NimStore.class) {
            for (IMMessage m : session(anchor.getSessionId(), anchor.getSessionType())) {
                if (same(m.getUuid(), anchor.getUuid()) || types != null && !Arrays.asList(types).contains(m.getMsgType())) {
                    continue;
                }
                if ((anchor.getTime() == 0 || m.getTime() <= anchor.getTime()) && m.getTime() >= toTime) {
                    found.add(m);
                }
            }
        }
        Collections.sort(found, BY_TIME);
        List<IMMessage> result = new ArrayList<>(found.subList(Math.max(0, found.size() - limit), found.size()));
        if (!asc) {
            Collections.reverse(result);
        }
        return result;
    }

    private static final Comparator<IMMessage> BY_TIME = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage a, IMMessage b) {
            return Long.compare(a.getTime(), b.getTime());
        }
    };

    private static List<IMMessage> session(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage m : NimStore.messages) {
            if (same(m.getSessionId(), sessionId) && m.getSessionType() == sessionType) {
                result.add(m);
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        return NimStore.success(queryMessageListByUuidBlock(uuids));
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (NimStore.class) {
            for (IMMessage m : NimStore.messages) {
                if (uuids.contains(m.getUuid())) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimStore.success(queryRecentContactsBlock());
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> result;
        synchronized (NimStore.class) {
            result = new ArrayList<>(NimStore.recents.values());
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    @Override
    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        synchronized (NimStore.class) {
            return NimStore.recents.get(key(contactId, sessionType));
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        deleteRecentContact2(recent.getContactId(), recent.getSessionType());
    }

    @Override
    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        RecentContact removed;
        synchronized (NimStore.class) {
            removed = NimStore.recents.remove(key(contactId, sessionType));
        }
        if (removed != null) {
            NimStore.emit("recentContactDeleted", removed);
        }
    }

    @Override
    public void updateRecent(RecentContact recent) {
        synchronized (NimStore.class) {
            NimStore.recents.put(key(recent.getContactId(), recent.getSessionType()), recent);
        }
    }

    @Override
    public void updateRecentAndNotify(RecentContact recent) {
        updateRecent(recent);
        NimStore.emit("recentContact", listOf(recent));
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact recent = queryRecentContact(account, sessionType);
        if (recent instanceof LocalRecentContact && recent.getUnreadCount() > 0) {
            ((LocalRecentContact) recent).unreadCount = 0;
            NimStore.emit("recentContact", listOf(recent));
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        NimStore.chattingAccount = account;
    }

    @Override
    public InvocationFuture<StickTopSessionInfo> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        StickTopSessionInfo info = new StickTopSessionInfo(sessionId, sessionType, ext, System.currentTimeMillis());
        synchronized (NimStore.class) {
            NimStore.stickTops.put(key(sessionId, sessionType), info);
        }
        return NimStore.success(info);
    }

    @Override
    public InvocationFuture<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        synchronized (NimStore.class) {
            return NimStore.stickTops.remove(key(sessionId, sessionType)) != null
                    ? NimStore.<Void>success(null) : NimStore.<Void>failure(NOT_FOUND);
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimStore.attachmentParser = parser;
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        NimStore.messageFilter = filter;
    }

    private static <T> List<T> listOf(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    // MsgServiceObserve

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimStore.observe("receiveMessage", observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NimStore.observe("msgStatus", observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NimStore.observe("recentContact", observer, register);
    }

    @Override
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        NimStore.observe("recentContactDeleted", observer, register);
    }

    @Override
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        NimStore.observe("revokeMessage", observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        NimStore.observe("messageReceipt", observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimStore.observe("customNotification", observer, register);
    }

    // SystemMessageService, SystemMessageObserver

    @Override
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        return new ArrayList<>();
    }

    @Override
    public int querySystemMessageUnreadCountBlock() {
        return 0;
    }

    @Override
    public void clearSystemMessages() {
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        NimStore.emit("systemUnreadCount", 0);
    }

    @Override
    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        NimStore.observe("systemUnreadCount", observer, register);
    }

    // TeamService

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        List<Team> mine = new ArrayList<>();
        synchronized (NimStore.class) {
            for (Team team : NimStore.teams.values()) {
                if (team.isMyTeam()) {
                    mine.add(team);
                }
            }
        }
        return NimStore.success(mine);
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        synchronized (NimStore.class) {
            Team team = NimStore.teams.get(teamId);
            return team == null ? NimStore.<Team>failure(NOT_FOUND) : NimStore.success(team);
        }
    }

    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        final LocalTeam team = NimStore.teams.get(teamId);
        if (team == null) {
            return NimStore.failure(NOT_FOUND);
        }
        List<TeamMember> members = new ArrayList<>();
        for (final String account : team.members) {
            members.add(new TeamMember() {
                @Override public String getAccount() { return account; }
                @Override public TeamMemberType getType() {
                    return account.equals(team.creator) ? TeamMemberType.Owner : TeamMemberType.Normal;
                }
                @Override public String getTeamNick() { return null; }
                @Override public java.util.Map<String, Object> getExtension() { return null; }
            });
        }
        return NimStore.success(members);
    }

    @Override
    public List<TeamMember> queryMutedTeamMembers(String teamId) {
        return new ArrayList<>();
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        return NimStore.failure(NOT_FOUND);
    }

    /** The team's extension is changed on the server, and the app hears of the team as updated. */
    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        LocalTeam team;
        synchronized (NimStore.class) {
            team = NimStore.teams.get(teamId);
            if (team == null) {
                return NimStore.failure(NOT_FOUND);
            }
            team.extension = value == null ? null : value.toString();
        }
        NimStore.emit("teamUpdate", listOf((Team) team));
        return NimStore.success(null);
    }

    // TeamServiceObserver

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        NimStore.observe("teamUpdate", observer, register);
    }

    @Override
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        NimStore.observe("teamRemove", observer, register);
    }

    // UserService, UserServiceObserve

    @Override
    public NimUserInfo getUserInfo(String account) {
        synchronized (NimStore.class) {
            return NimStore.users.get(account);
        }
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) {
                result.add(info);
            }
        }
        return NimStore.success(result);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        LocalUserInfo info;
        synchronized (NimStore.class) {
            info = NimStore.users.get(NimStore.account());
            if (info == null) {
                return NimStore.failure(NOT_FOUND);
            }
            if (fields.containsKey(UserInfoFieldEnum.EXTEND)) {
                Object extension = fields.get(UserInfoFieldEnum.EXTEND);
                info.extension = extension == null ? null : extension.toString();
            }
        }
        NimStore.emit("userInfoUpdate", listOf((NimUserInfo) info));
        return NimStore.success(null);
    }

    @Override
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        NimStore.observe("userInfoUpdate", observer, register);
    }

    // FriendService

    @Override
    public boolean isMyFriend(String account) {
        return false;
    }

    @Override
    public Friend getFriendByAccount(String account) {
        return null;
    }

    @Override
    public InvocationFuture<Void> deleteFriend(String account) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        return NimStore.failure(NOT_FOUND);
    }

    @Override
    public InvocationFuture<Void> addToBlackList(String account) {
        synchronized (NimStore.class) {
            NimStore.blackList.add(account);
        }
        return NimStore.success(null);
    }

    @Override
    public InvocationFuture<Void> removeFromBlackList(String account) {
        synchronized (NimStore.class) {
            NimStore.blackList.remove(account);
        }
        return NimStore.success(null);
    }

    @Override
    public boolean isInBlackList(String account) {
        synchronized (NimStore.class) {
            return NimStore.blackList.contains(account);
        }
    }

    @Override
    public List<String> getBlackList() {
        synchronized (NimStore.class) {
            return new ArrayList<>(NimStore.blackList);
        }
    }

    // MiscService, MixPushService, NosService, SettingsService

    @Override
    public InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        return NimStore.success(0L);
    }

    @Override
    public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        return NimStore.success(null);
    }

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        return NimStore.success(null);
    }

    /**
     * There is no file store behind the stand-in: the file stays where it is and its own URI is
     * the answer.
     */
    @Override
    public AbortableFuture<String> upload(File file, String mimeType) {
        return file.exists() ? NimStore.success(Uri.fromFile(file).toString()) : NimStore.<String>failure(NOT_FOUND);
    }

    @Override
    public boolean isMultiportPushOpen() {
        return NimStore.multiportPushOpen;
    }

    @Override
    public InvocationFuture<Void> updateMultiportPushConfig(boolean open) {
        NimStore.multiportPushOpen = open;
        return NimStore.success(null);
    }

    static class SuperTeams implements SuperTeamService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            return sendIfOnline(message);
        }

        @Override
        public InvocationFuture<List<SuperTeam>> queryTeamList() {
            return NimStore.<List<SuperTeam>>success(new ArrayList<SuperTeam>());
        }

        @Override
        public InvocationFuture<SuperTeam> searchTeam(String teamId) {
            return NimStore.failure(NOT_FOUND);
        }

        @Override
        public InvocationFuture<SuperTeam> applyJoinTeam(String teamId, String postscript) {
            return NimStore.failure(NOT_FOUND);
        }

        @Override
        public InvocationFuture<List<SuperTeamMember>> queryMemberList(String teamId) {
            return NimStore.failure(NOT_FOUND);
        }

        @Override
        public List<SuperTeamMember> queryMutedTeamMembers(String teamId) {
            return new ArrayList<>();
        }

        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            return NimStore.failure(NOT_FOUND);
        }

        @Override
        public InvocationFuture<Void> muteTeamMembers(String teamId, List<String> accounts, boolean mute) {
            return NimStore.failure(NOT_FOUND);
        }

        @Override
        public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
            return NimStore.failure(NOT_FOUND);
        }
    }
}
