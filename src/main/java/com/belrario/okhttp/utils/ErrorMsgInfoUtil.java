package com.belrario.okhttp.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import okhttp3.Response;

/**
 * Describes a failed request for the net-error records: url, status code, request headers and
 * the parameters the caller sent.
 */
public class ErrorMsgInfoUtil {

    public static String getHttpMsgBody(String url, Response response, Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("url=").append(url);
        if (response != null) {
            sb.append("\ncode=").append(response.code());
            sb.append("\nheaders=").append(response.request().headers().toString());
        }
        sb.append("\nparams=").append(params == null ? "" : JSON.toJSONString(params));
        return sb.toString();
    }
}
