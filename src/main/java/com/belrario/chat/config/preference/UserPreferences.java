package com.belrario.chat.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrario.chat.DemoCache;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat notification settings of the logged-in account, kept in a preferences file per account.
 */
public class UserPreferences {
    private final static String KEY_NOTIFICATION_TOGGLE = "KEY_NOTIFICATION_TOGGLE";
    private final static String KEY_RING_TOGGLE = "KEY_RING_TOGGLE";
    private final static String KEY_NOTIFICATION_IM_VOICE_TOGGLE = "KEY_NOTIFICATION_IM_VOICE_TOGGLE";
    private final static String KEY_NOTIFICATION_IM_VIBRAT_TOGGLE = "KEY_NOTIFICATION_IM_VIBRAT_TOGGLE";
    private final static String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static void setNotificationToggle(boolean on) {
        saveBoolean(KEY_NOTIFICATION_TOGGLE, on);
    }

    public static boolean getNotificationToggle() {
        return getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static void setRingToggle(boolean on) {
        saveBoolean(KEY_RING_TOGGLE, on);
    }

    public static void setNotificationImVoiceToggle(boolean on) {
        saveBoolean(KEY_NOTIFICATION_IM_VOICE_TOGGLE, on);
    }

    public static boolean getNotificationImVoiceToggle() {
        return getBoolean(KEY_NOTIFICATION_IM_VOICE_TOGGLE, true);
    }

    public static void setNotificationImVibratToggle(boolean on) {
        saveBoolean(KEY_NOTIFICATION_IM_VIBRAT_TOGGLE, on);
    }

    public static boolean getNotificationImVibratToggle() {
        return getBoolean(KEY_NOTIFICATION_IM_VIBRAT_TOGGLE, true);
    }

    /**
     * The config stored for this account; without one, a copy of the config the app started
     * with; null before either exists.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            if (DemoCache.getNotificationConfig() == null) {
                return null;
            }
            json = toJson(DemoCache.getNotificationConfig());
        }
        return fromJson(json);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, toJson(config));
        editor.apply();
    }

    private static String toJson(StatusBarNotificationConfig config) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ring", config.ring);
            jsonObject.put("vibrate", config.vibrate);
            if (config.notificationSound != null) {
                jsonObject.put("notificationSound", config.notificationSound);
            }
            jsonObject.put("ledargb", config.ledARGB);
            jsonObject.put("ledonms", config.ledOnMs);
            jsonObject.put("ledoffms", config.ledOffMs);
            jsonObject.put("notificationSmallIconId", config.notificationSmallIconId);
            if (config.notificationFoldStyle != null) {
                jsonObject.put("notificationFoldStyle", config.notificationFoldStyle.name());
            }
            if (config.notificationEntrance != null) {
                jsonObject.put("notificationEntrance", config.notificationEntrance.getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private static StatusBarNotificationConfig fromJson(String json) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            config.ring = jsonObject.optBoolean("ring", config.ring);
            config.vibrate = jsonObject.optBoolean("vibrate", config.vibrate);
            config.notificationSound = jsonObject.has("notificationSound") ? jsonObject.getString("notificationSound") : null;
            config.ledARGB = jsonObject.optInt("ledargb", config.ledARGB);
            config.ledOnMs = jsonObject.optInt("ledonms", config.ledOnMs);
            config.ledOffMs = jsonObject.optInt("ledoffms", config.ledOffMs);
            config.notificationSmallIconId = jsonObject.optInt("notificationSmallIconId", config.notificationSmallIconId);
            if (jsonObject.has("notificationFoldStyle")) {
                config.notificationFoldStyle = NotificationFoldStyle.valueOf(jsonObject.getString("notificationFoldStyle"));
            }
            if (jsonObject.has("notificationEntrance")) {
                try {
                    config.notificationEntrance = Class.forName(jsonObject.getString("notificationEntrance"))
                            .asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    private static boolean getBoolean(String key, boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo." + DemoCache.getAccount(), Context.MODE_PRIVATE);
    }
}
