package com.belrario.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts screens by class, with optional extras and result codes.
 */
public class IntentUtil {

    public static void gotoActivity(Context context, Class<?> cls) {
        gotoActivity(context, cls, null);
    }

    public static void gotoActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, which receives the result.
     */
    public static void gotoActivityForResult(Context context, Class<?> cls, int requestCode) {
        gotoActivityForResult(context, cls, null, requestCode);
    }

    public static void gotoActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen with a fade instead of the default transition.
     */
    public static void gotoAlphaActivity(Context context, Class<?> cls, Bundle bundle) {
        gotoActivity(context, cls, bundle);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void gotoActivityAndFinish(Context context, Class<?> cls) {
        gotoActivity(context, cls, null);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Opens the SMS app addressed to phone (may be empty) with body as the text.
     */
    public static void gotoSendMsmActivity(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
