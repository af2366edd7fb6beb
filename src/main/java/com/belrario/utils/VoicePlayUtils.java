package com.belrario.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Plays a short sound from res/raw.
 */
public class VoicePlayUtils {

    private static MediaPlayer mediaPlayer;

    /**
     * Plays the raw resource, stopping any tip still playing. isLooping repeats it, isVibrate
     * also vibrates for half a second.
     */
    public static void playVoiceTips(Context context, int rawResId, boolean isLooping, boolean isVibrate) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawResId);
        if (player != null) {
            player.setLooping(isLooping);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                }
            });
            mediaPlayer = player;
            player.start();
        }
        if (isVibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(500);
            }
        }
    }
}
