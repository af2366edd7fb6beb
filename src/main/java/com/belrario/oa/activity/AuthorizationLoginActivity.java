/*
 * Lets the signed-in user approve a login request that arrives as a deep link, and shows their
 * stored name, department and avatar while they decide. On creation the link's loginType and
 * appVersion query parameters are read. loginType decides whether the button posts a quickLogin
 * request to the server or only returns the device identifier. Either way the result leaves
 * through toApp, which broadcasts the login data, an error message and the device IMEI, then
 * closes the screen. If no worker id is stored, the user is sent to the regular login screen
 * instead.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthorizationLoginActivity extends BaseActivity {
    private ImageView userHead;
    private TextView tv_name;
    private TextView tv_deptName;
    /**
     * Read from the launching link; only the exact value "login" selects the server login path,
     * and anything else, including null, selects the device-code path.
     */
    private String loginType;
    /**
     * Forwarded unchanged as the appVersion request header in getRequestHeaders; it is null if the
     * link lacks the parameter.
     */
    private String appVersion;
    private TextView authlogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_login);


        // Order matters: getData writes into the views that initView looks up, and initListener
        // relies on the loginType that getData sets.
        initView();
        getData();
        initListener();
    }

    private void initView() {
        userHead = (ImageView) findViewById(R.id.userHead);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        authlogin = (TextView) findViewById(R.id.authlogin);

    }

    private void getData() {
        // Expects the activity to have been started with a data URI; both query parameters below
        // come from it.
        Uri data = getIntent().getData();
        Log.i(TAG,"host = " + data.getHost() + " path = " + data.getPath()+" query = " + data.getQuery() );
        loginType = data.getQueryParameter("loginType");
        appVersion = data.getQueryParameter("appVersion");

        if("login".equals(loginType)){
            authlogin.setText("确认登入");
        }else{
            authlogin.setText("获取设备码");
        }

        UserPreferenceUtils userSP = UserPreferenceUtils.getInstance(this);
        // With no stored worker id there is no account to authorize, so the user is routed to the
        // normal login screen.
        if(TextUtils.isEmpty(userSP.getWorkerId())){
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            finish();
        }

        // The avatar is loaded asynchronously from the stored head picture path, with the default
        // head image and 100dp converted to pixels passed to the display options.
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(userSP.getHeadPic()),
                userHead,
                ImageOptions.options(R.mipmap.index_user_head, UIUtils.dip2px(100,this)));


        tv_name.setText(userSP.getWorkerName());
        tv_deptName.setText(userSP.getDeptName());
    }


    private void initListener() {

        authlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is recorded with the statistics agent before it is acted on.
                DSAgent.onClickView(view);
                if("login".equals(loginType)){
                    loginPost();
                }else{
                    // In device-code mode no request is made, and the broadcast carries only the
                    // IMEI with empty login data and an empty error.
                    toApp("","");
                }
            }
        });

    }



    /**
     * This is the single exit for both modes, and receivers read loginData, loginError and imei
     * from the broadcast. Prefixing the IMEI with an empty string turns a null result into the
     * text "null" rather than a null extra.
     */
    private  void  toApp(String loginData,String loginError){
        Intent intent = new Intent();
        intent.setAction("com.belrario.oa.authorizationlogin");
        intent.putExtra("loginData", loginData);
        intent.putExtra("loginError", loginError);
        intent.putExtra("imei", "" + DeviceUtil.getImeiCode(AuthorizationLoginActivity.this));
        sendBroadcast(intent);
        finish();
    }



    /**
     * Sends quickLogin using the stored worker number and session token, with the whole parameter
     * map serialized to JSON in a single msgBody form field.
     */
    private void loginPost() {
        showLoadingDialog();
        String method="quickLogin";

        UserPreferenceUtils userSP=UserPreferenceUtils.getInstance(this);
        Map<String, Object> params = new HashMap<>();
        params.put("username", userSP.getWorkerNo());    //用户名
        params.put("imei", "" + DeviceUtil.getImeiCode(AuthorizationLoginActivity.this));
        // Location and login address are sent as empty strings.
        params.put("lat", "");
        params.put("lng", "");
        params.put("loginAddr", "");
        params.put("token", RequestHeaderUtils.getToken(this));

        String url = HostManage.getBaseUrl(this) + "/aicp/mainremote";
        Map<String, String> paramsMsg = new HashMap<>();
        paramsMsg.put("msgBody", JSON.toJSONString(params));
        // Headers come from getRequestHeaders with service code applogin and the quickLogin method
        // code, and the request is tagged with that method name.
        OkHttpUtils
                .post()
                .url(url)
                .params(paramsMsg)
                .tag(method)
                .headers(getRequestHeaders("applogin", method, ASEComm.ASE_V))
                .build()
                .execute(new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        // On success the server's data string goes to the caller. A reported
                        // failure and a thrown error both send the same fixed message, which asks
                        // the user to sign in with account and password.
                        if (response.isSuccess()) {
                          toApp(response.getData(),"");
                        } else {
                            toApp("","授权登录失败,登录失败，请使用账号密码登录");
                        }
                    }

                    @Override
                    public void _onError(Throwable t) {
                        closeLoadDialog();
                        toApp("","授权登录失败,登录失败，请使用账号密码登录");
                    }
                });
    }


    /**
     * Builds the per-request header map from the service and method codes, the version, the device
     * IMEI, the app version from the link and the employee number. The remaining identity fields
     * and the token are sent as empty strings.
     */
    private Map<String, String> getRequestHeaders(String code,
                                                  String method, String v) {
        UserPreferenceUtils userSp=  UserPreferenceUtils.getInstance(this);

        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", code);
        map.put("methodCode", method);
        map.put("v", v);
        map.put("imei", "" + DeviceUtil.getImeiCode(AuthorizationLoginActivity.this));
        map.put("appName","android-ssk");
        map.put("appVersion",appVersion);
        map.put("empNo", userSp.getWorkerNo());
        map.put("empNumber","");
        map.put("deptNumber","");
        map.put("deptNumber","");
        map.put("empName","");
        map.put("deptName","");
        map.put("token","");

        return map;
    }
}
