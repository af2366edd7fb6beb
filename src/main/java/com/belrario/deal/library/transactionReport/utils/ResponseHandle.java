/*
 * Turns server reply text into fastjson objects, and replaces any parse failure with a failed
 * Response or an empty list instead of an exception.
 */
package com.belrario.deal.library.transactionReport.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrario.deal.library.transactionReport.entity.Response;
import com.belrario.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class ResponseHandle {

    public static Response getResponse(Context act, String text) {
        try {
            // A parse exception lands in the catch, which builds a failed Response. Its code is
            // c10000 when the network is available and c10001 when it is not, so callers can tell
            // server trouble from lost connectivity.
            return JSON.parseObject(text, Response.class);
        } catch (Exception e) {
            Response et = new Response();
            et.setSuccess(false);

            if (NetworkUtil.isNetAvailable(act)) {
                et.setErrorMsg("请求服务器失败，请稍后再试");
                et.setErrorCode("c10000");
            } else {
                et.setErrorMsg("网络链接失败");
                et.setErrorCode("c10001");
            }
            return et;
        }
    }
    public static final <T>List<T> parseArray(String text,Class<T> clz){
        try {
            return JSON.parseArray(text,clz);
        } catch (Exception e) {
            // A malformed array gives a new empty list rather than an exception, so callers can
            // iterate the result directly.
            return new ArrayList<T>();
        }
    }
}
