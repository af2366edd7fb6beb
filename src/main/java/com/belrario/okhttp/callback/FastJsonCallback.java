/*
 * Base callback for JSON responses parsed into HttpRes. parseNetworkResponse turns the body into
 * an HttpRes, reports failed results to DSAgent, and logs the user out on the expired-login code.
 * onError maps transport failures to a display message for _onError, and subclasses supply
 * onResponse and _onError. The url and params given to the constructor are used for error reports
 * and are attached to each parsed result that reaches the end of parsing.
 */
package com.belrario.okhttp.callback;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.exception.ExceptionHandle;
import com.belrario.okhttp.utils.ErrorMsgInfoUtil;
import com.belrario.okhttp.utils.ResponseUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <pre>
 *     desc   : 该Callback必须返回HttpRes
 * </pre>
 */
public abstract class FastJsonCallback<T extends HttpRes> extends Callback<T> {

    private String url;
    private Map<String, ?> map;
    protected Context mContext;
    private static final String LOGIN_OUT = "99999";
    /**
     * Error code of a failure this callback has already handled (the expired login, which logs
     * out); callers show nothing for it.
     */
    public static final String CALLBACK_DEFAULT = LOGIN_OUT;

    public FastJsonCallback(Context context, String url, Map<String, ?> maps) {
        this.mContext = context;
        this.url = url;
        this.map = maps;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        e.printStackTrace();
        // Reported before handling, so statistics see every transport failure, whatever text is
        // shown.
        DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), e);
        Log.e("===>", url+"--->"+e.getMessage());
        // Called with the context before the static handleException is used.
        ExceptionHandle.getInstance(mContext);
        _onError(ExceptionHandle.handleException(response, e).getDisplayMessage());
    }


    @Override
    public abstract void onResponse(T response);

    @Override
    public T parseNetworkResponse(Response response) throws Exception {

        // An OkHttp body can be read only once, so the string is kept and reused for the report
        // and as the stored raw JSON.
        String result = response.body().string();

        HttpRes baseResult= ResponseUtil.getHttpRes(result);
        if (!baseResult.isSuccess()) {
            DSAgent.onNetError(ErrorMsgInfoUtil.getHttpMsgBody(url, response, map), result);
        }
        if (LOGIN_OUT.equals(baseResult.getErrorCode())) {
            String header = response.request().headers().toString();
            String workerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
            // An expired-login reply to a request whose headers lack the stored worker id is
            // treated as another user's request. A bare failed HttpRes is returned, with no logout
            // and no params or JSON attached. An empty stored id skips this check.
            if (!TextUtils.isEmpty(workerId) && !header.contains(workerId)) {
                HttpRes httpRes = new HttpRes();
                httpRes.setSuccess(false);
                return (T) httpRes;
            }
            // Class.forName throws if that class is absent, and the exception leaves this method.
            // When the login screen is already on top, no second logout starts, but the result
            // still carries the error code.
            boolean running = isClsRunning(mContext.getPackageName(),
                    Class.forName("com.belrario.oa.user.activity.LoginActivity").getName(), mContext);
            if (!running) {
                try {
                        baseResult.setErrorMsg("登录验证已失效，请重新登录");
                        String url = response.request().url().toString();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("url", url);
                        map.put("head", header);
                        // The request url and headers go with the logout; the local url and map
                        // here shadow the fields.
                        LoginOut.getInstance().logOut(mContext, 0, baseResult.getErrorMsg(), map);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Attached to every result that reaches this point, whether it succeeded or failed.
        baseResult.setParamsMap(map);
        baseResult.setResponseDataJson(result);
        return (T) baseResult;

    }

    /**
     * 将InputStream转换为String
     * @param input
     * @return
     * @throws IOException
     */
    public String inputStream2String(InputStream input) throws IOException{
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = input.read(b)) != -1;) {
            bytes.write(b, 0, n);
        }
        return bytes.toString();
    }

    public abstract void _onError(String error);


    public static boolean isClsRunning(String pacName, String clsName, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is examined; the result is true only when both the package and
        // the class of its top activity match.
        ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
        if (taskInfo != null) {
            return TextUtils.equals(taskInfo.topActivity.getPackageName(), pacName)
                    && TextUtils.equals(taskInfo.topActivity.getClassName(), clsName);
        }

        return false;
    }

}
