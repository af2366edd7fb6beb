/*
 * Sends the deal-guide screens' HTTP requests and reports each outcome to the UI as an event, not
 * as a return value. Each public method posts a map to a path under the host from DealUrl. Its
 * anonymous callback turns the reply into a typed event and posts it on both success and failure.
 * Most events go to greenrobot EventBus, while the two SfMain calls post SfjsqEvent on RxBus
 * tagged with the method name. Raw bodies pass through getResponsePage or getResponseGuideBase,
 * which never return null, so every callback can call isSuccess directly.
 */
package com.belrario.oa.deal.guide.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseApplication;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.utils.DealHttpUtils;
import com.belrario.entity.HttpRes;
import com.belrario.oa.api.event.SfjsqEvent;
import com.belrario.oa.deal.deal.event.DealBaseEvent;
import com.belrario.deal.library.transactionReport.entity.CustomerEntity;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.deal.library.transactionReport.entity.DgEntity;
import com.belrario.oa.deal.guide.entity.FhEntity;
import com.belrario.oa.deal.guide.entity.ResponseGuide;
import com.belrario.oa.deal.guide.entity.ResponseGuideBase;
import com.belrario.oa.deal.guide.entity.Ridgepole;
import com.belrario.oa.deal.guide.entity.SearchGuideInfoRequest;
import com.belrario.oa.deal.guide.event.CustomerInfoEvent;
import com.belrario.oa.deal.guide.event.DgListEvent;
import com.belrario.oa.deal.guide.event.FhListEvent;
import com.belrario.oa.deal.guide.event.GuiInfoEvent;
import com.belrario.oa.deal.guide.event.LPRAndJdEvent;
import com.belrario.oa.deal.guide.event.LpListEvent;
import com.belrario.oa.deal.guide.event.RateEvent;
import com.belrario.oa.deal.guide.event.RidgepoleListEvent;
import com.belrario.oa.deal.sfjsq.entity.SfMain;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.rx.RxBus;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields and only static methods, so calls share no state. A caller learns the result by
 * subscribing to the event class the chosen method posts, and the post is not sticky, so the
 * subscriber must be registered before the reply arrives.
 */
