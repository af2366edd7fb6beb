package com.taldaza.vedioinspect.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The app-wide DensityUtil plus the screen size in pixels.
 */
public class DensityUtil extends com.belrario.utils.DensityUtil {

    public static int getWidthInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getHeightInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
