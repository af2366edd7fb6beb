/*
 * Turns OkHttp responses into HttpRes objects and routes failures to the subclass.
 * parseNetworkResponse reads the body once, parses it with ResponseUtil and reports any
 * non-success result to DSAgent. On the logout error code it may log the user out through
 * LoginOut, and it then attaches the request parameter map. onError reports the failure, converts
 * it through ExceptionHandle into an ApiException and passes its display message to _onError. Both
 * paths use the context, URL and parameter map given at construction for reporting.
 */
package com.belrario.okhttp.callback;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public abstract class JmFastJsonCallback extends Callback<HttpRes> {

    private Context mContext;
    /**
     * Request parameters: sent with each DSAgent error report and attached to the HttpRes returned
     * after the logout check.
     */
    private Map<String, String> map;
    private String url;
    /**
     * The logout check starts only on this error code; the equals call on the constant means a
     * null error code never matches.
     */
    private static final String LOGIN_OUT = "99999";

    public JmFastJsonCallback(Context mContext, String url, Map<String, String> map) {
        this.mContext = mContext;
        this.url = url;
        this.map = map;
    }

    /**
     * Receives only the display text of the ApiException, not the exception itself.
     */
    public abstract void _onError(String error);

    @Override
    public void onError(Call call, Response response, Exception e) {
        e.printStackTrace();
        Log.e("===>", url + "--->" + e.getMessage());
        DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), e);
        // The returned instance is not kept; the conversion below goes through the static
        // handleException.
        ExceptionHandle.getInstance(mContext);
        ApiException error = ExceptionHandle.handleException(response, e);
        _onError(error.getDisplayMessage());
    }


    @Override
    public HttpRes parseNetworkResponse(Response response) throws Exception {
        // OkHttp's string() consumes the body, so it can be read only once; the same text is
        // reused for parsing and for the error report.
        String json = response.body().string();
        HttpRes httpRes = ResponseUtil.getHttpRes(json);
        if (!httpRes.isSuccess()) {
            DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), json);
        }
        if (LOGIN_OUT.equals(httpRes.getErrorCode())) {
            // The headers are rendered as one string so the worker id can be found by substring
            // match, and the same text goes into the logout report.
            String headers = response.request().headers().toString();
            String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
            //headers包含其他userId，是其他用户调用接口，不影响当前用户
            if (!TextUtils.isEmpty(workerId)) {
                if (!headers.contains(workerId)) {
                    // This fresh failed result has no message and no parameter map, and it skips
                    // the logout entirely.
                    HttpRes res = new HttpRes();
                    res.setSuccess(false);
                    return res;
                }
            }
            //当前的Activity为登录页，不退出
            boolean isLogining = isClsRunning(mContext.getPackageName(),
                    Class.forName("com.belrario.oa.user.activity.LoginActivity").getName(), mContext);
            // The message is replaced only when logout runs; on the login screen the server's own
            // message is returned.
            if (!isLogining) {
                // Any exception from the logout is printed and swallowed, so the parsed result is
                // still returned.
                try {
                    String msg = "登录验证已失效，请重新登录";
                    httpRes.setErrorMsg(msg);
                    String requestUrl = response.request().url().toString();
                    Map<String, String> maps = new HashMap<>();
                    maps.put("url", requestUrl);
                    maps.put("head", headers);
                    LoginOut.getInstance().logOut(mContext, 0, httpRes.getErrorMsg(), maps);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on every path except the early return for another user's request.
        httpRes.setParamsMap(map);
        return httpRes;
    }

    /**
     * Reads to end of stream in 4096-byte chunks, then decodes all bytes at once with the platform
     * default charset.
     */
    public String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // A read may return fewer than 4096 bytes, so only the first n bytes of the buffer are
        // copied on each pass.
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        return out.toString();
    }

    /**
     * 某个Activity是否处于顶层显示
     */
    public static boolean isClsRunning(String pkgName, String clsName, Context context) {

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, and the first entry's top activity is the one compared.
        List<RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        RunningTaskInfo taskInfo = taskInfos.get(0);
        if (taskInfo != null) {
            ComponentName topActivity = taskInfo.topActivity;
            // Both package and class name must match: for example, a top activity in the same
            // package but with another class gives false.
            if (TextUtils.equals(topActivity.getPackageName(), pkgName)
                    && TextUtils.equals(topActivity.getClassName(), clsName)) {

                isRunning = true;
            }
        }
        return isRunning;
    }

}
