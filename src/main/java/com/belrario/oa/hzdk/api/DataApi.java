/*
 * Sends four requests and reports each result on the default EventBus rather than returning it.
 * Each request method builds a URL from HostManage's base URL plus a fixed path, then passes that
 * URL and the caller's map to NetworkTask along with an anonymous FastJsonCallback. The callback
 * turns either a transport error or an HttpRes into an event, sets success and errorMsg, and posts
 * it. Only the detail query attaches parsed data. The other three post a plain BaseEvent, so a
 * subscriber cannot tell from the event type which of them answered. getResponse is a separate
 * helper that parses a raw string into ResponseBase.
 */
package com.belrario.oa.hzdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.hzdk.entity.CooperationDetail;
import com.belrario.oa.hzdk.entity.ResponseBase;
import com.belrario.oa.hzdk.event.BaseEvent;
import com.belrario.oa.hzdk.event.CooperationDetailEvent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 接口异步请求类
 */
public class DataApi {
    //根据合作编号查询合作详情
    public static void getCooperationDetail(final Context context, Map param) {
        // The base URL is read from the Context on every call, so a host change applies to the
        // next request. This path sits under jjrplus, while the two calls that follow use kyapi.
        final String url = HostManage.getBaseUrl(context) + "/jjrplus/cooperate/queryCooperationDetailInfoById";
        // The same url and param also go to the callback together with the Context. The method
        // returns at once, and the outcome arrives only as a posted event.
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(context, url, param) {

            @Override
            public void _onError(String message) {
                CooperationDetailEvent event = new CooperationDetailEvent();
                event.success = false;
                // On a transport failure the callback's message is passed through unchanged, and
                // cooperationDetail stays unset.
                event.errorMsg = message;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                CooperationDetailEvent event = new CooperationDetailEvent();
                if (httpRes.isSuccess()) {
                    event.success = true;
                    // The data string is parsed into CooperationDetail only on success, so
                    // subscribers must check success before reading cooperationDetail.
                    CooperationDetail cooperationDetail = JSON.parseObject(httpRes.getData(), CooperationDetail.class);
                    event.cooperationDetail = cooperationDetail;
                } else {
                    event.success = false;
                    // A failed HttpRes keeps the server's message when it is non-empty. A null or
                    // empty message falls back to the fixed retry text, so errorMsg is never empty
                    // on this path.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg()))
                        event.errorMsg = httpRes.getErrorMsg();
                    else
                        event.errorMsg = "请求服务器失败，请稍后再试";
                }
                // Posted after both branches, so each response yields exactly one event.
                EventBus.getDefault().post(event);
            }
        });
    }

    //更新客源状态
    public static void updateCustomerCooperate(final Context context, Map param) {
        final String url = HostManage.getBaseUrl(context) + "/kyapi/cooperate/updateCustomerCooperate";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(context, url, param) {

            @Override
            public void _onError(String message) {
                BaseEvent event = new BaseEvent();
                event.success = false;
                // The callback's message is kept here, while cancelCooperateWorkflow and
                // updateCustomerInfo replace it with fixed text.
                event.errorMsg = message;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Success carries no payload, so subscribers read only success and errorMsg.
                BaseEvent event = new BaseEvent();
                if (httpRes.isSuccess()) {
                    event.success = true;
                } else {
                    event.success = false;
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg()))
                        event.errorMsg = httpRes.getErrorMsg();
                    else
                        event.errorMsg = "请求服务器失败，请稍后再试";
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    //取消合作
    public static void cancelCooperateWorkflow(final Context context, Map param) {
        final String url = HostManage.getBaseUrl(context) + "/kyapi/cooperate/cancelCooperateWorkflow";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(context, url, param) {

            @Override
            public void _onError(String message) {
                BaseEvent event = new BaseEvent();
                event.success = false;
                // The transport message is dropped for the fixed retry text, so subscribers see
                // the same text whatever the cause.
                event.errorMsg = "请求服务器失败，请稍后再试";
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                BaseEvent event = new BaseEvent();
                if (httpRes.isSuccess()) {
                    event.success = true;
                } else {
                    event.success = false;
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg()))
                        event.errorMsg = httpRes.getErrorMsg();
                    else
                        event.errorMsg = "请求服务器失败，请稍后再试";
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    //编辑客户信息
    public static void updateCustomerInfo(final Context context, Map param) {
        final String url = HostManage.getBaseUrl(context) + "/jjrplus/cooperate/updateCustomerInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(context, url, param) {
            @Override
            public void _onError(String message) {
                BaseEvent event = new BaseEvent();
                event.success = false;
                // As in cancelCooperateWorkflow, the callback's message is ignored and the fixed
                // retry text is used.
                event.errorMsg = "请求服务器失败，请稍后再试";
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                BaseEvent event = new BaseEvent();
                if (httpRes.isSuccess()) {
                    event.success = true;
                } else {
                    event.success = false;
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg()))
                        event.errorMsg = httpRes.getErrorMsg();
                    else
                        event.errorMsg = "请求服务器失败，请稍后再试";
                }
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Parses a raw string into ResponseBase. If parsing throws, it returns a failed ResponseBase
     * whose message depends on connectivity: the server-failure text when a network is available,
     * otherwise the network-link text. A successful parse is returned without checking its fields.
     */
    public static ResponseBase getResponse(Context context, String data) {
        ResponseBase base;
        try {
            base = JSON.parseObject(data, ResponseBase.class);
        } catch (Exception e) {
            base = new ResponseBase();
            base.setSuccess(false);
            if (NetworkUtil.isNetAvailable(context)) {
                base.setErrorMsg("请求服务器失败，请稍后再试");
            } else {
                base.setErrorMsg("网络链接失败");
            }
        }
        return base;
    }
}
