/*
 * Builds the header parameter map for a request. It combines a fixed service code and the caller's
 * method code with worker and department values read from user preferences, plus the device IMEI
 * and app version. The map is freshly allocated on each call.
 */
package com.belrario.finance.receipt.tools;

import android.content.Context;

import com.belrario.base.activity.BaseApplication;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * header参数
 **/
public class HeadParams {

    /**
     * 获取请求参数
     *
     * @param context
     * @param methodCode 方法
     * @return
     */
    public static Map<String, String> getHeadMap(Context context, String methodCode) {
        // Preferences cannot be read without a context, so this returns null instead of a map and
        // callers must check for it.
        if (context == null) {
            return null;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("serviceCode", "40012");//业务系统代码
        paramMap.put("methodCode", methodCode);
        paramMap.put("empNo", UserPreferenceUtils.getInstance(context).getWorkerNo());
        paramMap.put("empNumber", UserPreferenceUtils.getInstance(context).getWorkerId());
        try {
            // Worker and department names are URL-encoded as UTF-8; if encoding throws, that key
            // is left out of the map.
            paramMap.put("empName", URLEncoder.encode(UserPreferenceUtils.getInstance(context).getWorkerName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        paramMap.put("deptNumber", UserPreferenceUtils.getInstance(context).getDeptNumber());
        try {
            paramMap.put("deptName", URLEncoder.encode(UserPreferenceUtils.getInstance(context).getDeptName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        paramMap.put("imei", DeviceUtil.getImeiCode(context));
        paramMap.put("version", BaseApplication.VERSION);
        paramMap.put("v","3");
        return paramMap;
    }
}
