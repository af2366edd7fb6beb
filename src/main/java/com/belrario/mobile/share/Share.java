package com.belrario.mobile.share;

import android.app.Activity;
import android.content.Context;

import com.belrario.mobile.share.handler.BaseHandler;
import com.belrario.mobile.share.handler.SystemShareHandler;
import com.belrario.mobile.share.handler.WxChatHandler;
import com.belrario.mobile.share.handler.WxLoginHandler;
import com.belrario.mobile.share.handler.WxMomentsHandler;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.ui.WeiboAssistActivity;
import com.belrario.mobile.share.ui.WxAssistActivity;
import com.belrario.mobile.share.ui.WxLoginAssistActivity;
import com.ralravik.share.util.ShareUtil;

/**
 * Entry point for sharing and WeChat login. Share types: 1 WeChat friends, 2 WeChat moments,
 * 3 QQ, 4 QZone, 5 Weibo, 6 SMS; login type 10 is WeChat. The listener of the latest call gets the
 * result.
 */
public class Share {

    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final String PACKAGE_QZONE = "com.qzone";
    private static final String PACKAGE_WEIBO = "com.sina.weibo";
    private static Share instance;
    private static ShareConfig configuration;
    private OnShareListener onShareListener;

    public static synchronized Share getInstance() {
        if (instance == null) {
            instance = new Share();
        }
        return instance;
    }

    public void init(ShareConfig config) {
        configuration = config;
    }

    public static ShareConfig getConfiguration() {
        return configuration;
    }

    public OnShareListener getOnShareListener() {
        return onShareListener;
    }

    public void share(Activity activity, final int shareType, ShareInfo shareInfo, OnShareListener listener) {
        onShareListener = listener;
        switch (shareType) {
            case 1:
            case 2:
                WxAssistActivity.start(activity, shareInfo, shareType);
                break;
            case 5:
                WeiboAssistActivity.start(activity, shareInfo, shareType);
                break;
            case 6:
                ShareUtil.sendSMS(activity, shareInfo);
                break;
            case 3:
            case 4:
                BaseHandler handler = newHandler(activity, shareType, shareInfo);
                handler.setOnResultListener(new BaseHandler.OnResultListener() {
                    @Override
                    public void onComplete(String msg) {
                        if (onShareListener != null) {
                            onShareListener.onComplete(shareType, msg);
                        }
                    }

                    @Override
                    public void onCancel(String msg) {
                        if (onShareListener != null) {
                            onShareListener.onCancel(shareType, msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (onShareListener != null) {
                            onShareListener.onError(shareType, msg);
                        }
                    }
                });
                handler.init();
                handler.share();
                handler.release();
                break;
            default:
                if (listener != null) {
                    listener.onError(shareType, "不支持的分享类型");
                }
                break;
        }
    }

    public void login(Activity activity, int loginType, OnShareListener listener) {
        onShareListener = listener;
        if (loginType == 10) {
            WxLoginAssistActivity.start(activity, loginType);
        } else if (listener != null) {
            listener.onError(loginType, "不支持的登录类型");
        }
    }

    /**
     * The handler of a share or login type, or null for an unknown type.
     */
    public BaseHandler newHandler(Context context, int type, ShareInfo shareInfo) {
        switch (type) {
            case 1:
                return new WxChatHandler(context, shareInfo);
            case 2:
                return new WxMomentsHandler(context, shareInfo);
            case 3:
                return new SystemShareHandler(context, shareInfo, PACKAGE_QQ);
            case 4:
                return new SystemShareHandler(context, shareInfo, PACKAGE_QZONE);
            case 5:
                return new SystemShareHandler(context, shareInfo, PACKAGE_WEIBO);
            case 10:
                return new WxLoginHandler(context);
            default:
                return null;
        }
    }
}
