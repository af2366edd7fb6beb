/*
 * Clears local login state: the UI kit cache, the app cache and the login sync observer, and
 * overwrites the saved user token with an empty string.
 */
package com.belrario.chat.login;

import com.belrario.chat.DemoCache;
import com.belrario.chat.config.preference.Preferences;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;

/**
 * 注销帮助类
 */
public class LogoutHelper {
    public static void logout() {
        // 清理缓存&注销监听&清除状态
        NimUIKit.clearCache();
        DemoCache.clear();
        Preferences.saveUserToken("");
        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
