package com.taldaza.vedioinspect.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.taldaza.vedioinspect.model.NetState;

import java.util.HashMap;
import java.util.Map;

/**
 * Connectivity changes for a player screen: one receiver per context, reporting the codes of
 * NetState (none 997, wifi 998, mobile 999). Android also reports the state right after
 * registering.
 */
public class NetStateUtil {

    public interface NetChangeListener {
        void onNetStateChange(int netState);
    }

    private static final Map<Context, BroadcastReceiver> RECEIVERS = new HashMap<>();

    public static void registerNetState(Context context, final NetChangeListener listener) {
        unregisterNetState(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    listener.onNetStateChange(NetState.getNetWorkState(context));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        RECEIVERS.put(context, receiver);
    }

    public static void unregisterNetState(Context context) {
        BroadcastReceiver receiver = RECEIVERS.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
