package com.taldaza.vedioinspect.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Window brightness for the player's swipe gesture, as a fraction 0..1. A swipe changes the light
 * from the level at its start; getCurrentLight() ends the swipe so the next one starts from there.
 */
public class Display {

    private static final float MIN_LIGHT = 0.01f;
    private static float startLight = -1;
    private static float currentLight = -1;

    /**
     * The system brightness setting as a fraction; 0.5 when it can't be read.
     */
    public static float getSystemBrightness(Context context) {
        try {
            int value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            return value / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    public static void setLight(Activity activity, float light, WindowManager.LayoutParams lp) {
        lp.screenBrightness = clamp(light);
        activity.getWindow().setAttributes(lp);
        startLight = lp.screenBrightness;
        currentLight = startLight;
    }

    /**
     * Applies the light for a swipe of distance pixels upward (negative: downward); a swipe over
     * the full height changes it by 1. Returns the new light.
     */
    public static float changeLight(Activity activity, int height, float distance, WindowManager.LayoutParams lp) {
        if (startLight < 0) {
            startLight = lp.screenBrightness >= 0 ? lp.screenBrightness : getSystemBrightness(activity);
        }
        float light = height > 0 ? clamp(startLight + distance / height) : startLight;
        lp.screenBrightness = light;
        activity.getWindow().setAttributes(lp);
        currentLight = light;
        return light;
    }

    public static float getCurrentLight() {
        if (currentLight >= 0) {
            startLight = currentLight;
        }
        return currentLight;
    }

    private static float clamp(float light) {
        return Math.max(MIN_LIGHT, Math.min(1f, light));
    }
}
