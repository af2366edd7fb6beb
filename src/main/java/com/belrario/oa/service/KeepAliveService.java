/*
 * Plays the raw resource R.raw.silent in a loop for as long as the service lives, and starts the
 * service again when it is destroyed. onCreate prepares the looping player, onStartCommand starts
 * playback on a new thread and asks for a sticky restart, and onDestroy releases the player before
 * restarting the service.
 */
package com.belrario.oa.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belrario.oa.R;

public class KeepAliveService extends Service {
    private MediaPlayer mMediaPlayer;
    private static final String TAG = "PlayerMusicService";

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
        // MediaPlayer.create returns null when the resource cannot be prepared, and the service
        // then runs without playback.
        if (null == mMediaPlayer) {
            return;
        }
        mMediaPlayer.setLooping(true); // 设置循环播放
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPlayMusic();
            }
        }).start();

        return START_STICKY;
    }

    private void startPlayMusic() {
        if (null != mMediaPlayer) {
            mMediaPlayer.start();
        }
    }

    private void stopPlayMusic() {
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player and setting it to null first means the restarted service builds a
        // fresh one in onCreate.
        stopPlayMusic();
        startService(new Intent(getApplicationContext(), KeepAliveService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
