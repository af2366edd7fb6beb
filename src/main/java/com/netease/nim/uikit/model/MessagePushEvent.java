/*
 * Pairs one IMMessage with a tips string for a push event.
 */
package com.netease.nim.uikit.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息推送事件
 */

public class MessagePushEvent {

    private IMMessage imMessage;
    /**
     * 提示内容
     */
    private String tips;

    /**
     * The constructor stores both arguments as given, including null. Both fields can be replaced
     * later through the setters.
     */
    public MessagePushEvent(IMMessage imMessage, String tips) {
        this.imMessage = imMessage;
        this.tips = tips;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }


    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
