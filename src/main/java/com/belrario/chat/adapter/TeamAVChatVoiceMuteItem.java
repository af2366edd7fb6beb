package com.belrario.chat.adapter;

/**
 * A call member with the state of its audio.
 */
public class TeamAVChatVoiceMuteItem {
    private String account;
    private String displayName;
    private boolean mute;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
