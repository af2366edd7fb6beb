// Stand-in for the KSY player SDK (com.ksyun.media.player, not served on Maven Central):
// encoder settings for recording what the player shows.
package com.ksyun.media.player.recorder;

public class KSYMediaRecorderConfig {
    private int videoBitrate;
    private int audioBitrate;
    private float keyFrameIntervalSecond;

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setKeyFrameIntervalSecond(float keyFrameIntervalSecond) {
        this.keyFrameIntervalSecond = keyFrameIntervalSecond;
    }
}