public class GuideApi {
    /**
     * Posts the caller's map unchanged. On success the data field is read as a JSON array and
     * bound to LpNameEntity items in an LpListEvent.
     */
    public static void queryDicInfoByContex(final Context context, Map data) {
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/queryDicInfoByContext",
                context, data, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/queryDicInfoByContext", data) {
                    @Override
                    public void _onError(Throwable e) {
                        LpListEvent event = new LpListEvent();
                        // On a transport error only the flag is set, so subscribers must not rely
                        // on errorMsg being present for this event.
                        event.success = false;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        // getResponsePage already turns an unparseable or empty body into a failed
                        // envelope, so baseResponse is never null here.
                        ResponseGuide baseResponse = getResponsePage(context,new String(response));
                        LpListEvent event = new LpListEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            event.list = JSON.parseArray(baseResponse.getData(), LpNameEntity.class);
                        } else {
                            event.success = false;
                            // The server's message wins, and a null or empty one falls back to the
                            // generic retry text. Every failure that reaches onResponse therefore
                            // carries a non-empty errorMsg.
                            if (!TextUtils.isEmpty(baseResponse.getErrorMsg())) {
                                event.errorMsg = baseResponse.getErrorMsg();
                            } else {
                                event.errorMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Same flow as queryDicInfoByContex, but the data array binds to Ridgepole items in a
     * RidgepoleListEvent.
     */
    public static void queryDgFhInfoByComId(final Context context, Map data) {
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/queryDgFhInfoByComId",
                context, data, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/queryDgFhInfoByComId", data) {
                    @Override
                    public void _onError(Throwable e) {
                        RidgepoleListEvent event = new RidgepoleListEvent();
                        event.success = false;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuide baseResponse = getResponsePage(context, new String(response));
                        RidgepoleListEvent event = new RidgepoleListEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            event.list = JSON.parseArray(baseResponse.getData(), Ridgepole.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getErrorMsg())) {
                                event.errorMsg = baseResponse.getErrorMsg();
                            } else {
                                event.errorMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Uses the ResponseGuideBase envelope, whose message is read with getResponseMsg rather than
     * getErrorMsg. The two envelope types are not interchangeable when editing these callbacks.
     */
    public static void getCustomerInfo(final Context context, Map data) {
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/getCustomerInfo",
                context, data, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/getCustomerInfo", data) {
                    @Override
                    public void _onError(Throwable e) {
                        CustomerInfoEvent event = new CustomerInfoEvent();
                        event.success = false;
                        // Unlike the two list queries above, the transport-error path also fills
                        // in the generic message.
                        event.errorMsg = "请求服务器失败，请稍后再试";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuideBase baseResponse = getResponseGuideBase(context, new String(response));
                        CustomerInfoEvent event = new CustomerInfoEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            event.list = JSON.parseArray(baseResponse.getData(), CustomerEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getResponseMsg())) {
                                event.errorMsg = baseResponse.getResponseMsg();
                            } else {
                                event.errorMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * The entity is serialized to one JSON string and sent as the single "data" entry. The server
     * receives the whole record as that one string value, and queryDealGuideInfoById and
     * updateDealGuideInfoById wrap their arguments the same way.
     */
    public static void addDealGuideInfo(final Context context, DealGuideInfoEntity data) {
        Map map = new HashMap();
        map.put("data", JSON.toJSONString(data));
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/addDealGuideInfo",
                context, map, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/addDealGuideInfo", map) {
                    @Override
                    public void _onError(Throwable e) {
                        DealBaseEvent event = new DealBaseEvent();
                        event.success = false;
                        event.responseMsg = "请求服务器失败，请稍后再试";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuideBase baseResponse = getResponseGuideBase(context, new String(response));
                        DealBaseEvent event = new DealBaseEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            // The data string is passed on unparsed. updateDealGuideInfoById posts
                            // the same DealBaseEvent class, so a subscriber cannot tell the two
                            // apart by event type alone.
                            event.data = baseResponse.getData();
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getResponseMsg())) {
                                event.responseMsg = baseResponse.getResponseMsg();
                            } else {
                                event.responseMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Fetches one guide record and binds it to DealGuideInfoEntity in a GuiInfoEvent.
     */
    public static void queryDealGuideInfoById(Context context, SearchGuideInfoRequest data) {
        Map map = new HashMap();
        map.put("data", JSON.toJSONString(data));
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/queryDealGuideInfoById",
                context, map, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/queryDealGuideInfoById", map) {
                    @Override
                    public void _onError(Throwable e) {
                        GuiInfoEvent event = new GuiInfoEvent();
                        event.success = false;
                        event.responseMsg = "请求服务器失败，请稍后再试";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuideBase baseResponse = getResponseGuideBase(context, new String(response));
                        GuiInfoEvent event = new GuiInfoEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            // The data field carries nested arrays and objects as escaped strings.
                            // replaceData unquotes them first so they bind as nested arrays and
                            // objects rather than plain strings.
                            String data =replaceData(baseResponse.getData());
                            event.bean = JSON.parseObject(data, DealGuideInfoEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getResponseMsg())) {
                                event.responseMsg = baseResponse.getResponseMsg();
                            } else {
                                event.responseMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Same wrapping and reply handling as addDealGuideInfo, posting DealBaseEvent with the raw
     * data string on success.
     */
    public static void updateDealGuideInfoById(Context context, DealGuideInfoEntity data) {
        Map map = new HashMap();
        map.put("data", JSON.toJSONString(data));
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/updateDealGuideInfoById",
                context, map, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/updateDealGuideInfoById",map){
                    @Override
                    public void _onError(Throwable e) {
                        DealBaseEvent event = new DealBaseEvent();
                        event.success = false;
                        event.responseMsg = "请求服务器失败，请稍后再试";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuideBase baseResponse = getResponseGuideBase(context,new String( response));
                        DealBaseEvent event = new DealBaseEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            event.data = baseResponse.getData();
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getResponseMsg())) {
                                event.responseMsg = baseResponse.getResponseMsg();
                            } else {
                                event.responseMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Reports through RxBus with SfjsqEvent instead of EventBus. TAG is set on every path so
     * subscribers can tell this reply from updateSfDetail's, which uses the same event class.
     */
    public static void querySfMainById(Context context, Map data) {
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/querySfMainById",
                context, data, new StringCallback( context, DealUrl.getDealHost(context) + "/jjstax/app/querySfMainById",data) {
                    @Override
                    public void _onError(Throwable e) {
                        SfjsqEvent event = new SfjsqEvent();
                        event.TAG = "querySfMainById";
                        event.isSuccess = false;
                        RxBus.getDefault().post(event);
                        // The error text is shown as a toast with the application context, so it
                        // does not depend on a live activity. The posted event carries only the
                        // failed flag.
                        ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Reads the ResponseGuide envelope and its getErrorMsg, whereas
                        // updateSfDetail reads ResponseGuideBase and getResponseMsg.
                        ResponseGuide baseResponse = getResponsePage(context,new String(response));
                        SfjsqEvent event = new SfjsqEvent();
                        event.TAG = "querySfMainById";
                        if (baseResponse.isSuccess()) {
                            event.isSuccess = true;
                            String data = replaceData(baseResponse.getData());
                            // As in queryDealGuideInfoById, escaped nested JSON is unwrapped
                            // before binding to SfMain.
                            event.mSfMain = JSON.parseObject(data, SfMain.class);
                        } else {
                            // The failure message goes to a toast, not into the event, so a
                            // subscriber sees only isSuccess false.
                            event.isSuccess = false;
                            if (!TextUtils.isEmpty(baseResponse.getErrorMsg())) {
                                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), baseResponse.getErrorMsg());
                            } else {
                                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), "请求服务器失败，请稍后再试");
                            }
                        }
                        // Posted after either branch, so the listener always receives exactly one
                        // event per reply.
                        RxBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Sends the caller's map and reports through RxBus with TAG "updateSfDetail". On success the
     * raw data string is placed in event.data.
     */
    public static void updateSfDetail(Context context, Map data) {
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/updateSfDetail",
                context, data, new StringCallback( context, DealUrl.getDealHost(context) + "/jjstax/app/updateSfDetail",data) {
                    @Override
                    public void _onError(Throwable e) {
                        SfjsqEvent event = new SfjsqEvent();
                        event.TAG = "updateSfDetail";
                        event.isSuccess = false;
                        RxBus.getDefault().post(event);
                        ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuideBase baseResponse = getResponseGuideBase(context,new String(response));
                        SfjsqEvent event = new SfjsqEvent();
                        event.TAG = "updateSfDetail";
                        if (baseResponse.isSuccess()) {
                            event.isSuccess = true;
                            event.data = baseResponse.getData();
                        } else {
                            event.isSuccess = false;
                            if (!TextUtils.isEmpty(baseResponse.getResponseMsg())) {
                                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), baseResponse.getResponseMsg());
                            } else {
                                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), "请求服务器失败，请稍后再试");
                            }
                        }
                        RxBus.getDefault().post(event);
                    }
                });
    }

    /**
     * The request is sent to the caller-supplied url, not to a path built here, so the caller
     * chooses host and path. On success the data array binds to DgEntity items in a DgListEvent.
     */
    public static void queryDgInfoByComId(final Context context, String url,Map data) {
        DealHttpUtils.postJsonArrayData(
                url, context, data, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/queryDgInfoByContext", data) {
                    @Override
                    public void _onError(Throwable e) {
                        DgListEvent event = new DgListEvent();
                        event.success = false;
                        event.responseMsg = "请求服务器失败，请稍后再试";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Reads the ResponseGuide envelope, so the failure text comes from
                        // getErrorMsg but is stored in responseMsg on the event.
                        ResponseGuide baseResponse = getResponsePage(context,new String( response));
                        DgListEvent event = new DgListEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            event.list = JSON.parseArray(baseResponse.getData(), DgEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getErrorMsg())) {
                                event.responseMsg = baseResponse.getErrorMsg();
                            } else {
                                event.responseMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Same flow as queryDgInfoByComId with the caller's url, binding the data array to FhEntity
     * items in an FhListEvent.
     */
    public static void queryFhInfoByDgId(final Context context, String url, Map data) {
        DealHttpUtils.postJsonArrayData(
                url, context, data, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/queryFhInfoByContext", data) {
                    @Override
                    public void _onError(Throwable e) {
                        FhListEvent event = new FhListEvent();
                        event.success = false;
                        event.responseMsg = "请求服务器失败，请稍后再试";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuide baseResponse = getResponsePage(context,new String(response));
                        FhListEvent event = new FhListEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            event.list = JSON.parseArray(baseResponse.getData(), FhEntity.class);
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getErrorMsg())) {
                                event.responseMsg = baseResponse.getErrorMsg();
                            } else {
                                event.responseMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * On success the data field is a JSON object, and its gjjdkll and sydkll entries are copied
     * into the RateEvent as strings, not numbers.
     */
    public static void getRate(final Context context, Map data) {
        DealHttpUtils.postJsonArrayData(DealUrl.getDealHost(context) + "/jjstax/app/getRate",
                context, data, new StringCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/getRate",  data) {
                    @Override
                    public void _onError(Throwable e) {
                        RateEvent event = new RateEvent();
                        event.success = false;
                        event.responseMsg = "请求服务器失败，请稍后再试";
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onResponse(String response) {
                        ResponseGuide baseResponse = getResponsePage(context,new String(response));
                        RateEvent event = new RateEvent();
                        if (baseResponse.isSuccess()) {
                            event.success = true;
                            String data = baseResponse.getData();
                            // Each line parses data again. fastjson's getString yields null for a
                            // missing key, so an absent entry leaves that field null instead of
                            // failing.
                            event.gjjdkll = JSON.parseObject(data).getString("gjjdkll");
                            event.sydkll = JSON.parseObject(data).getString("sydkll");
                        } else {
                            event.success = false;
                            if (!TextUtils.isEmpty(baseResponse.getErrorMsg())) {
                                event.responseMsg = baseResponse.getErrorMsg();
                            } else {
                                event.responseMsg = "请求服务器失败，请稍后再试";
                            }
                        }
                        EventBus.getDefault().post(event);
                    }
                });
    }


    /**
     * Goes through NetworkTask with FastJsonCallback, which hands over an already parsed HttpRes,
     * so neither envelope helper is used here. The request path is getLPRAndJdV2, and showDialog
     * is carried through to the subscriber.
     */
    public static void getLPRAndJd(Context context, Map data ,boolean showDialog) {
        NetworkTask.getInstance().OkHttpNoteApi(DealUrl.getDealHost(context) + "/jjstax/app/getLPRAndJdV2", data, new FastJsonCallback(context, DealUrl.getDealHost(context) + "/jjstax/app/getLPRAndJd", data) {
            @Override
            public void onResponse(HttpRes response) {
                LPRAndJdEvent event = new LPRAndJdEvent();
                if (response.isSuccess()) {
                    event.success = true;
                    String data = response.getData();
                    // jd1, jd2 and lpr are each read as strings from a fresh parse of data.
                    event.jd1 = JSON.parseObject(data).getString("jd1");
                    event.jd2 = JSON.parseObject(data).getString("jd2");
                    event.lpr = JSON.parseObject(data).getString("lpr");
                    // Only successful events carry the caller's showDialog flag, so failed events
                    // do not carry it.
                    event.showDialog=showDialog;
                } else {
                    event.success = false;
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        event.responseMsg = response.getErrorMsg();
                    } else {
                        event.responseMsg = "请求服务器失败，请稍后再试";
                    }
                }
                EventBus.getDefault().post(event);
            }

            // A failure here posts a failed LPRAndJdEvent.
            @Override
            public void _onError(String s) {
                LPRAndJdEvent event = new LPRAndJdEvent();
                event.success = false;
                event.responseMsg = "请求服务器失败，请稍后再试";
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Parses a raw body into ResponseGuide and never returns null. Any parse exception, or a null
     * result, yields a failed envelope with a message.
     */
    public static ResponseGuide getResponsePage(Context con,String response) {
        try {
            ResponseGuide guide = JSON.parseObject(response, ResponseGuide.class);
            // fastjson returns null for empty text instead of throwing. Throwing here sends that
            // case into the same fallback as malformed JSON: an empty body becomes a failed
            // ResponseGuide, not a null.
            if (guide == null) {
                throw new IllegalStateException("empty response");
            }
            return guide;
        } catch (Exception e) {
            ResponseGuide baseResponse = new ResponseGuide();
            baseResponse.setSuccess(false);
            // Connectivity is checked when the failure happens. Online, the generic server-failure
            // text is used; offline, the network-link text is used, so a bad body while connected
            // reads as a server failure.
            if(NetworkUtil.isNetAvailable(con)) {
                baseResponse.setErrorMsg("请求服务器失败，请稍后再试");
            }else{
                baseResponse.setErrorMsg("网络链接失败");
            }
            return baseResponse;
        }
    }

    /**
     * Same contract as getResponsePage for the ResponseGuideBase envelope. The fallback message
     * goes into responseMsg rather than errorMsg.
     */
    public static ResponseGuideBase getResponseGuideBase(Context context, String response) {
        try {
            ResponseGuideBase guide = JSON.parseObject(response, ResponseGuideBase.class);
            // Treats a null parse result as malformed input, so callers never receive null.
            if (guide == null) {
                throw new IllegalStateException("empty response");
            }
            return guide;
        } catch (Exception e) {
            ResponseGuideBase baseResponse = new ResponseGuideBase();
            baseResponse.setSuccess(false);
            // Picks the offline message only when NetworkUtil reports no network at the moment of
            // failure.
            if(NetworkUtil.isNetAvailable(context)) {
                baseResponse.setResponseMsg("请求服务器失败，请稍后再试");
            }else{
                baseResponse.setResponseMsg("网络链接失败");
            }
            return baseResponse;
        }
    }

    // Unwraps JSON arrays and objects that arrive as escaped strings inside the data field
    private static String replaceData(String s) {
        // Example array: {"list":"[{\"id\":1}]"} becomes {"list":[{\"id\":1}]"} here,
        // {"list":[{\"id\":1}]} after the next step, and {"list":[{"id":1}]} once backslashes are
        // removed.
        s = s.replace("\"[","[");
        s = s.replace("]\"","]");
        // Removes every backslash in the text, not only those inside the unwrapped parts. Escaped
        // quotes inside nested values become plain quotes here.
        s = s.replace("\\","");
        // Example object: after backslash removal, {"m":"{"k":2}"} becomes {"m":{"k":2}"} here,
        // then {"m":{"k":2}} after the closing-brace step.
        s = s.replace("\"{","{");
        s = s.replace("}\"","}");
        // Plain replacements with no JSON parsing. The result is only valid JSON when the nested
        // values follow the quoted-bracket pattern shown in the examples.
        return s;
    }

}
