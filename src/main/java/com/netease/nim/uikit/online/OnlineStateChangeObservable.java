package com.netease.nim.uikit.online;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 在线状态变化的观察者列表
 */
public class OnlineStateChangeObservable {

    private final List<OnlineStateChangeObserver> observers = new ArrayList<>();

    public synchronized void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * 通知这些帐号的在线状态有变化
     */
    public synchronized void notifyOnlineStateChange(Set<String> accounts) {
        for (OnlineStateChangeObserver observer : new ArrayList<>(observers)) {
            observer.onlineStateChange(accounts);
        }
    }
}
