/*
 * Sends the app's reservation-order, cancellation, delay, customer, agent-activation and new-house
 * project requests to the server, and reports each result on the RxBus instead of returning it.
 * Each method builds a URL from the base address that HostManage gives for the context plus a
 * fixed path, then passes the caller's map to NetworkTask.OkHttpNoteApi with an anonymous
 * FastJsonCallback. In onResponse the reply's data or datas field is parsed through RequestUtil
 * into entities, attached to an event with a TAG and isSuccess true, and posted. A non-success
 * reply is routed to the same callback's _onError, which posts a failure event of the same class
 * and TAG and usually shows a toast. No state is shared between calls, so a screen learns of a
 * result only by subscribing to the event class and checking its TAG. The operation-log save is
 * the exception: it ignores its reply.
 */
package com.belrario.oa.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.api.event.CustomerInfoEvent;
import com.belrario.oa.api.event.XfHouseEvent;
import com.belrario.oa.entity.AgnetCondition;
import com.belrario.oa.entity.OperationLog;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.entity.ReserveOrderInfoList;
import com.belrario.oa.esf.entity.DelayLookHouseDetail;
import com.belrario.oa.esf.event.ActivationEvent;
import com.belrario.oa.esf.event.CancelOrderEvent;
import com.belrario.oa.esf.event.DelayLookHouseEvent;
import com.belrario.oa.esf.event.LookHouseDatailEvent;
import com.belrario.oa.esf.event.OperationRecordEvent;
import com.belrario.oa.xf.entity.Notices;
import com.belrario.oa.xf.entity.TemplateListBean;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;
import com.belrario.oa.xf.entity.XfInfoMore;
import com.belrario.oa.xf.event.TemplateListEvent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.rx.RxBus;
import com.belrario.rx.retrofit.result.HttpResultDatas;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields and only static methods, so calls are independent, can overlap, and return
 * immediately; replies arrive later through event posts.
 */
