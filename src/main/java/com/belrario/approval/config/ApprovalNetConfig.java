/*
 * Gathers the path suffixes, method codes and helpers used to form approval request addresses. The
 * base address comes from the shared host manager with either the v1 or v2 path appended. The
 * worker id is read from stored user preferences.
 */
package com.belrario.approval.config;

import android.content.Context;

import com.belrario.config.HostManage;
import com.belrario.prefs.UserPreferenceUtils;

public class ApprovalNetConfig {
    public final static String LOAD_DATA_HANDER = "/kp/mainremote/v1";
    public final static String LOAD_DATA_HANDER_V2 = "/kp/mainremote/v2";
    public final static String CONTANTS = "JJSMOA";
    public final static String IMAGE_BASE_URL = "https://i.company.example/";
    public final static String PIC_METHODCODE = "50007";

    public static final String SERVER_CODE = "40005";
    public static final String METHOD_CODE_GET_COMPANY_INFO = "50014";
    public static final String METHOD_CODE_COMPANY_SEARCH = "50015";
    public static final String METHOD_CODE_AREA_SEARCH = "50016";
    public static final String METHOD_CODE_SUBMIT_EXPAND_REPORT = "50010";//提交拓展汇报
    public static final String METHOD_CODE_GET_CITY_AREA = "50013";
    public static final String METHOD_CODE_GET_AREA_INFO = "50032";
    public static final String METHOD_CODE_GET_PROVINCE = "50012";
    public static final String METHOD_CODE_GET_All_PROVINCE = "50018";
    public static final String METHOD_CODE_REMIND_CONTACT_SEARCH = "50020";
    public static final String METHOD_CODE_SUPERIOR = "50009";

    /**
     * Asks HostManage on every call, so a changed host takes effect the next time an address is
     * built.
     */
    public static String getHostUrl(Context context){
        return HostManage.getOABaseUrl(context);
    }

    //工号
    public static String getInspectWorkId(Context context){
        // Read from preferences on each call rather than cached here.
        return UserPreferenceUtils.getInstance(context).getWorkerId();
    }

    /**
     * With a null context this returns a fixed fallback host with no path appended, so v1 and v2
     * give the same value in that case. Otherwise it returns the host followed by the v1 path.
     */
    public static String getBaseUrl(Context context) {
        if (context==null)
        return "https://coa.company.example";
        return getHostUrl(context) +LOAD_DATA_HANDER;
    }
    /**
     * Same as getBaseUrl, except that the v2 path is appended when a context is given.
     */
    public static String getBaseUrlV2(Context context) {
        if (context==null)
            return "https://coa.company.example";
        return getHostUrl(context) +LOAD_DATA_HANDER_V2;
    }



}
