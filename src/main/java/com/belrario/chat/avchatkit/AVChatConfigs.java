package com.belrario.chat.avchatkit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Call settings kept in preferences: whether the server records the audio and the video of calls.
 */
public class AVChatConfigs {
    private static final String PREFS = "avchat_configs";
    private static final String KEY_SERVER_RECORD_AUDIO = "server_record_audio";
    private static final String KEY_SERVER_RECORD_VIDEO = "server_record_video";

    private final boolean serverRecordAudio;

    private final boolean serverRecordVideo;

    public AVChatConfigs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        serverRecordAudio = preferences.getBoolean(KEY_SERVER_RECORD_AUDIO, false);
        serverRecordVideo = preferences.getBoolean(KEY_SERVER_RECORD_VIDEO, false);
    }

    public boolean isServerRecordAudio() {
        return serverRecordAudio;
    }

    public boolean isServerRecordVideo() {
        return serverRecordVideo;
    }
}
