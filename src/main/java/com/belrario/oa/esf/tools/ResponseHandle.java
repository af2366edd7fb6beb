/*
 * Turns server JSON into Response or ResponsePage objects, falling back to a failed result, and
 * reacts to error codes with a toast or a logout. It also loads dictionary and country-code lists:
 * it reads the NewDictItemsUtils cache first and, if that comes back empty, requests the list from
 * the server. Either way the list reaches the caller's Handler as a Message whose what is the
 * caller's id and whose obj is the list. A fetched list is saved to the cache after it is
 * dispatched, so a later call with the same key is answered from the cache. The loaders cast the
 * context to BasicFragmentActivity to show and close a loading dialog; a failed cast is printed
 * and loading goes on without a dialog.
 */
package com.belrario.oa.esf.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.CountryItems;
import com.belrario.entity.DictItems;
import com.belrario.entity.HttpRes;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.entity.ResponsePage;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.LoginOut;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless static helpers; every method works only from its arguments and the shared singletons
 * it calls.
 */
public class ResponseHandle {

	/**
	 * Never returns null: a parse exception or a null parse result yields a failed Response
	 * instead, whose error code is c10000 when the network is up and c10001 when it is down.
	 */
	public static Response getResponse(Context mContex, String jsonData) {

		try {
			Response response = JSON.parseObject(jsonData, Response.class);
			// Turning a null parse into an exception lets the single catch block build the
			// fallback for both cases.
			if (response == null) {
				throw new IllegalStateException("empty response");
			}
			return response;
		} catch (Exception e) {

			Response res = new Response();

			res.setSuccess(false);
			// Network state is checked only after a failure, so the message blames the server if a
			// connection exists and the connection otherwise.
			if (NetworkUtil.isNetAvailable(mContex)) {
				res.setErrorMsg("请求服务器失败，请稍后再试");
				res.setErrorCode("c10000");
			} else {
				res.setErrorMsg("网络链接失败");
				res.setErrorCode("c10001");
			}
			return res;
		}
	}
	    
  /**
   * Same contract as getResponse, applied to the paged ResponsePage type with identical fallback
   * codes and messages.
   */
  public static ResponsePage getResponsePage(Context mContex, String jsonData) {

  	  try {
			ResponsePage page = JSON.parseObject(jsonData, ResponsePage.class);
			if (page == null) {
				throw new IllegalStateException("empty response");
			}
			return page;
		} catch (Exception e) {
			ResponsePage res = new ResponsePage();

			res.setSuccess(false);
			if (NetworkUtil.isNetAvailable(mContex)) {
				res.setErrorMsg("请求服务器失败，请稍后再试");
				res.setErrorCode("c10000");
			} else {
				res.setErrorMsg("网络链接失败");
				res.setErrorCode("c10001");
			}
			return res;
		}

   }

	  /**
	   * 公共error处理方法
	   * 
	   * @param mContext
	   * @param errorCode
	   * @param errorMsg
	   */
	  public static void errorHandler(Context mContext, String errorCode, String errorMsg) {
		  // Only the exact code "jjrplus.login.nologin" leads to logout, and a null code falls
		  // through to the toast. The context must be an Activity: the cast comes before logOut,
		  // so a failed cast is caught and no logout runs.
		  if (errorCode != null && errorCode.equals("jjrplus.login.nologin")) {
			  try { 
				  ((Activity) mContext).finish();
				  LoginOut.getInstance().logOut(mContext, 0, errorMsg); 
			  } catch (Exception e) { 
				  e.printStackTrace(); 
			  } 
		  } else { 
			  ToastUtil.showSingletonToast(mContext, errorMsg); 
		  }
	   }

   /**
    * For failures without a server message, toasts the same texts getResponse uses, chosen by
    * current network availability.
    */
   public static void errorHandler(Context mContext) {
	   if (NetworkUtil.isNetAvailable(mContext)) {
		   ToastUtil.showSingletonToast(mContext, "请求服务器失败，请稍后再试");
	   } else {
		   ToastUtil.showSingletonToast(mContext, "网络链接失败");
	   }
   }

   /**
    * Swallows parse failures: malformed text gives an empty mutable ArrayList rather than an
    * exception.
    */
   public final static <T> List<T> parseArray(String text, Class<T> clazz) {
		try {
			return JSON.parseArray(text, clazz);
		} catch (Exception e) {
			return new ArrayList<T>();
		}
	}

