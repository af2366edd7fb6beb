/*
 * Opens a web page whose address is first fetched from the server: the stored worker id is sent to
 * the mall login-url endpoint, and the returned data string is then loaded by the inherited web
 * view.
 */
package com.belrario.oa.activity;

import android.os.Bundle;

import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.config.IMApi;

import java.util.HashMap;
import java.util.Map;

public class FeiXiangActivity extends BasicWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl();
    }

    private void loadUrl() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = IMApi.getHost(this) + "/kp-api/api/mall/feixiang/get-mall-login-url";
        // The loading dialog is shown before this request. The error override takes no action, so
        // a failed request loads no page.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // The response data is used directly as the address, through the inherited
                // loadUrl(String) overload, not this no-argument method.
                loadUrl(response.getData());
            }

            @Override
            public void _onError(String message) {

            }
        });
    }
}
