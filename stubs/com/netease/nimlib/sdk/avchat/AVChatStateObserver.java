// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.avchat;

import java.util.Map;

public interface AVChatStateObserver {
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onDisconnectServer(int code);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);
}
