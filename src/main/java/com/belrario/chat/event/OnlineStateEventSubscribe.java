package com.belrario.chat.event;

import java.util.List;

/**
 * Subscribes to the online state of IM accounts for a time.
 */
public class OnlineStateEventSubscribe {

    /**
     * @param accounts the IM accounts to follow
     * @param expiry   how long the subscription lasts, in seconds
     */
    public static void subscribeOnlineStateEvent(List<String> accounts, long expiry) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        OnlineStateEventManager.subscribe(accounts, expiry);
    }
}