  /**
   * 获取 DictItems
   *
   * @param context
   * @param key
   * @param handler
   * @param id
   * @param msg
   */
  public static void getDictItems(final Context context, final String key, final Handler handler, final int id, String msg) {
	  // Cache first: a non-empty cached list for this key skips the network and is dispatched at
	  // once in the else branch.
	  List<DictItems> list = NewDictItemsUtils.getInstance().getDictItems(context, key);
	  if (CommonUtil.isEmpty(list)) {

		  // A dialog appears only when the context is a BasicFragmentActivity; for other contexts
		  // the cast throws, is printed, and the request is still sent.
		  try {
			  ((BasicFragmentActivity) context).showLoadDialog(context, msg);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }

		  Map<String, String> map = new HashMap<String, String>();
		  // The dictionary key goes to queryDictItems as the "code" form parameter.
		  map.put("code", key);
		  final String url = HostManage.getBaseUrl(context) + "/jjrplus/dict/queryDictItems";
		  // The callback runs later, so the context, handler and id it uses are captured as
		  // finals.
		  NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
			  @Override
			  public void _onError(String errString) {
				  // The dialog is closed first on both the error and the success path.
				  try {
					  ((BasicFragmentActivity) context).closeLoadDialog();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				  ToastUtil.showSingletonToast("类型获取失败~~");
			  }

			  @Override
			  public void onResponse(HttpRes response) {
				  try {
					  ((BasicFragmentActivity) context).closeLoadDialog();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				  // A false success flag, a parse failure and a transport error all end in the
				  // same toast, and in each case the handler receives no message.
				  if (response.isSuccess()) {
					  try {
						  List<DictItems> entries = JSON.parseArray(response.getData(), DictItems.class);
						  log(entries);

						  // Dispatch comes before saving, so if saveDictItems throws, the catch
						  // still shows the failure toast although the handler already has the
						  // list.
						  Message message = handler.obtainMessage();
						  message.obj = entries;
						  message.what = id;
						  handler.sendMessage(message);
						  NewDictItemsUtils.getInstance().saveDictItems(context, entries);
					  } catch (Exception e) {
						  ToastUtil.showSingletonToast("类型获取失败~~");
					  }
				  } else {
					  ToastUtil.showSingletonToast("类型获取失败~~");
				  }
			  }
		  });
	  } else {
		  // what = id tells the receiving Handler which request this list answers; obj carries the
		  // list itself.
		  Message message = handler.obtainMessage();
		  message.what = id;
		  message.obj = list;
		  handler.sendMessage(message);
		  log(list);
	  }
  }

  /**
   * Same flow as getDictItems, but dialog = false hides the loading dialog and every failure
   * toast. Fetched entries are not logged here, while cache hits are.
   */
  public static void getDictItems3(final Context context, final String key, final Handler handler, final int id, boolean dialog, String msg) {
	  List<DictItems> list = NewDictItemsUtils.getInstance().getDictItems(context, key);
	  if (CommonUtil.isEmpty(list)) {
		  if(dialog){
			  try {
				  ((BasicFragmentActivity) context).showLoadDialog(context, msg);
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
		  }

		  Map<String, String> map = new HashMap<String, String>();
		  map.put("code", key);
		  final String url = HostManage.getBaseUrl(context) + "/jjrplus/dict/queryDictItems";
		  NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
			  @Override
			  public void _onError(String errString) {
				  try {
					  ((BasicFragmentActivity) context).closeLoadDialog();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				  // dialog is effectively final, which lets the anonymous callback read it.
				  if(dialog){
					  ToastUtil.showSingletonToast("类型获取失败~~");
				  }
			  }

			  @Override
			  public void onResponse(HttpRes response) {
				  // closeLoadDialog is called whether or not a dialog was shown.
				  try {
					  ((BasicFragmentActivity) context).closeLoadDialog();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				  if (response.isSuccess()) {
					  try {
						  List<DictItems> entries = JSON.parseArray(response.getData(), DictItems.class);
						  Message message = handler.obtainMessage();
						  message.obj = entries;
						  message.what = id;
						  handler.sendMessage(message);
						  NewDictItemsUtils.getInstance().saveDictItems(context, entries);
					  } catch (Exception e) {
					    if(dialog){
						    ToastUtil.showSingletonToast("类型获取失败~~");
					    }
					  }
				  } else {
					  if(dialog){
						  ToastUtil.showSingletonToast("类型获取失败~~");
					  }
				  }
			  }
		  });
	  } else {
		  Message message = handler.obtainMessage();
		  message.what = id;
		  message.obj = list;
		  handler.sendMessage(message);
		  log(list);
	  }
  }

	/**
	 * Writes each item's toString through LogUtil, one line per item; a null list throws
	 * NullPointerException.
	 */
	static void log(List<DictItems> list){
		for (int i = 0; i < list.size(); i++) {
			LogUtil.i(list.get(i).toString());
		}
	}

  /**
   * Same cache-then-network flow keyed by city code: the cache is read with cityCode as its key,
   * and the request sends it as "cityCode" to selectByCity.
   */
  public static void getDictItems2(final Context context, String cityCode, final Handler handler, final int id, String msg) {
	  List<DictItems> list = NewDictItemsUtils.getInstance().getDictItems(context, cityCode);
	  if (CommonUtil.isEmpty(list)) {
		  try {
			  ((BasicFragmentActivity) context).showLoadDialog(context, msg);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }

		  Map<String, String> map = new HashMap<String, String>();
		  map.put("cityCode", cityCode);
		  final String url = HostManage.getBaseUrl(context) + "/jjrplus/dict/selectByCity";
		  NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
			  @Override
			  public void _onError(String errString) {
				  try {
					  ((BasicFragmentActivity) context).closeLoadDialog();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				  ToastUtil.showSingletonToast("类型获取失败~~");
			  }

			  @Override
			  public void onResponse(HttpRes response) {
				  try {
					  ((BasicFragmentActivity) context).closeLoadDialog();
				  } catch (Exception e) {
					  e.printStackTrace();
				  }
				  if (response.isSuccess()) {
					  try {
						  List<DictItems> entries = JSON.parseArray(response.getData(), DictItems.class);
						  log(entries);
						  Message message = handler.obtainMessage();
						  message.obj = entries;
						  message.what = id;
						  handler.sendMessage(message);
						  NewDictItemsUtils.getInstance().saveDictItems(context, entries);
					  } catch (Exception e) {
						  ToastUtil.showSingletonToast("类型获取失败~~");
					  }
				  } else {
					  ToastUtil.showSingletonToast("类型获取失败~~");
				  }
			  }
		  });
	  } else {
		  Message message = handler.obtainMessage();
		  message.what = id;
		  message.obj = list;
		  handler.sendMessage(message);
		  log(list);
	  }
  }

