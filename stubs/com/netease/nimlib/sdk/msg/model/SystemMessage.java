// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageType;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private SystemMessageType type;
    private long time;
    private String content;

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public SystemMessageType getType() {
        return type;
    }
}
