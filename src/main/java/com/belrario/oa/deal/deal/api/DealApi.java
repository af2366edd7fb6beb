/*
 * Fetches follow-up task data from the server and delivers each outcome as an event posted on the
 * default EventBus instead of a return value. getAllTask requests the task dictionary and turns
 * its flat key/name data into entries through taskDataFormat. queryMyTaskList sends the given
 * parameters and parses the data as a list of GenDanEntity, echoing isSearch in its event. Both
 * pass the raw body through getResponsePage, which returns a failed page rather than throwing when
 * the body can't be parsed. Subscribers tell outcomes apart by the event's success flag and then
 * read either the list or responseMsg.
 */
package com.belrario.oa.deal.deal.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.oa.deal.deal.entity.BaseDictEntity;
import com.belrario.oa.deal.deal.entity.GenDanEntity;
import com.belrario.oa.deal.deal.entity.ResponseDealPage;
import com.belrario.oa.deal.deal.event.DealAllTaskEvent;
import com.belrario.oa.deal.deal.event.GenDanTaskListEvent;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DealApi {

    /**
     * Each callback posts one DealAllTaskEvent. On a transport error it carries the generic
     * failure message. Otherwise it carries either success with the parsed entries, or failure
     * with the server's message, falling back to the generic one when that message is empty.
     */
    public static void getAllTask(final Context context) {
        String url = HostManage.getBaseUrl(context) + "/jjscj/app/getAllTask/";
        NetworkTask.getInstance().getApi(url, context, new StringCallback(context, url, null) {
            @Override
            public void _onError(Throwable e) {
                DealAllTaskEvent eventBean = new DealAllTaskEvent();
                eventBean.success = false;
                eventBean.responseMsg = "请求服务器失败，请稍后再试";
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onResponse(String responses) {
                ResponseDealPage responsePage = DealApi.getResponsePage(context, new String(responses));
                DealAllTaskEvent eventBean = new DealAllTaskEvent();
                if (responsePage.isSuccess()) {
                    eventBean.success = true;
                    responsePage.getData();
                    eventBean.list = taskDataFormat(responsePage.getData());
                } else {
                    eventBean.success = false;
                    if (!TextUtils.isEmpty(responsePage.getResponseMsg())) {
                        eventBean.responseMsg = responsePage.getResponseMsg();
                    } else {
                        eventBean.responseMsg = "请求服务器失败，请稍后再试";
                    }
                }
                EventBus.getDefault().post(eventBean);
            }
        });
    }

    /**
     * Follows the same flow as getAllTask, but the map is sent with the request, and isSearch is
     * copied into every event, success or failure, so subscribers get back the flag they passed
     * in.
     */
    public static void queryMyTaskList(final Context context, Map map, final boolean isSearch) {
        String url = HostManage.getBaseUrl(context) + "/jjscj/app/queryMyTaskList/";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new StringCallback(context, url, map) {
            @Override
            public void _onError(Throwable e) {
                GenDanTaskListEvent eventBean = new GenDanTaskListEvent();
                eventBean.success = false;
                eventBean.responseMsg = "请求服务器失败，请稍后再试";
                eventBean.isSearch = isSearch;
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void onResponse(String responses) {
                ResponseDealPage responsePage = DealApi.getResponsePage(context, new String(responses));
                GenDanTaskListEvent eventBean = new GenDanTaskListEvent();
                eventBean.isSearch = isSearch;
                if (responsePage.isSuccess()) {
                    eventBean.success = true;
                    // The data field is itself a JSON array string, decoded here into GenDanEntity
                    // objects by fastjson.
                    eventBean.list = JSON.parseArray(responsePage.getData(),GenDanEntity.class);
                } else {
                    eventBean.success = false;
                    if (!TextUtils.isEmpty(responsePage.getResponseMsg())) {
                        eventBean.responseMsg = responsePage.getResponseMsg();
                    } else {
                        eventBean.responseMsg = "请求服务器失败，请稍后再试";
                    }
                }
                EventBus.getDefault().post(eventBean);
            }
        });
    }

    /**
     * Never returns null: a body that fastjson cannot parse, or one that parses to null, yields a
     * page with success false and a message chosen by whether the network is available.
     */
    public static ResponseDealPage getResponsePage(Context context, String taskList) {
        //用fastjson解析
        try {
            ResponseDealPage page = JSON.parseObject(taskList, ResponseDealPage.class);
            // Throwing here routes a null parse result into the catch block, so it gets the same
            // failure page as a parse error.
            if (page == null) {
                throw new IllegalStateException("empty response");
            }
            return page;
        } catch (Exception e) {
            ResponseDealPage page = new ResponseDealPage();
            page.setSuccess(false);
            // With a connection available the failure is reported as a server problem; without one
            // the message reports a network failure.
            if (NetworkUtil.isNetAvailable(context)) {
                page.setResponseMsg("请求服务器失败，请稍后再试");
            } else {
                page.setResponseMsg("网络链接失败");
            }
            return page;
        }
    }

    // Parses a flat JSON object string of key/name pairs into dictionary entries, led by an "unlimited" entry
    private static List<BaseDictEntity> taskDataFormat(String data) {
        // Example: {"1":"A","2":"B"} loses its braces, then splits on commas into "1":"A" and
        // "2":"B". Each piece then splits on its colon, giving the entries (-1, unlimited), (1, A)
        // and (2, B).
        data = data.replace("{", "");
        data = data.replace("}", "");
        String[] assessmentDate = data.split(",");
        List<BaseDictEntity> list = new ArrayList<BaseDictEntity>();
        // The leading entry with key -1 is added even when no pairs follow, so the result always
        // holds at least one item.
        BaseDictEntity entity0 = new BaseDictEntity();
        entity0.setKey("-1");
        entity0.setName("不限");
        entity0.setType(2);
        list.add(entity0);
        for (int i = 0; i < assessmentDate.length; i++) {
            String[] itemInfo = null;
            // A piece without a colon, such as the single empty piece left by "{}", has no
            // itemInfo[1] and is skipped.
            itemInfo = assessmentDate[i].split(":");
            if (itemInfo.length < 2) {
                continue;
            }
            BaseDictEntity entity = new BaseDictEntity();
            // Quotes are stripped from both key and name, and each entry gets type 2, the same as
            // the leading one.
            entity.setKey(itemInfo[0].replace("\"", ""));
            entity.setName(itemInfo[1].replace("\"", ""));
            entity.setType(2);
            list.add(entity);
        }
        return list;
    }

}
