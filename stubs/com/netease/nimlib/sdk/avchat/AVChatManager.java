// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatServerAddresses;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rooms exist only as far as this device created them; there is no media. A join of a room
 * created here succeeds for the one local user, any other room is not found.
 */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Set<String> rooms = new LinkedHashSet<>();
    private final List<AVChatStateObserver> observers = new ArrayList<>();
    private final Map<AVChatParameters.Key<?>, Object> parameters = new HashMap<>();
    private long lastChatId;
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean speaker;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private AVChatCameraCapturer capturer;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public synchronized void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (rooms.add(roomName)) {
            callback.onSuccess(new AVChatChannelInfo());
        } else {
            callback.onFailed(417);
        }
    }

    public synchronized void joinRoom2(String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (!rooms.contains(roomName)) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
            return;
        }
        callback.onSuccess(new AVChatData(++lastChatId));
        for (AVChatStateObserver observer : new ArrayList<>(observers)) {
            observer.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0);
        }
    }

    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public synchronized boolean enableRtc(AVChatServerAddresses addresses) {
        rtcEnabled = true;
        return true;
    }

    public synchronized void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public synchronized boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        capturer = null;
        return true;
    }

    public synchronized boolean enableVideo() {
        videoEnabled = rtcEnabled;
        return videoEnabled;
    }

    public synchronized boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    public synchronized void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    public synchronized <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        parameters.put(key, value);
    }

    public synchronized void setSpeaker(boolean on) {
        speaker = on;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        if (callback != null) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
        }
    }

    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        return videoEnabled;
    }

    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        return false;
    }

    public boolean startVideoPreview() {
        return videoEnabled && capturer != null;
    }
}
