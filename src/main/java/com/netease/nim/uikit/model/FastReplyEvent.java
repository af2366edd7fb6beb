/*
 * Holds a type code and one content string for a quick-reply event.
 */
package com.netease.nim.uikit.model;

/**
 * type stays 0 until setType runs, and 0 matches neither the value 1 nor the value 2 documented on
 * the field.
 */
public class FastReplyEvent {


    /**
     * 类型，1修改机器人和编辑重发，2直接发送
     */
    private int type;
    /**
     * 快捷回复首个助理内容
     */
    private String fastReplyEventStr;


    public String getFastReplyEventStr() {
        return fastReplyEventStr;
    }

    public void setFastReplyEventStr(String fastReplyEventStr) {
        this.fastReplyEventStr = fastReplyEventStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
