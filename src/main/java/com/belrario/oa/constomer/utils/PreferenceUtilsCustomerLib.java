/*
 * Stores customer-module settings and search histories in one private SharedPreferences file
 * through a lazily created singleton. getInstance must be called before any setter, because it is
 * the only place the shared static editor is created, and each call replaces that editor with a
 * fresh one from the same preferences. Writes commit synchronously. List histories are kept as a
 * fastjson array string and parsed back on read.
 */
package com.belrario.oa.constomer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.ClientChild;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtilsCustomerLib {

    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    public static final String PREFERENCE_NAME = "configurationInfoCustomerLib";
    private static PreferenceUtilsCustomerLib mPreferenceUtils;

    //带看首页房源搜索历史key
    public static final String PREFERENCE_SEARCH_DAIKAN_HOUSE_ESF = "preference_search_daikan_house_esf";

    //创建代看住宅标识
    public static final String PREFERENCE_SEARCH_AGENT_PEIKAN = "preference_search_agent_peikan";
    private PreferenceUtilsCustomerLib(Context context) {
        mSharedPreferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context opens the preferences file; later contexts are ignored for
     * that, but every call still renews the editor.
     */
    public static PreferenceUtilsCustomerLib getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtilsCustomerLib(context);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    public void setIsFirstStart(boolean isFirstStart) {
        editor.putBoolean("isFirstStart", isFirstStart);
        editor.commit();
    }

    /**
     * Returns true when the flag has never been written.
     */
    public boolean IsFirstStart() {
        return mSharedPreferences.getBoolean("isFirstStart", true);
    }

    public void setSearchHistory(String key, String value) {
        editor.remove(key);
        editor.putString(key, value);
        editor.commit();
    }

    public void setSearchHistory(String key, List<ClientChild> value) {
        editor.remove(key);
        editor.putString(key, JSON.toJSONString(value));
        editor.commit();
    }

    public String getSearchHistory(String key) {
        return mSharedPreferences.getString(key, null);
    }

    /**
     * A missing or empty stored string yields an empty list rather than null, so callers can
     * iterate without checks.
     */
    public List<ClientChild> getSearchHistoryList(String key) {
        final List<ClientChild> childList = new ArrayList<>();
        final String json = mSharedPreferences.getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            childList.addAll(JSON.parseArray(json, ClientChild.class));
        }
        return childList;
    }
}
