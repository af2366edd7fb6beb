package com.belrario.mobile.share.handler;

import android.content.Context;

import com.belrario.mobile.share.model.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share to a WeChat chat (share type 1).
 */
public class WxChatHandler extends WxBaseHandler {

    public WxChatHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    int setSceneType() {
        return SendMessageToWX.Req.WXSceneSession;
    }

    @Override
    int setType() {
        return 1;
    }
}
