/*
 * Holds a type code and one string for a mute or unmute action.
 */
package com.netease.nim.uikit.model;

/**
 * type stays 0 until setType runs, and no value is checked.
 */
public class MuteGroupEvent {
    /**
     * 类型
     */
    private int type;
    /**
     * 禁言，解除禁言
     */
    private String muteEventStr;

    public String getMuteEventStr() {
        return muteEventStr;
    }

    public void setMuteEventStr(String muteEventStr) {
        this.muteEventStr = muteEventStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
