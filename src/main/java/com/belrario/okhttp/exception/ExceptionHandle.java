package com.belrario.okhttp.exception;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.belrario.utils.NetworkUtil;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Response;

/**
 * Turns a failed request into the message shown to the user. getInstance keeps the context
 * that handleException uses to tell a missing network from an unreachable server.
 */
public class ExceptionHandle {

    private static ExceptionHandle instance;
    private Context context;

    private ExceptionHandle(Context context) {
        this.context = context;
    }

    public static synchronized ExceptionHandle getInstance(Context context) {
        if (instance == null) {
            instance = new ExceptionHandle(context == null ? null : context.getApplicationContext());
        } else if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public static ApiException handleException(Response response, Exception e) {
        Context context = instance == null ? null : instance.context;
        String message;
        if ("Canceled".equals(e.getMessage())) {
            message = "请求已取消";
        } else if (e instanceof SocketTimeoutException
                || (e instanceof InterruptedIOException && "timeout".equals(e.getMessage()))) {
            message = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            if (context != null && !NetworkUtil.isNetAvailable(context)) {
                message = "网络不可用，请检查网络设置";
            } else {
                message = "连接服务器失败，请稍后重试";
            }
        } else if (e instanceof SSLException) {
            message = "证书验证失败";
        } else if (response != null && !response.isSuccessful()) {
            message = "服务器异常(" + response.code() + ")，请稍后重试";
        } else if (e instanceof JSONException || e instanceof org.json.JSONException
                || e instanceof NumberFormatException || e instanceof ClassCastException) {
            message = "数据解析错误";
        } else {
            message = "未知错误";
        }
        return new ApiException(e, message);
    }
}
