/*
 * Parses responses into HttpRes much like FastJsonCallback, but hands errors to a Throwable hook
 * and skips the login-screen check. Every expired-login reply for the current worker triggers a
 * logout. onError reports to DSAgent, drops cancelled calls, and passes the ExceptionHandle
 * display message to _onError.
 */
package com.belrario.okhttp.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.exception.ApiException;
import com.belrario.okhttp.exception.ExceptionHandle;
import com.belrario.okhttp.utils.ErrorMsgInfoUtil;
import com.belrario.okhttp.utils.ResponseUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 该Callback必须返回HttpRes
 */
public abstract class JJSOAFastJsonCallback extends Callback<HttpRes> {

    private Map<String, ?> map;
    private Context context;
    private String url;
    private static final String LOGIN_OUT_ADMIN = "LOGIN_OUT_ADMIN";//管理员操作登录失效
    private static final String LOGIN_OUT = "99999";
    private static final String LOGIN_By_OTHERS = "20002";

    public JJSOAFastJsonCallback(Context mContext, String url, Map<String, ?> maps) {
        this.context = mContext;
        this.url = url;
        this.map = maps;

    }

    /**
     * Leaves context, url and map null.
     */
    public JJSOAFastJsonCallback() {

    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        e.printStackTrace();
        // 统计
        DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), e);
        // A call cancelled through OkHttp fails with the message "Canceled"; it is still counted
        // above but never reaches _onError.
        if ("Canceled".equals(e.getMessage())) {
            Log.i("Callback", "Canceled");
            return;
        }
        ExceptionHandle.getInstance(context);
        ApiException apiException = ExceptionHandle.handleException(response, e);
        _onError(new Throwable(apiException.getDisplayMessage()));
    }

    @Override
    public HttpRes parseNetworkResponse(Response response) throws Exception {
        String result = response.body().string();
        HttpRes httpRes = ResponseUtil.getHttpRes(result);
        if (!httpRes.isSuccess()) {
            DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), result);
        }
        if (LOGIN_OUT.equals(httpRes.getErrorCode())) {

            String header = response.request().headers().toString();
            String workerId = UserPreferenceUtils.getInstance(context).getWorkerId();
            // A reply to another worker's request returns a failed result with an empty message
            // and does no logout.
            if (!TextUtils.isEmpty(workerId) && !header.contains(workerId)) {
                HttpRes httpRes1 = new HttpRes();
                httpRes1.setSuccess(false);
                httpRes1.setErrorMsg("");
                return httpRes1;
            }
            try {
                // Any message from the server is kept; the default text is used only when that
                // message is empty.
                if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                    httpRes.setErrorMsg("登录验证已失效，请重新登录");
                }
                String url = response.request().url().toString();
                Map<String, String> map = new HashMap<String, String>();
                map.put("url", url);
                map.put("head", header);
                // The logout receives the request url and headers; the local url and map here
                // shadow the fields.
                LoginOut.getInstance().logOut(context, 0, httpRes.getErrorMsg(), map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returned as parsed; unlike FastJsonCallback, no params or raw JSON are attached.
        return httpRes;
    }

    public abstract void _onError(Throwable throwable);
}
