package com.belrario.chat.bean;

/**
 * A chat record search hit: the session (type "p2p", "team" or "SUPER_TEAM" and id), how many
 * messages in it matched (row), and for one match its text, time, client id and the message itself.
 */
public class ChatRecordEntity {
    private String type;
    private String sessionId;
    private int row;
    private String msgBody;
    private long msgTime;
    private String msgClientId;
    private ChatRecordMoreEntity msgJson;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgClientId() {
        return msgClientId;
    }

    public void setMsgClientId(String msgClientId) {
        this.msgClientId = msgClientId;
    }

    public ChatRecordMoreEntity getMsgJson() {
        return msgJson;
    }

    public void setMsgJson(ChatRecordMoreEntity msgJson) {
        this.msgJson = msgJson;
    }
}
