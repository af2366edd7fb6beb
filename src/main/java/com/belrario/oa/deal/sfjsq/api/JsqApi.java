/*
 * Sends the calculator input to the server and turns the reply into a result for listeners.
 * compute serializes an SfMain to JSON, posts it under the form key "data" to the computeDetail
 * path on the deal host, and posts a ResultEvent on the default EventBus from both the error and
 * the response callback. Callers therefore get the outcome only by subscribing to ResultEvent, not
 * from a return value. The two parse helpers never let a parse exception escape: they fall back to
 * a failed entity whose message depends on whether the network is available at parse time.
 */
package com.belrario.oa.deal.sfjsq.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.utils.DealHttpUtils;
import com.belrario.oa.deal.guide.entity.ResponseGuide;
import com.belrario.oa.deal.guide.entity.ResponseGuideBase;
import com.belrario.oa.deal.sfjsq.entity.SfMain;
import com.belrario.oa.deal.sfjsq.event.ResultEvent;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计算器的一系列接口
 */
public class JsqApi {


    /**
     * 计算器接口
     */
    public static void compute(final Context context, SfMain sfMain) {
        Map<String, String> map = new HashMap<>();
        // fastjson builds this string from SfMain's public getters, so renaming a getter there
        // changes the key the server receives inside "data".
        String s = JSON.toJSONString(sfMain);
        map.put("data", s);

        // The same URL and map are also given to the callback constructor, so the path must be
        // changed in both places together.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/computeDetail", context, map, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/computeDetail", map) {
            @Override
            public void _onError(Throwable e) {
                // A transport failure carries no server message, so a fixed text is used and
                // success is false.
                ResultEvent mResultEvent = new ResultEvent();
                mResultEvent.success = false;
                mResultEvent.responseMsg = "请求服务器失败，请稍后再试";
                EventBus.getDefault().post(mResultEvent);
            }

            @Override
            public void onResponse(String response) {
                // getResponseGuideBase turns unparsable text into a failed entity instead of
                // throwing; the null check below also covers a parse that yields no object.
                ResponseGuideBase responseEntity = getResponseGuideBase(context, new String(response));
                ResultEvent mResultEvent = new ResultEvent();
                if (responseEntity != null && responseEntity.isSuccess()) {
                    mResultEvent.success = true;
                    mResultEvent.data = responseEntity.getData();
                } else {
                    mResultEvent.success = false;
                    // The server's own message is used when it is non-empty; otherwise, including
                    // when there is no entity at all, the generic failure text is used.
                    if (responseEntity != null && !TextUtils.isEmpty(responseEntity.getResponseMsg())) {
                        mResultEvent.responseMsg = responseEntity.getResponseMsg();
                    }else
                        mResultEvent.responseMsg = "请求服务器失败，请稍后再试";
                }
                EventBus.getDefault().post(mResultEvent);
            }
        });
    }


    /**
     * Parses a paged reply; any exception from fastjson yields a ResponseGuide with success false
     * and an errorMsg chosen by current network availability, so callers never see the exception.
     */
    public static ResponseGuide getResponsePage(Context context, String response) {
        ResponseGuide responseEntity;
        try {
            responseEntity = JSON.parseObject(response, ResponseGuide.class);
        } catch (Exception e) {
            responseEntity = new ResponseGuide();
            responseEntity.setSuccess(false);
            if (NetworkUtil.isNetAvailable(context)) {
                responseEntity.setErrorMsg("请求服务器失败，请稍后再试");
            } else {
                responseEntity.setErrorMsg("网络链接失败");
            }
        }
        return responseEntity;
    }

    /**
     * Same fallback as getResponsePage, but for ResponseGuideBase, which holds its text in
     * responseMsg rather than errorMsg; compute relies on this.
     */
    public static ResponseGuideBase getResponseGuideBase(Context context, String response) {
        ResponseGuideBase responseEntity;
        try {
            responseEntity = JSON.parseObject(response, ResponseGuideBase.class);
        } catch (Exception e) {
            responseEntity = new ResponseGuideBase();
            responseEntity.setSuccess(false);
            if (NetworkUtil.isNetAvailable(context)) {
                responseEntity.setResponseMsg("请求服务器失败，请稍后再试");
            } else {
                responseEntity.setResponseMsg("网络链接失败");
            }
        }
        return responseEntity;
    }


    /**
     * Pulls the values out of flat JSON object text by removing braces and quotes, splitting on
     * commas, and keeping what follows the first colon of each piece. For {"a":"1","b":"2"} the
     * text becomes a:1,b:2 and the result is ["1","2"].
     */
    private static List<String> getValues(String s){
         List<String> list = new ArrayList<>();
         s = s.replace("{","").replace("}","");
         s = s.replace("\"","");
         String[] split = s.split(",");
         for (int i =0;i<split.length;i++){
             String[] split1 = split[i].split(":");

             // Only the text between the first and second colon is kept, so a value with a colon
             // in it is cut short; a piece with no colon, including the single piece an empty
             // string splits into, throws ArrayIndexOutOfBoundsException here.
             list.add(split1[1]);
         }
         return list;
     }
}
