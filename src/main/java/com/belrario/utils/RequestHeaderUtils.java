/*
 * Builds the maps of header values the app sends with its network requests, filling each from user
 * preferences, device data and app metadata read through the getters below. Three static maps back
 * the builders: map serves both getRequestHeaders overloads, newmap serves getNewRequestHeaders,
 * and oAmap serves every getCloudOfficeRequestHeaders overload. Each call clears and refills its
 * map and returns that same instance, so a caller that keeps a result sees it rewritten by the
 * next call of any builder sharing that map. The getters also cache their last value in public
 * static fields, and setNull resets part of that cache.
 */
package com.belrario.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.base.activity.BaseApplication;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.prefs.UserPreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取网络请求的header
 */

public class RequestHeaderUtils {
    /**
     * Written by both getWorkerId and getWorkerNo, so it holds whichever of the two values was
     * read last.
     */
    public static String worKerId;
    public static String authorization;
    public static String channel;
    public static String appName;
    public static String mobileNo;
    public static String headerURL;
    public static String empNo;
    public static String empName;
    public static String worKerNo;
    public static String token;
    public static String deptNumber;
    public static String deptName;
    public static String imei;
    static Map<String, String> map;
    static Map<String, String> oAmap;
    static Map<String, String> newmap;

    public RequestHeaderUtils() {
    }

    /**
     * Resets seven cached fields. Clearing channel and appName makes the next getChannel or
     * getApplicationName read app metadata again. Nulling map makes the next getRequestHeaders
     * call create a new map instead of clearing the one handed out before. oAmap, newmap, token
     * and the other fields keep their values.
     */
    public static void setNull() {
        worKerId = null;
        authorization = null;
        channel = null;
        appName = null;
        mobileNo = null;
        headerURL = null;
        map = null;
    }

    public static Map<String, String> getRequestHeaders() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        // Clear-then-create keeps one map instance across calls; on first use map is null, so a
        // new one is created instead.
        if (map != null) {
            map.clear();
        }
        if (map == null) {
            map = new HashMap<>();
        }

