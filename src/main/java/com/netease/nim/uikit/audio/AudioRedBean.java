/*
 * Event payload naming the session and server id of an audio message marked read.
 */
package com.netease.nim.uikit.audio;

public class AudioRedBean {

    public String sessionId;

    public String msgServerId;
}
