/*
 * Wraps the deal server's new-house endpoints as static calls that do not return a result. Each
 * method POSTs a parameter map through DealHttpUtils.postJsonArrayData to a path under
 * DealUrl.getDealHost(context) and returns at once. The outcome arrives later as a single event
 * posted on the default EventBus. Inside each callback, one of the two parsers at the bottom
 * (getResponseGuideBase or getResponsePage) first turns the raw text into a response envelope;
 * neither throws on unparsable text. A successful envelope has its data string decoded by fastjson
 * into the entity type the event carries, and a failed one gives an event with success false and a
 * message. The class keeps no fields, so calls share no state, and callers only need to subscribe
 * to the matching event class.
 */
package com.belrario.deal.library.transactionReport.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.entity.ResponseBaseEntity;
import com.belrario.deal.library.base.utils.DealHttpUtils;
import com.belrario.deal.library.mydeal.entity.ResponseDealPage;
import com.belrario.deal.library.transactionReport.entity.Cjyjfy;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.deal.library.transactionReport.entity.CustomerRequireEntity;
import com.belrario.deal.library.transactionReport.entity.DgEntity;
import com.belrario.deal.library.transactionReport.entity.FhEntity;
import com.belrario.deal.library.transactionReport.entity.ProjectInfo;
import com.belrario.deal.library.transactionReport.entity.TiChengFangEntity;
import com.belrario.deal.library.transactionReport.entity.WorkerInfo;
import com.belrario.deal.library.transactionReport.event.CustomerInfoListEvent;
import com.belrario.deal.library.transactionReport.event.CustomerRequireListEvent;
import com.belrario.oa.deal.guide.event.DgListEvent;
import com.belrario.deal.library.transactionReport.event.FhListEvent;
import com.belrario.deal.library.transactionReport.event.FyblInfoEvent;
import com.belrario.deal.library.transactionReport.event.LpInfoEvent;
import com.belrario.deal.library.transactionReport.event.LpListEvent;
import com.belrario.deal.library.transactionReport.event.ProjectEvent;
import com.belrario.deal.library.transactionReport.event.SuccessEvent;
import com.belrario.deal.library.transactionReport.event.TcfListEvent;
import com.belrario.deal.library.transactionReport.event.WorkerInfoEvent;
import com.belrario.deal.library.transactionReport.event.YhBhEvent;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.utils.NetworkUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 成交报告api
 */
public class TrApi {


