package com.example.live.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

/**
 * While started, takes the streamer's microphone sound from a connected Bluetooth headset
 * (SCO link); stop gives the audio route back.
 */
public class BluetoothHeadsetUtils {

    private final AudioManager mAudioManager;
    private boolean mScoStarted;

    public BluetoothHeadsetUtils(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (mAudioManager == null || adapter == null || !adapter.isEnabled()
                || adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED
                || !mAudioManager.isBluetoothScoAvailableOffCall()) {
            return false;
        }
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        mScoStarted = true;
        return true;
    }

    public void stop() {
        if (mScoStarted && mAudioManager != null) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
        mScoStarted = false;
    }
}
