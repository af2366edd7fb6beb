package com.belrario.chat.bean;

/**
 * One member tile of a team video call.
 */
public class TeamAVChatItem {
    public int type;
    public String teamId;
    public String account;
    /**
     * 0 waiting, 1 in the call, 2 not answered, 3 hung up.
     */
    public int state;
    public boolean videoLive;
    public int volume;
    public boolean microphone;
    /**
     * 1 microphone allowed, 2 banned by the host.
     */
    public int micState;
    public String nickName;
    public String userHead;
    /**
     * 2 colleague, 3 customer, 4 owner, 5 guest from outside.
     */
    public int userType;

    public TeamAVChatItem(int type, String teamId, String account) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
    }
}
