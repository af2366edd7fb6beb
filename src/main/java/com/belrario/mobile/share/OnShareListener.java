package com.belrario.mobile.share;

import android.support.annotation.Nullable;

/**
 * Result of a share or login; type is the share type that was asked for (1 WeChat friends, 2
 * WeChat moments, 3 QQ, 4 QZone, 5 Weibo, 10 WeChat login).
 */
public interface OnShareListener {

    void onComplete(int type, @Nullable String msg);

    void onError(int type, @Nullable String msg);

    void onCancel(int type, @Nullable String msg);
}
