package com.example.live.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a screen when the network changes: NET_NONE (997) when it is lost, NET_WIFI or NET_MOBILE
 * when one is connected. One listener per registered context.
 */
public class NetStateUtil {

    public static final int NET_NONE = 997;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    public interface NetChangeListener {
        void onNetStateChange(int netWorkState);
    }

    private static final Map<Context, BroadcastReceiver> sReceivers = new HashMap<>();

    private static int getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    public static void registerNetState(Context context, final NetChangeListener listener) {
        unregisterNetState(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
                    listener.onNetStateChange(getNetState(c));
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        sReceivers.put(context, receiver);
    }

    public static void unregisterNetState(Context context) {
        BroadcastReceiver receiver = sReceivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
