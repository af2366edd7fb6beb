package com.belrario.mobile.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrario.mobile.share.Share;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Base of the WXEntryActivity that WeChat calls back: it passes the result of a share or login
 * on as a broadcast to the waiting assist screen, then closes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, Share.getConfiguration() == null ? null : Share.getConfiguration().getWeixinAppId(), false);
        if (!mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent;
        if (resp instanceof SendAuth.Resp) {
            intent = new Intent(WxLoginAssistActivity.ACTION_WX_RESP);
            intent.putExtra(WxLoginAssistActivity.EXTRA_WX_RESULT, resp.errCode);
            intent.putExtra(WxLoginAssistActivity.EXTRA_WX_CODE, ((SendAuth.Resp) resp).code);
        } else {
            intent = new Intent(WxAssistActivity.ACTION_WX_RESP);
            intent.putExtra(WxAssistActivity.EXTRA_WX_RESULT, resp.errCode);
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }
}
