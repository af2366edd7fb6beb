/*
 * Turns string HTTP callbacks into Handler messages for the caller's thread. Context, cache path
 * and request params pass to StringCallback. Failure posts an empty message with the error code;
 * success posts the body with the success code.
 */
package com.belrario.oa.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belrario.okhttp.callback.StringCallback;

import java.util.Map;

/**
 * 标准字符串返回处理
 */
public class CommonHttpResponseHandler extends StringCallback {

    private Handler handler;
    private int successWhat;
    private int errorWhat;

    public CommonHttpResponseHandler(Handler handler, int successId, int errorId, Context context, String cachePath, Map<String, String> requestParams) {
        super(context,cachePath,requestParams);
        this.handler = handler;
        this.successWhat = successId;
        this.errorWhat = errorId;
    }

    @Override
    public void _onError(Throwable throwable) {
        // Only the what code reaches the handler; the throwable is not passed on.
        handler.sendEmptyMessage(errorWhat);
    }

    @Override
    public void onResponse(String s) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        msg.what =successWhat;
        // Receivers read the body with getData().getString("result"); a null s throws
        // NullPointerException in the String constructor here.
        bundle.putString("result",new String(s));
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
