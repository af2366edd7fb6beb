// Stand-in for the KSY player SDK (com.ksyun.media.player, not served on Maven Central):
// records nothing, as there is no decoded stream to encode; the output file is left as the caller made it.
package com.ksyun.media.player;

import com.ksyun.media.player.recorder.KSYMediaRecorderConfig;

import java.io.IOException;

public class KSYMediaRecorder {
    public KSYMediaRecorder(KSYMediaRecorderConfig config, String outputPath) {
    }

    public void init(KSYMediaPlayer player) throws IOException {
    }

    public void start() {
    }

    public void stop() {
    }
}
