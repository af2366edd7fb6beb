package com.belrario.utils.audioRecord;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Microphone recorder writing either an uncompressed WAV file (AudioRecord) or an AMR file
 * (MediaRecorder), as the configuration says. While recording it sends the volume level, 0 to 7,
 * to the configured handler as Message.what.
 */
public class ExtAudioRecorder {

    public interface RecorderListener {
        void recordFailed(FailRecorder failRecorder);
    }

    private enum State {INITIALIZING, READY, RECORDING, ERROR, STOPPED}

    private final AuditRecorderConfiguration configuration;
    private volatile State state = State.INITIALIZING;
    private String filePath;
    private AudioRecord audioRecord;
    private MediaRecorder mediaRecorder;
    private RandomAccessFile randomAccessWriter;
    private Thread readThread;
    private int payloadSize;
    private long startTime;

    public ExtAudioRecorder(AuditRecorderConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setOutputFile(String path) {
        this.filePath = path;
    }

    public void prepare() {
        try {
            if (configuration.uncompressed) {
                int bufferSize = AudioRecord.getMinBufferSize(configuration.sampleRate, configuration.channelConfig, configuration.audioFormat);
                audioRecord = new AudioRecord(configuration.source, configuration.sampleRate, configuration.channelConfig,
                        configuration.audioFormat, Math.max(bufferSize, 4096));
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    fail(FailRecorder.FailType.NO_PERMISSION, null);
                    return;
                }
                randomAccessWriter = new RandomAccessFile(filePath, "rw");
                randomAccessWriter.setLength(0);
                randomAccessWriter.write(new byte[44]);
                payloadSize = 0;
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mediaRecorder.setOutputFile(filePath);
                mediaRecorder.prepare();
            }
            state = State.READY;
        } catch (Exception e) {
            fail(FailRecorder.FailType.UNKNOWN, e);
        }
    }

    public void start() {
        if (state != State.READY) {
            return;
        }
        try {
            startTime = System.currentTimeMillis();
            if (configuration.uncompressed) {
                audioRecord.startRecording();
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    fail(FailRecorder.FailType.NO_PERMISSION, null);
                    return;
                }
                state = State.RECORDING;
                readThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        readLoop();
                    }
                });
                readThread.start();
            } else {
                mediaRecorder.start();
                state = State.RECORDING;
            }
        } catch (Exception e) {
            fail(FailRecorder.FailType.NO_PERMISSION, e);
        }
    }

    /**
     * Stops and finishes the file. Returns the length in whole seconds, 0 when nothing was
     * recorded.
     */
    public int stop() {
        if (state != State.RECORDING) {
            return 0;
        }
        state = State.STOPPED;
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        try {
            if (configuration.uncompressed) {
                audioRecord.stop();
                if (readThread != null) {
                    readThread.join();
                }
                writeWavHeader();
                randomAccessWriter.close();
                randomAccessWriter = null;
            } else {
                mediaRecorder.stop();
            }
        } catch (Exception e) {
            fail(FailRecorder.FailType.UNKNOWN, e);
            return 0;
        }
        return seconds;
    }

    /**
     * Stops without keeping anything and deletes the file.
     */
    public void discardRecording() {
        stop();
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Releases the recorder so the object can be prepared again for a new file.
     */
    public void reset() {
        if (state == State.RECORDING) {
            stop();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (randomAccessWriter != null) {
            try {
                randomAccessWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            randomAccessWriter = null;
        }
        state = State.INITIALIZING;
    }

    private void readLoop() {
        byte[] buffer = new byte[2048];
        while (state == State.RECORDING) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read <= 0) {
                continue;
            }
            try {
                randomAccessWriter.write(buffer, 0, read);
                payloadSize += read;
            } catch (IOException e) {
                fail(FailRecorder.FailType.UNKNOWN, e);
                return;
            }
            sendVolume(buffer, read);
        }
    }

    private void sendVolume(byte[] buffer, int length) {
        if (configuration.handler == null) {
            return;
        }
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += s * s;
        }
        double rms = samples == 0 ? 0 : Math.sqrt((double) sum / samples);
        double db = rms > 1 ? 20 * Math.log10(rms) : 0;
        int level = (int) Math.min(7, Math.max(0, (db - 30) / 6));
        configuration.handler.sendEmptyMessage(level);
    }

    private void writeWavHeader() throws IOException {
        int channels = 1;
        int bitsPerSample = 16;
        int byteRate = configuration.sampleRate * channels * bitsPerSample / 8;
        randomAccessWriter.seek(0);
        randomAccessWriter.writeBytes("RIFF");
        randomAccessWriter.writeInt(Integer.reverseBytes(36 + payloadSize));
        randomAccessWriter.writeBytes("WAVE");
        randomAccessWriter.writeBytes("fmt ");
        randomAccessWriter.writeInt(Integer.reverseBytes(16));
        randomAccessWriter.writeShort(Short.reverseBytes((short) 1));
        randomAccessWriter.writeShort(Short.reverseBytes((short) channels));
        randomAccessWriter.writeInt(Integer.reverseBytes(configuration.sampleRate));
        randomAccessWriter.writeInt(Integer.reverseBytes(byteRate));
        randomAccessWriter.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8)));
        randomAccessWriter.writeShort(Short.reverseBytes((short) bitsPerSample));
        randomAccessWriter.writeBytes("data");
        randomAccessWriter.writeInt(Integer.reverseBytes(payloadSize));
    }

    private void fail(FailRecorder.FailType type, Throwable e) {
        state = State.ERROR;
        if (configuration.listener != null) {
            configuration.listener.recordFailed(new FailRecorder(type));
        }
    }
}
