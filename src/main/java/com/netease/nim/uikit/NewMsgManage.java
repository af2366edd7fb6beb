package com.netease.nim.uikit;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 会话置顶、屏蔽提醒和群助手的本地记录
 */
public class NewMsgManage {

    private static final NewMsgManage instance = new NewMsgManage();

    public static NewMsgManage getInstance() {
        return instance;
    }

    private static final String KEY_TOP = "top_sessions";

    private Set<String> getTops() {
        return new HashSet<>(MsgManage.prefs(NimUIKit.getContext()).getStringSet(KEY_TOP, new HashSet<String>()));
    }

    public boolean isTop(String sessionId) {
        return getTops().contains(sessionId);
    }

    public void setTop(Context context, String sessionId) {
        Set<String> tops = getTops();
        tops.add(sessionId);
        MsgManage.prefs(context).edit().putStringSet(KEY_TOP, tops).apply();
    }

    public void canceTop(Context context, String sessionId) {
        Set<String> tops = getTops();
        tops.remove(sessionId);
        MsgManage.prefs(context).edit().putStringSet(KEY_TOP, tops).apply();
    }

    /**
     * 群消息设为接收但不提醒
     */
    public boolean isPingbi(String sessionId) {
        return MsgManage.KEY_SHIELD.equals(MsgManage.getSettingKey(NimUIKit.getContext(), sessionId));
    }

    /**
     * 取消接收但不提醒
     */
    public void cancePingbi(Context context, String sessionId) {
        if (isPingbi(sessionId)) {
            MsgManage.prefs(context).edit().remove("setting_" + sessionId).apply();
        }
    }

    /**
     * 群消息收进群助手
     */
    public boolean isQunzhushou(String sessionId) {
        return MsgManage.KEY_HELPER.equals(MsgManage.getSettingKey(NimUIKit.getContext(), sessionId));
    }
}
