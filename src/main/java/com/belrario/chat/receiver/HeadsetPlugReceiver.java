package com.belrario.chat.receiver;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells whether a headset was plugged in or out: a wired one (ACTION_HEADSET_PLUG, extra "state"
 * 1/0) or a Bluetooth one (connection state connected/disconnected).
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    private final HeadsetPlugListener mHeadsetPlugListener;

    public HeadsetPlugReceiver(HeadsetPlugListener headsetPlugListener) {
        this.mHeadsetPlugListener = headsetPlugListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            if (intent.hasExtra("state")) {
                mHeadsetPlugListener.onHeadsetPlug(intent.getIntExtra("state", 0) == 1);
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                mHeadsetPlugListener.onHeadsetPlug(true);
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                mHeadsetPlugListener.onHeadsetPlug(false);
            }
        }
    }

    public interface HeadsetPlugListener {
        void onHeadsetPlug(boolean isPlug);
    }
}
