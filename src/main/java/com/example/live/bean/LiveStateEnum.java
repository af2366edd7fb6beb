package com.example.live.bean;

/**
 * The states and roles of a live room.
 */
public class LiveStateEnum {

    public enum LiveState {
        PREVIEW, LIVE, REPLAY
    }

    public enum PlayState {
        PLAY, PAUSE
    }

    public enum TipViewType {
        NET_ERROR, LIVE_ERROR_STREAM, LIVE_OFFLINE, VOD_ERROR, NO_VOD_ERROR
    }

    public enum UserType {
        AGENT, MANAGER, USER
    }
}