public class JJSOaApi {
    /**
     * 获取报备详情
     */
    public static void queryReserveDetail(Context context, Map map) {
        // The caller's map is sent as the request parameters without being changed here, so the
        // caller must fill in whatever keys the endpoint expects.
        String url = HostManage.getBaseUrl(context) + "/kyapi/reserveOrder/queryReserveDetail";
        // Both hooks are overridden. onResponse handles a reply, and it calls _onError itself when
        // the reply's success flag is false, so a server-side failure and a failure passed to
        // _onError produce the same event.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                // LookHouseDatailEvent is shared by three requests in this class. TAG 11 marks
                // this detail reply, 12 marks the client phone number reply and 13 marks the
                // extension number reply.
                LookHouseDatailEvent event = new LookHouseDatailEvent();
                event.TAG = 11;
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    // The body is parsed before the success flag is checked. If parsing or posting
                    // throws, the catch below prints the trace and posts a failure event on TAG 11.
                    ReserveDetail reserveDetail = RequestUtil.dataJson(httpRes.getData(), ReserveDetail.class);
                    LookHouseDatailEvent event = new LookHouseDatailEvent();
                    event.TAG = 11;
                    // On success the parsed detail rides on the event. On failure this event
                    // object is never posted: _onError builds and posts a fresh failure event with
                    // TAG 11 and toasts the server's message.
                    if (httpRes.isSuccess()) {
                        event.isSuccess = true;
                        event.mReserveDetail = reserveDetail;
                        RxBus.getDefault().post(event);
                    } else {
                        event.isSuccess = false;
                        _onError(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LookHouseDatailEvent failEvent = new LookHouseDatailEvent();
                    failEvent.TAG = 11;
                    failEvent.isSuccess = false;
                    RxBus.getDefault().post(failEvent);
                }
            }
        });
    }
    /**
     * 取消预约接口
     */
    public static void cancelOrder(Context context, Map map, String TAG) {
       // Picks the endpoint from the TAG string, and each choice posts CancelOrderEvent with its
       // own number: "1" gives 11, "2" gives 12 and "3" gives 13. Any other string matches no
       // case, so nothing is sent and no event is posted. A null TAG throws NullPointerException
       // from the switch.
       switch (TAG){
           case "1":
               // Locals declared in different cases share the switch block's scope, which is why
               // the three URLs need the distinct names url, url1 and url2.
               String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/cancelReserveOrderInfo";
               NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
                   @Override
                   public void _onError(String e) {
                       CancelOrderEvent event = new CancelOrderEvent();
                       event.TAG = 11;
                       event.isSuccess = false;
                       RxBus.getDefault().post(event);
                       ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
                   }

                   @Override
                   public void onResponse(HttpRes httpRes) {
                       try {
                           // Success carries only the flag; no response data is read for a
                           // cancellation.
                           CancelOrderEvent event = new CancelOrderEvent();
                           event.TAG = 11;
                           if (httpRes.isSuccess()) {
                               event.isSuccess = true;
                               RxBus.getDefault().post(event);
                           } else {
                               event.isSuccess = false;
                               // A null or empty server message is replaced with fixed text, so
                               // the failure toast is never blank. The failure event itself
                               // carries no message.
                               if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                                   _onError("取消预约看房失败，请重试...");
                               } else {
                                   _onError(httpRes.getErrorMsg());
                               }
                           }
                       } catch (Exception e) {
                           // The catch only prints the trace. If building or posting the event
                           // throws, subscribers waiting for TAG 11 receive nothing.
                           e.printStackTrace();
                       }
                   }
               });
               break;
           case "2":
               // Same flow as case "1", but it posts TAG 12 and uses its own fallback message.
               String url1 = HostManage.getBaseUrl(context) + "/jjrplus/remote/cancelEntrustOrderInfo";
               NetworkTask.getInstance().OkHttpNoteApi(url1, map, new FastJsonCallback(context, url1, map) {
                   @Override
                   public void _onError(String e) {
                       CancelOrderEvent event = new CancelOrderEvent();
                       event.TAG = 12;
                       event.isSuccess = false;
                       RxBus.getDefault().post(event);
                       ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
                   }

                   @Override
                   public void onResponse(HttpRes httpRes) {
                       try {
                           CancelOrderEvent event = new CancelOrderEvent();
                           event.TAG = 12;
                           if (httpRes.isSuccess()) {
                               event.isSuccess = true;
                               RxBus.getDefault().post(event);
                           } else {
                               event.isSuccess = false;
                               if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                                   _onError("取消委托失败，请重试...");
                               } else {
                                   _onError(httpRes.getErrorMsg());
                               }
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
               break;
           case "3":
               // Same flow again for the third endpoint, posting TAG 13. Its fallback text matches
               // case "1", so only the TAG tells these failures apart.
               String url2 = HostManage.getBaseUrl(context) + "/jjrplus/phone/cancelPhoneRecord400";
               NetworkTask.getInstance().OkHttpNoteApi(url2, map, new FastJsonCallback(context, url2, map) {
                   @Override
                   public void _onError(String e) {
                       CancelOrderEvent event = new CancelOrderEvent();
                       event.TAG = 13;
                       event.isSuccess = false;
                       RxBus.getDefault().post(event);
                       ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
                   }

                   @Override
                   public void onResponse(HttpRes httpRes) {
                       try {
                           CancelOrderEvent event = new CancelOrderEvent();
                           event.TAG = 13;
                           if (httpRes.isSuccess()) {
                               event.isSuccess = true;
                               RxBus.getDefault().post(event);
                           } else {
                               event.isSuccess = false;
                               if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                                   _onError("取消预约看房失败，请重试...");
                               } else {
                                   _onError(httpRes.getErrorMsg());
                               }
                           }
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
               break;
       }
    }

    /**
     * 查询订单列表
     */
    public static void queryReserveOrderInfoList(Context context, Map map, boolean isDelay) {
        // isDelay selects both the endpoint and the string TAG. Subscribers to HttpResultDatas
        // must filter on "queryDelayList" or "queryReserveOrderInfoList" to know which list
        // arrived.
        if(isDelay){
            String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/delayList";//查询延迟列表接口
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
                @Override
                public void _onError(String e) {
                    // The failure result carries only success false and the TAG, with no error
                    // message, list or page count. The message reaches the user only through the
                    // toast.
                    HttpResultDatas rdt = new HttpResultDatas();
                    rdt.setSuccess(false);
                    rdt.TAG = "queryDelayList";
                    RxBus.getDefault().post(rdt);
                    ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
                }

                @Override
                public void onResponse(HttpRes httpRes) {
                    try {
                        // Copies the message, the success flag, the parsed datas list and the
                        // total page count, so a subscriber can stop paging once the last page is
                        // reached.
                        HttpResultDatas rdt = new HttpResultDatas();
                        rdt.setErrorMsg(httpRes.getErrorMsg());
                        rdt.setSuccess(httpRes.isSuccess());
                        // Parsing runs before the success check. A reply whose datas cannot be
                        // parsed as ReserveOrderInfoList ends in the catch, which only prints, so
                        // no event is posted either way.
                        rdt.setDatas(RequestUtil.dateArrayJson(httpRes.getDatas(), ReserveOrderInfoList.class));
                        rdt.setTotalPage(httpRes.getTotalPage());
                        rdt.TAG = "queryDelayList";
                        // The flag checked here is the one copied from the reply, so a failed
                        // reply is reported only through _onError and its fresh failure result.
                        if (!rdt.isSuccess()) {
                            _onError(rdt.getErrorMsg());
                        } else {
                            RxBus.getDefault().post(rdt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // Same flow as the delay branch, but on the reservation list endpoint and with TAG
            // "queryReserveOrderInfoList".
            String url = HostManage.getBaseUrl(context) + "/kyapi/reserveOrder/queryReserveOrderInfoList";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
                @Override
                public void _onError(String e) {
                    HttpResultDatas rdt = new HttpResultDatas();
                    rdt.setSuccess(false);
                    rdt.TAG = "queryReserveOrderInfoList";
                    RxBus.getDefault().post(rdt);
                    ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
                }

                @Override
                public void onResponse(HttpRes httpRes) {
                    try {
                        HttpResultDatas rdt = new HttpResultDatas();
                        rdt.setErrorMsg(httpRes.getErrorMsg());
                        rdt.setSuccess(httpRes.isSuccess());
                        rdt.setDatas(RequestUtil.dateArrayJson(httpRes.getDatas(), ReserveOrderInfoList.class));
                        rdt.setTotalPage(httpRes.getTotalPage());
                        rdt.TAG = "queryReserveOrderInfoList";
                        if (!rdt.isSuccess()) {
                            _onError(rdt.getErrorMsg());
                        } else {
                            RxBus.getDefault().post(rdt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 根据订单ID查询客户手机号
     */
    public static void queryClientTelNumberByOrderId(Context context, Map map, String TAG) {
        // Fetches the client phone number for an order. The caller's TAG is echoed back so that
        // several callers can share TAG 12.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/queryClientTelNumberByOrderId";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                LookHouseDatailEvent event = new LookHouseDatailEvent();
                event.TAG = 12;
                // tagStr is set on both the failure and the success event, so a caller can match
                // either outcome to its own request by comparing it with the TAG it passed.
                event.tagStr = TAG;
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    LookHouseDatailEvent event = new LookHouseDatailEvent();
                    event.TAG = 12;
                    event.tagStr = TAG;
                    if (httpRes.isSuccess()) {
                        event.isSuccess = true;
                        // The phone number is the raw data string, taken without parsing. A null
                        // or empty value is still posted as a success.
                        event.telNo = httpRes.getData();
                        RxBus.getDefault().post(event);
                    } else {
                        _onError(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存操作日志
     */
    public static void saveOperationLog(Context context, Map map) {
        // Both hooks are empty, so this is fire-and-forget: no event, no toast, and the caller
        // cannot learn whether the log was saved.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/saveOperationLog";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {

            }

            @Override
            public void onResponse(HttpRes httpRes) {

            }
        });
    }

    /**
     * 查询客户的分机号信息
     */
    public static void queryClientExtNumber(Context context, Map map) {
        // Extension number lookup. Unlike most methods here, its _onError posts the failure event
        // without showing a toast.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/queryClientExtNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                LookHouseDatailEvent event = new LookHouseDatailEvent();
                event.TAG = 13;
                event.isSuccess = false;
                RxBus.getDefault().post(event);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // There is no try block, so an exception thrown in this method leaves onResponse
                // without posting any event.
                LookHouseDatailEvent event = new LookHouseDatailEvent();
                event.TAG = 13;
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    // The extension number uses the same telNo field as the phone number reply;
                    // subscribers tell them apart only by TAG 13 versus 12.
                    event.telNo = httpRes.getData();
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取延时的原因
     */
    public static void queryDelayOrderReason(Context context, Map map) {
        // The reply's data is a JSON object whose keys and values become delay reason options.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/queryDelayOrderReason/";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                // Failure and success both post DelayLookHouseEvent with TAG
                // "queryDelayOrderReason", so a subscriber must read isSuccess before using
                // delayReasons.
                DelayLookHouseEvent event = new DelayLookHouseEvent();
                event.TAG = "queryDelayOrderReason";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                DelayLookHouseEvent event = new DelayLookHouseEvent();
                event.TAG = "queryDelayOrderReason";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    // Data is parsed as a fastjson JSONObject, not as an entity class. A body that
                    // is not a JSON object throws here, and with no try block no event is posted.
                    JSONObject jsonObject = JSONObject.parseObject(httpRes.getData());
                    Set<String> set = jsonObject.keySet();
                    // Adds one DelayReason per key, in keySet iteration order. For example, data
                    // {"a":"x","b":"y"} adds two reasons, key a with value x and key b with value
                    // y. delayReasons must already hold a list when the event is constructed,
                    // because entries are only added to it.
                    for (String key:set) {
                        DelayLookHouseEvent.DelayReason delayReason = new DelayLookHouseEvent.DelayReason();
                        delayReason.setKey(key);
                        delayReason.setValue(jsonObject.getString(key));
                        event.delayReasons.add(delayReason);
                    }
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 保存延时原因
     */
    public static void saveDelayOrder(Context context, Map map) {
        // Saves the chosen delay reason. Success is reported only as a flag under TAG
        // "saveDelayOrder", with no data read from the reply.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/saveDelayOrder/";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                DelayLookHouseEvent event = new DelayLookHouseEvent();
                event.TAG = "saveDelayOrder";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                DelayLookHouseEvent event = new DelayLookHouseEvent();
                event.TAG = "saveDelayOrder";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 查询延时详情
     */
    public static void queryDelayOrderInfo(Context context, Map map) {
        // Fetches one delay record's details. Note that its TAG "queryDelayOrder" differs from the
        // endpoint name.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/queryDelayOrderInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                // This _onError posts a failure event with TAG "queryDelayOrder" and shows a
                // toast. An empty message shows no toast at all.
                DelayLookHouseEvent event = new DelayLookHouseEvent();
                event.TAG = "queryDelayOrder";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                if(!TextUtils.isEmpty(e))ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The detail is parsed before the success flag is checked. With no try block, a
                // parse exception escapes onResponse and neither event is posted.
                DelayLookHouseDetail delayLookHouseDetail = RequestUtil.dataJson(httpRes.getData(), DelayLookHouseDetail.class);
                DelayLookHouseEvent event = new DelayLookHouseEvent();
                event.TAG = "queryDelayOrder";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.mDelayLookHouseDetail = delayLookHouseDetail;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 查询操作记录
     */
    public static void queryOperationLogList(Context context, Map map) {
        // Fetches an order's operation history as a list under TAG "queryOperationLogList".
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/queryOperationLogList";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                OperationRecordEvent event = new OperationRecordEvent();
                event.TAG = "queryOperationLogList";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The list comes from the reply's datas field and is parsed before the success
                // check. It is attached only on success, so a failure event has no list.
                List<OperationLog> list = RequestUtil.dateArrayJson(httpRes.getDatas(), OperationLog.class);
                OperationRecordEvent event = new OperationRecordEvent();
                event.TAG = "queryOperationLogList";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.mList = list;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 保存客户信息
     */
    public static void saveCustomerInfo(Context context, Map map) {
        // Saves a customer record. On success the reply's data string is returned to subscribers
        // under TAG "saveCustomerInfo".
        String url = HostManage.getBaseUrl(context) + "/kyapi/customer/saveSimpleCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                CustomerInfoEvent event = new CustomerInfoEvent();
                event.TAG = "saveCustomerInfo";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                CustomerInfoEvent event = new CustomerInfoEvent();
                event.TAG = "saveCustomerInfo";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.data = httpRes.getData();
                    // A reply flagged successful but with null or empty data is still treated as a
                    // failure. The already-built event is dropped, and _onError posts a fresh
                    // failure event and toasts the fixed message.
                    if(TextUtils.isEmpty(event.data))
                        _onError("登客失败");
                    else
                        RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 快捷合作查询代理条件
     */
    public static void queryJoinPrivilege(Context context, Map map) {
        // Fetches the agent conditions list from datas and reports it under TAG
        // "queryJoinPrivilege". It shares ActivationEvent with the activation call below, so
        // subscribers must check the TAG.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/queryJoinPrivilege";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                ActivationEvent event = new ActivationEvent();
                event.TAG = "queryJoinPrivilege";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Parsing runs before the success check and outside any try, so bad datas ends
                // onResponse with no event.
                List<AgnetCondition> list = RequestUtil.dateArrayJson(httpRes.getDatas(), AgnetCondition.class);
                ActivationEvent event = new ActivationEvent();
                event.TAG = "queryJoinPrivilege";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.mListAgnetCondition = list;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 快捷合作激活代理
     */
    public static void agentActivateStatus(Context context, Map map) {
        // Activation counts as successful only when the server both flags success and returns a
        // data value that reads as true.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/agentActivateStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                ActivationEvent event = new ActivationEvent();
                event.TAG = "agentActivateStatus";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                ActivationEvent event = new ActivationEvent();
                event.TAG = "agentActivateStatus";
                if (httpRes.isSuccess()) {
                    // Boolean.parseBoolean returns true only for "true" in any letter case. For
                    // example, "TRUE" activates, while "1", "yes" or null give false and fall into
                    // the fixed failure message.
                    event.isActivate = Boolean.parseBoolean(httpRes.getData());
                    if (event.isActivate) {
                        event.isSuccess = true;
                        RxBus.getDefault().post(event);
                    } else {
                        _onError("激活失败！");
                    }
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 查询模板列表
     */
    public static void queryTemplateList(Context context, Map map) {
        // The reply is posted as TemplateListEvent under TAG "templatelist". This event class uses
        // a field named success, not isSuccess as the other events do.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/xfremote/queryTemplateList";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                TemplateListEvent event = new TemplateListEvent();
                event.TAG = "templatelist";
                event.success = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // This list is read from the reply's data field, not datas as the other list
                // queries here use. The data is parsed before the success check and outside any
                // try.
                List<TemplateListBean> list = RequestUtil.dateArrayJson(httpRes.getData(), TemplateListBean.class);
                TemplateListEvent event = new TemplateListEvent();
                event.TAG = "templatelist";
                if (httpRes.isSuccess()) {
                    event.success = true;
                    event.dataList = list;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 新房列表
     */
    public static void selectProjectShowsByModel(Context context, Map map) {
        // Fetches new-house projects as a list under TAG "selectProjectShowsByModel", together
        // with the total record count for paging.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/xfremote/selectProjectShowsByModel";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "selectProjectShowsByModel";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The project list and the record count are read before the success check. No try
                // guards the parse, so a bad datas field posts no event.
                List<XfHouse> list = RequestUtil.dateArrayJson(httpRes.getDatas(), XfHouse.class);
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "selectProjectShowsByModel";
                // totalRecord is set before the success branch, but on failure this event is
                // discarded. Subscribers therefore see the count only on a successful reply.
                event.totalRecord = httpRes.getTotalRecord();
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.xfHouseList = list;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 获取新房成交信息
     */
    public static void toSaveCj(Context context, Map map) {
        // Fetches one XfInfoMore object from data under TAG "toSaveCj", using the same
        // XfHouseEvent class as the project queries.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/xfremote/toSaveCj";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "toSaveCj";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The object is parsed before the success check. A parse exception escapes
                // onResponse unhandled, and no event is posted.
                XfInfoMore xfInfoMore = RequestUtil.dataJson(httpRes.getData(), XfInfoMore.class);
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "toSaveCj";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.xfInfoMore = xfInfoMore;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 楼盘详情
     */
    public static void selectProjectById(Context context, Map map) {
        // Fetches one project's detail as XfHouseDetailEntity under TAG "selectProjectById". It is
        // parsed from data before the success check, with no try block.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/xfremote/selectProjectById";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "selectProjectById";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                XfHouseDetailEntity xfHouseDetailEntity = RequestUtil.dataJson(httpRes.getData(), XfHouseDetailEntity.class);
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "selectProjectById";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.mXfHouseDetailEntity = xfHouseDetailEntity;
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 楼盘属性模块--查询楼盘开盘通知列表
     */
    public static void selectNoticeListByModel(Context context, Map map) {
        // Fetches a page of notices from datas under TAG "selectNoticeListByModel". XfHouseEvent
        // carries them in mNotices, alongside the other new-house results.
        String url = HostManage.getBaseUrl(context) + "/jjrplus/xfremote/selectNoticeListByModel";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
            @Override
            public void _onError(String e) {
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "selectNoticeListByModel";
                event.isSuccess = false;
                RxBus.getDefault().post(event);
                ToastUtil.showToast(BaseApplication.getInstance().getApplicationContext(), e);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The notices are parsed before the success check. A parse exception posts no
                // event.
                List<Notices> noticesList = RequestUtil.dateArrayJson(httpRes.getDatas(), Notices.class);
                XfHouseEvent event = new XfHouseEvent();
                event.TAG = "selectNoticeListByModel";
                if (httpRes.isSuccess()) {
                    event.isSuccess = true;
                    event.mNotices = noticesList;
                    // Here totalRecord is copied only inside the success branch, unlike the
                    // project list above, but in both methods subscribers see it only on success.
                    event.totalRecord=httpRes.getTotalRecord();
                    RxBus.getDefault().post(event);
                } else {
                    _onError(httpRes.getErrorMsg());
                }
            }
        });
    }
}
