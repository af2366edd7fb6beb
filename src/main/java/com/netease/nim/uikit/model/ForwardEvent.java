/*
 * Holds a type code and one string for a forward action.
 */
package com.netease.nim.uikit.model;

/**
 * type stays 0 until setType runs, which is neither the documented 1 nor 2.
 */
public class ForwardEvent {
    /**
     * 类型，1选择转发，2长按转发
     */
    private int type;
    /**
     * 单聊转发
     */
    private String forwardEventStr;

    public String getForwardEventStr() {
        return forwardEventStr;
    }

    public void setForwardEventStr(String forwardEventStr) {
        this.forwardEventStr = forwardEventStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
