// Stand-in for the KSY player SDK (com.ksyun.media.player, not served on Maven Central):
// plays through the framework's MediaPlayer (of a source list, the first source only). A source the framework can't open ends in onError
// (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) after prepareAsync; as with the SDK, playback starts by itself once
// prepared unless shouldAutoPlay(false).
package com.ksyun.media.player;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_AUTO
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private boolean autoPlay = true;
    private boolean sourceFailed;
    private boolean released;
    private float bufferTimeMax = 2f;

    public KSYMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (autoPlay) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYMediaPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(KSYMediaPlayer.this);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(KSYMediaPlayer.this, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(KSYMediaPlayer.this, width, height, 1, 1);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(KSYMediaPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(KSYMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnMessageListener(OnMessageListener listener) {
    }

    public void setDataSource(String path) throws IOException {
        try {
            player.setDataSource(path);
            sourceFailed = false;
        } catch (RuntimeException e) {
            sourceFailed = true;
        }
    }

    /**
     * The SDK plays the list as one stream; here only the first source is played.
     */
    public void setDataSource(List<String> paths, Map<String, String> headers) throws IOException {
        if (paths == null || paths.isEmpty()) {
            throw new IllegalArgumentException("no data source");
        }
        setDataSource(paths.get(0));
    }

    public void prepareAsync() {
        if (!sourceFailed) {
            try {
                player.prepareAsync();
                return;
            } catch (RuntimeException e) {
                // reported below
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    onErrorListener.onError(KSYMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
            }
        });
    }

    public void setSurface(Surface surface) {
        if (!released) {
            player.setSurface(surface);
        }
    }

    public void shouldAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void start() {
        try {
            player.start();
        } catch (IllegalStateException e) {
            // not prepared yet
        }
    }

    public void pause() {
        try {
            player.pause();
        } catch (IllegalStateException e) {
            // not playing
        }
    }

    public void stop() {
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // not prepared
        }
    }

    public void reset() {
        if (!released) {
            player.reset();
        }
        sourceFailed = false;
    }

    public void softReset() {
        reset();
    }

    public void release() {
        released = true;
        player.release();
    }

    public void seekTo(long msec) {
        try {
            player.seekTo((int) msec);
        } catch (IllegalStateException e) {
            // not prepared
        }
    }

    public void seekTo(long msec, boolean accurate) {
        seekTo(msec);
    }

    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public long getCurrentPosition() {
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        return released ? 0 : player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return released ? 0 : player.getVideoHeight();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                // not prepared or not supported by the source
            }
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setBufferTimeMax(float seconds) {
        bufferTimeMax = seconds;
    }

    public float getBufferTimeMax() {
        return bufferTimeMax;
    }

    public void setBufferSize(int size) {
    }

    public void setDecodeMode(KSYDecodeMode mode) {
    }
}
