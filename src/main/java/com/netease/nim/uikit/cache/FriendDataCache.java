package com.netease.nim.uikit.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友关系变更的观察者列表
 */
public class FriendDataCache {

    private static final FriendDataCache instance = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return instance;
    }

    /**
     * 好友关系和黑名单变更观察者
     */
    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }

    private final List<FriendDataChangedObserver> observers = new ArrayList<>();

    public synchronized void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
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
}
