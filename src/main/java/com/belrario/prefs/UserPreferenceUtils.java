package com.belrario.prefs;

import android.content.Context;

/**
 * The logged-in user's store, the "userPreference" file. Login writes the user through the setters;
 * logout writes the id fields back to "". String getters give "" for a key never written, except
 * getStringValue, which gives null.
 */
public class UserPreferenceUtils extends BasePrefs {

    public static final String PREFS_NAME = "userPreference";

    /**
     * Keys of the user's phone numbers, read through getStringValue.
     */
    public final String phone = "PHONE";
    public final String phone1 = "PHONE1";
    public final String phone2 = "PHONE2";

    private static final String WORKER_ID = "workerId";
    private static final String WORKER_NO = "workerNo";
    private static final String WORKER_NAME = "workerName";
    private static final String DEPT_NAME = "deptName";
    private static final String DEPT_NUMBER = "deptNumber";
    private static final String HEAD_PIC = "headPic";
    private static final String TOKEN = "token";
    private static final String AUTHORIZATION = "authorization";
    private static final String PART_TIME = "partTime";
    private static final String DUTY_NAME = "dutyName";
    private static final String DUTY_NUMBER = "dutyNumber";
    private static final String CITY_CODE = "cityCode";
    private static final String IM_PWD = "IMPWD";
    private static final String COM_IDS = "comIds";
    private static final String PUSH_TAG = "pushTag";
    private static final String RED_VIEW_XQZJ_TAG = "RED_VIEW_XQZJ_TAG";
    private static final String ESF_REC = "esfRec";
    private static final String YSF_REC = "ysfRec";
    private static final String DEPT_MANAGER_ID = "deptManagerId";
    private static final String DEPT_MANAGER_NAME = "deptManagerName";

    private static UserPreferenceUtils instance;

    private final Context context;

    /**
     * One instance per application context; a new application (as under test) gets a new one.
     */
    public static synchronized UserPreferenceUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new UserPreferenceUtils(appContext);
        }
        return instance;
    }

    private UserPreferenceUtils(Context context) {
        super(context, PREFS_NAME);
        this.context = context;
    }

    public String getStringValue(String key) {
        return getString(key, null);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public String getWorkerId() {
        return getString(WORKER_ID, "");
    }

    public void setWorkerId(String workerId) {
        putString(WORKER_ID, workerId);
    }

    public String getWorkerNo() {
        return getString(WORKER_NO, "");
    }

    public void setWorkerNo(String workerNo) {
        putString(WORKER_NO, workerNo);
    }

    public String getWorkerName() {
        return getString(WORKER_NAME, "");
    }

    public void setWorkerName(String workerName) {
        putString(WORKER_NAME, workerName);
    }

    public String getDeptName() {
        return getString(DEPT_NAME, "");
    }

    public void setDeptName(String deptName) {
        putString(DEPT_NAME, deptName);
    }

    public String getDeptNumber() {
        return getString(DEPT_NUMBER, "");
    }

    public void setDeptNumber(String deptNumber) {
        putString(DEPT_NUMBER, deptNumber);
    }

    public String getHeadPic() {
        return getString(HEAD_PIC, "");
    }

    public void setHeadPic(String headPic) {
        putString(HEAD_PIC, headPic);
    }

    public String getToken() {
        return getString(TOKEN, "");
    }

    public void setToken(String token) {
        putString(TOKEN, token);
    }

    public String getAuthorization() {
        return getString(AUTHORIZATION, "");
    }

    public void setAuthorization(String authorization) {
        putString(AUTHORIZATION, authorization);
    }

    /**
     * True for a part-time agent.
     */
    public boolean getPartTime() {
        return getBoolean(PART_TIME, false);
    }

    public void setPartTime(boolean partTime) {
        putBoolean(PART_TIME, partTime);
    }

    public String getDutyName() {
        return getString(DUTY_NAME, "");
    }

    public void setDutyName(String dutyName) {
        putString(DUTY_NAME, dutyName);
    }

    public String getDutyNumber() {
        return getString(DUTY_NUMBER, "");
    }

    public void setDutyNumber(String dutyNumber) {
        putString(DUTY_NUMBER, dutyNumber);
    }

    public String getCityCode() {
        return getString(CITY_CODE, "");
    }

    public void setCityCode(String cityCode) {
        putString(CITY_CODE, cityCode);
    }

    /**
     * The user's IM password (the IM login token).
     */
    public String getIMPWD() {
        return getString(IM_PWD, "");
    }

    public void setIMPWD(String imPwd) {
        putString(IM_PWD, imPwd);
    }

    public String getComIds() {
        return getString(COM_IDS, "");
    }

    public void setComIds(String comIds) {
        putString(COM_IDS, comIds);
    }

    /**
     * The push tag last registered for this user; "" once it has been cleared.
     */
    public String getPushTag() {
        return getString(PUSH_TAG, "");
    }

    public void setPushTag(String pushTag) {
        putString(PUSH_TAG, pushTag);
    }

    /**
     * Whether the community-expert entry still shows its red dot; true until the page is opened.
     */
    public boolean getRED_VIEW_XQZJ_TAG() {
        return getBoolean(RED_VIEW_XQZJ_TAG, true);
    }

    public void setRED_VIEW_XQZJ_TAG(boolean show) {
        putBoolean(RED_VIEW_XQZJ_TAG, show);
    }

    public void setEsfRec(boolean esfRec) {
        putBoolean(ESF_REC, esfRec);
    }

    public void setYsfRec(boolean ysfRec) {
        putBoolean(YSF_REC, ysfRec);
    }

    /**
     * Stored under "deptManagerId", the key callers read back through getStringValue.
     */
    public void setDeptManagerId(String deptManagerId) {
        putString(DEPT_MANAGER_ID, deptManagerId);
    }

    public void setDeptManagerName(String deptManagerName) {
        putString(DEPT_MANAGER_NAME, deptManagerName);
    }
}
