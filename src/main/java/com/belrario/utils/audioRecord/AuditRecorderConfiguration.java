package com.belrario.utils.audioRecord;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Settings of an ExtAudioRecorder: failure listener, the handler that receives volume levels
 * (0 to 7 in Message.what), and whether to record uncompressed WAV (16 kHz mono 16-bit) or AMR.
 */
public class AuditRecorderConfiguration {

    final ExtAudioRecorder.RecorderListener listener;
    final Handler handler;
    final boolean uncompressed;
    final int source = MediaRecorder.AudioSource.MIC;
    final int sampleRate = 16000;
    final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private AuditRecorderConfiguration(Builder builder) {
        this.listener = builder.listener;
        this.handler = builder.handler;
        this.uncompressed = builder.uncompressed;
    }

    public static class Builder {
        private ExtAudioRecorder.RecorderListener listener;
        private Handler handler;
        private boolean uncompressed;

        public Builder recorderListener(ExtAudioRecorder.RecorderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder uncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        public AuditRecorderConfiguration builder() {
            return new AuditRecorderConfiguration(this);
        }
    }
}
