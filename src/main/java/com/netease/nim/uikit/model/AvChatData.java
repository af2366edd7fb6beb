/*
 * Holds five values for an audio or video invitation: four strings and an int call type, each
 * behind a getter and setter pair.
 */
package com.netease.nim.uikit.model;

import java.io.Serializable;

/**
 * 音视频邀请实体
 */

public class AvChatData implements Serializable {

    private String chatId;
    private String creater;
    private String roomName;
    private String extra;
    /**
     * callType is 0 until setCallType runs, and no range is checked here.
     */
    private int callType;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getCreater() {
        return creater;
    }

    /**
     * creater is stored exactly as given, with no null check.
     */
    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * extra is an opaque String. Whatever structure it holds is left to the code that fills and
     * reads it.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
