// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO, VIDEO
}