    /**
     * Cache lookup uses the numeric type; the request sends it as text, so type 1 becomes "1".
     * Results go to myhandler, and cache hits are not logged.
     */
    public static void getCountryItems(final Context context, final int type, final Handler myhandler, final int id, String msg) {
        List<CountryItems> list = NewDictItemsUtils.getInstance().getCountryItems(context, type);

        if (CommonUtil.isEmpty(list)) {
            try {
                ((BasicFragmentActivity) context).showLoadDialog(context, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("type", type + "");
            final String url = HostManage.getBaseUrl(context) + "/jjrplus/dict/getPhoneCode";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(context, url, map) {
                @Override
                public void _onError(String errString) {
                    try {
                        ((BasicFragmentActivity) context).closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showSingletonToast("类型获取失败~~");
                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        ((BasicFragmentActivity) context).closeLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (response.isSuccess()) {
                        try {
                            // Calls the int overload below, not the generic parseArray, so every
                            // item is stamped with the requested type before it is dispatched and
                            // saved.
                            List<CountryItems> entries = parseArray(response.getData(), type);
                            Message message = myhandler.obtainMessage();
                            message.obj = entries;
                            message.what = id;
                            myhandler.sendMessage(message);
                            NewDictItemsUtils.getInstance().saveCountryItems(context, entries);
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast("类型获取失败~~");
                            // Both parse failures and save failures reach this block; it shows a
                            // toast and prints the stack trace.
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast("类型获取失败~~");
                    }
                }
            });
        } else {
            Message message = myhandler.obtainMessage();
            message.what = id;
            message.obj = list;
            myhandler.sendMessage(message);
        }
    }

    /**
     * Builds CountryItems by hand from an array of objects with "key" and "value", tagging each
     * with type. For example, [{"key":"a","value":"b"}] with type 2 gives one item of type 2, key
     * a, value b. Unlike the generic overload, this one does not catch, so malformed text throws
     * to the caller.
     */
    public static List<CountryItems> parseArray(String values, int type) {
        List<CountryItems> list = new ArrayList<>();
        JSONArray array = JSON.parseArray(values);
        for (int i = 0; i < array.size(); i++) {
            // Every element must be a JSON object, or the cast throws ClassCastException; a
            // missing "key" or "value" is stored as null.
            JSONObject object = (JSONObject) array.get(i);
            CountryItems country = new CountryItems();
            country.setType(type);
            country.setKey(object.getString("key"));
            country.setValue(object.getString("value"));
            list.add(country);
        }
        return list;
    }

    public static void getCountryItems2(final Context mContext, final int firstType) {

    }
}
