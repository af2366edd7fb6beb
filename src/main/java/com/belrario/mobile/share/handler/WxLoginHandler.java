package com.belrario.mobile.share.handler;

import android.content.Context;
import android.widget.Toast;

import com.belrario.mobile.share.Share;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat authorisation (type 10). The answer comes back through the WXEntryActivity.
 */
public class WxLoginHandler extends BaseHandler {

    private IWXAPI mWxApi;

    public WxLoginHandler(Context context) {
        super(context, null);
    }

    @Override
    public void init() {
        mWxApi = WXAPIFactory.createWXAPI(mContext, Share.getConfiguration().getWeixinAppId(), true);
        mWxApi.registerApp(Share.getConfiguration().getWeixinAppId());
    }

    @Override
    public void share() {
        if (!mWxApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "尚未安装微信", Toast.LENGTH_SHORT).show();
            if (mOnResultListener != null) {
                mOnResultListener.onError("尚未安装微信");
            }
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        if (!mWxApi.sendReq(req) && mOnResultListener != null) {
            mOnResultListener.onError("发送失败");
        }
    }

    @Override
    public void release() {
        mActivity = null;
        mOnResultListener = null;
        if (mWxApi != null) {
            mWxApi.detach();
        }
    }
}
