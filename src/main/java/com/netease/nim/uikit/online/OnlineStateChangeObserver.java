package com.netease.nim.uikit.online;

import java.util.Set;

/**
 * 在线状态变化观察者
 */
public interface OnlineStateChangeObserver {

    /**
     * 观察在线状态的改变
     * @param accounts  改变在线状态的用户账号
     */
    void onlineStateChange(Set<String> accounts);
}
