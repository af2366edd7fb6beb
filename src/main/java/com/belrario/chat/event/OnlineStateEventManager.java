package com.belrario.chat.event;

import com.belrario.chat.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Online states of IM accounts: the accounts subscribed to (with the time each subscription ends)
 * and the last known state of each. The logged-in account counts as online while logged in; an
 * account without a known state is offline.
 */
public class OnlineStateEventManager {

    public static final int STATE_ONLINE = 0;
    public static final int STATE_OFFLINE = 2;

    private static final Map<String, Long> subscribeExpiry = new HashMap<>();

    private static final Map<String, Integer> states = new HashMap<>();

    private static boolean initialized = false;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (NIMClient.getStatus() == StatusCode.LOGINED && DemoCache.getAccount() != null) {
            states.put(DemoCache.getAccount(), STATE_ONLINE);
        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                synchronized (OnlineStateEventManager.class) {
                    if (statusCode == StatusCode.LOGINED) {
                        if (DemoCache.getAccount() != null) {
                            states.put(DemoCache.getAccount(), STATE_ONLINE);
                        }
                    } else {
                        subscribeExpiry.clear();
                        states.clear();
                    }
                }
            }
        }, true);
    }

    static synchronized void subscribe(List<String> accounts, long expirySeconds) {
        long end = System.currentTimeMillis() + expirySeconds * 1000;
        for (String account : accounts) {
            if (account != null) {
                subscribeExpiry.put(account, end);
            }
        }
    }

    static synchronized int getOnlineStateCode(String account) {
        if (account == null) {
            return STATE_OFFLINE;
        }
        Long end = subscribeExpiry.get(account);
        if (end != null && end < System.currentTimeMillis()) {
            subscribeExpiry.remove(account);
            states.remove(account);
        }
        Integer state = states.get(account);
        return state == null ? STATE_OFFLINE : state;
    }
}
