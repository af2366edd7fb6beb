package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 合并转发的消息
 */
public class MergerOther implements Serializable {
    private String messageIds;

    public String getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
    }
}
