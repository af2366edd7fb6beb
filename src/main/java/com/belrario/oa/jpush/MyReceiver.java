package com.belrario.oa.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Told by the launcher that a mini-app shortcut has been pinned to the home screen.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "已添加到桌面", Toast.LENGTH_SHORT).show();
    }
}
