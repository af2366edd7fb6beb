/*
 * Abstract base whose subclasses map an account string to an NIM SDK UserInfo and a display name.
 */
package com.belrario.chat.bean;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class IUserInfoProvider {

    /**
     * 获取用户资料
     */
    public abstract UserInfo getUserInfo(String account);

    /**
     * 获取用户显示名
     */
    public abstract String getUserDisplayName(String account);
}
