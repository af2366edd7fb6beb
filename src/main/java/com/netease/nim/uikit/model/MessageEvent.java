package com.netease.nim.uikit.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息的附件状态有变化时通过 EventBus 通知
 */
public class MessageEvent {

    private IMMessage imMessage;
    private int type;

    public MessageEvent(IMMessage imMessage, int type) {
        this.imMessage = imMessage;
        this.type = type;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }
}
