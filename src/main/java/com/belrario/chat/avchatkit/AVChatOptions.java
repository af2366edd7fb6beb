package com.belrario.chat.avchatkit;

import android.app.Activity;
import android.content.Context;

/**
 * What the app tells the call kit: the screen a call notification opens, the notification icon,
 * and how to log out when the account is kicked off during a call.
 */
public class AVChatOptions {

    public Class<? extends Activity> entranceActivity;

    public int notificationIconRes;

    /**
     * Logs the app out; the app overrides this with its own logout.
     */
    public void logout(Context context) {
    }
}
