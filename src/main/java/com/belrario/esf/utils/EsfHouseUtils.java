/*
 * Wraps one private SharedPreferences file as a lazily created singleton that stores lists of
 * SeachCommunity as JSON under caller-given keys and reads them back. It also builds fixed option
 * lists for bottom-sheet pickers. getInstance must run before setSearchHistory, because that
 * method writes through the static editor which getInstance refreshes. The preferences object
 * comes from the Context passed on the first getInstance call only.
 */
package com.belrario.esf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.entity.SeachCommunity;

import java.util.ArrayList;
import java.util.List;

public class EsfHouseUtils {
    /**
     * 偏好设置xml
     */
    public static final String PREFERENCE_NAME = "EsfConfigureInfo";


    /**
     * Shared by all callers, and replaced with a fresh editor on every getInstance call.
     */
    private static SharedPreferences.Editor editor;

    private static EsfHouseUtils mPreferenceUtils;

    private static SharedPreferences mSharedPreferences;

    private EsfHouseUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 得到EsfHouseUtils实例
     *
     * @return EsfHouseUtils实例
     */
    public static EsfHouseUtils getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new EsfHouseUtils(context);
        }
        // Runs on every call, not just the first, so each caller gets a new editor rather than one
        // holding earlier uncommitted edits.
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    public void setSearchHistory(String TAG, List<SeachCommunity> list) {
        editor.remove(TAG);
        editor.putString(TAG, JSON.toJSONString(list));
        // commit writes synchronously. SharedPreferences applies removals before puts within one
        // commit, so the new JSON string is what ends up stored.
        editor.commit();
    }

    public String getSearchHistory(String TAG) {
        return mSharedPreferences.getString(TAG, null);
    }

    public List<SeachCommunity> getSearchHistoryList(String TAG) {
        List<SeachCommunity> list = new ArrayList<>();
        String content = mSharedPreferences.getString(TAG, null);
        // A missing or empty stored value yields an empty list, never null.
        if (!TextUtils.isEmpty(content)) {
            list.addAll(JSON.parseArray(content, SeachCommunity.class));
        }
        return list;
    }

    public static List<ComBottomSheetData> getCzzkList() {
        // Each call builds a new list, so callers can change it without affecting later calls.
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(547, "无"));
        list.add(new ComBottomSheetData(548, "查封"));
        list.add(new ComBottomSheetData(549, "抵押方保管"));
        list.add(new ComBottomSheetData(550, "业主保管"));
        list.add(new ComBottomSheetData(579, "未出房产证"));
        return list;
    }

    public static List<ComBottomSheetData> getCqxzList() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(40, "商品房"));
        list.add(new ComBottomSheetData(41, "福利房"));
        list.add(new ComBottomSheetData(42, "经济适用房"));
        list.add(new ComBottomSheetData(43, "军产房"));
        list.add(new ComBottomSheetData(44, "自建房（集资房）"));
        list.add(new ComBottomSheetData(45, "央产房"));
        return list;
    }
}
