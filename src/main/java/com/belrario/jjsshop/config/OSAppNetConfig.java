/*
 * Constants for the remote API: the handler path, the service and method codes sent with each
 * call, and image base URLs. Two helpers add the current worker ID from stored user preferences
 * and the base host from HostManage. Method codes are kept as strings, so callers send and compare
 * them as text.
 */
package com.belrario.jjsshop.config;

import android.content.Context;

import com.belrario.config.HostManage;
import com.belrario.prefs.UserPreferenceUtils;

public class OSAppNetConfig {
    public static final String LOAD_DATA_HANDER = "/kp/mainremote/v1";
    public static final String CONTANTS = "JJSMOA";
    public static final String SERVER_CODE = "40005";
    public static final String PIC_METHODCODE = "50007";
    public static final String IMAGE_BASE_URL = "https://img.example/";
    public static final String METHOD_CODE_SUBMIT_OPEN_SHOP_DATA = "50001"; // 实地查
                                                                            // 外放报备提交
    public static final String METHOD_CODE_REMIND_CONTACT_SEARCH = "50002"; // 提醒联系人查询
    public static final String METHOD_CODE_MY_RECOMMEND_LIST = "50003"; // 我的推荐列表
    public static final String METHOD_CODE_MY_REMIND_LIST = "50004"; // 我的提醒列表
    public static final String METHOD_CODE_RECOMMEND_DETAILS = "50005"; // 推荐详情
    public static final String METHOD_CODE_DISPOSE_NO_ADOPT = "50006"; // 处理我的推荐/处理我的提醒
    public static final String METHOD_CODE_LIST_COUNT = "50008";
    public static final String METHOD_CODE_IS_EXPAND = "50019"; // 是否可扩列
    public static final String BAIDU_MAP_MARKERS = "https://oa.example/kp_resource/images/icon_weizhi@2x.png"; // 百度地图标注图标

    public OSAppNetConfig() {
    }

    /**
     * Returns whatever worker ID UserPreferenceUtils holds for this context; the recommend list
     * sends it as empNumber.
     */
    public static String getInspectWorkId(Context context) {
        UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(context);
        return userPreferenceUtils.getWorkerId();
    }

    public static String getHost(Context context) {
        return HostManage.getOABaseUrl(context);
    }
}
