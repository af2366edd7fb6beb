/*
 * A singleton over the "configurationInfo" preferences file. Static and instance methods share a
 * static SharedPreferences and editor that are set inside getInstance, so getInstance must be
 * called before any put or get. Every setter commits at once. Search history is kept as indexed
 * keys Search_0 to Search_n-1 plus a Search_size count, capped at 10 entries.
 */
package com.belrario.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils {

    public static final String PREFERENCE_NAME = "configurationInfo";
    public static final String ASSISTANT = "assistant";
    /**
     * Set only by the first construction, so a context passed to later getInstance calls is
     * ignored.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    public static String ISFIRSTPW = "isFirstPw";
    /**
     * These key names are instance fields and are used only by the instance getters and setters.
     */
    private String PASSWORD_STATE = "password_state";
    private String VERSIONS = "versions";
    private String SERVERNAME = "servername";
    private String CITY_CODE = "cityCode";
    private String CITY_NAME = "cityName";
    private static PreferenceUtils mPreferenceUtils;
    public static final String SELECT_9_TO_17_TIME = "9_TO_17_TIME";
    public static final String SELECT_17_TO_22_TIME = "17_TO_22_TIME";

    private PreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A fresh editor replaces the static one on every call; because each setter commits
     * immediately, no pending edits are lost.
     */
    public static PreferenceUtils getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(context);
        }

        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public void setServername(String servername) {
        editor.putString(SERVERNAME, servername);
        editor.commit();
    }

    public String getServername() {
        return mSharedPreferences.getString(SERVERNAME, "");
    }

    public void setPasswordLock(int code) {
        editor.putInt(PASSWORD_STATE, code);
        editor.commit();
    }

    public int getPasswordLock() {
        return mSharedPreferences.getInt(PASSWORD_STATE, 0);
    }

    public void setVersions(String code) {
        editor.putString(VERSIONS, code);
        editor.commit();
    }

    public String getVersions() {
        return mSharedPreferences.getString(VERSIONS, "");
    }

    public void setCityCode(String code) {
        editor.putString(CITY_CODE, code);
        editor.commit();
    }

    public String getCityCode() {
        return mSharedPreferences.getString(CITY_CODE, "");
    }

    public void setCityName(String code) {
        editor.putString(CITY_NAME, code);
        editor.commit();
    }

    public String getCityName() {
        return mSharedPreferences.getString(CITY_NAME, "");
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Boxes the primitive result and returns 0 when the key is missing.
     */
    public static Long getLong(String key) {
        return mSharedPreferences.getLong(key, 0);
    }

    /**
     * 保存搜索记录，最多保留10条
     *
     * @param title
     */
    public void setSearchHistory(String title) {

        // The list is read before the empty-title check, so an empty title returns without writing
        // anything.
        List<String> list = getSearchHistory();

        if (TextUtils.isEmpty(title)) {
            return;
        }
        // At 10 or more entries, the oldest at index 0 is dropped and the new title is appended,
        // so the list stays at 10. Duplicate titles are kept.
        if (list.size() >= 10) {
            list.remove(0);
        }
        list.add(title);

        editor.putInt("Search_size", list.size());

        for (int i = 0; i < list.size(); i++) {
            // Every index is rewritten in the same edit, so after a drop each entry shifts down
            // one key; a put after a remove on the same key wins.
            editor.remove("Search_" + i);
            editor.putString("Search_" + i, list.get(i));
        }

        editor.commit();
    }

    public List<String> getSearchHistory() {

        // The list is ordered oldest first, and an entry is null if its indexed key is missing.
        List<String> list = new ArrayList<String>();

        list.clear();

        int size = mSharedPreferences.getInt("Search_size", 0);

        for (int i = 0; i < size; i++) {

            list.add(mSharedPreferences.getString("Search_" + i, null));

        }
        return list;
    }

    /**
     * Each indexed entry and the size key are removed, so getSearchHistory returns an empty list
     * afterwards.
     */
    public void clearSearchHistory() {
        List<String> list = getSearchHistory();

        editor.putInt("Search_size", list.size());

        for (int i = 0; i < list.size(); i++) {
            editor.remove("Search_" + i);
        }
        editor.remove("Search_size");
        editor.commit();
    }
}