    /**
     * 查询当前意象案场下该的所有身份匹配的意向客户（需要可变获取数据）
     */
    public static void queryCustomerInfo(final Context context, Map params){
        // Builds the full URL from the host twice, once for the request and once for the
        // StringCallback constructor, which also gets the same params map. The method returns
        // before any reply, so the caller learns the outcome only through a CustomerInfoListEvent.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/queryCustomerInfo/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/queryCustomerInfo/", params) {

                    // Transport failures come here rather than to onResponse. No envelope exists,
                    // so the event always carries the fixed fallback text and never a server
                    // message.
                    @Override
                    public void _onError(Throwable exception) {
                        // CustomerInfoListEvent keeps its text in errorMsg, while most events in
                        // this class use responseMsg, so subscribers must read the field that
                        // matches the event.
                        CustomerInfoListEvent event = new CustomerInfoListEvent();
                        event.success = false;
                        event.errorMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Passes a copy of the text to getResponseGuideBase, which returns a
                        // failed envelope instead of throwing on text it cannot parse. That means
                        // the else branch below also covers malformed replies.
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        CustomerInfoListEvent event = new CustomerInfoListEvent();
                        // The envelope's success flag alone decides the branch; the HTTP exchange
                        // itself already succeeded to reach this point.
                        if (bean.isSuccess()){
                            event.success = true;
                            // On success the data string must be a JSON array. fastjson maps each
                            // element onto CustomerEntity by field name, so a data array of two
                            // objects gives a list of two entities.
                            event.list = JSON.parseArray(bean.getData(), CustomerEntity.class);
                        } else {
                            event.success = false;
                            // A non-empty server message wins. TextUtils.isEmpty treats both null
                            // and a zero-length string as empty, and either case falls back to the
                            // fixed text.
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.errorMsg = bean.getResponseMsg();
                            } else {
                                event.errorMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        // Each branch leaves the event fully set, and exactly one event is posted
                        // for each reply that reaches onResponse.
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 获取客户所关注的
     */
    public static void getCustomerRequire(final Context context, Map params){
        // Same request pattern as queryCustomerInfo but against getCustomerRequire. The result is
        // delivered as a CustomerRequireListEvent.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/getCustomerRequire/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/getCustomerRequire/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        // A failed event leaves list unset by this code, so subscribers should
                        // check success before reading it.
                        CustomerRequireListEvent event = new CustomerRequireListEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        CustomerRequireListEvent event = new CustomerRequireListEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // Each element of the data array becomes a CustomerRequireEntity. The
                            // list is filled only on this path.
                            event.list = JSON.parseArray(bean.getData(), CustomerRequireEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.responseMsg = bean.getResponseMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        // Posted whether or not the server reported success, so a subscriber sees
                        // both outcomes through the same event class.
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 根据当前楼盘获取渠道部列表
     */
    public static void queryDgInfoByComId(final Context context, Map params){
        // Posts params to queryDgInfoByComId. The reply event is DgListEvent, which comes from the
        // com.belrario.oa.deal.guide.event package rather than this module's event package, so
        // subscribers must register for that class.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/queryDgInfoByComId/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/queryDgInfoByComId/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        DgListEvent event = new DgListEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        DgListEvent event = new DgListEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // The data array is mapped element by element onto DgEntity.
                            event.list = JSON.parseArray(bean.getData(), DgEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.responseMsg = bean.getResponseMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 查询渠道对应蜂会列表
     */
    public static void queryFhInfoByDgId(final Context context, Map params){
        // Posts params to queryFhInfoByDgId and reports through FhListEvent, following the same
        // success and failure handling as the methods above.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/queryFhInfoByDgId/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/queryFhInfoByDgId/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        FhListEvent event = new FhListEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        FhListEvent event = new FhListEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // Each element of the data array becomes an FhEntity.
                            event.list = JSON.parseArray(bean.getData(), FhEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.responseMsg = bean.getResponseMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 该用户拥有的楼盘
     */
    public static void queryYslLpInfo(final Context context, Map params){
        // Posts params to queryYslLpInfo. The result is a list delivered as an LpListEvent, whose
        // message field is errorMsg.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/queryYslLpInfo/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/queryYslLpInfo/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        LpListEvent event = new LpListEvent();
                        event.success = false;
                        event.errorMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        LpListEvent event = new LpListEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // Decodes into LpNameEntity, the same type getDetailProject uses. Here
                            // data is an array and becomes a list; there it is a single object.
                            event.list = JSON.parseArray(bean.getData(), LpNameEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.errorMsg = bean.getResponseMsg();
                            } else {
                                event.errorMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }

                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 楼盘信息
     */
    public static void getDetailProject(final Context context, Map params){
        // Posts params to getDetailProject. One project entity arrives in an LpInfoEvent.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/getDetailProject/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/getDetailProject/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        LpInfoEvent event = new LpInfoEvent();
                        event.success = false;
                        event.errorMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        LpInfoEvent event = new LpInfoEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // Uses parseObject rather than parseArray, so data must be one JSON
                            // object. It fills event.bean instead of a list, and an array here
                            // would not map onto the entity.
                            event.bean = JSON.parseObject(bean.getData(), LpNameEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                // LpInfoEvent, like LpListEvent and CustomerInfoListEvent, reports
                                // failures through errorMsg.
                                event.errorMsg = bean.getResponseMsg();
                            } else {
                                event.errorMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }

                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 项目信息
     */
    public static void queryProjectInfo(final Context context, Map params){
        // Posts params to queryProjectInfo and reports through ProjectEvent.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/queryProjectInfo/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/queryProjectInfo/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        ProjectEvent event = new ProjectEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        ProjectEvent event = new ProjectEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // Each element of the data array becomes a ProjectInfo.
                            event.list = JSON.parseArray(bean.getData(), ProjectInfo.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.responseMsg = bean.getResponseMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 员工信息
     */
    public static void queryWorkerInfo(final Context context, Map params, final String type){
        // The type argument is not sent to the server. The callback captures it and copies it into
        // every WorkerInfoEvent, so subscribers can tell apart replies to different calls of this
        // method, which all share one event class.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/queryWorkerInfo/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/queryWorkerInfo/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        WorkerInfoEvent event = new WorkerInfoEvent();
                        event.success = false;
                        // Set on the transport-failure path too, so even a failed reply can be
                        // matched to the call that caused it.
                        event.type = type;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        WorkerInfoEvent event = new WorkerInfoEvent();
                        // Set before the branch so both the success event and the server-failure
                        // event carry the caller's type.
                        event.type = type;
                        if (bean.isSuccess()){
                            event.success = true;
                            event.list = JSON.parseArray(bean.getData(), WorkerInfo.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.responseMsg = bean.getResponseMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 成交金额提成百分比
     */
    public static void returnPercentage(final Context context){
        // Takes no parameters: null is passed as the params map to both the request and the
        // callback.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/returnPercentage/"
                , context, null,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/returnPercentage/", null) {

                    @Override
                    public void _onError(Throwable exception) {
                        TcfListEvent event = new TcfListEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        // This reply goes through getResponsePage, not getResponseGuideBase, so
                        // the server message comes from getErrorMsg further down.
                        ResponseDealPage bean = getResponsePage(context, new String(response));
                        TcfListEvent event = new TcfListEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // Here data is a JSON object, not an array. Each key/value pair
                            // becomes one TiChengFangEntity; for example, an object with keys
                            // a=0.1 and b=0.2 gives two entries, (a, "0.1") and (b, "0.2").
                            // Entries follow the key set's iteration order.
                            JSONObject jsonObject = JSONObject.parseObject(bean.getData());
                            for(String key:jsonObject.keySet()){
                                TiChengFangEntity entity = new TiChengFangEntity();
                                entity.setKey(key);
                                // getString returns each value as text, so numeric percentages
                                // reach the entity as strings and any arithmetic must parse them
                                // again.
                                entity.setValue(jsonObject.getString(key));
                                // Appends to the list the event already holds; this method never
                                // assigns event.list itself.
                                event.list.add(entity);
                            }
                        } else {
                            event.success = false;
                            // ResponseDealPage names its message getErrorMsg, while
                            // ResponseBaseEntity uses getResponseMsg. The fallback rule is the
                            // same: use the server text if non-empty, otherwise the fixed text.
                            if (!TextUtils.isEmpty(bean.getErrorMsg())) {
                                event.responseMsg = bean.getErrorMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 获取佣金费用比例及理客返
     */
    public static void getYslFybl(final Context context, Map params){
        // Sends params and delivers the commission rate list as a FyblInfoEvent. The reply
        // envelope is a ResponseDealPage.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/getYslFyblAndLkf"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/getYslFybl/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        FyblInfoEvent event = new FyblInfoEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Parsed with getResponsePage, so unparsable text becomes a failed
                        // envelope whose message depends on network availability.
                        ResponseDealPage bean = getResponsePage(context, new String(response));
                        FyblInfoEvent event = new FyblInfoEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // The data array is mapped element by element onto Cjyjfy.
                            event.list = JSON.parseArray(bean.getData(), Cjyjfy.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getErrorMsg())) {
                                event.responseMsg = bean.getErrorMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 创建新成交
     */
    public static void addNewCj(final Context context, Map params){
        // Submits a new deal record built from params. Only the outcome is reported, through
        // SuccessEvent.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/addNewCj/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/addNewCj/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        SuccessEvent event = new SuccessEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Uses the page envelope, so a rejection message from the server is read
                        // through getErrorMsg.
                        ResponseDealPage bean = getResponsePage(context, new String(response));
                        SuccessEvent event = new SuccessEvent();
                        // Success carries no payload: the envelope's data is never read, and the
                        // event only signals that the server accepted the record.
                        if (bean.isSuccess()){
                            event.success = true;
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getErrorMsg())) {
                                event.responseMsg = bean.getErrorMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }


    /**
     * 获取合同详情编号
     */
    public static void ajaxQueryHtsj(final Context context, Map params){
        // Posts params to ajaxQueryHtsj and delivers a list of plain strings in a YhBhEvent.
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context)+"/jjscj/newHouse/ajaxQueryHtsj/"
                , context, params,
                new StringCallback(context, DealUrl.getDealHost(context)+"/jjscj/newHouse/ajaxQueryHtsj/", params) {

                    @Override
                    public void _onError(Throwable exception) {
                        YhBhEvent event = new YhBhEvent();
                        event.success = false;
                        event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseBaseEntity bean = getResponseGuideBase(context, new String(response));
                        YhBhEvent event = new YhBhEvent();
                        if (bean.isSuccess()){
                            event.success = true;
                            // Parses data as an untyped JSONArray instead of mapping it onto an
                            // entity class.
                            JSONArray jsonArray = JSON.parseArray(bean.getData());
                            for (int i = 0; i < jsonArray.size(); i++){
                                // Each element is cast to String. An element that is not a JSON
                                // string, such as a number or an object, makes the cast throw
                                // ClassCastException, and the post below is then not reached for
                                // this reply. Items are appended to the event's existing list in
                                // array order.
                                event.list.add((String) jsonArray.get(i));
                            }
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(bean.getResponseMsg())) {
                                event.responseMsg = bean.getResponseMsg();
                            } else {
                                event.responseMsg = "\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * 解析page处理的response数据
     *
     * @param response 请求返回的String
     * @return ResponseDealPage
     */
    public static ResponseDealPage getResponsePage(Context context, String response) {
        // Any exception thrown while parsing, such as from malformed text, is caught here. The
        // caller gets an envelope with success false instead, so callers never handle a parse
        // error.
        try {
            return JSON.parseObject(response, ResponseDealPage.class);
        } catch (Exception e) {
            ResponseDealPage bean = new ResponseDealPage();
            bean.setSuccess(false);
            // The fallback message depends on connectivity at parse time:
            // NetworkUtil.isNetAvailable(context) picks the first text when a network is available
            // and the second text otherwise.
            if (NetworkUtil.isNetAvailable(context)) {
                bean.setErrorMsg("\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            } else {
                bean.setErrorMsg("\u7f51\u7edc\u94fe\u63a5\u5931\u8d25");
            }

            // The returned bean has only success and errorMsg set, so callers on this path must
            // not rely on its data.
            return bean;
        }
    }
    /**
     * 解析返回的response数据
     *
     * @param response 请求返回的String
     * @return ResponseBaseEntity
     */
    public static ResponseBaseEntity getResponseGuideBase(Context context, String response) {
        // Mirrors getResponsePage but yields a ResponseBaseEntity, used by the methods above that
        // read getResponseMsg. A parse failure again becomes an envelope with success false rather
        // than an exception.
        try {
            return JSON.parseObject(response, ResponseBaseEntity.class);
        } catch (Exception e) {
            ResponseBaseEntity bean = new ResponseBaseEntity();
            bean.setSuccess(false);
            // Uses the same connectivity check as getResponsePage, with the message stored through
            // setResponseMsg to match this envelope type.
            if (NetworkUtil.isNetAvailable(context)) {
                bean.setResponseMsg("\u8bf7\u6c42\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            } else {
                bean.setResponseMsg("\u7f51\u7edc\u94fe\u63a5\u5931\u8d25");
            }

            // The bean carries only success and responseMsg, so the onResponse handlers take their
            // else branch and never parse data.
            return bean;
        }
    }
}
