// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.avchat.model;

public class AVChatParameters {
    public static final Key<Integer> KEY_SESSION_MULTI_MODE_USER_ROLE = new Key<>();
    public static final Key<Boolean> KEY_AUDIO_REPORT_SPEAKER = new Key<>();
    public static final Key<Integer> KEY_VIDEO_FIXED_CROP_RATIO = new Key<>();
    public static final Key<Boolean> KEY_SERVER_AUDIO_RECORD = new Key<>();
    public static final Key<Boolean> KEY_SERVER_VIDEO_RECORD = new Key<>();

    public static final class Key<T> {
        Key() {
        }
    }
}
