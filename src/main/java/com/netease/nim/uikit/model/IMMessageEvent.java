package com.netease.nim.uikit.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 发出一条消息后通过 EventBus 通知会话界面
 */
public class IMMessageEvent<T extends IMMessage> {

    private T imMessage;
    private int type;

    public IMMessageEvent(T imMessage, int type) {
        this.imMessage = imMessage;
        this.type = type;
    }

    public T getImMessage() {
        return imMessage;
    }
}
