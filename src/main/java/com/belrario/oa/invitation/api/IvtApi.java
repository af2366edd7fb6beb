package com.belrario.oa.invitation.api;

import android.content.Context;
import android.util.Log;

import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;

/**
 * Requests of the invitation pages.
 */
public class IvtApi {
    private static final String TAG = "IvtApi";

    /**
     * Tells the server through which channel an invitation was shared. The url already carries the
     * invitation and the channel; the answer is only logged.
     */
    public static void registerSource(final String url, Context context) {
        NetworkTask.getInstance().getApi(url, context, new StringCallback(context, url, null) {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "registerSource " + url + " -> " + response);
            }

            @Override
            public void _onError(Throwable e) {
                Log.e(TAG, "registerSource " + url + " failed", e);
            }
        });
    }
}
