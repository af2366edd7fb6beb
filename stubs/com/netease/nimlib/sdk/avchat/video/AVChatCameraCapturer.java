// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {
    AVChatCameraCapturer() {
    }

    /**
     * There is no camera here; the switch always succeeds (0).
     */
    public int switchCamera() {
        return 0;
    }
}