        // HashMap accepts null values, so a getter that returns null leaves its key in the map
        // with a null value rather than omitting it.
        map.put("clientId", "Android");
        map.put("version", getVersionName(context));
        map.put("imei", getImei(context));
        // deviceId repeats the IMEI, read through a second getImei call rather than reusing the
        // first result.
        map.put("deviceId", getImei(context));
        String clientModel = DeviceUtil.getClientModel(context);
        // Only UnsupportedEncodingException is caught, and UTF-8 never raises it because every
        // Java platform must support that charset. Encoding turns spaces into '+' and non-ASCII
        // bytes into %XX escapes; for example, "Pixel 7" becomes "Pixel+7".
        try {
            map.put("MobileModel", URLEncoder.encode(clientModel, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("OpId", getWorkerId(context));
        map.put("Authorization", getAuthorization(context));
        map.put("source", getChannel(context));
        map.put("appName", "android-jjr");
        map.put("token", getToken(context));
        // Here empNo and empNumber both carry the worker ID, while the cloud-office builders put
        // the worker number in empNo.
        map.put("empNo", getWorkerId(context));
        map.put("empNumber", getWorkerId(context));
        map.put("mobileNo", getMobileNo(context));
        map.put("workerNo", getWorkerNo(context));
        // Spelled Content_Type with an underscore and set to the form type, unlike the
        // Content-Type JSON entry in getNewRequestHeaders.
        map.put("Content_Type", "application/x-www-form-urlencoded");
        map.put("X-Requested-With", "XMLHttpRequest");
        // The broad catch also covers a null name or department, since URLEncoder.encode then
        // throws. The rest of the block is skipped, so the map is returned without deptName, and
        // also without workerName if the name was the null one.
        try {
            map.put("workerName", URLEncoder.encode(getEmpName(context), "UTF-8"));
            map.put("deptName", URLEncoder.encode(getDeptName(context), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Same headers as getRequestHeaders() plus the caller's appVersion, but without deviceId,
     * workerName or deptName. It refills the same shared map, so calling either overload rewrites
     * the map the other returned.
     */
    public static Map<String, String> getRequestHeaders(String appVersion) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (map != null) {
            map.clear();
        }
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("clientId", "Android");
        map.put("version", getVersionName(context));
        map.put("imei", getImei(context));
        String clientModel = DeviceUtil.getClientModel(context);
        try {
            map.put("MobileModel", URLEncoder.encode(clientModel, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("OpId", getWorkerId(context));
        map.put("Authorization", getAuthorization(context));
        map.put("source", getChannel(context));
        map.put("appName", "android-jjr");
        map.put("token", getToken(context));
        map.put("empNo", getWorkerId(context));
        map.put("empNumber", getWorkerId(context));
        map.put("mobileNo", getMobileNo(context));
        map.put("workerNo", getWorkerNo(context));
        map.put("Content_Type", "application/x-www-form-urlencoded");
        map.put("X-Requested-With", "XMLHttpRequest");
        map.put("appVersion", appVersion);
        return map;
    }

    /**
     * Cloud-office header set with v fixed to "3" and no methodCode. Unlike the request-header
     * builders, empNo here is the worker number and empNumber is the worker ID. It shares oAmap
     * with the three overloads further down.
     */
    public static Map<String, String> getCloudOfficeRequestHeaders(String serviceCode) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (oAmap != null) {
            oAmap.clear();
        }
        if (oAmap == null) {
            oAmap = new HashMap<>();
        }
        oAmap.put("version", getVersionName(context));
        oAmap.put("serviceCode", serviceCode);
        oAmap.put("empNo", getWorkerNo(context));
        oAmap.put("empNumber", getWorkerId(context));
        oAmap.put("deptNumber", getDeptNumber(context));
        oAmap.put("workerNo", getWorkerNo(context));
        try {
            oAmap.put("empName", URLEncoder.encode(getEmpName(context), "UTF-8"));
            oAmap.put("deptName", URLEncoder.encode(getDeptName(context), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        oAmap.put("v", "3");
        oAmap.put("imei", getImei(context));
        oAmap.put("appName", "android-jjr");
        oAmap.put("token", getToken(context));
        oAmap.put("OpId", getWorkerId(context));
        oAmap.put("clientId", "Android");
        return oAmap;
    }


    /**
     * Same keys as getRequestHeaders() except that Content_Type is replaced by Content-Type set to
     * application/json plus a charset entry. It fills its own newmap, so it leaves the maps
     * returned by the other builders untouched.
     */
    public static Map<String, String> getNewRequestHeaders() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (newmap != null) {
            newmap.clear();
        }
        if (newmap == null) {
            newmap = new HashMap<>();
        }

        newmap.put("clientId", "Android");
        newmap.put("version", getVersionName(context));
        newmap.put("imei", getImei(context));
        newmap.put("deviceId", getImei(context));
        String clientModel = DeviceUtil.getClientModel(context);
        try {
            newmap.put("MobileModel", URLEncoder.encode(clientModel, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        newmap.put("OpId", getWorkerId(context));
        newmap.put("Authorization", getAuthorization(context));
        newmap.put("source", getChannel(context));
        newmap.put("appName", "android-jjr");
        newmap.put("token", getToken(context));
        newmap.put("empNo", getWorkerId(context));
        newmap.put("empNumber", getWorkerId(context));
        newmap.put("mobileNo", getMobileNo(context));
        newmap.put("workerNo", getWorkerNo(context));
        newmap.put("Content-Type", "application/json");
        newmap.put("charset", "utf-8");
        newmap.put("X-Requested-With", "XMLHttpRequest");
        try {
            newmap.put("workerName", URLEncoder.encode(getEmpName(context), "UTF-8"));
            newmap.put("deptName", URLEncoder.encode(getDeptName(context), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newmap;
    }

    public static String getWorkerId(Context context) {
        worKerId = UserPreferenceUtils.getInstance(context).getWorkerId();
        return worKerId;
    }

    /**
     * Stores the worker number in worKerId, the same field getWorkerId writes.
     */
    public static String getWorkerNo(Context context) {
        worKerId = UserPreferenceUtils.getInstance(context).getWorkerNo();
        return worKerId;
    }

    /**
     * Prefers BaseApplication.VERSION and falls back to AppInfo's version name when that is null
     * or empty, since TextUtils.isEmpty treats the two alike.
     */
    public static String getVersionName(Context context) {
        String version = BaseApplication.VERSION;
        if (TextUtils.isEmpty(version)) {
            version = AppInfo.getInstance(context).getVersionName();
        }
        return version;
    }

    public static String getToken(Context context) {
        token = UserPreferenceUtils.getInstance(context).getToken();
        return token;
    }

    public static String getAuthorization(Context context) {
        UserPreferenceUtils userPreUtils = UserPreferenceUtils.getInstance(context);
        authorization = userPreUtils.getAuthorization();
        return authorization;
    }

    /**
     * Reads the channel meta-data value through AnalyticsUtils only while the field is null. A
     * missing value is stored as an empty string, which is non-null, so later calls return it
     * without reading again until setNull clears it.
     */
    public static String getChannel(Context context) {
        if (channel == null) {
            channel = AnalyticsUtils.getAppMetaData(context, "UMENG_CHANNEL");
        }
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

    /**
     * Takes the first non-null of the three stored phone values, in the order phone, phone1,
     * phone2. A value that passes isNotChan goes through JJSAesUtils.getAesStr and that result is
     * returned. A null or non-matching value gives an empty string, but for a non-matching value
     * the mobileNo field still holds it as read.
     */
    public static String getMobileNo(Context context) {
        UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(context);
        mobileNo = userPreferenceUtils.getStringValue(userPreferenceUtils.phone);
        if (mobileNo == null) {
            mobileNo = userPreferenceUtils.getStringValue(userPreferenceUtils.phone1);
        }
        if (mobileNo == null) {
            mobileNo = userPreferenceUtils.getStringValue(userPreferenceUtils.phone2);
        }
        if (mobileNo != null && isNotChan(mobileNo)) {
            mobileNo = JJSAesUtils.getAesStr(mobileNo, "");
            return mobileNo;
        }
        return "";
    }

    /**
     * True only when the whole string matches, because matches() anchors both ends and '+' needs
     * at least one character, so an empty string gives false. The pattern is compiled again on
     * every call.
     */
    public static boolean isNotChan(String mobileNo) {
        String validateStr = "^[0-9a-zA_Z]+$";
        Pattern pattern = Pattern.compile(validateStr);
        Matcher matcher = pattern.matcher(mobileNo);
        return matcher.matches();
    }

    /**
     * Fetched once through AnalyticsUtils and kept. A null result is not cached, so the lookup
     * repeats on later calls until it yields a value.
     */
    public static String getApplicationName(Context context) {
        if (appName == null) {
            appName = AnalyticsUtils.getApplicationName(context);
        }
        return appName;
    }

    /**
     * Takes the IMEI and v from the caller and adds methodCode. version is BaseApplication.VERSION
     * as it stands, without getVersionName's AppInfo fallback, so it may be null or empty. Unlike
     * the serviceCode-only overload, it sets no OpId or clientId.
     */
    public static Map<String, String> getCloudOfficeRequestHeaders(String imei, String serviceCode, String methodCode, String v) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (oAmap != null) {
            oAmap.clear();
        }
        if (oAmap == null) {
            oAmap = new HashMap<>();
        }
        oAmap.put("version", BaseApplication.VERSION);
        oAmap.put("serviceCode", serviceCode);
        oAmap.put("methodCode", methodCode);
        oAmap.put("empNo", getWorkerNo(context));
        oAmap.put("workerNo", getWorkerNo(context));
        oAmap.put("empNumber", getWorkerId(context));
        oAmap.put("deptNumber", getDeptNumber(context));
        try {
            oAmap.put("empName", URLEncoder.encode(getEmpName(context), "UTF-8"));
            oAmap.put("deptName", URLEncoder.encode(getDeptName(context), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        oAmap.put("v", v);
        oAmap.put("imei", imei);
        oAmap.put("appName", "android-jjr");
        oAmap.put("token", getToken(context));
        return oAmap;
    }

    /**
     * Same keys as the previous overload, except that the IMEI is read from the device through
     * getImei instead of being passed in.
     */
    public static Map<String, String> getCloudOfficeRequestHeaders(String serviceCode, String methodCode, String v) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (oAmap != null) {
            oAmap.clear();
        }
        if (oAmap == null) {
            oAmap = new HashMap<>();
        }
        oAmap.put("version", BaseApplication.VERSION);
        oAmap.put("serviceCode", serviceCode);
        oAmap.put("methodCode", methodCode);
        oAmap.put("workerNo", getWorkerNo(context));
        oAmap.put("empNo", getWorkerNo(context));
        oAmap.put("empNumber", getWorkerId(context));
        oAmap.put("deptNumber", getDeptNumber(context));
        try {
            oAmap.put("empName", URLEncoder.encode(getEmpName(context), "UTF-8"));
            oAmap.put("deptName", URLEncoder.encode(getDeptName(context), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        oAmap.put("v", v);
        oAmap.put("imei", getImei(context));
        oAmap.put("appName", "android-jjr");
        oAmap.put("token", getToken(context));
        return oAmap;
    }

    /**
     * Puts the caller's empNo and empNumber in place of the stored worker number and worker ID.
     * workerNo, department, name, IMEI and token still come from preferences and the device.
     */
    public static Map<String, String> getCloudOfficeRequestHeaders(String empNo, String empNumber, String serviceCode, String methodCode, String v) {
        Context context = BaseApplication.getInstance().getApplicationContext();
        if (oAmap != null) {
            oAmap.clear();
        }
        if (oAmap == null) {
            oAmap = new HashMap<>();
        }
        oAmap.put("version", BaseApplication.VERSION);
        oAmap.put("serviceCode", serviceCode);
        oAmap.put("methodCode", methodCode);
        oAmap.put("empNo", empNo);
        oAmap.put("workerNo", getWorkerNo(context));
        oAmap.put("empNumber", empNumber);
        oAmap.put("deptNumber", getDeptNumber(context));
        try {
            oAmap.put("empName", URLEncoder.encode(getEmpName(context), "UTF-8"));
            oAmap.put("deptName", URLEncoder.encode(getDeptName(context), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        oAmap.put("v", v);
        oAmap.put("imei", getImei(context));
        oAmap.put("appName", "android-jjr");
        oAmap.put("token", getToken(context));
        return oAmap;
    }


    /**
     * Reads the same preference as getWorkerNo but caches it in empNo instead.
     */
    public static String getEmpNo(Context context) {
        empNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
        return empNo;
    }

    public static String getEmpName(Context context) {
        empName = UserPreferenceUtils.getInstance(context).getWorkerName();
        return empName;
    }

    public static String getDeptNumber(Context context) {
        deptNumber = UserPreferenceUtils.getInstance(context).getDeptNumber();
        return deptNumber;
    }

    public static String getDeptName(Context context) {
        deptName = UserPreferenceUtils.getInstance(context).getDeptName();
        return deptName;
    }

    /**
     * Reads the IMEI through DeviceUtil on every call; the imei field only records the last result
     * and is never used to skip the read.
     */
    public static String getImei(Context context) {
        imei = DeviceUtil.getImeiCode(context);
        return imei;
    }


}
