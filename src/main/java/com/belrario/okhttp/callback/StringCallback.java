/*
 * Delivers decrypted response text as a String instead of an HttpRes. parseNetworkResponse returns
 * an empty body unchanged. Otherwise it decrypts the body with ResponseUtil.getAesData and parses
 * a temporary HttpRes with fastjson only to read the success flag and error code, which drive the
 * DSAgent report and the logout flow. onError reports the failure and passes the ApiException
 * display message to _onError wrapped in a Throwable.
 */
package com.belrario.okhttp.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.exception.ApiException;
import com.belrario.okhttp.exception.ExceptionHandle;
import com.belrario.okhttp.utils.ErrorMsgInfoUtil;
import com.belrario.okhttp.utils.ResponseUtil;
import com.belrario.tool.LoginOut;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {


    private Context mContext;
    private String url;
    private Map<String, ?> map;

    public StringCallback() {
    }

    public StringCallback(Context mContext, String url, Map<String, ?> map) {
        this.mContext = mContext;
        this.url = url;
        this.map = map;
    }

    public abstract void _onError(Throwable throwable);

    private static final String LOGIN_OUT = "99999";

    @Override
    public void onError(Call call, Response response, Exception e) {
        e.printStackTrace();
        DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), e);
        ExceptionHandle.getInstance(mContext);
        ApiException error = ExceptionHandle.handleException(response, e);
        _onError(new Throwable(error.getDisplayMessage()));
    }

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        String json = response.body().string();
        // An empty body is returned before decryption and parsing, so neither the report nor the
        // logout can run for it.
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        json = ResponseUtil.getAesData(json);
        // The returned value is the decrypted text; changes made to httpRes below are not part of
        // it.
        HttpRes httpRes = JSON.parseObject(json, HttpRes.class);
        if (!httpRes.isSuccess()) {
            DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), json);
        }
        // With no worker-id or login-screen check here, every response carrying this code triggers
        // logout.
        if (LOGIN_OUT.equals(httpRes.getErrorCode())) {
            try {
                Log.e("===>", url + "--->" + "登录验证已失效，请重新登录");
                String msg = "登录验证已失效，请重新登录";
                httpRes.setErrorMsg(msg);
                String requestUrl = response.request().url().toString();
                String headers = response.request().headers().toString();
                Map<String, String> maps = new HashMap<>();
                maps.put("url", requestUrl);
                maps.put("head", headers);
                LoginOut.getInstance().logOut(mContext, 0, httpRes.getErrorMsg(), maps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Tries fastjson as an object and then as an array, and each failure only clears its own flag:
     * for example, "[1]" fails as an object but parses as an array, giving true.
     */
    private boolean isJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        boolean isJsonObject = true;
        boolean isJsonArray = true;
        try {
            JSONObject.parseObject(json);
        } catch (Exception e) {
            isJsonObject = false;
        }
        try {
            JSONObject.parseArray(json);
        } catch (Exception e) {
            isJsonArray = false;
        }
        return isJsonObject || isJsonArray;
    }
}
