package com.netease.nim.uikit.uinfo;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * 会话标题和用户名的取法，以及用户资料变更的通知
 */
public class UserInfoHelper {

    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    /**
     * 用户的显示名
     */
    public static String getUserName(String account) {
        return NimUserInfoCache.getInstance().getUserDisplayName(account);
    }

    /**
     * 会话标题：单聊为对方显示名（与自己的会话为“我的电脑”），群聊为群名
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P && id != null && id.equals(NimUIKit.getAccount())) {
            return "我的电脑";
        }
        return getSessionName(id, sessionType);
    }

    /**
     * 聊天记录里的会话标题：单聊为对方显示名，群聊为群名
     */
    public static String getUserTitleNameChatRecord(String id, SessionTypeEnum sessionType) {
        return getSessionName(id, sessionType);
    }

    /**
     * 合并转发标题里的会话名：单聊为对方显示名，群聊为群名
     */
    public static String getUserTitleNameForward(String id, SessionTypeEnum sessionType) {
        return getSessionName(id, sessionType);
    }

    private static String getSessionName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            return TeamDataCache.getInstance().getTeamName(id);
        } else if (sessionType == SessionTypeEnum.SUPER_TEAM) {
            return SuperTeamDataCache.getInstance().getTeamName(id);
        }
        return getUserName(id);
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        userInfoObservable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        userInfoObservable.unregisterObserver(observer);
    }

    /**
     * 用户资料有更新时由缓存调用
     */
    public static void notifyChanged(List<String> accounts) {
        userInfoObservable.notifyObservers(accounts);
    }
}
