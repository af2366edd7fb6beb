package com.netease.nim.uikit;

/**
 * 登录后数据同步是否完成，注销时重置
 */
public class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    private boolean syncCompleted;

    public boolean isSyncCompleted() {
        return syncCompleted;
    }

    /**
     * 数据同步完成
     */
    public void onSyncCompleted() {
        syncCompleted = true;
    }

    /**
     * 注销时重置为未同步
     */
    public void reset() {
        syncCompleted = false;
    }
}
