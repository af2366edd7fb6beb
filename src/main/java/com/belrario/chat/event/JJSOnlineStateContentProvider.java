package com.belrario.chat.event;

import com.netease.nim.uikit.online.OnlineStateContentProvider;

/**
 * Online state texts and codes for the UI kit, from OnlineStateEventManager.
 */
public class JJSOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getDetailDisplay(String account) {
        return display(getOnlineStateCode(account));
    }

    @Override
    public String getSimpleDisplay(String account) {
        return display(getOnlineStateCode(account));
    }

    @Override
    public int getOnlineStateCode(String account) {
        return OnlineStateEventManager.getOnlineStateCode(account);
    }

    private String display(int code) {
        return code == OnlineStateEventManager.STATE_ONLINE ? "在线" : "离线";
    }
}
