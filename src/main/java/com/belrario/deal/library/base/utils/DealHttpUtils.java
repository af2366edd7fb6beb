/*
 * Sends GET and POST requests through the OkHttpUtils builder. Each request carries the shared
 * headers from RequestHeaderUtils and is tagged with the given context. The response reaches the
 * supplied string callback.
 */
package com.belrario.deal.library.base.utils;

import android.content.Context;

import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.utils.RequestHeaderUtils;

import java.util.Map;

public class DealHttpUtils {

    public static void getStr(String url, Context context,
                              Map<String, String> param, Class<?> classt, StringCallback ajaxCallback) {
        OkHttpUtils.get().url(url)
                .tag(context)
                .params(param)
                .headers(RequestHeaderUtils.getRequestHeaders())
                .build().execute(ajaxCallback);
    }

    /**
     * Sends param as form fields with the same headers as getStr, and hands the response text to
     * response.
     */
    public static  void postJsonArrayData(String url, Context context,
                                          Map<String, String> param, StringCallback response) {
        OkHttpUtils.post().url(url)
                    .tag(context)
                    .params(param)
                    .headers(RequestHeaderUtils.getRequestHeaders())
                    .build()
                    .execute(response);
    }
}
