/*
 * Supplies a per-worker watermark value by checking, in turn, the static in-memory field, a value
 * cached in preferences with the day it was fetched, and finally a network request. The result
 * goes to EncryptCallBack instead of being returned. It can arrive synchronously from memory or
 * the same-day cache, or later from the network callback. If either worker field is empty, the
 * method returns without ever calling back. On a request error or an unsuccessful response, the
 * callback gets the worker number instead.
 */
package com.belrario.tool;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

public class LyjWaterMark {
    /**
     * Process-wide cache. Once it is non-empty, getencrypt answers from it without rechecking the
     * stored date.
     */
    public static String encrypt = "";
    /**
     * Preference key for the day, as yyyy-MM-dd, on which WATERMARKENCRYPT was saved.
     */
    public static final String WATERMARKTIME = "WaterMarkTime";
    public static final String WATERMARKENCRYPT = "WaterMarkEncrypt";

    /**
     * 获取水印参数
     *
     * @param context
     * @param callBack
     */
    public static void getencrypt(final Context context, final EncryptCallBack callBack) {
        if (TextUtils.isEmpty(encrypt)) {
            final String workerNo = UserPreferenceUtils.getInstance(context).getWorkerNo();
            // Without both worker number and worker id nothing is fetched and the callback is
            // never invoked, so callers must not rely on it firing.
            if (TextUtils.isEmpty(workerNo) || TextUtils.isEmpty(UserPreferenceUtils.getInstance(context).getWorkerId())) {
                return;
            }
            String time = AppPrefs.get(context).getString(WATERMARKTIME, "");
            String encryptSaved = AppPrefs.get(context).getString(WATERMARKENCRYPT, "");
            final String todayTime = DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
            // The saved value is reused only on the same calendar day. A value saved yesterday has
            // a different time string and is refetched.
            if (!TextUtils.isEmpty(encryptSaved) && todayTime.equals(time)) {
                encrypt = encryptSaved;
                callBack.setEncrypt(encrypt);
            } else {
                // Clears the stale value first, so a failed request does not leave an old value to
                // be reused.
                AppPrefs.get(context).putString(WATERMARKENCRYPT, "");
                String url = HostManage.getBaseUrl(context) + "/jjrplus/mobile_grant/worker-encrypt";
                Map<String, Object> params = new HashMap();
                params.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
                params.put("workerNo", workerNo);
                NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
                    @Override
                    public void _onError(String s) {
                        // Falls back to the worker number so the caller still gets a non-empty
                        // watermark.
                        callBack.setEncrypt(workerNo);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            String data = response.getData();
                            // Caches only if the logged-in worker did not change while the request
                            // was in flight. Otherwise the data still reaches this callback but is
                            // not stored.
                            if (workerNo.equals(UserPreferenceUtils.getInstance(context).getWorkerNo())) {
                                encrypt = data;
                                AppPrefs.get(context).putString(WATERMARKENCRYPT, encrypt);
                                AppPrefs.get(context).putString(WATERMARKTIME, todayTime);
                            }
                            callBack.setEncrypt(data);
                        } else {
                            callBack.setEncrypt(workerNo);
                        }
                    }
                });
            }
        } else {
            callBack.setEncrypt(encrypt);
        }
    }

    public interface EncryptCallBack {
        void setEncrypt(String encrypt);
    }

}
