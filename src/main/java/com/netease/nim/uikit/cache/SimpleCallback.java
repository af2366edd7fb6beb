package com.netease.nim.uikit.cache;

/**
 * 异步取数据的回调
 */
public interface SimpleCallback<T> {

    /**
     * @param success 是否成功
     * @param result  结果
     * @param code    失败时的错误码
     */
    void onResult(boolean success, T result, int code);
}
