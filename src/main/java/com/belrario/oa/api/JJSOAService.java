/*
 * Declares, as a Retrofit service interface, the back-end calls the app makes for bookings,
 * delayed viewings, cancellations, call records, client numbers, customers, operation logs,
 * new-house projects, notices, templates and agent activity. Every method except
 * queryDelayOrderReason is a form-encoded POST. Its form fields come straight from the caller's
 * map, so the map keys must match the server's parameter names. queryDelayOrderReason is a GET
 * with no parameters. Each call returns an rx Observable, and with Retrofit's RxJava adapter the
 * request is sent only when that Observable is subscribed, and again on each new subscription.
 * Responses come wrapped in HttpResult, HttpResultData or HttpResultDatas, depending on the
 * endpoint, so callers must unwrap the type declared for that method.
 */
package com.belrario.oa.api;

import com.belrario.oa.entity.AgnetCondition;
import com.belrario.oa.entity.OperationLog;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.entity.ReserveOrderInfoList;
import com.belrario.oa.esf.entity.DelayLookHouseDetail;
import com.belrario.oa.xf.entity.Notices;
import com.belrario.oa.xf.entity.TemplateListBean;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.oa.xf.entity.XfInfoMore;
import com.belrario.rx.retrofit.result.HttpResult;
import com.belrario.rx.retrofit.result.HttpResultData;
import com.belrario.rx.retrofit.result.HttpResultDatas;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface JJSOAService {

    /**
     * 查询加盟权限信息
     * @param map organizecode agentid
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/queryJoinPrivilege")
    Observable<HttpResultData<List<AgnetCondition>>> queryJoinPrivilege(@FieldMap Map<String, String> map);

    /**
     * 查看预约详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/kyapi/reserveOrder/queryReserveDetail")
    Observable<HttpResultData<ReserveDetail>> queryReserveDetail(@FieldMap Map<String, String> map);

    /**
     * 取消预约
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/cancelReserveOrderInfo")
    Observable<HttpResultData<ReserveDetail>> cancelReserveOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 保存操作动态
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/saveOperationLog")
    Observable<HttpResultData<String>> saveOperationLog(@FieldMap Map<String, String> map);

    /**
     * 查询带看点评动态
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/queryOperationLogList")
    Observable<HttpResultDatas<List<OperationLog>>> queryOperationLogList(@FieldMap Map<String, String> map);

    /**
     * 查询预约看房列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/queryReserveOrderInfoList")
    Observable<HttpResultDatas<List<ReserveOrderInfoList>>> queryReserveOrderInfoList(@FieldMap Map<String, String> map);

    /**
     * 添加用户
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/kyapi/customer/saveSimpleCustomer")
    Observable<HttpResultData<String>> saveCustomerInfo(@FieldMap Map<String, String> map);
    /**
     * 查询延时看房记录列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/delayList")
    Observable<HttpResultDatas<List<ReserveOrderInfoList>>> queryDelayList(@FieldMap Map<String, String> map);

    /**
     * 查询延时看房原因
     * @return
     */
    @GET("/jjrplus/remote/queryDelayOrderReason/")
    Observable<HttpResultData<String>> queryDelayOrderReason();

    /**
     * 保存看房状态
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/saveDelayOrder/")
    Observable<HttpResultData<String>> saveDelayOrder(@FieldMap Map<String, String> map);


    /**
     * 查询延时看房详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/queryDelayOrderInfo")
    Observable<HttpResultData<DelayLookHouseDetail>> queryDelayOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 取消委托
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/cancelEntrustOrderInfo")
    Observable<HttpResultData<ReserveDetail>> cancelEntrustOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 取消400电话记录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/phone/cancelPhoneRecord400")
    Observable<HttpResultData<ReserveDetail>> cancelPhoneRecord400(@FieldMap Map<String, String> map);

    /**
     * 查询置业顾问代理的虚拟客户分机号
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/queryClientExtNumber")
    Observable<HttpResultData<String>> queryClientExtNumber(@FieldMap Map<String, String> map);

    /**
     * 虚拟客户电话
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/queryClientTelNumberByOrderId")
    Observable<HttpResultData<String>> queryClientTelNumberByOrderId(@FieldMap Map<String, String> map);


    /**
     * 查询楼盘列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/xfremote/selectProjectShowsByModel")
    Observable<HttpResult<List<XfHouse>>> selectProjectShowsByModel(@FieldMap Map<String, String> map);

    /**
     * 查询楼盘详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/xfremote/selectProjectById")
    Observable<HttpResult<XfHouseDetailEntity>> selectProjectById(@FieldMap Map<String, String> map);

    /**
     * 查询楼盘快报
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/xfremote/selectNoticeListByModel")
    Observable<HttpResult<List<Notices>>> selectNoticeListByModel(@FieldMap Map<String, String> map);

    /**
     *保存带看记录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/xfremote/toSaveCj")
    Observable<HttpResult<XfInfoMore>> toSaveCj(@FieldMap Map<String, String> map);

    /**
     * 查询模板列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/xfremote/queryTemplateList")
    Observable<HttpResultData<List<TemplateListBean>>> queryTemplateList(@FieldMap Map<String, String> map);

    /**
     * APP活跃登录记录接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/jjrplus/remote/agentActivateStatus")
    Observable<HttpResultData<Boolean>> agentActivateStatus(@FieldMap Map<String, String> map);



}
