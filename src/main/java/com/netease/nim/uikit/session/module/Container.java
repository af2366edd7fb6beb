package com.netease.nim.uikit.session.module;

import android.support.v4.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话窗口的上下文：所在界面、会话和操作代理
 */
public class Container {

    public final FragmentActivity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(FragmentActivity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
