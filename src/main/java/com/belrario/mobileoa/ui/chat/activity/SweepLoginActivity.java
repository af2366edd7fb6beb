/*
 * Runs a two-step QR-code login from this device and ends the screen by posting the integer event
 * 199 on EventBus. onCreate reads the "imCode" intent extra and immediately sends step 1, which
 * sends the scanned value with location, version and token. On success, a background thread waits
 * and then uses the handler to close the dialog and show the login button. Pressing the button
 * sends step 2, which adds the encoded worker number. The location fields are shared by both steps
 * and are filled by the location callback only when it reports an address.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.widget.PasswordCodeUtil;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SweepLoginActivity extends BaseLocationFragmentActivity {

    TextView tvCancel;
    Button btnLogin;
    TextView tvCancelLogin;
    private String imCode;
    private String locationStr;
    private double latitude;
    private double longitude;

    /**
     * Posts from the delay thread in loginPost() arrive here on the thread that built the
     * activity, so the dialog and button can be changed from handleMessage. Only what == 0 is
     * handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                closeLoadDialog();
                btnLogin.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep_login);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        btnLogin = (Button) findViewById(R.id.btn_login);
        tvCancelLogin = (TextView) findViewById(R.id.tv_cancel_login);
        // Holds the scanned code. Both steps send it as qrCodeValue, so it is read before any
        // request starts.
        imCode = getIntent().getStringExtra("imCode");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Cancel, the cancel-login text and the back key all post 199 before closing, so
                // whatever listens for 199 hears about every exit.
                EventBus.getDefault().post(199);
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String imeiCode = DeviceUtil.getImeiCode(SweepLoginActivity.this);
                // Nothing happens unless the device code is non-null, non-empty and not fifteen
                // zeros. The dialog is shown only when step 2 is really sent.
                if (imeiCode != null && !imeiCode.equals("") && !imeiCode.equals("000000000000000")) {
                    showLoadDialog(SweepLoginActivity.this, "努力登录中");
                    loginPost(getParams(imeiCode), "" + DeviceUtil.getImeiCode(SweepLoginActivity.this));
                }
            }
        });

        tvCancelLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EventBus.getDefault().post(199);
                finish();
            }
        });
        // Step 1 starts as soon as the screen is built, so it can go out before any location
        // callback and carry the default 0.0 coordinates.
        loginPost();
    }

    /**
     * step 1
     */
    private void loginPost() {
        // Builds the step 1 body as a JSON object under the single form key msgBody. It goes to
        // the same endpoint and action names as step 2, and loginStep tells them apart.
        showLoadingDialog();
        String imeiCode = "" + DeviceUtil.getImeiCode(this);
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        json.put("lng", "" + longitude);
        json.put("lat", "" + latitude);
        json.put("imei", imeiCode);
        json.put("loginAddr", "" + locationStr);
        json.put("appVer", getVersion());
        json.put("loginType", 3);
        json.put("qrCodeValue", imCode);
        json.put("loginStep", 1);
        json.put("token", UserPreferenceUtils.getInstance(this).getToken());
        params.put("msgBody", JSON.toJSONString(json));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, imeiCode, "applogin", "loginByCode", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(throwable.getMessage());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // On success, the dialog stays up for 1200 ms more on a separate thread, and
                    // then message 0 reveals the login button. Sleeping on the main thread instead
                    // would freeze the UI.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1200);
                                handler.sendEmptyMessage(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // On a failed step 1 the button is still shown, so the user can go on to step
                    // 2 anyway.
                    closeLoadDialog();
                    btnLogin.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(SweepLoginActivity.this, "" + response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        super.onReceiveSuccess(bdLocation);
        // Updates location, latitude and longitude only together and only when an address string
        // is present. A fix without an address leaves the earlier values in place.
        if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
            locationStr = bdLocation.getAddrStr();
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }

    }

    @Override
    public void onReceiveFailure() {
    }

    /**
     * Returns the package versionName, or "" if the lookup throws. It is sent as appVer in both
     * steps.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    //step 2
    private Map<String, String> getParams(String imeiCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", PasswordCodeUtil.enCode(UserPreferenceUtils.getInstance(this).getWorkerNo()));
        params.put("lng", "" + longitude);
        params.put("lat", "" + latitude);
        params.put("imei", "" + DeviceUtil.getImeiCode(this));
        params.put("loginAddr", "" + locationStr);
        params.put("appVer", getVersion());
        params.put("qrCodeValue", imCode);
        params.put("loginType", 3);
        params.put("loginStep", 2);
        params.put("token", UserPreferenceUtils.getInstance(this).getToken());

        Map<String, String> param = new HashMap<>();
        param.put("msgBody", JSON.toJSONString(params));
        return param;
    }

    /**
     * Sends step 2. Success posts 199 and closes the screen. Failure posts 199 and shows the
     * server message but leaves the screen open.
     */
    private void loginPost(Map<String, String> param, String imeiCode) {
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, imeiCode, "applogin", "loginByCode", ASEComm.ASE_V, param, new OAAseFastJsonCallback(this, url, param) {
            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(throwable.getMessage());
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    closeLoadDialog();
                    EventBus.getDefault().post(199);
                    finish();
                } else {
                    closeLoadDialog();
                    EventBus.getDefault().post(199);
                    ToastUtil.showToast(SweepLoginActivity.this, "" + response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(199);
        super.onBackPressed();
    }
}
