// Stands in for the NetEase IM SDK (not served on Maven Central).
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records AMR audio into the app's cache directory with the platform MediaRecorder.
 */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSeconds;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxDurationSeconds, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext();
        this.recordType = recordType;
        this.maxDurationSeconds = maxDurationSeconds;
        this.callback = callback;
    }

    public synchronized void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.setMaxDuration(maxDurationSeconds * 1000);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        callback.onRecordReachedMaxTime(maxDurationSeconds);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
    }

    public synchronized void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        release();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (stopped) {
            callback.onRecordSuccess(file, length, recordType);
        } else {
            file.delete();
            callback.onRecordFail();
        }
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    public synchronized int getCurrentRecordMaxAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    private void release() {
        recorder.release();
        recorder = null;
    }
}
