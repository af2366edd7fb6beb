package com.belrario.okhttp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestList;
import com.belrario.utils.RequestUtil;

/**
 * Reads response bodies into the app's envelopes. Bodies are taken as the plain JSON the server
 * sends; a body that is not an envelope throws, and the callback's onError gets it.
 */
public class ResponseUtil {

    public static HttpRes getHttpRes(String json) {
        HttpRes httpRes = JSON.parseObject(getAesData(json), HttpRes.class);
        if (httpRes == null) {
            throw new JSONException("empty response body");
        }
        return httpRes;
    }

    public static HttpRes getOaAesHttpRes(String json) {
        return getHttpRes(json);
    }

    /**
     * The body as the callbacks read it. The server's answers are plain JSON, taken as they come.
     */
    public static String getAesData(String json) {
        return json;
    }

    public static RequestList getRequest(String json) {
        return RequestUtil.RequestListBasic(json);
    }
}
