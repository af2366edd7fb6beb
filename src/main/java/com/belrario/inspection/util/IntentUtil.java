package com.belrario.inspection.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The app-wide IntentUtil plus a result-returning variant of the fade transition.
 */
public class IntentUtil extends com.belrario.utils.IntentUtil {

    public static void gotoAlphaActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        gotoActivityForResult(context, cls, bundle, requestCode);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
