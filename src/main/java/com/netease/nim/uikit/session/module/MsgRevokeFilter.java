package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息撤回过滤器
 */
public interface MsgRevokeFilter {

    /**
     * @return true 表示该消息不能撤回
     */
    boolean shouldIgnore(IMMessage message);
}
