package com.netease.nim.uikit.common;

import java.io.Serializable;

/**
 * 未读数变化事件
 */
public class MsgCounEvent implements Serializable {
    private String eventStr;
    private String count;

    public String getEventStr() {
        return eventStr;
    }

    public void setEventStr(String eventStr) {
        this.eventStr = eventStr;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
