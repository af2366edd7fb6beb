/*
 * Reports a message-send record to the message API's updateMessageSend endpoint. The receiver is
 * identified by the stored worker number or, for a visitor, by the code from
 * DeviceUtil.getImeiCode. With no network available it only shows a toast and sends nothing.
 * Server results are only logged, and a transport error shows a load-failure toast.
 */
package com.belrario.mobileoa.receiver.manager;

import android.content.Context;
import android.text.TextUtils;

import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class UpdateMessageSendManager {

    private final String TAG = getClass().getName();
    private Context mContext;

    public UpdateMessageSendManager(Context mContext) {
        this.mContext = mContext;
    }

    public void updateMessageSend(String messageSendId) {
        try {
            if (!NetworkUtil.isNetAvailable(mContext)) {
                ToastUtil.showSingletonToast(mContext.getApplicationContext(), "亲，您当前网络不佳哦~");
                return;
            }

            Map<String, String> map = new HashMap<>();
            map.put("messageSendId", messageSendId);
            // isAnonym is 2 when a non-blank worker number is stored and 1 otherwise, and
            // receiverId switches its source along with it.
            if (!StringUtils.isBlank(UserPreferenceUtils.getInstance(mContext).getWorkerNo())) {
                map.put("receiverId", UserPreferenceUtils.getInstance(mContext).getWorkerNo());
                //不是游客
                map.put("isAnonym", "2");
            } else {
                map.put("receiverId", DeviceUtil.getImeiCode(mContext));
                //游客
                map.put("isAnonym", "1");
            }
            final String url = HostManage.getOABaseUrl(mContext) + "/msgapi/api/updateMessageSend";
            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
                @Override
                public void onResponse(HttpRes response) {
                    // An unsuccessful response logs its error message, or the load-failure string
                    // when that message is empty.
                    if (response.isSuccess()) {
                        JLog.d("UpdateMessageSendManager：", response.isSuccess());
                    } else {
                        JLog.d("UpdateMessageSendManager：", TextUtils.isEmpty(response.getErrorMsg()) ? UpdateMessageSendManager.this.mContext.getString(R.string.str_loadDataFail) : response.getErrorMsg());
                    }
                }

                @Override
                public void _onError(String errorMsg) {
                    // This toast reads its string from another module's R class, not this app's.
                    ToastUtil.showSingletonToast(UpdateMessageSendManager.this.mContext, UpdateMessageSendManager.this.mContext.getResources().getString(com.belrario.onlineseatselection.R.string.str_loadDataFail));
                }
            });

        } catch (Exception e) {
            // Any exception thrown while building or queueing the request is printed and
            // swallowed, so the caller gets no signal.
            e.printStackTrace();
        }
    }

}
