package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 一次只播一段语音，播放进度和结束通过 AudioControlListener 通知
 *
 * @param <T> 语音的来源，如消息
 */
public abstract class BaseAudioControl<T> {

    private static final long PROGRESS_INTERVAL = 500;

    public interface AudioControlListener {
        /**
         * 开始播放
         */
        void onAudioControllerReady(Playable playable);

        /**
         * 播放结束或被停止
         */
        void onEndPlay(Playable playable);

        /**
         * 播放进度，毫秒
         */
        void updatePlayingProgress(Playable playable, long curPosition);
    }

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Playable playable;
    private AudioControlListener listener;
    private Runnable pendingStart;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && listener != null) {
                listener.updatePlayingProgress(playable, player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    protected BaseAudioControl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 由来源得到要播放的语音，不能播放时为 null
     */
    protected abstract Playable createPlayable(T audio);

    /**
     * 停掉正在播的语音，延迟 delayMillis 后播放 audio
     */
    public void startPlayAudioDelay(long delayMillis, T audio, final AudioControlListener listener) {
        stopAudio();
        final Playable next = createPlayable(audio);
        if (next == null) {
            return;
        }
        pendingStart = new Runnable() {
            @Override
            public void run() {
                pendingStart = null;
                play(next, listener);
            }
        };
        handler.postDelayed(pendingStart, delayMillis);
    }

    private void play(final Playable next, AudioControlListener listener) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(next.getPath());
        } catch (IOException | IllegalStateException e) {
            mediaPlayer.release();
            listener.onEndPlay(next);
            return;
        }
        player = mediaPlayer;
        playable = next;
        this.listener = listener;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    stopAudio();
                }
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                mp.start();
                listener.onAudioControllerReady(next);
                handler.post(progressTask);
            }
        });
        mediaPlayer.prepareAsync();
    }

    /**
     * 停止播放
     */
    public void stopAudio() {
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
            AudioControlListener ended = listener;
            Playable endedPlayable = playable;
            listener = null;
            playable = null;
            if (ended != null) {
                ended.onEndPlay(endedPlayable);
            }
        }
    }
}
