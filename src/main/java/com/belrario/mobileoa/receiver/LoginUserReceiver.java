/*
 * Reacts to the user-status broadcast by posting the stored inspect work id to the OA main remote
 * endpoint, but only when that id is non-empty. Only failures are surfaced: a null response, an
 * unsuccessful one, or a transport error each shows a single toast, while success stays silent.
 */
package com.belrario.mobileoa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.config.Constant;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginUserReceiver extends BroadcastReceiver {

    private final int SUCCESS = 20000;
    private final int ERROR   = 40000;
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The context is kept in a field because the asynchronous callbacks below read it after
        // onReceive has returned.
        mContext = context;
        if (action.equals(Constant.ACTION_USER_STATUE)) {
            if (!TextUtils.isEmpty(JJSMobileOAApi.getInspectWorkId(mContext))) {
                loadUserStatue();
            }
        }
    }

    private void loadUserStatue() {
        Map<String, String> params = new HashMap<String, String>();
        // The message body is a one-field JSON object built by concatenation, so a work id of E01
        // becomes {"empNumber":"E01"}.
        params.put("msgBody", "{\"empNumber\":\"" + JJSMobileOAApi.getInspectWorkId(mContext) + "\"}");
        final String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.COM_SERVICE.getValue(), "60001", "1", params, new JJSOAFastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // A null response is treated like a server failure and shows the same server-error
                // text as _onError.
                if (response == null) {
                    ToastUtil.showSingletonToast(LoginUserReceiver.this.mContext, LoginUserReceiver.this.mContext.getResources().getString(R.string.server_error));
                } else {
                    if (!response.isSuccess()) {
                        ToastUtil.showSingletonToast(LoginUserReceiver.this.mContext, response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                ToastUtil.showSingletonToast(LoginUserReceiver.this.mContext, LoginUserReceiver.this.mContext.getResources().getString(R.string.server_error));
            }

        });

    }


}
