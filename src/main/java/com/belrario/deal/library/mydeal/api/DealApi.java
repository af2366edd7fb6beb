/*
 * Sends the deal-list, draft-list and task-list requests to the deal host and reports each outcome
 * asynchronously by posting an event on the default EventBus instead of returning a value, so a
 * subscriber for DealListEvent or DealAllTaskEvent must be registered when the reply arrives.
 * Every reply body first passes through getResponsePage, which turns unparseable text into a
 * failed page; the callback then copies either the data or an error message into the event.
 * Transport errors and failed pages post the same event type with success false, so subscribers
 * handle one shape for every outcome.
 */
package com.belrario.deal.library.mydeal.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.utils.DealHttpUtils;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;
import com.belrario.deal.library.mydeal.entity.DealData;
import com.belrario.deal.library.mydeal.entity.DealInfo;
import com.belrario.deal.library.mydeal.entity.ResponseDealPage;
import com.belrario.deal.library.mydeal.event.DealAllTaskEvent;
import com.belrario.deal.library.mydeal.event.DealListEvent;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DealApi {

    /**
     * 方法：获取成交列表
     *
     * @param context
     * @param params
     * @param isRefresh
     * @param isSearch
     */
    public static void getDealList(final Context context, final Map params, final Boolean isRefresh, final boolean isSearch) {
        // isRefresh and isSearch play no part in the request; they are only copied into every
        // event this call posts, so the subscriber can tell which kind of load a result answers.
        final String url = DealUrl.getDealHost(context) + "/jjscj/app/queryCjMainInfos";
        DealHttpUtils.postJsonArrayData(url, context, params, new StringCallback(context,url,params) {
            @Override
            public void _onError(Throwable e) {
                DealListEvent event = new DealListEvent();
                event.success = false;
                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                event.isRefresh = isRefresh;
                event.isSearch = isSearch;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(String responseStr) {

                // Parse failures come back as a page with success false rather than as an
                // exception, so the branch below covers both server-reported and malformed
                // replies.
                ResponseDealPage responseDealPage = getResponsePage(context, new String(responseStr));

                DealListEvent event = new DealListEvent();
                event.isRefresh = isRefresh;
                event.isSearch = isSearch;
                if (responseDealPage.isSuccess()) {
                    event.success = true;
                    // The page's data field is itself JSON text, parsed a second time into
                    // DealData; the event carries both the whole object and its list.
                    DealData data = JSON.parseObject(responseDealPage.getData(), DealData.class);
                    event.data =data;
                    event.list = data.getList();
                } else {
                    event.success = false;
                    // The server's errorMsg wins when non-empty; a null or "" message falls back
                    // to the fixed text, so errorMsg "" produces the same message as a transport
                    // error.
                    if (!TextUtils.isEmpty(responseDealPage.getErrorMsg())) {
                        event.responseMsg = responseDealPage.getErrorMsg();
                    } else {
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }

                }

                EventBus.getDefault().post(event);
            }
        });
    }
    /**
     * 方法：获取草稿箱列表
     *
     * @param context
     * @param params
     * @param isRefresh
     * @param isSearch
     */
    public static void getDraftList(final Context context, final Map params, final Boolean isRefresh, final boolean isSearch) {
        final String url = DealUrl.getDealHost(context) + "/jjscj/app/getDraftLists";
        DealHttpUtils.postJsonArrayData(url, context, params, new StringCallback(context,url,params) {
            @Override
            public void _onError(Throwable e) {
                DealListEvent event = new DealListEvent();
                event.success = false;
                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                event.isRefresh = isRefresh;
                event.isSearch = isSearch;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(String responseStr) {

                ResponseDealPage responseDealPage = getResponsePage(context, new String(responseStr));

                DealListEvent event = new DealListEvent();
                event.isRefresh = isRefresh;
                event.isSearch = isSearch;
                if (responseDealPage.isSuccess()) {
                    event.success = true;
                    List<DealInfo> dealInfos = JSON.parseArray(responseDealPage.getData(), DealInfo.class);
                    // Each draft entity is tagged with type "1" and the event with type 1, while
                    // getDealList sets neither, so subscribers can tell a draft reply from a
                    // deal-list reply by event.type.
                    for (DealInfo info : dealInfos
                         ) {
                        info.setType("1");
                    }
                    event.type = 1;
                    event.list = dealInfos;
                } else {
                    event.success = false;
                    if (!TextUtils.isEmpty(responseDealPage.getErrorMsg())) {
                        event.responseMsg = responseDealPage.getErrorMsg();
                    } else {
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }

                }

                EventBus.getDefault().post(event);
            }
        });
    }
    /**
     * 方法：获取任务列表
     *
     * @param context
     */
    public static void getAllTask(final Context context) {
        final String url = DealUrl.getDealHost(context) + "/jjscj/app/getAllTask/";
        DealHttpUtils.getStr(url, context, null, null, new StringCallback(context,url,null) {
            @Override
            public void _onError(Throwable e) {
                // This event carries no refresh or search flags, unlike the list events.
                DealAllTaskEvent event = new DealAllTaskEvent();
                event.success = false;
                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(String responseStr) {

                ResponseDealPage responseDealPage = getResponsePage(context, new String(responseStr));

                DealAllTaskEvent event = new DealAllTaskEvent();
                if (responseDealPage.isSuccess()) {
                    event.success = true;
                    responseDealPage.getData();
                    // The data string, a flat JSON object of key-to-name pairs, is converted by
                    // plain text splitting in taskDataFormat rather than by the JSON parser.
                    event.list = taskDataFormat(responseDealPage.getData());

                } else {
                    event.success = false;
                    if (!TextUtils.isEmpty(responseDealPage.getErrorMsg())) {
                        event.responseMsg = responseDealPage.getErrorMsg();
                    } else {
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    }

                }

                EventBus.getDefault().post(event);
            }
        });
    }


    /**
     * 方法：解析返回数据
     *
     * @param context
     * @param result
     * @return
     */
    public static ResponseDealPage getResponsePage(Context context, String result) {
        try {
            return JSON.parseObject(result, ResponseDealPage.class);
        } catch (Exception e) {
            // Reached on any exception from parsing, not just malformed JSON; the network check
            // then picks the message: an unparseable body received while online gets the same
            // fallback text used elsewhere in this class, the same body while offline gets a
            // separate message.
            ResponseDealPage page = new ResponseDealPage();
            page.setSuccess(false);

            /** 判断是否联网 */
            boolean isNetConnect = NetworkUtil.isNetAvailable(context);
            if (isNetConnect) {
                page.setErrorMsg("\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            } else {
                page.setErrorMsg("\u7f51\u7edc\u94fe\u63a5\u5931\u8d25");
            }

            return page;
        }
    }

    /**
     * Example: {"3":"A","5":"B"} gives [-1/不限, 3/A, 5/B], all with type 2. Splitting is plain
     * text, so a comma, colon or brace inside a key or name breaks the entries. A token with no
     * colon, such as the one left by an empty "{}", is skipped. Null data throws
     * NullPointerException.
     */
    public static List<BaseDictEntity> taskDataFormat(String data){
        String string = data.replace("{","").replace("}","");
        String[] tasks = string.split(",");
        List<BaseDictEntity> list = new ArrayList<>();
        // The catch-all entry with key -1 is added before the loop, so it is always at index 0,
        // even when data holds no usable pair and the list has one element.
        BaseDictEntity entity = new BaseDictEntity();
        entity.setKey("-1");
        entity.setName("不限");
        entity.setType(2);
        list.add(entity);
        for (int i = 0; i < tasks.length; i++) {
            String[] temp = tasks[i].split(":");
            if (temp.length < 2) {
                continue;
            }
             entity = new BaseDictEntity();
            // Only quote characters are removed, not spaces, so { "3" : "A" } yields key " 3 " and
            // name " A "; text after a second colon in a token is dropped because only temp[0] and
            // temp[1] are read.
            entity.setKey(temp[0].replace("\"",""));
            entity.setName(temp[1].replace("\"",""));
            entity.setType(2);
            list.add(entity);
        }
        return list;
    }
}
