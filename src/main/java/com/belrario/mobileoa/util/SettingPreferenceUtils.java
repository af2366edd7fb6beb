/*
 * Reads and writes the app's settings in the private "settingInfo" preferences file: the GPS sync
 * time and interval, and three message flags for push, sound and vibration. The GPS values go
 * through a singleton obtained with getInstance, which keeps the preferences object and an editor
 * in static fields. The message flags use static methods that open the same file from whatever
 * Context they are given. Every write is saved with commit.
 */
package com.belrario.mobileoa.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPreferenceUtils {

    /**
     * All three static fields are shared by every caller. They are set on the first getInstance
     * call and reused afterwards.
     */
    private static SettingPreferenceUtils mPreferenceUtils;
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Unlike the other keys, this key is a private instance field.
     */
    private final String syncGPSTime = "syncGPSTime";
    public static final String PREFERENCE_NAME = "settingInfo";
    public static final String IS_IM_PUSH = "isImPush";
    public static final String IS_IM_VOICE = "isImVoice";
    public static final String IS_IM_VIBRAT = "isImVibrat";
    public static final String syncGPSInterval = "syncGPSInterval";

    private SettingPreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context is used only on the first call, and later calls ignore it. Each call also
     * replaces the shared editor with a new one from the stored preferences. The constructor is
     * private, so any instance already has an editor before its setters run.
     */
    public static SettingPreferenceUtils getInstance(Context appContext) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new SettingPreferenceUtils(appContext);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    public void setSyncGPSTime(long time) {
        // commit writes synchronously on the calling thread before returning.
        editor.putLong(syncGPSTime, time);
        editor.commit();
    }

    public long getSyncGPSTime() {
        // Returns 0 when no sync time has been stored yet.
        return mSharedPreferences.getLong(syncGPSTime, 0l);
    }

    public void setSyncGPSInterval(int interval) {
        editor.putInt(syncGPSInterval, interval);
        editor.commit();
    }

    public int getSyncGPSInterval() {
        // Returns 30 when no interval has been stored.
        return mSharedPreferences.getInt(syncGPSInterval, 30);
    }

    /**
     * 设置是否接受消息推送
     * @param context
     * @param isImPush 推送
     */
    public static void setIsIMPush(Context context, boolean isImPush) {
        // The static flag methods do not use the singleton's fields. They open the same named file
        // directly, so they see the values the instance writes.
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(IS_IM_PUSH, isImPush).commit();
    }

    /**
     * 获取是否接受消息推送
     * @param context
     * @param defValue
     * @return
     */
    public static boolean getIsIMPush(Context context, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_IM_PUSH, defValue);
    }

    /**
     * 设置消息是否有声音
     * @param context
     * @param isImVoice 声音
     */
    public static void setIsIMVoice(Context context, boolean isImVoice) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(IS_IM_VOICE, isImVoice).commit();
    }

    /**
     * 获取消息是否有声音
     * @param context
     * @param defValue
     * @return
     */
    public static boolean getIsIMVoice(Context context, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_IM_VOICE, defValue);
    }

    /**
     * 设置消息是否震动
     * @param context
     * @param isImVibrat 震动
     */
    public static void setIsIMVibrat(Context context, boolean isImVibrat) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(IS_IM_VIBRAT, isImVibrat).commit();
    }

    /**
     * 获取消息是否震动
     * @param context
     * @param defValue
     * @return
     */
    public static boolean getIsIMVibrat(Context context, boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(IS_IM_VIBRAT, defValue);
    }
}
