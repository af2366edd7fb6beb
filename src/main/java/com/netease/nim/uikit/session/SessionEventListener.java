package com.netease.nim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话窗口消息列表的事件回调
 */
public interface SessionEventListener {

    /**
     * 点击头像
     *
     * @param cid              客户ID
     * @param clues_id         潜客ID
     * @param source           来源
     * @param hatNeedShowToast 是否只提示不跳转
     */
    void onAvatarClicked(Context context, IMMessage message, String cid, String clues_id, int source, boolean hatNeedShowToast);

    /**
     * 长按头像
     */
    void onAvatarLongClicked(Context context, IMMessage message);
}
