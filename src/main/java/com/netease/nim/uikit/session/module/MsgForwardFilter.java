package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息转发过滤器
 */
public interface MsgForwardFilter {

    /**
     * @return true 表示该消息不能转发
     */
    boolean shouldIgnore(IMMessage message);
}
