/*
 * Handles responses in the OA AES format and produces HttpRes objects, parsing them with
 * ResponseUtil.getOaAesHttpRes. onError reports every failure to DSAgent, but cancelled calls stop
 * there, while other failures reach _onError as a Throwable carrying the display message.
 * parseNetworkResponse reports non-success results and runs the logout flow on the logout error
 * code. Unlike the flow in JmFastJsonCallback, there is no login-screen check, a non-empty server
 * message is kept, and no parameter map is attached.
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

public abstract class OAAseFastJsonCallback extends Callback<HttpRes> {

    private Context context;
    private Map<String, ?> map;
    private String url;
    private static final String LOGIN_OUT = "99999";
    private static final String LOGIN_By_OTHERS = "20002";
    private static final String LOGIN_OUT_ADMIN = "LOGIN_OUT_ADMIN";

    public OAAseFastJsonCallback(Context context, String url, Map<String, ?> map) {
        this.context = context;
        this.url = url;
        this.map = map;
    }

    public OAAseFastJsonCallback() {
    }

    public abstract void _onError(Throwable throwable);

    @Override
    public void onError(Call call, Response response, Exception e) {
        e.printStackTrace();
        DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), e);
        // Cancellation is recognised only by the exact message "Canceled"; it is still reported
        // above but never reaches _onError.
        if ("Canceled".equals(e.getMessage())) {//网络请求被取消了
            Log.i("Callback", "Canceled");
            return;
        }
        ExceptionHandle.getInstance(context);
        ApiException error = ExceptionHandle.handleException(response, e);
        // Only the display message is carried over; the original exception is not set as the
        // cause.
        _onError(new Throwable(error.getDisplayMessage()));
    }


    @Override
    public HttpRes parseNetworkResponse(Response response) throws Exception {
        String json = response.body().string();
        HttpRes httpRes = ResponseUtil.getOaAesHttpRes(json);
        if (!httpRes.isSuccess()) {
            DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), json);
        }
        if (LOGIN_OUT.equals(httpRes.getErrorCode())) {
            String headers = response.request().headers().toString();
            String workerId = UserPreferenceUtils.getInstance(context).getWorkerId();
            //headers包含其他userId，是其他用户调用接口，不影响当前用户
            if (!TextUtils.isEmpty(workerId)) {
                if (!headers.contains(workerId)) {
                    HttpRes res = new HttpRes();
                    res.setSuccess(false);
                    // The other user's result is returned with an empty message, so the caller has
                    // no error text to show.
                    res.setErrorMsg("");
                    return res;
                }
            }
            try {
                // The server's message is kept when present; the default text fills only a null or
                // empty message.
                if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                    String msg = "登录验证已失效，请重新登录";
                    httpRes.setErrorMsg(msg);
                }
                String requestUrl = response.request().url().toString();
                Map<String, String> maps = new HashMap<>();
                maps.put("url", requestUrl);
                maps.put("head", headers);
                LoginOut.getInstance().logOut(context, 0, httpRes.getErrorMsg(), maps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every logout-code response whose headers contain the worker id, or for which no worker
        // id is stored, triggers logout before the result is returned.
        return httpRes;
    }

}
