package com.belrario.mobile.share.handler;

import android.content.Context;

import com.belrario.mobile.share.model.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Share to WeChat moments (share type 2).
 */
public class WxMomentsHandler extends WxBaseHandler {

    public WxMomentsHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    int setSceneType() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    int setType() {
        return 2;
    }
}
