package com.netease.nim.uikit;

import android.content.Context;

/**
 * 地理位置的提供者，发送位置消息时使用
 */
public interface LocationProvider {

    interface Callback {
        /**
         * @param longitude 经度
         * @param latitude  纬度
         * @param address   地址
         */
        void onSuccess(double longitude, double latitude, String address);
    }

    /**
     * 选择一个位置，结果通过 callback 返回
     */
    void requestLocation(Context context, Callback callback);
}
