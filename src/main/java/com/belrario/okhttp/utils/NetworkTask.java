package com.belrario.okhttp.utils;

import android.content.Context;

import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.Callback;
import com.belrario.okhttp.request.RequestCall;
import com.belrario.utils.RequestHeaderUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's requests to the back end. Form posts and GETs carry the request headers of
 * RequestHeaderUtils; OA API posts carry the cloud office headers with serviceCode, methodCode
 * and v, and are tagged with the method code. The other requests are tagged with their url, so
 * cancelTag(url) or cancelTag(methodCode) stops them.
 */
public class NetworkTask {

    private static final long FAST_MILLISECONDS = 10_000L;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static NetworkTask instance;

    private NetworkTask() {
    }

    public static synchronized NetworkTask getInstance() {
        if (instance == null) {
            instance = new NetworkTask();
        }
        return instance;
    }

    public void OkHttpNoteApi(String url, Map<String, ?> params, Callback callback) {
        OkHttpNoteApi(url, params, RequestHeaderUtils.getRequestHeaders(), callback);
    }

    public void OkHttpNoteApi(String url, Map<String, ?> params, Map<String, String> headers, Callback callback) {
        OkHttpUtils.post().url(url).tag(url).headers(headers).params(params).build().execute(callback);
    }

    /**
     * A form post with its own read and write time-outs in milliseconds.
     */
    public void OkHttpNoteApiWithTimeOut(String url, Map<String, ?> params, long readTimeOut, long writeTimeOut,
                                         Callback callback) {
        OkHttpUtils.post().url(url).tag(url).headers(RequestHeaderUtils.getRequestHeaders()).params(params).build()
                .readTimeOut(readTimeOut).writeTimeOut(writeTimeOut).execute(callback);
    }

    /**
     * An OA API post: the parameters (callers put the msgBody JSON among them) as a form, with
     * the cloud office headers of serviceCode, methodCode and v.
     */
    public void OkHttpJJSOAApi(String url, String serviceCode, String methodCode, String v,
                               Map<String, ?> params, Callback callback) {
        postOa(url, methodCode, RequestHeaderUtils.getCloudOfficeRequestHeaders(serviceCode, methodCode, v),
                params, callback);
    }

    public void OkHttpJJSOAApi(String url, String imei, String serviceCode, String methodCode, String v,
                               Map<String, ?> params, Callback callback) {
        postOa(url, methodCode, RequestHeaderUtils.getCloudOfficeRequestHeaders(imei, serviceCode, methodCode, v),
                params, callback);
    }

    public void OkHttpJJSOAApi(String url, String empNo, String empNumber, String serviceCode, String methodCode,
                               String v, Map<String, ?> params, Callback callback) {
        postOa(url, methodCode,
                RequestHeaderUtils.getCloudOfficeRequestHeaders(empNo, empNumber, serviceCode, methodCode, v),
                params, callback);
    }

    /**
     * The OA services that take plain paths: a form post with the request headers.
     */
    public void OkHttpJJSOAApi2(String url, Map<String, ?> params, Callback callback) {
        OkHttpNoteApi(url, params, callback);
    }

    public void getApi(String url, Context context, Callback callback) {
        OkHttpUtils.get().url(url).tag(url).headers(RequestHeaderUtils.getRequestHeaders()).build().execute(callback);
    }

    public void getApi(Context context, String url, Callback callback) {
        getApi(url, context, callback);
    }

    /**
     * A GET that gives up after ten seconds.
     */
    public void getApiFast(String url, Context context, Callback callback) {
        OkHttpUtils.get().url(url).tag(url).headers(RequestHeaderUtils.getRequestHeaders()).build()
                .connTimeOut(FAST_MILLISECONDS).readTimeOut(FAST_MILLISECONDS).writeTimeOut(FAST_MILLISECONDS)
                .execute(callback);
    }

    /**
     * Posts body as JSON with the JSON request headers.
     */
    public void httpApi(String url, String body, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(url).post(RequestBody.create(JSON, body));
        for (Map.Entry<String, String> entry : RequestHeaderUtils.getNewRequestHeaders().entrySet()) {
            if (entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        new RequestCall(builder.build()).execute(callback);
    }

    public void cancelTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    private void postOa(String url, String methodCode, Map<String, String> headers, Map<String, ?> params,
                        Callback callback) {
        OkHttpUtils.post().url(url).tag(methodCode).headers(headers).params(params).build().execute(callback);
    }
}
