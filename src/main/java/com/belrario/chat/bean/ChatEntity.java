/*
 * Mutable holder for a type string, a msgs string and a startP2P flag; the flag is true until
 * setStartP2P changes it, and both strings stay null until set.
 */
package com.belrario.chat.bean;

public class ChatEntity {
    private boolean startP2P = true;
    private String type;
    private String msgs;

    public boolean isStartP2P() {
        return startP2P;
    }

    public void setStartP2P(boolean startP2P) {
        this.startP2P = startP2P;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }
}
