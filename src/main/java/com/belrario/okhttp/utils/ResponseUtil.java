package com.belrario.okhttp.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestList;
import com.belrario.utils.RequestUtil;

/**
 * Reads response bodies into the app's envelopes. Bodies are taken as the plain JSON the server
 * sends. A JSON object is read as the envelope; other JSON (a raw file such as the dictionary
 * array) is a successful envelope with no fields, whose body FastJsonCallback hands on in
 * responseDataJson. An empty body or one that is not JSON throws, and the callback's onError
 * gets it.
 */
public class ResponseUtil {

    public static HttpRes getHttpRes(String json) {
        String body = getAesData(json);
        // Only a body that is no envelope is parsed a second time, to tell other JSON from none.
        if (!body.trim().startsWith("{") && JSON.parse(body) != null) {
            HttpRes raw = new HttpRes();
            raw.setSuccess(true);
            return raw;
        }
        HttpRes httpRes = JSON.parseObject(body, HttpRes.class);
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
