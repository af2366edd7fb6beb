package com.netease.nim.uikit.common;

import android.content.Context;

import com.belrario.config.HostManage;

/**
 * 按环境（线上/测试）区分的云信服务帐号
 */
public class IMUrl {

    /**
     * 智能小乐助理的帐号
     */
    public static String getHuanjingNumber(Context context) {
        return HostManage.isOnlineEnvironment(context) ? "servenumber000031" : "servenumber000008";
    }

    /**
     * 智能客服帐号的前缀
     */
    public static String getzhilingAccount(Context context) {
        return HostManage.isOnlineEnvironment(context) ? "zhiling" : "zhilingtest";
    }

    /**
     * 分线通知服务号的帐号
     */
    public static String getBranchLineAccount(Context context) {
        return HostManage.isOnlineEnvironment(context) ? "servenumber000047" : "servenumber000015";
    }
}
