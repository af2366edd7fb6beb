/*
 * Handles one custom broadcast action by reading the installed version code of another package
 * and, when that code is nonzero and below 120, opening a download page in a new-task activity.
 */
package com.belrario.mobileoa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrario.mobileoa.util.Logger;

/**
 * 通知更新版本
 */
public class CheckAgentOaReceiver extends BroadcastReceiver {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        Logger.i("CheckAgentOaReceiver", action);
        if (action.equals("com.belrario.mobileoa.CHECKAGENTOARECEIVER")) {
            try {
                // getPackageInfo throws when that package is not installed; the catch below
                // absorbs it, so nothing is opened in that case.
                int versioncode = mContext.getPackageManager().getPackageInfo("com.belrario.oa", 0).versionCode;
                if (versioncode != 0 && versioncode < 120) {
                    Uri uri = Uri.parse("https://i.download.example/mobile.htm");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    // A receiver's context is not an activity, so starting an activity from it
                    // needs this flag.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
