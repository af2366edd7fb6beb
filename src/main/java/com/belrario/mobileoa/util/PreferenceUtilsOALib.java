/*
 * Keeps app flags and search history in the private SharedPreferences file named by
 * PREFERENCE_NAME. getInstance must be called before any instance method, because it creates the
 * shared instance from the first context passed and reassigns the static editor that every write
 * uses. Lists of login users are stored as fastjson arrays and parsed back on read.
 */
package com.belrario.mobileoa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.LoginUserInfo;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtilsOALib {
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static PreferenceUtilsOALib mPreferenceUtils;
    public static final String PREFERENCE_NAME = "configurationInfoOALib";


    private PreferenceUtilsOALib(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);

    }

    /**
     * Only the first call's context opens the preferences; later calls reuse them but open a new
     * editor each time.
     */
    public static PreferenceUtilsOALib getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtilsOALib(context);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }
    //第一次开启
    public void setIsFirstStart(boolean guide) {
        // commit writes synchronously, and its boolean result is not checked.
        editor.putBoolean("isFirstStart", guide);
        editor.commit();
    }

    /**
     * Returns true until setIsFirstStart has stored a value.
     */
    public boolean IsFirstStart() {
        return mSharedPreferences.getBoolean("isFirstStart", true);
    }


    /**
     * 保存搜索记录
     *
     * @param key
     * @param value
     */
    public void setSearchHistory(String key, String value) {
        editor.remove(key);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 集合
     *
     * @param key
     * @param contactsInfoEntity
     */
    public void setSearchHistory(String key, List<LoginUserInfo> contactsInfoEntity) {
        // The list is stored as one JSON array string, which getSearchHistoryList parses back.
        editor.remove(key);
        editor.putString(key, JSON.toJSONString(contactsInfoEntity));
        editor.commit();
    }

    /**
     * 获取搜索记录
     *
     * @param key
     * @return
     */
    public String getSearchHistory(String key) {
        // Returns null when the key was never saved or has been cleared.
        return mSharedPreferences.getString(key, null);
    }

    /**
     * 获取搜索记录并转换成集合
     *
     * @param key
     * @return
     */
    public List<LoginUserInfo> getSearchHistoryList(String key) {
        // An absent or empty value gives an empty list rather than null.
        List<LoginUserInfo> infoEntities = new ArrayList<>();
        String userInfo = mSharedPreferences.getString(key, null);
        if (!android.text.TextUtils.isEmpty(userInfo)) {
            infoEntities.addAll(JSON.parseArray(userInfo, LoginUserInfo.class));
        }
        return infoEntities;
    }

    /**
     * 清除搜索记录
     */
    public void clearSearchHistory(String key) {
        editor.remove(key);
        editor.commit();
    }


}
