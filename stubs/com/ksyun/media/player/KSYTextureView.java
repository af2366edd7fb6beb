// Stand-in for the KSY player SDK (com.ksyun.media.player, not served on Maven Central):
// a plain FrameLayout holding a TextureView that shows the KSYMediaPlayer's video.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class KSYTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private final KSYMediaPlayer mediaPlayer = new KSYMediaPlayer();
    private Surface surface;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public KSYMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mediaPlayer.setOnBufferingUpdateListener(listener);
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mediaPlayer.setOnSeekCompleteListener(listener);
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(listener);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mediaPlayer.setOnInfoListener(listener);
    }

    public void setOnMessageListener(IMediaPlayer.OnMessageListener listener) {
        mediaPlayer.setOnMessageListener(listener);
    }

    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    public void setDataSource(List<String> paths, Map<String, String> headers) throws IOException {
        mediaPlayer.setDataSource(paths, headers);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void shouldAutoPlay(boolean autoPlay) {
        mediaPlayer.shouldAutoPlay(autoPlay);
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void softReset() {
        mediaPlayer.softReset();
    }

    public void release() {
        mediaPlayer.release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void seekTo(long msec) {
        mediaPlayer.seekTo(msec);
    }

    public void seekTo(long msec, boolean accurate) {
        mediaPlayer.seekTo(msec, accurate);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        mediaPlayer.setTimeout(prepareTimeout, readTimeout);
    }

    public void setBufferTimeMax(float seconds) {
        mediaPlayer.setBufferTimeMax(seconds);
    }

    public float getBufferTimeMax() {
        return mediaPlayer.getBufferTimeMax();
    }

    public void setBufferSize(int size) {
        mediaPlayer.setBufferSize(size);
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
        mediaPlayer.setDecodeMode(mode);
    }

    public boolean setRotateDegrees(int degrees) {
        textureView.setRotation(degrees);
        return true;
    }

    public void moveVideo(float dx, float dy) {
        textureView.setTranslationX(textureView.getTranslationX() + dx);
        textureView.setTranslationY(textureView.getTranslationY() + dy);
    }

    public Bitmap getScreenShot() {
        return textureView.getBitmap();
    }

    public void setComeBackFromShare(boolean comeBack) {
    }

    public void runInForeground() {
    }

    public void runInBackground(boolean keepPlaying) {
        if (!keepPlaying) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        mediaPlayer.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
