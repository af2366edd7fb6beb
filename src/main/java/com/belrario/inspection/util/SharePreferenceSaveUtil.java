/*
 * Keeps four inspection strings in a private preferences file through a single process-wide
 * instance. getInstance must run before any setter, because it assigns the static editor that the
 * setters write through. Each getter returns an empty string for a key that was never set.
 */
package com.belrario.inspection.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceSaveUtil {
    private static SharedPreferences mSharedPreferences;
    private static SharePreferenceSaveUtil mPreferenceUtils;
    private static SharedPreferences.Editor editor;
    public final static String PREFERENCE_NAME = "configurationInfo";
    private String INPECTOBJ = "InpectObj";
    private String INPECTGROUP = "InpectGroup";
    private String INPECTDESCRIBE = "InpectDescribe";
    private String INPECTIMAGE = "InpectImage";

    private SharePreferenceSaveUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance is built once from the application context, so a passed-in Activity is not
     * retained. The editor is re-fetched on every call and replaces the one earlier callers were
     * using.
     */
    public static SharePreferenceSaveUtil getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new SharePreferenceSaveUtil(context.getApplicationContext());
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    public void setInpectObj(String inpectObj){
        // Every setter shares this static editor, so a value put here is written out with any
        // other pending put when commit runs.
        editor.putString(INPECTOBJ, inpectObj);
        // commit writes synchronously before returning, so a getter called right afterwards sees
        // the new value.
        editor.commit();
    }
    public String getInpectObj(){
        return mSharedPreferences.getString(INPECTOBJ, "");
    }

    public void setInpectGroup(String inpectObj){
        editor.putString(INPECTGROUP, inpectObj);
        editor.commit();
    }
    public String getInpectGroup(){
        return mSharedPreferences.getString(INPECTGROUP, "");
    }

    public void setInpectDescribe(String inpectObj){
        editor.putString(INPECTDESCRIBE, inpectObj);
        editor.commit();
    }
    public String getInpectDescribe(){
        return mSharedPreferences.getString(INPECTDESCRIBE, "");
    }

    public void setInpectImage(String inpectObj){
        editor.putString(INPECTIMAGE, inpectObj);
        editor.commit();
    }
    public String getInpectImage(){
        return mSharedPreferences.getString(INPECTIMAGE, "");
    }
}
