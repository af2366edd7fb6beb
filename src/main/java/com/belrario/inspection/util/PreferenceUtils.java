/*
 * Keeps a version string in the private "configurationInfo" SharedPreferences through one lazily
 * created shared instance.
 */
package com.belrario.inspection.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 保存的内容
 */
public class PreferenceUtils {

    public final static String PREFERENCE_NAME = "configurationInfo"; // 配置文件名称

    private String VERSIONS = "versions";//版本号


    private static PreferenceUtils mPreferenceUtils;
    private static SharedPreferences.Editor editor;

    private static SharedPreferences mSharedPreferences;

    /**
     * The SharedPreferences handle goes into a static field, so only the context passed on the
     * first call is used.
     */
    private PreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * A fresh editor is created on every call, so setVersions works only after getInstance has run
     * at least once.
     */
    public static PreferenceUtils getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(context);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    /**
     * 存储当前版本号
     */
    public void setVersions(String number) {
        // commit writes to storage synchronously, on the calling thread, before returning.
        editor.putString(VERSIONS, number);
        editor.commit();
    }

    /**
     * 获取版本号
     */
    public String getVersions() {
        // Returns "" when no version has been stored yet.
        return mSharedPreferences.getString(VERSIONS, "");
    }


}
