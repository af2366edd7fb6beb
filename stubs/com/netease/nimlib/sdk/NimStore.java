// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory state of the stand-in: the logged-in account, what the app sent or set, and the
 * registered observers.
 */
public final class NimStore {
    static LoginInfo loginInfo;
    static StatusCode status = StatusCode.UNLOGIN;
    static SDKOptions options;
    static StatusBarNotificationConfig notificationConfig;
    static boolean notificationEnabled = true;
    static boolean multiportPushOpen = true;
    static String chattingAccount;
    static MsgAttachmentParser attachmentParser;
    static IMMessageFilter messageFilter;
    static final List<IMMessage> messages = new ArrayList<>();
    static final Map<String, RecentContact> recents = new LinkedHashMap<>();
    static final Map<String, LocalUserInfo> users = new HashMap<>();
    static final Set<String> blackList = new LinkedHashSet<>();
    static final Map<String, StickTopSessionInfo> stickTops = new LinkedHashMap<>();
    static final Map<String, LocalTeam> teams = new LinkedHashMap<>();
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();

    private NimStore() {
    }

    public static String account() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    /**
     * The server's record of a team (teams are made on the server, never through the SDK); a
     * signed-in app hears of it as a team update.
     */
    public static synchronized void putTeam(String id, String name, String creator, String... members) {
        LocalTeam team = new LocalTeam(id, name, creator, members);
        teams.put(id, team);
        if (status == StatusCode.LOGINED) {
            emit("teamUpdate", Collections.singletonList((Team) team));
        }
    }

    /**
     * The team is gone from the server, so no one is in it; a signed-in app hears of it as a
     * team removed.
     */
    public static synchronized void removeTeam(String id) {
        LocalTeam team = teams.remove(id);
        if (team != null) {
            team.members.clear();
            if (status == StatusCode.LOGINED) {
                emit("teamRemove", (Team) team);
            }
        }
    }

    static synchronized void login(LoginInfo info) {
        loginInfo = info;
        status = StatusCode.LOGINED;
        if (!users.containsKey(info.getAccount())) {
            users.put(info.getAccount(), new LocalUserInfo(info.getAccount()));
        }
        emit("onlineStatus", status);
    }

    static synchronized void logout() {
        status = StatusCode.UNLOGIN;
        emit("onlineStatus", status);
    }

    static synchronized void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(event, list);
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> void emit(String event, final T value) {
        List<Observer<?>> list = observers.get(event);
        if (list == null) {
            return;
        }
        for (Observer<?> o : new ArrayList<>(list)) {
            final Observer<T> observer = (Observer<T>) o;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                observer.onEvent(value);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onEvent(value);
                    }
                });
            }
        }
    }

    static <T> AbortableFuture<T> success(T value) {
        return new Result<>(ResponseCode.RES_SUCCESS, value);
    }

    static <T> AbortableFuture<T> failure(int code) {
        return new Result<>(code, null);
    }

    private static final class Result<T> implements AbortableFuture<T> {
        private final int code;
        private final T value;

        Result(int code, T value) {
            this.code = code;
            this.value = value;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(value);
            } else {
                callback.onFailed(code);
            }
        }
    }
}
