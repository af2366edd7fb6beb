package com.belrario.chat.avchatkit;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatServerAddresses;

/**
 * The call servers of a private deployment. The app uses the public call servers, so there are
 * none to give.
 */
public class AVPrivatizationConfig {

    /**
     * The private call servers, or null to use the public ones.
     */
    public static AVChatServerAddresses getServerAddresses(Context context) {
        return null;
    }
}
